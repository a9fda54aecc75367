/*
 * Receives the bitmap placed in an image view, or null when none was placed.
 */
package com.evrotia.gamecenter.views.recommend;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadListener {
	public void onImageLoaded(Bitmap bitmap, ImageView imageView);
}
