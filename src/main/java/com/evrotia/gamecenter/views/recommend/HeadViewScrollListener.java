/*
 * Forwards each page scroll position to the head view's onAdItemClick, but only once the head view
 * has a non-empty item list.
 */
package com.evrotia.gamecenter.views.recommend;

import com.evrotia.gamecenter.views.OnPageScrollListener;

final class HeadViewScrollListener implements OnPageScrollListener {
    final MixedModeHeadView headView;

    HeadViewScrollListener(MixedModeHeadView headView) {
        this.headView = headView;
    }

    @Override
    public final void onScroll(int position) {
        if (headView.items != null && headView.items.size() > 0) {
            headView.onAdItemClick(position);
        }
    }
}
