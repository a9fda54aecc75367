/*
 * Scrolls a host view page by page along one axis, where orientation 0 means x. It keeps a pixel
 * scroll position, mirrors every change into the host through scrollBy and callbacks, and maps
 * positions to page indices. Geometry flows setViewSize → setPageCount → setOffsetRatio: each step
 * rebuilds the bounds derived from the step before and puts the position back at targetPage. Touch
 * moves drag the position through scrollByDelta. Release computes a fling velocity from the
 * tracker's history and animates through scrollBounded and startScrollAnimation, and
 * computeAnimation applies each frame. attachTo swaps in a fresh instance that copies the old
 * one's settings.
 */
package com.evrotia.gamecenter.framework.ui.scroller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import com.evrotia.gamecenter.framework.util.DensityUtils;
import com.evrotia.gamecenter.framework.i.IndicatorProvider;
import com.evrotia.gamecenter.framework.util.ScreenUtils;

/**
 * 滚动控件,可支持特效
 */
public class GalleryScroller extends BaseScroller {
    private Context context;

    protected ScrollHost host;
    protected ScrollEffect scrollEffect;

    protected Interpolator defaultInterpolator;

    /**
     * Fraction of a page the drag may run past either end; setOffsetRatio keeps it within [0,
     * 0.5].
     */
    protected float offsetRatio = 0.5F;
    /**
     * Drag bounds that scrollByDelta clamps to once the position leaves [0, lastPageOffset].
     */
    protected int minOffset;
    protected int maxOffset;
    /**
     * Scroll position of the last page, pageSize * (pageCount - 1).
     */
    protected int lastPageOffset;
    protected int totalExtent;

    private float density = 1.0F;

    /**
     * The view's width or height, chosen by orientation in setViewSize.
     */
    protected int pageSize = 1;
    protected int viewWidth;
    protected int viewHeight;
    protected int itemWidth;
    protected int itemHeight;
    protected int topInset;
    protected int centerOffset;

    protected int pageCount = 1;
    /**
     * currentPage follows the live position through pageForOffset; targetPage is where resets and
     * animations go.
     */
    protected int currentPage;
    protected int targetPage;

    protected boolean overshooting;

    protected int scrollDuration = 1000;
    protected int snapDuration = 500;

    protected Interpolator interpolator;
    /**
     * Release velocity along the scroll axis in pixels per second; startScrollAnimation reads it
     * once and then zeroes it.
     */
    protected int flingVelocity;

    protected IndicatorProvider provider;
    protected VelocityTracker velocityTracker;

    protected int startPage;
    protected int downOffset;
    protected int downPos;
    protected int downX;
    protected int downY;
    protected int touchPos;
    protected int touchX;
    protected int touchY;

    protected boolean locked;

    protected int velocityX;
    protected int velocityY;
    /**
     * 1 / (maxOffset - minOffset), used to map an offset onto the indicator's travel.
     */
    protected float offsetScale;
    protected float invPageCount;
    protected float invTotalExtent;

    /**
     * Position before the latest setScrollOffset, read by computeAnimation when a scroll ends.
     */
    protected int previousOffset;
    /**
     * Overshoot strength, kept in 0..49 by setOvershootLimit.
     */
    protected int overshootLimit = 49;
    protected int appliedOvershoot;

    boolean useCentering = true;
    protected boolean released;
    boolean overshootEnabled = true;

    /**
     * 构造函数
     * 
     * @param context 上下文
     * @param host 宿主
     */
    public GalleryScroller(Context context, ScrollHost host) {
        super(context);
        this.context = context;
        assert host != null;
        defaultInterpolator = DEFAULT_INTERPOLATOR;
        interpolator = defaultInterpolator;
        this.host = host;
        velocityTracker = new VelocityTracker();
    }

    /**
     * 设置可视宽高
     * 
     * @param w 宽
     * @param h 高
     */
    public final void setViewSize(int w, int h) {
        // Any running animation is finished at its end before the geometry changes under it.
        abortScroll();

        // 如果没有变
        if (viewWidth == w && viewHeight == h) {
            return;
        }

        if (w <= 0 || h <= 0) {
            return;
        }

        viewWidth = w;
        viewHeight = h;

        updateCenterOffset();

        // The position and the host's own scroll are both put back to 0 so the relative scrollBy
        // calls in setScrollOffset start from a shared origin.
        scrollPosition = 0;
        if (orientation == 0) {
            pageSize = viewWidth;
            host.scrollBy(-host.getScrollX(), 0);
        } else {
            pageSize = viewHeight;
            host.scrollBy(0, -host.getScrollY());
        }

        if (scrollEffect != null) {
            scrollEffect.onViewSizeChanged();
        }

        // 大小改变后需要重新计算滚动的偏移
        int tmp = pageCount;
        // pageCount is forced to -1 so setPageCount sees a change and recomputes its extents with
        // the new pageSize.
        pageCount = -1;
        setPageCount(tmp);
    }

    /**
     * 设置页面数
     * 
     * @param pages 页面数
     */
    public final void setPageCount(int pages) {
        if (pageCount != pages) {
            abortScroll();
            if (pages > 0) {
                pageCount = pages;
                try {
                    // Example: 4 pages of 480 px give invPageCount 0.25, lastPageOffset 1440 and
                    // totalExtent 1920.
                    invPageCount = pageCount > 0 ?
                            1 / (float) pageCount : 0;
                } catch (Exception e) {
                    invPageCount = 1;
                }

                lastPageOffset = pageSize * (pageCount - 1);
                totalExtent = pageSize * pageCount;
                invTotalExtent = totalExtent > 0 ?
                        1 / (float) totalExtent : 0;

                // 重新计算偏移
                float ratio = offsetRatio;
                // Same trick as in setViewSize: the sentinel makes setOffsetRatio recompute the
                // bounds for the new extent.
                offsetRatio = -1;
                setOffsetRatio(ratio);
            }
        }
    }

    /**
     * 设置偏移量
     * 
     * @param ratio 偏移量
     */
    public final void setOffsetRatio(float ratio) {
        abortScroll();

        if (offsetRatio == ratio) {
            return;
        }

        offsetRatio = Math.max(0, Math.min(ratio, 0.5f));

        // The bounds use the ratio as passed, but each is also capped at half a page. Example:
        // pageSize 480, ratio 0.5, lastPageOffset 1440 gives minOffset -240, maxOffset min(1680,
        // 1679) = 1679, and offsetScale 1/1919.
        minOffset = Math.max(-(int) (pageSize * ratio), -pageSize / 2);
        maxOffset = Math.min(lastPageOffset + (int) (pageSize * ratio), lastPageOffset + pageSize
                / 2 - 1);

        maxOffset = Math.max(minOffset, maxOffset);
        offsetScale = maxOffset > minOffset ? 1F / (maxOffset - minOffset) : 0;

        // 更新滚动位置
        int pos = targetPage * pageSize;
        setScrollOffset(pos);
    }

    /**
     * 设置定位，当页面改变时，触发相关回调
     */
    @Override
    protected final void setScrollOffset(int scrollPos) {
        // previousOffset is recorded even when nothing moves.
        previousOffset = scrollPosition;
        scrollPosition = scrollPos;
        if (scrollPosition != previousOffset) {
            if (orientation == 0) {
                host.scrollBy(scrollPosition - previousOffset, 0);
            } else {
                host.scrollBy(0, scrollPosition - previousOffset);
            }

            host.onScrollChanged(scrollPosition, previousOffset);

            // pageForOffset rounds to the nearest page: pageSize 480 and offset 250 give (240 +
            // 250) / 480 = 1. Since integer division truncates toward zero, offset -300 gives -60
            // / 480 = 0.
            int page = pageForOffset(scrollPosition);
            if (page != currentPage) {
                int oldPage = currentPage;
                currentPage = page;
                host.notifyPageChanged(currentPage, oldPage);
                // With an enabled indicator, currentPage is clamped to [0, pageCount - 1] after
                // the host has already been told the unclamped value.
                if (provider != null && provider.isIndicatorEnabled()) {
                    currentPage = clampPage(currentPage);
                    pixelsForOffset(currentPage * pageSize);
                }
            }
        } else {
            super.setScrollOffset(scrollPos);
        }
    }

    /**
     * 设置插值器
     * 
     * @param interpolator 插值器
     */
    private void setInterpolator(Interpolator interpolator) {
        // The interpolator also becomes the default that scrollBounded and scrollToPage use, so an
        // overshoot curve set here applies to later scrolls.
        this.interpolator = interpolator == null ? DEFAULT_INTERPOLATOR : interpolator;
        defaultInterpolator = this.interpolator;
    }

    /**
     * 设置滚动持续时间
     * 
     * @param snapDuration 持续时间（毫秒）
     */
    public final void setScrollDuration(int snapDuration) {
        // Durations below 1 ms are raised to 1.
        scrollDuration = Math.max(1, snapDuration);
    }

    /**
     * 设置滚动特效
     * 
     * @param scrollEffect 滚动特效
     */
    public final void setScrollEffect(ScrollEffect scrollEffect) {
        ScrollEffect oldEffect = this.scrollEffect;
        this.scrollEffect = scrollEffect;
        // The old effect is detached only when it differs from the new one; the new one is
        // attached even when it is the same object.
        if (oldEffect != this.scrollEffect && oldEffect != null) {
            oldEffect.detach();
        }

        if (this.scrollEffect != null) {
            this.scrollEffect.attach(host);
        }
    }

    /**
     * 重置回第一页
     */
    public final void resetToFirst() {
        abortScroll();
        targetPage = 0;

        // Already at position 0: nothing scrolls, and the host hears of a page change only if the
        // index was not 0.
        if (targetPage == 0 && scrollPosition == 0) {
            int oldPage = currentPage;
            currentPage = 0;
            if (currentPage != oldPage) {
                host.notifyPageChanged(currentPage, oldPage);
            }
        } else {
            // This jumps to 0 with no animation.
            setScrollOffset(targetPage * pageSize);
        }
    }

    /**
     * 滚动到指定百分比的位置
     * 
     * @param percent 百分比（0 - 100之间）
     */
    public final void scrollToPercent(float percent) {
        // scrollState 2 is the state handleTouch drags in; beginTouch is called only when the
        // scroller is not already in it.
        if (scrollState != 2) {
            beginTouch();
        }

        // Example: percent 50 with lastPageOffset 1440 targets 720. The delta is taken from
        // finalPosition rather than scrollPosition.
        final int to = (int) (lastPageOffset * percent * 0.01F);
        final int delta = to - finalPosition;
        scrollByDelta(delta);
    }

    /**
     * 滚动到指定页面，有上下范围限制
     * 
     * @param pos 页面
     * @param duration 持续时间（毫秒）
     * @return 是否开始滚动
     */
    private boolean scrollBounded(int pos, int duration) {
        Interpolator interpolator = defaultInterpolator;
        // A position before the start or a target below 0 snaps to page 0. A position at or past
        // the last page's offset, or a target past the end, snaps to the last page. Both snaps use
        // snapDuration and EDGE_INTERPOLATOR instead of the given values.
        if (scrollPosition < 0 || pos < 0) {
            pos = 0;
            duration = snapDuration;
            interpolator = EDGE_INTERPOLATOR;
        } else if (scrollPosition >= lastPageOffset || pos >= pageCount) {
            pos = pageCount - 1;
            duration = snapDuration;
            interpolator = EDGE_INTERPOLATOR;
        }
        return startScrollAnimation(pos, duration, interpolator);
    }

    private int clampPage(int pos) {
        return Math.max(0, Math.min(pos, pageCount - 1));
    }

    /**
     * 开始滚动
     * 
     * @param pos 页面
     * @param duration 持续时间（毫秒）
     * @param interpolator 插值器
     * @return 是否开始滚动
     */
    private boolean startScrollAnimation(int pos, int duration, Interpolator interpolator) {
        this.interpolator = interpolator == null ? DEFAULT_INTERPOLATOR : interpolator;
        targetPage = clampPage(pos);

        int offset;
        int delta = (offset = targetPage * pageSize - scrollPosition);
        // With no distance and no velocity there is nothing to animate: a non-idle state is reset
        // to 0 with a page-selected callback. The return value says whether the state was
        // non-idle.
        if (delta == 0 && getVelocity() == 0) {
            final int state = scrollState;
            if (scrollState != 0) {
                scrollState = 0;
                host.notifyPageSelected(targetPage);
            }
            return state != 0;
        }

        // 处理速度
        if (flingVelocity != 0 && this.interpolator != EDGE_INTERPOLATOR) {
            final int dt = (int) Math.abs(this.interpolator.getInterpolation(0.000001F) * 1000000
                    * delta * 1e3F / flingVelocity);
            duration = Math.min(duration, dt);
            flingVelocity = 0;
        }
        startScroll(scrollPosition, offset, duration);
        host.onAnimationStart();
        return true;
    }

    public final void scrollToPage(final int page, final int duration, boolean clearTask) {
        host.onScrollBegin();
        // A negative duration means scrollDuration. clearTask picks DEFAULT_INTERPOLATOR over the
        // current default, which may be an overshoot curve.
        startScrollAnimation(page, duration < 0 ? scrollDuration : duration,
                clearTask ? DEFAULT_INTERPOLATOR : defaultInterpolator);
    }

    public final int getViewWidth() {
        return viewWidth;
    }

    public final int getViewHeight() {
        return viewHeight;
    }

    public final int getPageSize() {
        return pageSize;
    }

    /** The orientation, under the name the indicator drawers read: 0 when pages move along x. */
    public final int getPageWidth() {
        return orientation;
    }

    public final int getPageCount() {
        return pageCount;
    }

    public final int getCurrentPage() {
        return currentPage;
    }

    public final int getTargetPage() {
        return targetPage;
    }

    public final int getOffsetFromPage() {
        // Positive when the position lies before currentPage's offset, negative when past it.
        return currentPage * pageSize - scrollPosition;
    }

    private int pageForOffset(int offset) {
        return (pageSize / 2 + offset) / pageSize;
    }

    /**
     * 触摸事件处理函数
     */
    @Override
    public final boolean handleTouch(MotionEvent event, int action) {
        touchX = (int) event.getX();
        touchY = (int) event.getY();
        final int pos = orientation == 0 ? touchX : touchY;
        // delta is previous minus current, so a finger moving toward smaller coordinates gives a
        // positive delta and scrolls forward.
        final int delta = touchPos - pos;
        touchPos = pos;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The slop applies only when the event's masked action equals the action passed
                // in; otherwise it is 0 and any movement starts a drag.
                touchSlop = (event.getAction() & MotionEvent.ACTION_MASK) == action ? touchSlopPointer
                        : 0;
                velocityTracker.addMovement(event);

                downPos = touchPos;
                downX = touchX;
                downY = touchY;
                downOffset = scrollPosition;
                startPage = currentPage;

                // 按下时打断正在进行的滚动动画
                if (scrollState == 1) {
                    scrollState = 3;
                    host.onScrollStopped();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(event);

                final boolean consumed = scrollState == 2;
                // Once the finger passes the slop, the down anchor moves to the current point so
                // the drag starts from here.
                if (!consumed && Math.abs(touchPos - downPos) >= touchSlop) {
                    downPos = touchPos;
                    downX = touchX;
                    downY = touchY;

                    beginTouch();
                    host.onScrollBegin();
                }
                if (scrollState == 2) {
                    scrollByDelta(delta);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                velocityTracker.addMovement(event);

                // 根据最近 200 毫秒内记录的触摸点计算速度
                final VelocityTracker tracker = velocityTracker;
                final float maxSpeed = maxVelocity;
                final float[] pastX = tracker.pastX;
                final float[] pastY = tracker.pastY;
                final long[] pastTime = tracker.pastTime;
                final int lastIndex = tracker.lastIndex;
                int oldestIndex = lastIndex;
                // The tracker is a ring of 10 samples in which Long.MIN_VALUE marks an empty slot.
                // The walk goes backwards from the newest sample while samples are within 200 ms
                // of it.
                if (pastTime[lastIndex] != Long.MIN_VALUE) {
                    final float minTime = pastTime[lastIndex] - 200L;
                    int index = (lastIndex + 10 - 1) % 10;
                    while (pastTime[index] >= minTime && index != lastIndex) {
                        oldestIndex = index;
                        index = (index + 10 - 1) % 10;
                    }
                }
                final float oldestX = pastX[oldestIndex];
                final float oldestY = pastY[oldestIndex];
                final long oldestTime = pastTime[oldestIndex];
                float accumX = 0.0F;
                float accumY = 0.0F;
                // Count of samples from oldest to newest inclusive, wrapping around the ring.
                int numTouches = (lastIndex - oldestIndex + 10) % 10 + 1;
                float yVelocity;
                // On API 17 and later, 8 or fewer samples give zero velocity.
                if (numTouches <= 8 && Build.VERSION.SDK_INT >= 17) {
                    tracker.xVelocity = 0.0F;
                    yVelocity = 0.0F;
                } else {
                    // With more than 3 samples the newest is left out. Each later sample's speed
                    // from the oldest sample is averaged with the running value, so later samples
                    // weigh more.
                    if (numTouches > 3) {
                        numTouches--;
                    }
                    for (int i = 1; i < numTouches; i++) {
                        final int index = (oldestIndex + i) % 10;
                        final int dur = (int) (pastTime[index] - oldestTime);
                        if (dur == 0) {
                            continue;
                        }
                        float velX = (pastX[index] - oldestX) / dur * 1000.0F;
                        if (accumX != 0.0F) {
                            velX = (velX + accumX) * 0.5F;
                        }
                        float velY = (pastY[index] - oldestY) / dur * 1000.0F;
                        if (accumY != 0.0F) {
                            velY = (velY + accumY) * 0.5F;
                        }
                        accumX = velX;
                        accumY = velY;
                    }
                    // The result is clamped to ±maxVelocity.
                    tracker.xVelocity = accumX < 0.0F ? Math.max(accumX, -maxSpeed) : Math.min(accumX, maxSpeed);
                    yVelocity = accumY < 0.0F ? Math.max(accumY, -maxSpeed) : Math.min(accumY, maxSpeed);
                }
                tracker.yVelocity = yVelocity;

                velocityX = (int) velocityTracker.xVelocity;
                velocityY = (int) velocityTracker.yVelocity;
                flingVelocity = orientation == 0 ? velocityX : velocityY;

                // 清空记录
                final long[] times = velocityTracker.pastTime;
                // Every slot is marked empty so the next gesture starts with no history.
                for (int i = 0; i < 10; i++) {
                    times[i] = Long.MIN_VALUE;
                }
                // A release that interrupted an animation restarts a session so the snap below
                // runs.
                if (scrollState == 3) {
                    beginTouch();
                    host.onScrollBegin();
                }
                // A fast fling toward larger coordinates that ended at or beyond the down point
                // goes to the page before the one touched; the opposite goes to the next page.
                // Otherwise the position settles on the nearest page, with flingVelocity set to
                // minVelocity so the snap is shortened as for a slow fling.
                if (flingVelocity > minVelocity && downPos <= pos) {
                    scrollBounded(startPage - 1, scrollDuration);
                } else if (flingVelocity < -minVelocity && downPos >= pos) {
                    scrollBounded(startPage + 1, scrollDuration);
                } else {
                    flingVelocity = minVelocity;
                    return scrollBounded(pageForOffset(scrollPosition), scrollDuration);
                }
                break;
            }
            default:
                return false;
        }
        return true;
    }

    /**
     * 绘制内容
     */
    @Override
    public final boolean drawContent(Canvas canvas) {
        boolean changed = true;
        // The base scroll computation runs before drawing. The result is false only when pages
        // exist but no effect is set; the effect's own return value is not used.
        super.computeScroll();
        if (pageCount > 0) {
            if (scrollEffect != null) {
                scrollEffect.draw(canvas);
            } else {
                changed = false;
            }
        }
        return changed;
    }

    public final boolean isLocked() {
        return locked;
    }

    /**
     * 滚动指定距离，超出边界时减半并限制在可滚动范围内
     */
    @Override
    public final void scrollByDelta(int delta) {
        final int dest = scrollPosition + delta;
        // Past either end the step is halved and clamped into [minOffset, maxOffset]. Example:
        // position -200, delta -100, minOffset -240 makes -50, clamped to -40, so the position
        // stops at -240.
        if (dest < 0 || dest > lastPageOffset) {
            delta = delta / 2;
            delta = Math.max(minOffset - scrollPosition, Math.min(delta, maxOffset - scrollPosition));
        }
        if (delta != 0) {
            super.scrollByDelta(delta);
        }
    }

    @Override
    protected final void invalidateView() {
        host.invalidate();
    }

    /**
     * 计算滚动动画的值
     */
    @Override
    protected final void computeAnimation(float percent) {
        // Overshoot interpolators return values above 1 mid-animation, which is what overshooting
        // records. A finished scroll lands exactly on finalPosition.
        percent = interpolator.getInterpolation(percent);
        final int position = isFinished() ?
                finalPosition : startPosition + Math.round(distance * percent);
        overshooting = !isFinished() && percent > 1;
        setScrollOffset(position);
        // When computeScrollOffset reports true, the effect hears onPageSettled only if the
        // position before this frame was within [0, lastPageOffset). The host is told the target
        // page in either case.
        if (computeScrollOffset()) {
            if (previousOffset >= 0 && previousOffset < lastPageOffset && scrollEffect != null) {
                scrollEffect.onPageSettled();
            }
            host.notifyPageSelected(targetPage);
        }
    }

    @Override
    public final void abortScroll() {
        if (scrollState == 1) {
            super.abortScroll();
            // computeAnimation(1) moves the view straight to the end position.
            computeAnimation(1F);
        }
    }

    private void updateCenterOffset() {
        // Example: topInset 0, itemHeight 100, viewHeight 300, density 1 gives (100 - 300) / 2 =
        // -100.
        centerOffset = (int) ((topInset + itemHeight - viewHeight / density) / 2F);
    }

    private int pixelsForOffset(int offset) {
        if (useCentering) {
            // Maps [minOffset, maxOffset] linearly onto [0, itemWidth - pageWidth], rounded.
            // Example: itemWidth 960, pageWidth 480 with bounds -240..1679 maps -240 to 0 and 1679
            // to 480. Without centering the result is half the difference.
            return (int) ((itemWidth - DensityUtils.pageWidth) * (offset - minOffset) * offsetScale
                    + 0.5F);
        } else {
            return (itemWidth - DensityUtils.pageWidth) / 2;
        }
    }

    public final boolean updateIndicatorPosition(int pos) {
        if (provider == null) {
            return false;
        }

        pixelsForOffset(pos);
        return true;
    }

    public final boolean updateIndicatorPage(final int page) {
        if (locked || provider == null || provider.getIndicator() == null) {
            return false;
        }

        pixelsForOffset(clampPage(page) * pageSize);
        return true;
    }

    /**
     * 设置过度滚动
     * 
     * @param overshoot 过度值
     */
    public final void setOvershoot(int overshoot) {
        // When overshoot is disabled, only the limit value itself gets through.
        if (!overshootEnabled && overshoot != overshootLimit) {
            return;
        }

        // The limit value is lowered further to what the attached effect allows.
        if (overshootEnabled && overshoot == overshootLimit && scrollEffect != null) {
            overshoot = Math.min(overshoot, scrollEffect.getOvershootLimit());
        }
        overshoot = Math.min(overshoot, overshootLimit);
        // An unchanged value returns early, so no new interpolator is built.
        if (appliedOvershoot == overshoot) {
            return;
        }

        appliedOvershoot = overshoot;
        if (appliedOvershoot <= 0) {
            setInterpolator(DEFAULT_INTERPOLATOR);
        } else {
            float[] lut = {
                    0.0F, 1.1652954F, 1.7015402F, 2.1642938F, 2.5923889F, 3.0F, 3.3940518F,
                    3.7784798F, 4.155745F, 4.5274878F, 4.8948593F
            };

            final int i = Math.max(0, Math.min(overshoot, 49));
            // Linear interpolation in the table, one entry per 5 steps. Example: 12 gives lut[2] +
            // 0.4 * (lut[3] - lut[2]) ≈ 1.8866. Since i is at most 49, lut[1 + i / 5] stays within
            // the 11 entries.
            final float factor = lut[i / 5] + ((float) i / 5 - i / 5) * (lut[1 + i / 5] - lut[i / 5]);
            setInterpolator(new OvershootInterpolator(factor));
        }
    }

    public final void setOvershootLimit(int limit) {
        overshootLimit = Math.max(0, Math.min(limit, 49));
        // The clamped limit is applied at once as the overshoot.
        setOvershoot(overshootLimit);
    }

    /** The scroll position over the page count: the pixel offset of a page indicator as wide as a page. */
    public final int getIndicatorOffset() {
        // Example: position 720 with 4 pages gives 180. Positions beyond the ends are first
        // clamped to [0, lastPageOffset].
        return (int) (Math.max(0, Math.min(scrollPosition, lastPageOffset)) * invPageCount + 0.5F);
    }

    public final void lock() {
        locked = true;
    }

    public final int getSettledPage() {
        int page = currentPage;
        // A positive offset means the position is before currentPage, so the page before it is the
        // one settled from. -1 means out of range.
        if (getOffsetFromPage() > 0) {
            page--;
        }
        if (page < 0 || page >= pageCount) {
            page = -1;
        }
        return page;
    }

    public final int getNextPage() {
        int result = -1;
        int pageHit = currentPage;

        // Example: pageSize 480 and position 600 give currentPage 1 and offset -120, so the next
        // page is 2. The result is -1 when exactly on a page or out of range.
        final int offset = getOffsetFromPage();
        if (offset != 0) {
            if (offset < 0) {
                pageHit++;
            }
            if (pageHit >= 0 && pageHit < pageCount) {
                result = pageHit;
            }
        }
        return result;
    }

    public static void attachTo(ScrollHost host) {
        if (host == null) {
            return;
        }
        GalleryScroller oldScroller = host.getScroller();
        // A scroller is replaced only when none exists or the existing one is marked released.
        if (oldScroller != null && !oldScroller.released) {
            return;
        }
        GalleryScroller newScroller = new GalleryScroller(null, host);
        host.setScroller(newScroller);

        if (oldScroller == null) {
            return;
        }

        // Fields that setViewSize and setPageCount read are copied before setViewSize runs, so its
        // geometry is rebuilt from the old page count, ratio and target page.
        newScroller.provider = oldScroller.provider;

        newScroller.targetPage = oldScroller.targetPage;
        newScroller.topInset = oldScroller.topInset;
        newScroller.offsetRatio = oldScroller.offsetRatio;
        newScroller.pageCount = oldScroller.pageCount;
        newScroller.orientation = oldScroller.orientation;
        newScroller.touchSlopPointer = oldScroller.touchSlopPointer;
        newScroller.minVelocity = oldScroller.minVelocity;
        newScroller.maxVelocity = oldScroller.maxVelocity;
        newScroller.velocityTracker = oldScroller.velocityTracker;
        newScroller.setViewSize(oldScroller.viewWidth, oldScroller.viewHeight);
        newScroller.setInterpolator(oldScroller.defaultInterpolator);
        newScroller.setScrollDuration(oldScroller.scrollDuration);
        newScroller.setScrollEffect(oldScroller.scrollEffect);
        newScroller.setLooping(oldScroller.looping);
        newScroller.locked = oldScroller.locked;
        newScroller.setOvershootLimit(oldScroller.overshootLimit);
        newScroller.useCentering = oldScroller.useCentering;

        // Item size comes from the indicator's intrinsic size. For a bitmap it comes from the
        // bitmap's own size, after its density is set to targetDensity whenever sourceDensity is
        // set and differs.
        Drawable icon = oldScroller.provider == null ?
                null : oldScroller.provider.getIndicator();
        if (icon != null) {
            newScroller.itemWidth = icon.getIntrinsicWidth();
            newScroller.itemHeight = icon.getIntrinsicHeight();
            icon.setBounds(0, 0, newScroller.itemWidth, newScroller.itemHeight);
            if (icon instanceof BitmapDrawable) {
                final Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
                if (DensityUtils.sourceDensity != -1.0F
                        && DensityUtils.targetDensity != DensityUtils.sourceDensity) {
                    bitmap.setDensity(DensityUtils.targetDensity);
                }
                newScroller.itemWidth = bitmap.getWidth();
                newScroller.itemHeight = bitmap.getHeight();
            }
            newScroller.updateCenterOffset();
        } else {
            // With no indicator the item is one page width, or two on a large screen.
            newScroller.itemWidth = (ScreenUtils.isLargeScreen(newScroller.context) ?
                    2 : 1) * DensityUtils.pageWidth;
            newScroller.itemHeight = DensityUtils.pageHeight;
        }
    }

    public final float getDensity() {
        return density;
    }
}
