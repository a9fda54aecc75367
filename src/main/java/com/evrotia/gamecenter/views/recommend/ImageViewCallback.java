/*
 * Shows an asynchronously loaded bitmap in an image view only if the view's tag still equals the
 * loaded URL, so a view reused for another URL keeps its newer image. The listener then gets that
 * bitmap, or null when it was dropped.
 */
package com.evrotia.gamecenter.views.recommend;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evrotia.gamecenter.framework.image.ImageLoadCallback;

final class ImageViewCallback implements ImageLoadCallback {
	final ImageView imageView;
	final ImageLoadListener listener;

	ImageViewCallback(ImageView view, ImageLoadListener imageLoadListener) {
		imageView = view;
		listener = imageLoadListener;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap, String url) {
		if (imageView.getTag().equals(url)) {
			imageView.setImageBitmap(bitmap);
			if (listener != null) {
				listener.onImageLoaded(bitmap, imageView);
			}
		} else {
			if (listener != null) {
				listener.onImageLoaded(null, imageView);
			}
		}
	}
}
