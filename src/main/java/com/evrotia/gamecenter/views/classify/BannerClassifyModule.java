/*
 * A frame layout that shows one classify banner image: it inflates its layout into itself, finds
 * the banner view and sends its clicks to a BannerClickListener that holds this view, and bindInfo
 * stores the item and loads its image.
 */
package com.evrotia.gamecenter.views.classify;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.bean.data.ClassifyInfo;
import com.evrotia.gamecenter.views.ImageViewEx;

public class BannerClassifyModule extends FrameLayout {
	Context context;
	private ImageViewEx bannerImage;
	ClassifyInfo info;

	public BannerClassifyModule(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;

		initView();
	}

	public BannerClassifyModule(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		initView();
	}

	public BannerClassifyModule(Context context) {
		super(context);

		this.context = context;

		initView();
	}

	/**
	 * Every constructor assigns context before calling this, because the inflater is built from
	 * this.context.
	 */
	private void initView() {
		LayoutInflater layoutInflater = LayoutInflater.from(this.context);
		layoutInflater.inflate(R.layout.classify_banner, this, true);
		bannerImage = (ImageViewEx) findViewById(R.id.banner);
		bannerImage.setOnClickListener(new BannerClickListener(this));
	}

	/**
	 * The info is stored even when its image URL is empty; in that case setImageUrl is not called,
	 * so the banner keeps whatever image it showed before. A null info throws on the imageUrl
	 * read.
	 */
	public final void bindInfo(ClassifyInfo info) {
		this.info = info;
		if (!TextUtils.isEmpty(this.info.imageUrl)) {

			bannerImage.setImageUrl(info.imageUrl);
		}
	}

}
