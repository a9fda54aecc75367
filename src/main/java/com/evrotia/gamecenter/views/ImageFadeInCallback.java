/*
 * Runs when an image has loaded into an ImageView for the AppDetailItemIntrAndScreView screen,
 * switching it to center-crop scaling and playing the platform fade-in animation.
 */
package com.evrotia.gamecenter.views;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.evrotia.gamecenter.views.recommend.ImageLoadListener;

/**
 * 功能简述:图片载入动画.
 */
final class ImageFadeInCallback implements ImageLoadListener {
    final AppDetailItemIntrAndScreView view;

    ImageFadeInCallback(final AppDetailItemIntrAndScreView view) {
        this.view = view;
    }

    @Override
    public final void onImageLoaded(final Bitmap bitmap, final ImageView v) {
        // A null bitmap leaves the view untouched: no scale change and no animation.
        if (bitmap != null) {
            // 设置ScalType为center_crop并添加动画
            v.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final Animation fadeIn = AnimationUtils.loadAnimation(view.context, android.R.anim.fade_in);
            v.startAnimation(fadeIn);
        }
    }
}
