/*
 * Frame holding one ImageView that plays a press animation on touch down and a release animation
 * on up or cancel, and loads its picture from a URL through ImageLoader. Both animations are
 * loaded once in initView and keep their end frame.
 */
package com.evrotia.gamecenter.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.image.ImageOptions;
import com.evrotia.gamecenter.views.recommend.ImageLoader;

/**
 * <br>功能简述:带动画的图片控件
 */
public class ImageViewEx extends FrameLayout {
	
	ImageView imageView;
	Context context;
	Animation scaleInAnim = null;
	Animation scaleOutAnim = null;

	public ImageViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public ImageViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public ImageViewEx(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	private void initView()
	{
		LayoutInflater.from(context).inflate(R.layout.imgview, this, true);
		imageView = (ImageView) findViewById(R.id.imageView);
		scaleInAnim = AnimationUtils.loadAnimation(context, R.anim.image_scale_in);
		// fillAfter keeps the pressed look until the release animation replaces it.
		scaleInAnim.setFillAfter(true);
		scaleOutAnim = AnimationUtils.loadAnimation(context, R.anim.image_scale_out);
		scaleOutAnim.setFillAfter(true);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e) { 
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			imageView.startAnimation(scaleInAnim);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// UP and CANCEL reach this method only if super consumed ACTION_DOWN, which View does
			// when this view is clickable or long-clickable.
			imageView.startAnimation(scaleOutAnim);
			break;
		}
		return super.onTouchEvent(e);
	}
	
	/**
	 * <br>功能简述:设置图片地址
	 * @param url
	 */
	public final void setImageUrl(String url)
	{
		// A null or empty URL leaves the current image as it is.
		if (!TextUtils.isEmpty(url)) ImageLoader.loadImage(imageView, url, ImageOptions.DEFAULT);
	}
}
