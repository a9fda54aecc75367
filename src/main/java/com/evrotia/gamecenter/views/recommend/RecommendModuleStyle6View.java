/*
 * Shows a recommendation module with a banner, a title, a time label and up to five app tiles,
 * inflated from its layout when the view is built. bindData fills the banner and the tiles, and
 * stores each tile's AppInfo as the tag of its container. This view listens to all five
 * containers, and onClick reads that tag back to open the app through ImageLoader. A banner click
 * goes to a separate Style6BannerClickListener built from this view and the banner.
 */
package com.evrotia.gamecenter.views.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.data.model.AppInfo;
import com.evrotia.gamecenter.image.ImageOptions;

import java.util.List;

public class RecommendModuleStyle6View extends FrameLayout implements
		View.OnClickListener {
	
	private ImageView bannerPicture;
	private TextView titleText;
	private TextView timeText;
	private View item1Container;
	private View item2Container;
	private View item3Container;
	private View item4Container;
	private View item5Container;
	private ImageView item1Picture;
	private ImageView item2Picture;
	private ImageView item3Picture;
	private ImageView item4Picture;
	private ImageView item5Picture;
	/**
	 * Every constructor assigns this before initViews runs, because initViews inflates the layout
	 * from it.
	 */
	Context context;

	public RecommendModuleStyle6View(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public RecommendModuleStyle6View(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public RecommendModuleStyle6View(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	/**
	 * Inflates into this view with attachToRoot true and caches the child views. It also registers
	 * this view as the click listener of every tile container, so onClick can dispatch by tag.
	 */
	private void initViews() {
		LayoutInflater.from(context).inflate(
				R.layout.recommend_module_style_6_layout, this, true);
		item1Container = findViewById(R.id.item1Container);
		item2Container = findViewById(R.id.item2Container);
		item3Container = findViewById(R.id.item3Container);
		item4Container = findViewById(R.id.item4Container);
		item5Container = findViewById(R.id.item5Container);
		item1Picture = (ImageView) findViewById(R.id.item1PictureIV);
		item2Picture = (ImageView) findViewById(R.id.item2PictureIV);
		item3Picture = (ImageView) findViewById(R.id.item3PictureIV);
		item4Picture = (ImageView) findViewById(R.id.item4PictureIV);
		item5Picture = (ImageView) findViewById(R.id.item5PictureIV);
		bannerPicture = (ImageView) findViewById(R.id.bannerPictureIV);
		titleText = (TextView) findViewById(R.id.titleTV);
		timeText = (TextView) findViewById(R.id.timeTV);
		item1Container.setOnClickListener(this);
		item2Container.setOnClickListener(this);
		item3Container.setOnClickListener(this);
		item4Container.setOnClickListener(this);
		item5Container.setOnClickListener(this);
	}
	
	/**
	 * 绑定数据
	 * @param banner
	 * @param apps
	 */
	public final void bindData(AppInfo banner,List apps,String title,String time) {
		// With no banner or no apps nothing is updated, so whatever an earlier call bound stays on
		// screen.
		if (banner == null || apps == null || apps.size() <= 0) {
			return;
		}
		titleText.setText(title);
		timeText.setText(time);
		ImageLoader.loadImage(bannerPicture, banner.imageUrl, ImageOptions.DEFAULT);
		findViewById(R.id.bannerPictureMarkView).setOnClickListener(
				new Style6BannerClickListener(RecommendModuleStyle6View.this,
						banner));
		// Elements must be AppInfo or the cast throws. Indexes past 4 match no case, so only the
		// first five apps appear. For example, with three apps, tiles 1 to 3 are loaded, shown and
		// tagged, while tiles 4 and 5 keep their previous visibility and tag.
		for (int i = 0; i < apps.size(); i++) {
			AppInfo app = (AppInfo) apps.get(i);
			switch (i) {
			case 0:
				ImageLoader.loadImage(item1Picture, app.imageUrl,
						ImageOptions.DEFAULT);
				item1Container.setVisibility(View.VISIBLE);
				item1Container.setTag(app);
				break;
			case 1:
				ImageLoader.loadImage(item2Picture, app.imageUrl,
						ImageOptions.DEFAULT);
				item2Container.setVisibility(View.VISIBLE);
				item2Container.setTag(app);
				break;
			case 2:
				ImageLoader.loadImage(item3Picture, app.imageUrl,
						ImageOptions.DEFAULT);
				item3Container.setVisibility(View.VISIBLE);
				item3Container.setTag(app);
				break;
			case 3:
				ImageLoader.loadImage(item4Picture, app.imageUrl,
						ImageOptions.DEFAULT);
				item4Container.setVisibility(View.VISIBLE);
				item4Container.setTag(app);
				break;
			case 4:
				ImageLoader.loadImage(item5Picture, app.imageUrl,
						ImageOptions.DEFAULT);
				item5Container.setVisibility(View.VISIBLE);
				item5Container.setTag(app);
				break;
			}
		}
	}
	

	@Override
	public void onClick(View v) {
		// The tag is the AppInfo set by bindData; a container clicked before any bind has no tag
		// and is ignored.
		Object tag = v.getTag();
		if (tag != null && tag instanceof AppInfo) {
			AppInfo appInfo = (AppInfo) tag;
			ImageLoader.openApp(context, appInfo);
		}
	}
}
