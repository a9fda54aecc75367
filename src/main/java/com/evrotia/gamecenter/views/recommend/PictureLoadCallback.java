/*
 * Handles the end of a big-picture download for one URL: on success the image view fades in, on a
 * null bitmap the frame shows its error layout and becomes a tap-to-retry target, and in both
 * cases the loading indicator is hidden.
 */
package com.evrotia.gamecenter.views.recommend;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gau.go.game2324.R;

final class PictureLoadCallback implements ImageLoadListener {
	final ShowBigPictureActivity activity;
	final String url;

	PictureLoadCallback(
			ShowBigPictureActivity showbigpictureactivity, String s) {
		activity = showbigpictureactivity;
		url = s;
	}

	public final void onImageLoaded(Bitmap bitmap, ImageView imageview) {
		// Only image views placed directly in a FrameLayout are handled; the error and progress
		// views are looked up inside that frame.
		if (imageview != null && (imageview.getParent() instanceof FrameLayout)) {
			FrameLayout framelayout = (FrameLayout) imageview.getParent();
			if (bitmap != null) {
			    imageview.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
			} else {
				framelayout.findViewById(R.id.loaddataErrRL).setVisibility(View.VISIBLE);
				framelayout.setOnClickListener(new PictureRetryListener(this, imageview, framelayout));
			}
			framelayout.findViewById(R.id.pagerLoad).setVisibility(View.GONE);
		}
	}
}
