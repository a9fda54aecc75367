/*
 * Shows one image child per page as a row of dots. The dot at index itemWidth uses the focused
 * drawable and the rest use the normal one, with per-index overrides from drawableCache when
 * present. setTotalPages adds or removes dots to match the page count, setCurrentPage moves the
 * focused image between dots, and onLayout centres the row. Touches report to the listener: a dot
 * position on release and a 0–100 progress while moving.
 */
package com.evrotia.gamecenter.views.mygame.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.gau.go.game2324.R;

/**
 * 底部图标
 * 
 * 指示器（样式、行数、列值）
 */
public class ScreenIndicator extends Indicator {
	// 原点的图标
	private Drawable focusedDrawable;
	private Drawable normalDrawable;
	/**
	 * Mode 1 lays out cells itemSize wide, and mode 2 lays out cells as wide as the normal
	 * drawable. Any other value leaves the children unplaced.
	 */
	private int indicatorMode = 1;
	/**
	 * Maps a dot index to a DotDrawables pair that overrides the shared images for that dot. Null
	 * means there are no overrides.
	 */
	private SparseArray drawableCache;
	private int itemStyle = 1;
	private int normalResId = R.drawable.setting_dotindicator_normalbar;
	private int lightResId = R.drawable.setting_dotindicator_lightbar;
	/**
	 * Cell size in pixels, used for mode-1 layout and for centring padding.
	 */
	private int itemSize = 32;

	private int leftBound;
	private int rightBound;

	/**
	 * This field is static, so each new instance overwrites it for all others.
	 */
	public static String packageName;

	public ScreenIndicator(Context context) {
		this(context, null);
	}

	public ScreenIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScreenIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		packageName = "com.gau.go.launcherex";
	}

	/**
	 * The bounds are set to intrinsic size before any drawing. Then each existing dot is
	 * re-imaged: the dot at itemWidth gets the focused image and the others the normal one, each
	 * preferring its cached override.
	 */
	private void updateDrawables(Drawable focused, Drawable normal) {
		focusedDrawable = focused;
		normalDrawable = normal;
		if (focusedDrawable != null) {
			focusedDrawable.setBounds(0, 0, focusedDrawable.getIntrinsicWidth(), focusedDrawable.getIntrinsicHeight());
		}
		if (normalDrawable != null) {
			normalDrawable.setBounds(0, 0, normalDrawable.getIntrinsicWidth(), normalDrawable.getIntrinsicHeight());
		}
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			DotView cell = (DotView) getChildAt(i);
			Drawable backup = null;
			Drawable altBackup = null;
			if (drawableCache != null) {
				DotDrawables saved = (DotDrawables) drawableCache.get(i);
				if (saved != null) {
					if (i != itemWidth) {
						backup = saved.normal;
					} else {
						altBackup = saved.focused;
					}
				}
			}
			if (i != itemWidth) {
				if (backup == null) {
					backup = normalDrawable;
				}
				cell.setImageDrawable(backup);
			} else {
				if (altBackup == null) {
					altBackup = focusedDrawable;
				}
				cell.setImageDrawable(altBackup);
			}
		}
		updateItemPadding();
	}

	/**
	 * If loading runs out of memory, both drawables become null, and onLayout then skips layout
	 * entirely.
	 */
	public final void setDrawableIds(int _focused, int _normal) {
		try {
			Drawable focus = loadDrawable(_focused);
			Drawable normal = loadDrawable(_normal);
			updateDrawables(focus, normal);
		} catch (OutOfMemoryError error) {
			updateDrawables(null, null);
		}
	}

	public final void setResIds(int lightResId, int normalResId) {
		this.normalResId = normalResId;
		this.lightResId = lightResId;
	}

	@Override
	public final void setTotalPages(int total) {
		// Negative totals are ignored. Otherwise total becomes wanted dots minus existing dots.
		if (total >= 0) {
			pageCount = total;
			total -= getChildCount();
			if (total != 0) {
				// For 3 pages and no dots, total is 3, so this loop runs for 3, 2, 1 and 0 and
				// creates four dots. total ends at -1 and the removal loop below drops the last,
				// leaving three. Shrinking from 5 to 2 gives -3, skips adding and removes three.
				while (total >= 0) {
					Drawable draw = null;
					if (drawableCache != null) {
						DotDrawables record = (DotDrawables) drawableCache.get(getChildCount());
						if (record != null) {
							// The new dot's index is the child count before it is added, so it is
							// focused only if that equals itemWidth.
							if (itemWidth == getChildCount()) {
								draw = record.focused;
							} else {
								draw = record.normal;
							}
						}
					}
					if (draw == null) {
						if (itemWidth == getChildCount()) {
							draw = focusedDrawable;
						} else {
							draw = normalDrawable;
						}
					}
					DotView cell = new DotView(getContext());
					cell.setImageDrawable(draw);
					// The index lets the click listener know which dot was tapped.
					cell.index = getChildCount();
					cell.setOnClickListener(new DotClickListener(ScreenIndicator.this));
					cell.setStyle(itemStyle);
					addView(cell);
					total--;
				}
				updateItemPadding();
				while (total < 0) {
					removeViewAt(getChildCount() - 1);
					total++;
				}
			}
		}
	}

	private void updateItemPadding() {
		Drawable using;
		// The focused drawable is picked only when itemWidth equals the child count; otherwise the
		// normal one supplies the width.
		if (itemWidth == getChildCount()) {
			using = focusedDrawable;
		} else {
			using = normalDrawable;
		}
		int intrinsic;
		if (using == null) {
			intrinsic = 0;
		} else {
			intrinsic = using.getIntrinsicWidth();
		}
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// The subtraction binds before the shift, so this halves the spare space: itemSize 32
			// with a 12-pixel image gives 10 per side. A wider image gives a negative padding
			// rounded down, so -5 becomes -3.
			int padH = itemSize - intrinsic >> 1;
			int padV = itemSize - intrinsic >> 1;
			View cell = getChildAt(i);
			cell.setPadding(padH, padV, padH, padV);
		}
	}

	@Override
	public final void setCurrentPage(int current) {
		// Both overrides are looked up before any view changes: the old dot's normal image and the
		// new dot's focused image.
		Drawable oldNone = null;
		Drawable focusNew = null;
		if (drawableCache != null) {
			DotDrawables dots = (DotDrawables) drawableCache.get(itemWidth);
			if (dots != null) {
				oldNone = dots.normal;
			}
			dots = (DotDrawables) drawableCache.get(current);
			if (dots != null) {
				focusNew = dots.focused;
			}
		}
		int count = getChildCount();
		// The old dot is reset whenever its index is valid, but itemWidth moves only for a valid
		// current. An out-of-range current therefore leaves no dot focused while itemWidth still
		// points at the old one.
		if (itemWidth >= 0 && itemWidth < count) {
			ImageView cell = (ImageView) getChildAt(itemWidth);
			cell.setImageDrawable(oldNone == null ? normalDrawable : oldNone);
		}
		if (current >= 0 && current < count) {
			ImageView cell = (ImageView) getChildAt(current);
			cell.setImageDrawable(focusNew == null ? focusedDrawable : focusNew);
			itemWidth = current;
		}
	}

	public final void setCurrentIndexSafe(int index, int occupy) {
		// Applies only when index is below occupy and occupy is positive, so index 3 with occupy 3
		// is ignored.
		if (index < occupy && occupy > 0) {
			setTotalPages(occupy);
			setCurrentPage(index);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Layout waits until both drawables are loaded.
		if (focusedDrawable == null || normalDrawable == null) {
			return;
		}

		// One page or fewer removes every dot, so more pages later must come through setTotalPages
		// again to rebuild them.
		if (pageCount <= 1) {
			removeAllViews();
			return;
		}

		if (indicatorMode == 1) {
			int y = 0;
			int w = r - l;

			// The row is centred for pageCount cells: width 480, itemSize 32 and 5 pages give x =
			// (480 - 160) / 2 = 160.
			int x = (w - itemSize * pageCount) / 2;
			int padding = normalDrawable.getIntrinsicWidth();
			int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				View v = getChildAt(i);
				v.layout(x, y, x + itemSize, b - t);
				x += itemSize;

				if (packageName.equals("Numeric Style")) {
					DotView dotView = (DotView) v;
					dotView.applyNumericStyle();
				}
			}
		} else if (indicatorMode == 2) {
			int y = 0;
			int w = r - l;
			int itemW = normalDrawable.getIntrinsicWidth();
			int x = (w - pageCount * itemW) / 2;

			int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				View v = getChildAt(i);
				v.setPadding(0, 0, 0, 0);
				// Mode 2 clears padding so each image fills its cell.
				v.layout(x, y, x + itemW, b);
				x += itemW;

				if (packageName.equals("Numeric Style")) {
					DotView dotView = (DotView) v;
					dotView.applyNumericStyle();
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (focusedDrawable != null) {
			focusedDrawable.setBounds(0, 0, focusedDrawable.getIntrinsicWidth(), focusedDrawable.getIntrinsicHeight());
		}
		if (normalDrawable != null) {
			normalDrawable.setBounds(0, 0, normalDrawable.getIntrinsicWidth(), normalDrawable.getIntrinsicHeight());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(android.view.MotionEvent event) {
		// Interception is left to the superclass; the code below only reports to the listener.
		boolean res = super.onInterceptTouchEvent(event);
		if (listener != null) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN :
					// A press records the left edge of the first dot and the right edge of the
					// last as the row bounds.
					touchScale = 0;
					leftBound = 0;
					rightBound = 0;
					int count = getChildCount();
					if (count > 0) {
						View child = getChildAt(0);
						leftBound = child.getLeft();
						child = getChildAt(count - 1);
						rightBound = child.getRight();
					}
					break;
				case MotionEvent.ACTION_UP :
				case MotionEvent.ACTION_CANCEL :
					count = getChildCount();
					if (count > 0) {
						int x = (int) event.getRawX();
						// A release left of the row gives 0, right of it gives count - 1, and
						// inside gives a proportional index. Bounds 100..260 with 5 dots and x 180
						// give 5 * 80 / 160 = 2.5, truncated to 2.
						if (x <= leftBound) {
							listener.onPositionChanged(0);
						} else if (leftBound < x && x < rightBound) {
							int width = rightBound - leftBound;
							int i = (int) (count * ((float) (x - leftBound) / width));
							listener.onPositionChanged(i);
						} else if (rightBound <= x) {
							listener.onPositionChanged(count - 1);
						}
					}
					break;

				case MotionEvent.ACTION_MOVE :
					if (touchState != STATE_IDLE) {
						float x = event.getRawX();
						count = getChildCount();
						if (count > 0) {
							View v = getChildAt(0);
							int ll = v.getLeft();
							v = getChildAt(count - 1);
							int rl = v.getRight();
							int w = rl - ll;
							if (ll < x && x < rl) {
								// Progress is the finger's share of the row times 100: with edges
								// 100 and 300, x 250 gives 75. Only points strictly inside are
								// reported.
								touchScale = (x - ll) * 100 / w;
								listener.onProgressChanged(touchScale);
							}
						}
					}
					break;
			}
		}
		return res;

	}

	public final void setNumericStyle() {
		// Sets layout mode 1; it does not change itemStyle.
		indicatorMode = 1;
	}

	public final void setLightStyle() {
		itemStyle = 2;
		// Restyles existing dots; dots added later pick up itemStyle in setTotalPages.
		int count = getChildCount();
		for (int index = 0; index < count; index++) {
			((DotView) getChildAt(index)).setStyle(itemStyle);
		}
	}

	private Drawable loadDrawable(int res) {
		return getResources().getDrawable(res);
	}

	@Override
	protected boolean drawChild(android.graphics.Canvas canvas, View child, long drawingTime) {
		if (child instanceof ImageView) {
			ImageView img = (ImageView) child;
			// The alpha is applied to each image child right before it draws, so a change takes
			// effect on the next frame.
			img.setAlpha(alpha);
		}

		return super.drawChild(canvas, child, drawingTime);
	}
}
