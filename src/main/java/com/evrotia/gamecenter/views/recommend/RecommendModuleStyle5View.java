/*
 * A module with two picture slots and an optional summary line. bind shows the summary, or hides
 * it with GONE when it is empty, keeps the list, and fills the first two slots from items 0 and 1;
 * a slot's title is hidden when its name is empty. Clicks come from mark views placed over each
 * picture, each with its own listener object that holds this view.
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

import java.util.List;

public class RecommendModuleStyle5View extends FrameLayout {

	/**
	 * AppInfo list
	 */
	List items;
	Context context;

	private View item1Container;
	private ImageView item1Picture;
	private TextView item1Title;
	private View item2Container;
	private ImageView item2Picture;
	private TextView item2Title;
	private TextView summaryView;

	public RecommendModuleStyle5View(Context context) {
		super(context);
		this.context = context;

		initView();
	}

	public RecommendModuleStyle5View(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		initView();
	}

	public RecommendModuleStyle5View(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		initView();
	}

	private void initView() {
		LayoutInflater layoutInflater = LayoutInflater.from(this.context);
		layoutInflater.inflate(R.layout.recommend_module_style_5_layout, this,
				true);

		item1Container = findViewById(R.id.item1Container);
		item2Container = findViewById(R.id.item2Container);
		item1Picture = (ImageView) findViewById(R.id.item1PictureIV);
		item2Picture = (ImageView) findViewById(R.id.item2PictureIV);
		item1Title = (TextView) findViewById(R.id.item1TitleTV);
		item2Title = (TextView) findViewById(R.id.item2TitleTV);
		summaryView = (TextView) findViewById(R.id.summaryTV);

		// The click targets are the mark views over the pictures, not the containers or titles.
		findViewById(R.id.item1PictureMarkView).setOnClickListener(new Item1PictureClickListener(this));
		findViewById(R.id.item2PictureMarkView).setOnClickListener(new Item2PictureClickListener(this));
	}

	/**
	 * 
	 * @param items
	 *            AppInfo list
	 * @param summary
	 *            The summary of this module to show, if the summary is null or
	 *            empty, it will not display summary.
	 */
	public final void bind(List items, String summary) {
		// Only a null list skips everything. An empty list still updates the summary and replaces
		// the stored items, but leaves both slots untouched.
		if (items != null) {
			if (!TextUtils.isEmpty(summary)) {
				summaryView.setText(summary);
				summaryView.setVisibility(View.VISIBLE);
			} else {
				summaryView.setVisibility(View.GONE);
			}

			this.items = items;
			if (items != null && items.size() > 0) {
				// Items after index 1 are ignored. For example, a one-item list fills only slot 1,
				// and slot 2 keeps its earlier visibility and content.
				for (int i = 0; i < items.size(); ++i) {
					AppInfo appInfo = (AppInfo) items.get(i);
					String appName = appInfo.name;
					switch (i) {
					case 0:
						ImageLoader.loadImage(item1Picture,
								appInfo.imageUrl, ImageOptions.PICTURE);
						// GONE, not INVISIBLE, so an empty name takes no space under the picture.
						if (!TextUtils.isEmpty(appName)) {
							item1Title.setVisibility(View.VISIBLE);
							item1Title.setText(appName);
						} else {
							item1Title.setVisibility(View.GONE);
						}
						item1Container.setVisibility(View.VISIBLE);
						break;
					case 1:
						ImageLoader.loadImage(item2Picture,
								appInfo.imageUrl, ImageOptions.PICTURE);
						// Same rule as the first slot: the title shows only when the name is
						// non-empty.
						if (!TextUtils.isEmpty(appName)) {
							item2Title.setVisibility(View.VISIBLE);
							item2Title.setText(appName);
						} else {
							item2Title.setVisibility(View.GONE);
						}
						item2Container.setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
				}
			}
		}
	}
}
