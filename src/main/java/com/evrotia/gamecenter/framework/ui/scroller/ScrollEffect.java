package com.evrotia.gamecenter.framework.ui.scroller;

import android.graphics.Canvas;

/**
 * 滑动特效。
 */
public interface ScrollEffect {

    /**
     * 绑定特效到宿主上 。
     */
    void attach(ScrollHost host);

    /**
     * 从宿主上移除特效。
     */
    void detach();

    /**
     * GalleryScroller所显示区域大小变化时将调用此函数。
     *   
     * @see {@link GalleryScroller#setViewSize(int, int)}
     */
    void onViewSizeChanged();

    /**
     * 在GalleryScroller显示区域发生重绘时将调用此函数。
     * 
     * @see {@link GalleryScroller#drawContent(Canvas)}
     */
    boolean draw(Canvas canvas);

    /**
     * 在GalleryScroller滚动到整页时将调用此函数。
     * 
     * @see {@link GalleryScroller}
     */
    void onPageSettled();

    /** 
     * 允许GalleryScroller呈现过度滚动效果的最大限度。
     */
    int getOvershootLimit();
}
