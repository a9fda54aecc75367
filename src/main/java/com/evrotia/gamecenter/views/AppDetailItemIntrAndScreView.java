/*
 * Shows an app's introduction text and a horizontal strip of screenshots inside the collapsible
 * frame of BaseAppDetailItemView. The constructors inflate one layout and pass it to
 * addContentView, which also opens the section. bindData then sets the text, adds one image item
 * per screenshot URL and switches the section from its loading state to its content state.
 */
package com.evrotia.gamecenter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.GameCenterApp;
import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.model.IntroductionData;
import com.evrotia.gamecenter.views.recommend.RecommendUtils;

import java.util.ArrayList;

/**
 * 任务的view（精彩截图，游戏特色)
 */
public class AppDetailItemIntrAndScreView extends BaseAppDetailItemView {
	private LayoutInflater inflater;
	private HorizontalScrollView screenshotScrollView;
	// 截图部分
	private LinearLayout screenshotContainer;
	// 介绍view
	private TextView introductionView;
	// 两个图片地址
	ArrayList screenshotUrls;
	ArrayList extraImageUrls;

	Context context;
	private View contentView;

	public AppDetailItemIntrAndScreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// context is stored before initViews because LayoutInflater.from reads it there; if it
		// were still unset, building the inflater would fail.
		this.context = context;
		initViews();
	}

	public AppDetailItemIntrAndScreView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public AppDetailItemIntrAndScreView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	private void initViews() {
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(
				R.layout.app_detailed_item_screenshot_and_introduction, null);
		screenshotScrollView = (HorizontalScrollView) contentView
				.findViewById(R.id.screenshotContainerHSV);
		screenshotContainer = (LinearLayout) contentView
				.findViewById(R.id.screenshotContainerLL);
		introductionView = (TextView) contentView
				.findViewById(R.id.introductionTV);
		addContentView(contentView);
	}

	/**
	 * A null argument returns at once, so the loading and error views keep whatever state they
	 * had. Otherwise the text is always set, screenshots are added only when GameCenterApp allows
	 * images to load, and the content container is shown last.
	 */
	public final void bindData(final IntroductionData paramIntroductionData) {
		if (paramIntroductionData == null) {
			return;
		}
		introductionView.setText(paramIntroductionData.text);
		Boolean bShowpic = GameCenterApp.getInstance().shouldLoadIcon();
		if (bShowpic) {
			screenshotUrls = paramIntroductionData.screenshotUrls;
			extraImageUrls = paramIntroductionData.extraImageUrls;
			// The scroll strip is made visible only when at least one URL exists; a null or empty
			// list leaves it as the layout set it.
			if (screenshotUrls != null && screenshotUrls.size() > 0) {
				for (String url : (ArrayList<String>) screenshotUrls) {
					// 加载图片
					final ImageView imageView;
					View screenshotItemView = inflater.inflate(
							R.layout.app_detailed_screenshot_image_item, null);
					imageView = (ImageView) screenshotItemView
							.findViewById(R.id.picIV);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					// The URL is kept as the view's tag, and each image gets a
					// PicturePreviewClickListener built on this view.
					imageView.setTag(url);
					imageView.setOnClickListener(new PicturePreviewClickListener(this));
					// default_banner is passed as the default image, and the ImageFadeInCallback
					// built on this view is the load listener.
					RecommendUtils.loadImageWithListener(ImageLoader
							.getInstance(), imageView, url,
							R.drawable.default_banner,
							new ImageFadeInCallback(this));
					// 添加
					screenshotContainer.addView(screenshotItemView);
				}
				screenshotScrollView.setVisibility(View.VISIBLE);
			}
		}
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		contentContainer.setVisibility(View.VISIBLE);
	}
}
