/*
 * Supplies the ad view's pages from its two-row imageViews array, picking a view by position and
 * moving it into the pager.
 */
package com.evrotia.gamecenter.views;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Pages of the ad view. With more than one banner the pages repeat without end; page p shows
 * banner p % n from one of the two rows of views, so neighbouring pages never share a view.
 */
final class AdPagerAdapter extends PagerAdapter {
    final AdView adView;

    AdPagerAdapter(AdView adView, byte unused) {
        this.adView = adView;
    }

    @Override
    public int getCount() {
        int size = adView.imageUrls.size();
        // One banner gives one page and none gives none, so instantiateItem never divides by a
        // zero size.
        return size > 1 ? Integer.MAX_VALUE : size;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        int size = adView.imageUrls.size();
        // With 3 banners, page 7 takes row (7/3)%2 = 0, index 1, and page 4 takes row 1, index 1.
        ImageView view = adView.imageViews[(position / size) % 2][position % size];
        // A view may still sit in the pager from an earlier page; it is detached first, since
        // addView throws for a view that already has a parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ((ViewGroup) container).addView(view);
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewGroup) container).removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on a data change.
        return POSITION_NONE;
    }
}
