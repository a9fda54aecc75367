/*
 * Retries a failed picture load on click by calling downloadPicture again with the URL, image view
 * and frame captured when the error was shown.
 */
package com.evrotia.gamecenter.views.recommend;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

final class PictureRetryListener implements View.OnClickListener {
	final PictureLoadCallback loader;
	final ImageView imageView;
	final FrameLayout frame;

	PictureRetryListener(
            PictureLoadCallback pictureloadcallback,
            ImageView imageview, FrameLayout framelayout) {
		loader = pictureloadcallback;
		imageView = imageview;
		frame = framelayout;
	}

	public final void onClick(View view) {
		loader.activity.downloadPicture(loader.url, imageView, frame);
	}
}
