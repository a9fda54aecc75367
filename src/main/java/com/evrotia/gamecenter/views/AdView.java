/*
 * Runs a banner carousel. It takes a list of image URLs, builds two rows of image views for them,
 * attaches a page indicator, and pages forward automatically through a Handler message (what 1001)
 * posted five seconds ahead. The container lifecycle and visibility hooks only start or stop that
 * message, and the other interface methods do nothing. Touch and page-click handling go to helper
 * listener objects that are handed this view.
 */
package com.evrotia.gamecenter.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.framework.container.ViewContainer;
import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.model.LayoutNode;
import com.evrotia.gamecenter.views.recommend.RecommendUtils;
import com.evrotia.ggheart.appgame.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;

public class AdView extends FrameLayout implements ViewContainer {

    private Context context;

    /**
     * These fields are package-private, so the helper listeners and the handler that receive this
     * view can read and change them.
     */
    AdViewPager viewPager;
    private PageIndicator indicator;
    private LinearLayout pointContainer;

    List imageUrls;
    ImageView[][] imageViews;

    private AdPagerAdapter adapter;
    int currentPosition = 0;
    boolean autoScroll = true;

    /**
     * Starting pager index. For more than one image it is 100 times the list size, so the pager
     * begins far from index 0. It is always a multiple of the size: for example, 4 images give
     * 400, and 400 % 4 is 0.
     */
    int loopBase = 0;

    OnPageScrollListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public AdView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.ad_view_layout, this, true);
        viewPager = (AdViewPager) findViewById(R.id.advPager);
        pointContainer = (LinearLayout) findViewById(R.id.pointContainer);
        imageUrls = new ArrayList();
        viewPager.setOnTouchListener(new AdTouchListener(this));
        viewPager.setOnPageClickListener(new AdPageClickListener(this));
    }

    public final void setAdData(List list) {
        // A null or empty list changes nothing: the old images, indicator and scroll timer stay as
        // they were.
        if (list != null && list.size() > 0) {
            if (list.size() > 1) {
                loopBase = 100 * list.size();
            } else {
                loopBase = 0;
            }
            currentPosition = loopBase;

            imageUrls.clear();
            imageUrls.addAll(list);

            // Two rows are built, each with one view per URL, and both rows load the same URLs.
            // Each view's tag holds its URL.
            imageViews = new ImageView[2][];

            imageViews[0] = new ImageView[imageUrls.size()];
            imageViews[1] = new ImageView[imageUrls.size()];

            for (int i = 0; i < imageViews.length; i++) {
                for (int j = 0; j < imageViews[i].length; j++) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT));
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setTag(imageUrls.get(j));

                    RecommendUtils.loadImage(ImageLoader.getInstance(), imageView, (String) imageUrls.get(j),
                            R.drawable.default_banner);
                    imageViews[i][j] = imageView;
                }
            }

            // A new indicator is created on every call and replaces the old one in pointContainer.
            indicator = new PageIndicator(this, getContext());
            indicator.setup(imageUrls.size(), viewPager, new IndicatorListener(this));

            pointContainer.removeAllViews();
            pointContainer.addView(indicator, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));

            // Only the first call sets the adapter and jumps to loopBase. Later calls refresh the
            // adapter and sync the indicator to the pager's current item; currentPosition is
            // reset, but the pager is not moved.
            if (adapter == null) {
                adapter = new AdPagerAdapter(this, (byte) 0);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(loopBase);
            } else {
                adapter.notifyDataSetChanged();
                indicator.onPageSelected(viewPager.getCurrentItem());
            }

            startAutoScroll();
        }
    }
    
    /**
     * Pending messages are removed before posting, so repeated calls leave one scheduled tick
     * rather than several. With one image or none, the timer is only cleared.
     */
    final void startAutoScroll() {
        if (imageUrls.size() > 1) {
            handler.removeMessages(1001);
            handler.sendEmptyMessageDelayed(1001, 5000);
        } else {
            handler.removeMessages(1001);
        }
    }
    
    final void stopAutoScroll() {
        handler.removeMessages(1001);
    }
    
    /**
     * Field initializers run right after the superclass constructor, so handler already exists
     * when initViews and the scroll methods first use it.
     */
    private final Handler handler = new AdHandler(this);

    public final void setListener(OnPageScrollListener listener) {
        this.listener = listener;
    }

    public final void onCreate() {
    }

    public final void onStart() {
    }

    public final void onStop() {
    }

    @Override
    public final void setPageVisible(boolean visible) {
        // Showing the page resumes auto-scroll, and hiding it cancels the pending tick.
        if (visible) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }
    @Override
    public final void onResume() {
        startAutoScroll();
    }

    @Override
    public final void onPause() {
        stopAutoScroll();
    }

    @Override
    public final void destroy() {
    }

    @Override
    public final int getContainerType() {
        // Reports container type 0. The data, event and lifecycle methods below it are empty.
        return 0;
    }

    @Override
    public final void setData(LayoutNode layoutNode, boolean visible) {
    }

    public final void onDataLoaded(List items) {
    }

    @Override
    public final void onEvent(String packageName, int itemIndex) {
    }

    @Override
    public final void refreshItems() {
    }

    @Override
    public final void onTaskUpdate(DownloadTask downloadTask) {
    }

    public final void onReload() {
    }

    public final void onClear() {
    }

    @Override
    public final void recycle() {
    }
}
