/*
 * Lays out up to four picture thumbnails of a circle post in two rows and opens a picture viewer
 * when one is tapped. setPics picks a layout from the picture count, and addTwoPictures fills the
 * first row. Every thumbnail uses this view as its click listener. onClick reads the stored
 * picList, so it relies on setPics having run with a non-empty list.
 */
package com.evrotia.gamecenter.gamecircle;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.gau.go.game2324.R;
import com.evrotia.game2324.DisplayUtil;
import com.evrotia.gamecenter.model.circle.PictureInfo;
import com.evrotia.gamecenter.image.ImageOptions;
import com.evrotia.gamecenter.views.recommend.ImageLoader;
import com.evrotia.gamecenter.views.recommend.ShowBigPictureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A sub view for displaying picture list in a game circle content item view
 */
public class CircleContentPicListSubView extends LinearLayout implements OnClickListener {
	private Context context;
	/**
	 * line1Layout holds the first one or two thumbnails, and line2Layout holds the third and
	 * fourth.
	 */
	private LinearLayout line1Layout;
	private LinearLayout line2Layout;
	private List<PictureInfo> picList;

	public CircleContentPicListSubView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CircleContentPicListSubView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(this.context).inflate(R.layout.circle_content_piclist_subview, this,
				true);
		line1Layout = (LinearLayout) findViewById(R.id.line1);
		line2Layout = (LinearLayout) findViewById(R.id.line2);
	}

	/**
	 * A null or empty list returns before picList is stored. Thumbnails are added to the rows
	 * rather than replacing what is already there.
	 */
	public final void setPics(List<PictureInfo> picList) {
		if (picList == null || picList.size() == 0) {
			return;
		}
		this.picList = picList;
		// currently we just support display the first 4 pics
		int size = Math.min(4, this.picList.size());
		// Worked cases: 1 picture gives one 96dp square in row one and hides row two. 2 pictures
		// give two 80dp squares in row one. 3 pictures also put one 80dp square at the start of
		// row two. With 6 pictures the count is capped at 4, which fills both rows.
		if (size == 1) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			int length = DisplayUtil.dip2px(context, 96f);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(length, length);
			line1Layout.addView(imageView, layoutParams);
			ImageLoader.loadImage(imageView, this.picList.get(0).thumbnailUrl, ImageOptions.PICTURE);
			// This tag is the PictureInfo rather than an index, so onClick sends no showPos extra
			// for a lone picture.
			imageView.setTag(this.picList.get(0));
			imageView.setOnClickListener(this);
			line2Layout.setVisibility(View.GONE);
		} else if (size == 2) {
			addTwoPictures();
		} else {
			addTwoPictures();
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			int length = DisplayUtil.dip2px(context, 80f);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(length, length);
			// Each square in a pair gets 2.5dp of margin on its inner side only, which leaves a
			// 5dp gap between the two.
			int margin = DisplayUtil.dip2px(context, 2.5f);
			layoutParams.setMargins(0, 0, margin, 0);
			// Index 0 keeps the third picture to the left of the fourth, which is added at index
			// 1.
			line2Layout.addView(imageView, 0, layoutParams);
			ImageLoader.loadImage(imageView, this.picList.get(2).thumbnailUrl, ImageOptions.PICTURE);
			// Integer tags are the picture's position in picList, and onClick forwards them as
			// showPos.
			imageView.setTag(2);
			imageView.setOnClickListener(this);
			if (size >= 4) {
				imageView = new ImageView(context);
				imageView.setScaleType(ScaleType.CENTER_CROP);
				layoutParams = new LinearLayout.LayoutParams(length, length);
				layoutParams.setMargins(margin, 0, 0, 0);
				line2Layout.addView(imageView, 1, layoutParams);
				ImageLoader.loadImage(imageView, this.picList.get(3).thumbnailUrl, ImageOptions.PICTURE);
				imageView.setTag(3);
				imageView.setOnClickListener(this);
			}
		}
	}

	private void addTwoPictures() {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ScaleType.CENTER_CROP);
		int length = DisplayUtil.dip2px(context, 80f);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(length, length);
		int margin = DisplayUtil.dip2px(context, 2.5f);
		layoutParams.setMargins(0, 0, margin, 0);
		line1Layout.addView(imageView, 0, layoutParams);
		ImageLoader.loadImage(imageView, this.picList.get(0).thumbnailUrl, ImageOptions.PICTURE);
		imageView.setTag(0);
		imageView.setOnClickListener(this);

		imageView = new ImageView(context);
		imageView.setScaleType(ScaleType.CENTER_CROP);
		layoutParams = new LinearLayout.LayoutParams(length, length);
		layoutParams.setMargins(margin, 0, 0, 0);
		line1Layout.addView(imageView, 1, layoutParams);
		ImageLoader.loadImage(imageView, this.picList.get(1).thumbnailUrl, ImageOptions.PICTURE);
		imageView.setTag(1);
		imageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, ShowBigPictureActivity.class);
		// The URLs of all pictures go to the viewer, including those past the fourth that have no
		// thumbnail, so showPos indexes the full list.
		ArrayList<String> urls = new ArrayList<String>();
		for (PictureInfo pictureItem : picList) {
			urls.add(pictureItem.url);
		}
		intent.putStringArrayListExtra("picUrls", urls);
		if (v.getTag() != null && v.getTag() instanceof Integer) {
			intent.putExtra("showPos", ((Integer) v.getTag()).intValue());
		}
		context.startActivity(intent);
	}
}
