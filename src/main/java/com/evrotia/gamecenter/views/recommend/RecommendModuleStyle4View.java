/*
 * A module with up to three picture-and-title slots and a header title. bind sets the header,
 * which uses a fixed default string when the title is empty, keeps the list, and fills each slot
 * from the item at the same index, making that slot's container visible. Each container's click
 * goes to its own listener object that holds this view.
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

import java.util.List;

public class RecommendModuleStyle4View extends FrameLayout{
	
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
	private View item3Container;
	private ImageView item3Picture;
	private TextView item3Title;
	private DrawableTextView titleView;

	public RecommendModuleStyle4View(Context context) {
		super(context);
		this.context = context;
		
		initView();
	}

	public RecommendModuleStyle4View(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		initView();
	}

	public RecommendModuleStyle4View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		initView();
	}

	private void initView() {
		LayoutInflater layoutInflater = LayoutInflater.from(this.context);
		layoutInflater.inflate(R.layout.recommend_module_style_4_layout,
				this, true);

		item1Container = findViewById(R.id.item1Container);
		item2Container = findViewById(R.id.item2Container);
		item3Container = findViewById(R.id.item3Container);
		item1Picture = (ImageView) findViewById(R.id.item1PictureIV);
		item2Picture = (ImageView) findViewById(R.id.item2PictureIV);
		item3Picture = (ImageView) findViewById(R.id.item3PictureIV);
		item1Title = (TextView) findViewById(R.id.item1TitleTV);
		item2Title = (TextView) findViewById(R.id.item2TitleTV);
		item3Title = (TextView) findViewById(R.id.item3TitleTV);
		titleView = (DrawableTextView) findViewById(R.id.titleDrawableTextView);

		// Whole containers take the clicks, so a tap on either the picture or the title reaches
		// the listener.
		item1Container.setOnClickListener(new Item1ClickListener(this));
		item2Container.setOnClickListener(new Item2ClickListener(this));
		item3Container.setOnClickListener(new Item3ClickListener(this));
	}

	/**
	 * 
	 * @param items AppInfo list
	 * @param title The title of this module to show, if the title is null or empty, 
	 * it will display default title.
	 */
	public final void bind(List items, String title) {
		// A null or empty list changes nothing, not even the header title.
		if (items != null && items.size() > 0) {
			if (!TextUtils.isEmpty(title)) {
				titleView.setText(title);
			} else {
				titleView.setText("游戏新闻");
			}

			// The full list is kept, including items beyond the third.
			this.items = items;
			// Only indices 0 to 2 map to slots, so any further items are skipped. Containers are
			// only ever set to VISIBLE here. For example, binding 2 items after an earlier bind of
			// 3 leaves the third slot visible with its old content.
			for (int i = 0; i < items.size(); ++i) {
				AppInfo appInfo = (AppInfo) items.get(i);
				switch (i) {
				case 0:
					ImageLoader.loadImage(
							item1Picture, appInfo.imageUrl, ImageOptions.PICTURE);
					item1Title.setText(appInfo.name);
					item1Container.setVisibility(View.VISIBLE);
					break;
				case 1:
					ImageLoader.loadImage(
							item2Picture, appInfo.imageUrl, ImageOptions.PICTURE);
					item2Title.setText(appInfo.name);
					item2Container.setVisibility(View.VISIBLE);
					break;
				case 2:
					ImageLoader.loadImage(
							item3Picture, appInfo.imageUrl, ImageOptions.PICTURE);
					item3Title.setText(appInfo.name);
					item3Container.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
		}
	}
}
