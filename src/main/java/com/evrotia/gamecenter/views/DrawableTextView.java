/*
 * Text view whose compound drawables can be given fixed pixel sizes for each side through XML
 * attributes. initAttributes reads up to eight width and height values, then re-applies the
 * drawables already set so the sizes take effect. Later calls to setCompoundDrawables pass through
 * applyBounds too. A side keeps the drawable's own bounds unless both its width and its height
 * were given.
 */
package com.evrotia.gamecenter.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gau.go.game2324.R;

public class DrawableTextView extends TextView {

	/**
	 * Each size stays -1 until its attribute is read, and -1 means the size is unset.
	 */
	private int leftHeight = -1;
	private int leftWidth = -1;
	private int rightHeight = -1;
	private int rightWidth = -1;
	private int topHeight = -1;
	private int topWidth = -1;
	private int bottomHeight = -1;
	private int bottomWidth = -1;

	/**
	 * Stays false while the super constructor runs, before the size fields above hold their values.
	 */
	private boolean sizesReady;

	/**
	 * Without attributes no sizes are read and sizesReady stays false, so applyBounds never
	 * resizes anything.
	 */
	public DrawableTextView(Context context) {
		super(context);
	}

	public DrawableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs, 0);
	}

	public DrawableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs, defStyle);
	}

	private void initAttributes(Context context, AttributeSet attrs, int styleId) {
		TypedArray typedArray = null;
		typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView, styleId, 0);
		if (typedArray != null) {
			int count = typedArray.getIndexCount();
			int attr;
			for (int i = 0; i < count; ++i) {
				attr = typedArray.getIndex(i);
				switch (attr) {
				// Cases 0 to 7 are indices into R.styleable.DrawableTextView and must follow its
				// order.
				case 0:
					leftHeight = typedArray.getDimensionPixelSize(attr, -1);
					break;

				case 1:
					leftWidth = typedArray.getDimensionPixelSize(attr, -1);
					break;

				case 2:
					rightHeight = typedArray.getDimensionPixelSize(attr, -1);
					break;

				case 3:
					rightWidth = typedArray.getDimensionPixelSize(attr, -1);
					break;

				case 4:
					topHeight = typedArray.getDimensionPixelSize(attr, -1);
					break;

				case 5:
					topWidth = typedArray.getDimensionPixelSize(attr, -1);
					break;

				case 6:
					bottomHeight = typedArray.getDimensionPixelSize(attr, -1);
					break;

				case 7:
					bottomWidth = typedArray.getDimensionPixelSize(attr, -1);
					break;
				}
			}

			sizesReady = true;
			int index = 0;
			// getCompoundDrawables returns left, top, right, bottom in that order, which matches
			// the indices applyBounds expects.
			Drawable[] drawables = getCompoundDrawables();
			for (Drawable drawable : drawables) {
				applyBounds(drawable, index++);
			}
			// Goes straight to the super method because the bounds were just applied; the override
			// would only set the same bounds again.
			super.setCompoundDrawables(drawables[0], drawables[1], drawables[2],
					drawables[3]);

			typedArray.recycle();
		}
	}

	@Override
	public void setCompoundDrawables(Drawable left, Drawable top,
			Drawable right, Drawable bottom) {
		applyBounds(left, 0);
		applyBounds(top, 1);
		applyBounds(right, 2);
		applyBounds(bottom, 3);
		super.setCompoundDrawables(left, top, right, bottom);
	}

	private void applyBounds(Drawable drawable, int drawableIndex) {
		if (drawable != null && sizesReady) {
			int width = -1, height = -1;
			switch (drawableIndex) {
			case 0:
				height = leftHeight;
				width = leftWidth;
				break;

			case 1:
				height = topHeight;
				width = topWidth;
				break;

			case 2:
				height = rightHeight;
				width = rightWidth;
				break;

			case 3:
				height = bottomHeight;
				width = bottomWidth;
				break;

			default:
				break;
			}

			// A side with only one of its two sizes set, e.g. width 24 and height -1, is left
			// unchanged.
			if (width == -1 || height == -1)
				return;

			drawable.setBounds(0, 0, width, height);
		}
	}

}
