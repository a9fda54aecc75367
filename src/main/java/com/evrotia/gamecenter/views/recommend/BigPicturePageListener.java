/*
 * On each page change of the big-picture pager, resets the page being left to its fit scale,
 * starts a download for the newly selected page if it has no usable bitmap, then records the new
 * position in the activity's currentIndex.
 */
package com.evrotia.gamecenter.views.recommend;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;

import com.evrotia.gamecenter.views.ZoomImageView;

final class BigPicturePageListener extends ViewPager.SimpleOnPageChangeListener {
	final ShowBigPictureActivity activity;

	BigPicturePageListener(ShowBigPictureActivity showbigpictureactivity) {
		activity = showbigpictureactivity;
	}

	public final void onPageSelected(int position) {
		ZoomImageView zoomimageview = (ZoomImageView) activity.zoomViews.get(activity.currentIndex);
		if(zoomimageview != null && zoomimageview.getBitmap() != null && !zoomimageview.getBitmap().isRecycled()){
			zoomimageview.zoomTo(zoomimageview.getFitScale());
		}
		ZoomImageView zoomimageview1 = (ZoomImageView) activity.zoomViews.get(position);
		Bitmap bitmap = zoomimageview1.getBitmap();
		if(bitmap == null|| bitmap.isRecycled()){
			activity.downloadPicture((String) activity.pictureUrls.get(position), zoomimageview1, null);
		}
		// Updated last, because the reset above reads currentIndex as the page being left.
		activity.currentIndex = position;
	}
}
