package com.evrotia.gamecenter.framework.ui.scroller;

/** 
 * GalleryScroller宿主。
 */
public interface ScrollHost {

    /**
     * 重绘。
     */
    void invalidate();

    /**
     * 通知页面切换事件。
     * 
     * @param currentPage 切换后的页面索引值
     * @param oldPage 切换前的页面索引值
     */
    void notifyPageChanged(int currentPage, int oldPage);

    /**
     * 通知已滚定完成事件。
     * 
     * @param page 滚定到的页
     */
    void notifyPageSelected(int page);

    /**
     * 获取GalleryScroller实例。 
     * 
     * @return GalleryScroller
     */
    GalleryScroller getScroller();

    /**
     * 意味着保存的GalleryScroller实例被新实例替换。
     * 默认情况下,新实例将和老实例有相同的配置
     * 
     * @see GalleryScroller#attachTo(ScrollHost)
     * 
     * @param scroller 新实例
     */
    void setScroller(GalleryScroller scroller);

    /**
     * 滚动的偏移量。
     * 
     * @param dx 偏移横坐标
     * @param dy 偏移纵坐标
     */
    void scrollBy(int dx, int dy);

    /**
     * 获取当前滚动位置横坐标。
     * 
     * @return x 坐标
     */
    int getScrollX();

    /**
     * 获取当前滚动位置纵坐标。
     * 
     * @return y 坐标
     */
    int getScrollY();

    /**
     * 滚动位置变化时通知。
     * 
     * @param scroll 当前滚动位置
     * @param oldScroll 变化以前的滚动位置
     */
    void onScrollChanged(int scroll, int oldScroll);

    /**
     * 开始滚定事件。
     */
    void onScrollBegin();

    /**
     * 会话停止时调用。
     */
    void onScrollStopped();

    /**
     * 在开启滚定时将调用此函数。
     */
    void onAnimationStart();
}
