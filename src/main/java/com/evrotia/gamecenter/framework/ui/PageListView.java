/*
 * A ListView that registers itself as its own scroll listener, so it can notice the list stopping
 * at its last row and ask for another page. The screen's own scroll listener is stored separately,
 * and every scroll event is passed on to it. The loading footer is one CommonProgress, inflated
 * once and moved into whichever FrameLayout showLoadingFooter is given. While that footer is
 * visible, no further page is requested, so loadComplete must follow each page or loading stops
 * for good.
 */
package com.evrotia.gamecenter.framework.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.component.AnimationManager;

/**
 * A list that asks its load-more listener for the next page when it comes to rest on its last row,
 * and shows a loading bar at the bottom of the frame around it while that page loads. Scroll
 * events still reach a scroll listener set by the screen.
 */
public class PageListView extends ListView implements AbsListView.OnScrollListener {
    private OnLoadMoreListener loadMoreListener;
    private OnScrollListener scrollListener;
    private CommonProgress loadingView;
    /** The item total the last reply gave; while above 0, no more is asked once that many rows are listed. */
    private int pageIndex;

    public PageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The call goes to super because this class's override only stores a listener and never
        // registers it with the list.
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // The caller's listener is kept for forwarding; this view stays the one registered with
        // the list.
        scrollListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void showLoadingFooter(FrameLayout parent) {
        if (loadingView == null) {
            loadingView = (CommonProgress) LayoutInflater.from(getContext())
                    .inflate(R.layout.gomarket_appgame_common_progress, null);
            loadingView.setBackgroundResource(R.drawable.gomarket_appgame_commonprogress_bg);
        }
        // A view can have only one parent, so the footer is removed from any other frame before it
        // is added to this one.
        if (loadingView.getParent() != parent) {
            if (loadingView.getParent() != null) {
                ((FrameLayout) loadingView.getParent()).removeView(loadingView);
            }
            // 40 dp in pixels, e.g. 80 px at density 2, pinned to the bottom of the frame at full
            // width.
            int height = (int) (40 * getResources().getDisplayMetrics().density);
            parent.addView(loadingView, new FrameLayout.LayoutParams(-1, height, Gravity.BOTTOM));
        }
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startAnimation(AnimationManager.getInstance().progressAnimation);
    }

    public void loadComplete() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Counts adapter rows only; header and footer views are left out so they never make an
        // empty list look scrollable to its end.
        int rows = getCount() - getHeaderViewsCount() - getFooterViewsCount();
        boolean loading = loadingView != null && loadingView.getVisibility() == View.VISIBLE;
        // The listener is asked only when the scroll is idle, the list is not loading, it has rows
        // and it shows the last position. With pageIndex 50 and 50 rows listed, rows < pageIndex
        // fails and nothing is asked; with pageIndex 0 there is no cap.
        if (scrollState == SCROLL_STATE_IDLE && loadMoreListener != null && !loading && rows > 0
                && getLastVisiblePosition() >= getCount() - 1 && (pageIndex <= 0 || rows < pageIndex)) {
            loadMoreListener.onLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
