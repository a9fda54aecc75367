/*
 * Shows page position as a segment drawn from normalDrawable, one page wide, slid horizontally by
 * offset over a full-width thumb child that shows lightDrawable. setTotalPages sets the segment's
 * width, and setCurrentPage or setOffset set its position. Touches report a position or a 0–100
 * progress to the listener. Only the one-argument constructor creates the thumb and sets starting
 * values; with the others thumb stays null and onLayout stops after sizing the segment.
 */
package com.evrotia.gamecenter.views.mygame.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.gau.go.game2324.R;

/**
 * 底部图标
 * 
 * 指示器（大小、位置）
 */
public class SliderIndicator extends Indicator {
	private Drawable normalDrawable;
	private Drawable lightDrawable;

	private SliderThumb thumb;

	public SliderIndicator(Context context) {
		super(context);
		pageCount = 1;
		itemWidth = 0;
		thumb = new SliderThumb(this, getContext());
		thumb.setOnClickListener(new SliderClickListener(SliderIndicator.this));

		addView(thumb);
	}

	public SliderIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SliderIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void updateDrawables(Drawable normal, Drawable light) {
		normalDrawable = normal;
		lightDrawable = light;

		if (thumb != null) {
			thumb.setImageDrawable(lightDrawable);
		}
		// A relayout is requested because the segment and thumb bounds depend on the new
		// drawables.
		requestLayout();
	}

	public final void loadDrawables() {
		try {
			Drawable normal = getContext().getResources().getDrawable(R.drawable.indicator);
			Drawable light = getContext().getResources().getDrawable(R.drawable.indicator_bg);
			updateDrawables(normal, light);
		} catch (OutOfMemoryError e) {
			// On running out of memory both become null, so onLayout returns early and onDraw
			// draws nothing.
			updateDrawables(null, null);
		}
	}

	@Override
	public final void setTotalPages(int total) {
		// An unchanged count skips the relayout.
		if (pageCount != total) {
			pageCount = total;
			requestLayout();
		}
	}

	@Override
	public final void setCurrentPage(int current) {
		if (current >= 0) {
			itemWidth = current;
			// The offset is the page's share of the width. For example, width 300 with 3 pages at
			// page 2 gives 200. With no pages the offset is 0.
			offset = pageCount != 0 ? getWidth() * itemWidth / pageCount : 0;
			postInvalidate();
		}
	}

	@Override
	public final void setOffset(int offset) {
		// An unchanged offset avoids a redraw.
		if (this.offset != offset) {
			this.offset = offset;
			postInvalidate();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (normalDrawable == null) {
			return;
		}
		// The segment is one page of the width: 300 pixels over 4 pages gives 75. Zero pages gives
		// width 0.
		normalDrawable.setBounds(0, 0, pageCount != 0 ? getWidth() / pageCount : 0, normalDrawable.getIntrinsicHeight());
		if (thumb == null) {
			return;
		}
		// The thumb spans the full width at lightDrawable's intrinsic height.
		Rect bounds = new Rect(0, 0, getWidth(), lightDrawable.getIntrinsicHeight());
		thumb.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
		Drawable drawable = thumb.getDrawable();
		if (drawable != null) {
			drawable.setBounds(bounds);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (normalDrawable != null) {
			// Translating back afterwards leaves the canvas as it was for later drawing, without
			// needing save and restore.
			canvas.translate(offset, 0);
			normalDrawable.draw(canvas);
			canvas.translate(-offset, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean res = super.onInterceptTouchEvent(ev);
		if (listener != null) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN :
					touchScale = 0.0f;
					break;
				case MotionEvent.ACTION_CANCEL :
				case MotionEvent.ACTION_UP :
					int x = (int) ev.getRawX();
					if (x >= 0 && x <= getWidth()) {
						// The release point maps to a page by its share of the width: x 150 of 300
						// with 4 pages gives 2. x equal to the width gives pageCount itself.
						int position = (int) ((float) x / getWidth() * pageCount);
						listener.onPositionChanged(position);
					}
					break;
				case MotionEvent.ACTION_MOVE :
					if (touchState != STATE_IDLE) {
						float rawX = ev.getRawX();
						if (0 <= rawX && rawX <= getWidth()) {
							// Progress runs from 0 at the left edge to 100 at the right edge.
							touchScale = (rawX * 100.0f / getWidth());
							listener.onProgressChanged(touchScale);
						}
					}
					break;
			}
		}
		return res;
	}
}
