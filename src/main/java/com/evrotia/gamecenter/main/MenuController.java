/*
 * A FrameLayout with the menu added first, underneath, and the content on top. Opening shows the
 * menu and shifts the content right by 80% of this view's width, and closing reverses both. The
 * menu's visibility is the only open or closed state. Touch interception turns a rightward drag
 * into opening and a touch on the shifted content into closing.
 */
package com.evrotia.gamecenter.main;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the side menu behind the main content. The content slides aside to show the menu; in
 * touch mode 1 (the first page is shown) a drag to the right opens it, in mode 2 the drag belongs
 * to the pages.
 */
public class MenuController extends FrameLayout {
    private final View menu;
    private final View content;
    private final int touchSlop;
    /**
     * Only the value 1 is tested; any other value, such as 2, turns off drag-to-open.
     */
    private int touchMode = 1;
    private float downX;
    private float downY;

    public MenuController(Context context, View menu, View content) {
        super(context);
        this.menu = menu;
        this.content = content;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        menu.setVisibility(INVISIBLE);
    }

    public void setTouchMode(int mode) {
        touchMode = mode;
    }

    public boolean isMenuOpen() {
        return menu.getVisibility() == VISIBLE;
    }

    public void openMenu() {
        menu.setVisibility(VISIBLE);
        // There is no animation: the content jumps to 0.8 of the width, for example 864 px on a
        // 1080 px layout. Before layout, getWidth is 0 and the content does not move.
        content.setTranslationX(getWidth() * 0.8F);
    }

    public void closeMenu() {
        menu.setVisibility(INVISIBLE);
        content.setTranslationX(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // The press point is kept for the move and lift checks. The press is claimed only when
            // the menu is open and the press lands on or right of the shifted content's edge, for
            // example x 900 with an 864 offset.
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // A tap on the slid content closes the menu.
                return isMenuOpen() && downX >= content.getTranslationX();
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Opens only on a mostly horizontal rightward drag past the slop. With a slop of
                // 16, dx 40 and dy 10 opens, while dx 40 and dy 50 does not. Returning true sends
                // the rest of the gesture to onTouchEvent.
                if (!isMenuOpen() && touchMode == 1 && dx > touchSlop
                        && dx > Math.abs(ev.getY() - downY)) {
                    openMenu();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // After a drag has opened the menu, downX usually lies left of the new offset, so the lift
        // does not close the menu again. Returning true keeps the gesture.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && isMenuOpen()
                && downX >= content.getTranslationX()) {
            closeMenu();
        }
        return true;
    }
}
