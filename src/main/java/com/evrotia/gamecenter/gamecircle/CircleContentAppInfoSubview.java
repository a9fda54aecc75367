/*
 * Displays an app's icon, name and description inside a circle content item. Every constructor
 * inflates the layout and caches the child views. setAppInfo then fills those views from an
 * AppInfo, loading the icon through ImageLoader with the ICON options.
 */
package com.evrotia.gamecenter.gamecircle;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.data.bean.AppInfo;
import com.evrotia.gamecenter.views.DownBtnView;
import com.evrotia.gamecenter.image.ImageOptions;
import com.evrotia.gamecenter.views.recommend.ImageLoader;

/**
 * A sub view for displaying app info in a game circle content item view
 */
public class CircleContentAppInfoSubview extends RelativeLayout {
	private Context context;
	private AppInfo appInfo;
	private ImageView iconView;
	private TextView nameView;
	private TextView descView;
	private DownBtnView downButton;

	public CircleContentAppInfoSubview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public CircleContentAppInfoSubview(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CircleContentAppInfoSubview(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(this.context).inflate(R.layout.circle_content_item_appinfo_subview, this,
				true);
		iconView = (ImageView) findViewById(R.id.appicon);
		nameView = (TextView) findViewById(R.id.appname);
		descView = (TextView) findViewById(R.id.app_des);
		// The download button is looked up here, but nothing in this class configures it.
		downButton = (DownBtnView) findViewById(R.id.btn_down_layout);
	}
	
	/**
	 * A null argument is ignored. The icon load is requested even when iconUrl is empty. Name and
	 * description are set only when they are non-empty, so an empty value keeps whatever the
	 * layout or an earlier call put in that view.
	 */
	public final void setAppInfo(AppInfo appInfo) {
		if (appInfo != null) {
			this.appInfo = appInfo;
			ImageLoader.loadImage(iconView, this.appInfo.iconUrl, ImageOptions.ICON);
			if (!TextUtils.isEmpty(this.appInfo.name)) {
				nameView.setText(this.appInfo.name);
			}
			if (!TextUtils.isEmpty(this.appInfo.description)) {
				descView.setText(this.appInfo.description);
			}
		}
	}

}
