/*
 * Shows a single banner with a title, an optional summary and an optional download count, inflated
 * from its layout when the view is built. bindData fills these views and attaches a
 * Style7BannerClickListener, built from this view and the banner, to the banner's overlay view.
 */
package com.evrotia.gamecenter.views.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.data.model.AppInfo;
import com.evrotia.gamecenter.image.ImageOptions;
import com.evrotia.gamecenter.views.DrawableTextView;

public class RecommendModuleStyle7View extends FrameLayout{

	private ImageView bannerImage;
	private TextView titleText;
	private TextView summaryText;
	private DrawableTextView downloadNumText;

	/**
	 * Every constructor sets this before initViews, because initViews inflates the layout through
	 * it.
	 */
	Context context;

	public RecommendModuleStyle7View(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public RecommendModuleStyle7View(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public RecommendModuleStyle7View(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(context).inflate(
				R.layout.recommend_module_style_7_layout, this, true);
		bannerImage = (ImageView) findViewById(R.id.bannerPictureIV);
		titleText = (TextView) findViewById(R.id.titleTV);
		summaryText = (TextView) findViewById(R.id.summaryTV);
		downloadNumText = (DrawableTextView) findViewById(R.id.downloadNumDrawableTextView);
	}

	/**
	 * 绑定数据
	 * 
	 * @param banner
	 * @param downloadNum
	 */
	public final void bindData(AppInfo banner, String title, String summary,String downloadNum) {
		// A null banner leaves every view untouched, the title included.
		if (banner == null) {
			return;
		}
		titleText.setText(title);
		// TextUtils.isEmpty treats null and "" alike, so either one hides the download count with
		// GONE and frees its space. A non-empty value makes it visible again, which matters when
		// the view is bound a second time.
		if(!TextUtils.isEmpty(downloadNum)){
			downloadNumText.setText(downloadNum);
			downloadNumText.setVisibility(View.VISIBLE);
		}else{
			downloadNumText.setVisibility(View.GONE);
		}
		// The summary follows the same rule: empty or null collapses it, and any other text shows
		// it.
		if(!TextUtils.isEmpty(summary)){
			summaryText.setText(summary);
			summaryText.setVisibility(View.VISIBLE);
		}else{
			summaryText.setVisibility(View.GONE);
		}
		
		ImageLoader.loadImage(bannerImage, banner.imageUrl, ImageOptions.DEFAULT);
		findViewById(R.id.bannerPictureMarkView).setOnClickListener(
				new Style7BannerClickListener(RecommendModuleStyle7View.this, 
						banner));
	}

}
