/*
 * Draws a translucent black overlay on top of the children after they have drawn. It walks the
 * child tree recursively to find pressed views at any depth, and it redraws whenever its drawable
 * state changes so the mask follows the press.
 */
package com.evrotia.gamecenter.views.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A vertical layout that darkens the item under the finger (a child or a row's child) while pressed. */
public class TouchMaskLayout extends LinearLayout {
    private static final int MASK_COLOR = 0x33000000;

    public TouchMaskLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawPressed(this, canvas);
    }

    private static void drawPressed(android.view.ViewGroup group, Canvas canvas) {
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View child = group.getChildAt(i);
            // Saving and restoring around each child keeps one child's clip or translation from
            // leaking into the next child.
            canvas.save();
            if (child.isPressed()) {
                // A pressed view is masked over its whole bounds, and its own children are not
                // searched further.
                canvas.clipRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                canvas.drawColor(MASK_COLOR);
            } else if (child instanceof android.view.ViewGroup) {
                // Child coordinates are relative to their parent, so the canvas is shifted to the
                // group's origin before its children are checked.
                canvas.translate(child.getLeft(), child.getTop());
                drawPressed((android.view.ViewGroup) child, canvas);
            }
            canvas.restore();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }
}
