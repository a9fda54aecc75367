/*
 * Pager adapter that serves the activity's prebuilt pageViews list: each page's key object is the
 * view itself, added to the container on instantiate and removed on destroy, so a reference
 * comparison links keys to views.
 */
package com.evrotia.gamecenter.views.recommend;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

//Adapter
final class BigPicturePagerAdapter extends PagerAdapter {
	final ShowBigPictureActivity activity;

	BigPicturePagerAdapter(ShowBigPictureActivity showbigpictureactivity) {
		activity = showbigpictureactivity;
	}

	public final void destroyItem(View container, int position, Object obj) {
		((ViewPager) container).removeView((View) activity.pageViews.get(position));
	}

	public final void finishUpdate(View view) {
	}

	public final int getCount() {
		return activity.pageViews.size();
	}

	public final Object instantiateItem(View container, int position) {
		View view = (View) activity.pageViews.get(position);
		((ViewPager) container).addView(view, 0);
		// Returning the view as the key is what lets isViewFromObject match by reference.
		return view;
	}

	public final boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	public final void restoreState(Parcelable parcelable, ClassLoader classloader) {
	}

	public final Parcelable saveState() {
		// No pager state is saved, so restoreState has nothing to read.
		return null;
	}

	public final void startUpdate(View view) {
	}
}
