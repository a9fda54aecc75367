/*
 * Lays out one child GridView per page side by side, each as wide as this view, and pages between
 * them with a GalleryScroller it creates. It forwards touch events to that scroller and lets the
 * scroller draw while a scroll is running. setItemCount derives columns, items per page and the
 * page count from the item total and orientation, and onLayout passes the page count to the
 * scroller. The scroller calls back through the ScrollHost and ScrollerCallback methods: page
 * changes update currentPage and post message 1001 to an optional Handler, and drawItem draws the
 * child at a page index. When a touch ends, a PageSelectListener receives the page count and the
 * current page.
 */
package com.evrotia.gamecenter.views.mygame.edit;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.evrotia.gamecenter.framework.ui.scroller.GalleryScroller;
import com.evrotia.gamecenter.framework.ui.scroller.ScrollHost;

/**
 * 自定义Launcher风格 GridView
 */
public class MutilCheckGridView extends ViewGroup implements ScrollHost, ScrollerCallback {

	private GridScrollerHelper renderer;

	private Paint paint;

	private Handler handler;

	private GalleryScroller scroller;

	/**
	 * When not -1, this is used as the number of rows per page; otherwise setItemCount uses 3.
	 */
	private int columnLimit = -1;

	/**
	 * 判断是否在滑动页面
	 */
	private int dragState = 0;

	private int initialPage = 0;
	private int pageCount = 1;
	private int itemWidth;
	private int columns = 4;
	private int itemsPerPage = 12;

	private float touchDownX;
	private PageSelectListener pageSelectListener;
	private boolean needsReset = false;
	private int animDuration = 450;
	private int touchSlop = 40;
	private boolean pendingAttach = false;
	private int currentPage = 0;
	private int columnSpacing;
	private int dpiOverride = -1;
	private int itemCount;
	private int contentHeight;

	private boolean canDrag = true;

	public MutilCheckGridView(Context context) {
		this(context, null);
	}

	public MutilCheckGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new GalleryScroller(context, this);
		int threshold = touchSlop;
		if (touchSlop != threshold) {
			touchSlop = threshold;
			scroller.setOvershootLimit(threshold);
		}
		int duration = animDuration;
		scroller.setScrollDuration(duration);
		scroller.lock();
		if (pendingAttach) {
			pendingAttach = false;
			GalleryScroller.attachTo(this);
		}
		renderer = new GridScrollerHelper(scroller);
		paint = new Paint();
		currentPage = initialPage;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Masking off the pointer index makes multi-touch actions compare equal to the base action
		// constants.
		int action = ev.getAction() & MotionEvent.ACTION_MASK;

		if (action == MotionEvent.ACTION_MOVE && dragState != 0) {
			return true;
		}
		float x = ev.getX();

		switch (action) {
			case MotionEvent.ACTION_DOWN : {
				touchDownX = x;

				// A touch that lands while the scroller is still moving counts as a drag at once,
				// so the children never get it.
				dragState = scroller.isIdle() ? 0 : 1;
				canDrag = true;
				break;
			}

			case MotionEvent.ACTION_UP :
			case MotionEvent.ACTION_CANCEL : {
				dragState = 0;

				int tmpCount = itemCount;
				int tmpPage = currentPage;
				if (tmpCount >= 0) {
					// The page count is the ceiling of items over items per page: 13 items at 12
					// per page gives 1 with remainder 1, so 2 pages.
					int size = tmpCount / itemsPerPage;
					if (tmpCount % itemsPerPage > 0) {
						size++;
					}
					if (pageSelectListener != null) {
						pageSelectListener.onPageSelected(size, tmpPage);
					}
				}
				break;
			}

			case MotionEvent.ACTION_MOVE : {
				// Horizontal travel beyond DisplayConfig.defaultSizeDp pixels starts a drag. The
				// scroller is passed this event with ACTION_DOWN as its action so it begins
				// tracking from this point.
				if (Math.abs((int) (x - touchDownX)) > DisplayConfig.defaultSizeDp && canDrag) {
					dragState = 1;
					scroller.handleTouch(ev, MotionEvent.ACTION_DOWN);
				}
				break;
			}
			default :
				break;
		}
		return (dragState != 0);
	}

	/*
	 * 处理页面的左右拖动
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The scroller can be replaced through setScroller, including with null, so it is checked
		// on every event.
		if (scroller == null) {
			return false;
		}
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
			case MotionEvent.ACTION_DOWN : {
				scroller.handleTouch(ev, action);
				break;
			}
			case MotionEvent.ACTION_CANCEL :
			case MotionEvent.ACTION_UP : {
				scroller.handleTouch(ev, action);
				break;
			}
			case MotionEvent.ACTION_MOVE : {
				scroller.handleTouch(ev, action);
				break;
			}
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller != null) {
			scroller.computeScroll();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (scroller != null) {
			scroller.setViewSize(w, h);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each visible child with layout params is measured with this view's own specs, so every
		// page gets the same size limits as the view.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int count = getChildCount();
		for (int i = 0; i < count; ++i) {
			View child = getChildAt(i);
			if (child != null && child.getLayoutParams() != null
					&& child.getVisibility() != GONE) {
				child.measure(widthMeasureSpec, heightMeasureSpec);
			}
		}
	}

	@Override
	public final GalleryScroller getScroller() {
		return scroller;
	}

	@Override
	public final void setScroller(GalleryScroller scroller) {
		this.scroller = scroller;
	}

	@Override
	public final void onScrollStopped() {
		/* Do nothing */
	}

	@Override
	public final void onScrollBegin() {
		postInvalidate();
	}

	@Override
	public final void onAnimationStart() {
		// The focused child loses focus when the scroll is heading to a different page than the
		// current one.
		View current = getFocusedChild();
		if (current != null) {
			int target = scroller.getTargetPage();
			if (target != currentPage) {
				current.clearFocus();
			}
		}
	}

	@Override
	public final void onScrollChanged(int screen, int pixelOffset) {
		if (handler != null) {
			// For message 1001, arg1 1 carries the indicator offset under "offset", and arg1 2
			// carries the new page under "current".
			int offset = scroller.getIndicatorOffset();
			Bundle args = new Bundle();
			args.putInt("offset", offset);
			Message msg = Message.obtain();
			msg.what = 1001;
			msg.obj = args;
			msg.arg1 = 1;

			handler.sendMessage(msg);
		}
	}

	@Override
	public final void notifyPageChanged(int newPage, int oldPage) {
		// newPage 是将要选中的页
		currentPage = newPage;
		if (handler != null) {
			Bundle args = new Bundle();
			args.putInt("current", newPage);
			Message msg = Message.obtain();
			msg.what = 1001;
			msg.obj = args;
			msg.arg1 = 2;
			handler.sendMessage(msg);
		}
	}

	@Override
	public final void notifyPageSelected(int selectedPage) {
		// selectedPage 是已经选中的页
		currentPage = selectedPage;
		// Dropping the drawing cache and invalidating make the settled page redraw from its
		// current content.
		GridView current = getCurrentGrid();
		if (current != null) {
			current.destroyDrawingCache();
			current.postInvalidate();
		}
	}

	private GridView getCurrentGrid() {
		// Assumes child index equals page index. An index out of range returns null, and a child
		// that is not a GridView fails the cast.
		return (GridView) getChildAt(currentPage);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		int offset = 0;
		int width = r - l;
		// Each visible child is placed one view width to the right of the previous one, and gone
		// children take no slot. With width 480 the pages sit at 0, 480 and 960.
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				child.layout(offset, 0, offset + width, child.getMeasuredHeight());
				offset += width;
			}
		}
		if (scroller != null) {
			// The reset to the first page happens only once per request, because the flag is
			// cleared here.
			if (needsReset) {
				scroller.resetToFirst();
				needsReset = false;
			}

			scroller.setPageCount(pageCount);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.save();
		int scrolled = getScrollX();
		// The clip is at least contentHeight tall, even when the view itself is shorter.
		int height = Math.max(contentHeight, getHeight());
		canvas.clipRect(scrolled, 0, scrolled + getWidth(), height);
		if (this.scroller != null) {
			// While the scroller is moving it draws the pages itself through drawItem instead of
			// the normal child pass. The canvas is restored before the early return to balance the
			// save.
			if (!this.scroller.isIdle()) {
				this.scroller.drawContent(canvas);
				canvas.restore();
				return;
			}
		}
		super.dispatchDraw(canvas);
		canvas.restore();
	}

	public final void setPageSelectListener(PageSelectListener pageSelectListener) {
		this.pageSelectListener = pageSelectListener;
	}

	public final void scrollToPage(int page) {
		if (scroller != null) {
			scroller.scrollToPage(page, -1, false);
		}
	}

	@Override
	public final void drawItem(Canvas canvas, int item) {
		// Draws the child at the page index onto the given canvas, and does nothing if no child
		// exists there.
		GridView gridView = (GridView) getChildAt(item);
		if (gridView != null) {
			gridView.draw(canvas);
		}
	}

	public final int getColumnCount() {
		return columns;
	}

	public final void setItemCount(int itemCount) {
		this.itemCount = itemCount;
		int count = this.itemCount;
		boolean portrait = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		// Rows come from columnLimit or default to 3, and columns are 4 in portrait and 5
		// otherwise. Portrait therefore holds 12 per page, and 25 items give 2 full pages plus 1
		// item, so 3 pages.
		int rows = columnLimit != -1 ? columnLimit : 3;

		columns = portrait ? 4 : 5;

		this.itemsPerPage = rows * columns;
		pageCount = count / itemsPerPage;
		if (count % itemsPerPage > 0) {
			pageCount++;
		}
		scroller.setPageCount(pageCount);
		int width = getContext().getResources().getDisplayMetrics().widthPixels;
		int dpi = 160;
		if (dpiOverride != -1) {
			dpi = dpiOverride;
		}
		if (pageCount > 1) {
			int perPage = itemsPerPage;
			int cols = columns;
		} else {
			int total = this.itemCount;
			int cols = columns;
			if (this.itemCount != 0) {
				int remaining = this.itemCount;
				int perRow = columns;
			}
		}
		contentHeight = 800;
		columnSpacing = 0;
		itemWidth = dpi;
		// Writes straight into the existing layout params, so this must only be called once the
		// view has them.
		getLayoutParams().height = 800;
		getLayoutParams().width = width;
	}

	public final void release() {
		// renderer is set to null after it is released, so this method can only run once.
		removeAllViews();
		pageSelectListener = null;
		renderer.release();
		renderer = null;
		handler = null;
	}

	public final int getPageCount() {
		return pageCount;
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	public final int getItemsPerPage() {
		return itemsPerPage;
	}
}
