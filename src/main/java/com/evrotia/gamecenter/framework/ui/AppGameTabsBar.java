/*
 * Builds a horizontal row of equal-width text tabs from a list of titles and keeps at most one of
 * them marked. setTabs rebuilds the row, and each tab's click handler moves the marker with
 * moveIndicatorTo and then reports the tab's index to the listener. selectTab lets the owner move
 * the marker without any report. The selected index is the only state the tabs share, and clearing
 * the tabs resets it to none.
 */
package com.evrotia.gamecenter.framework.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;

import java.util.List;

/** Tab bar: one text tab per page title; the selected one is marked; a tap reports its index. */
public class AppGameTabsBar extends LinearLayout {
    private OnTabClickListener listener;
    /**
     * -1 means no tab is marked; moveIndicatorTo bounds-checks this against the child count before
     * unmarking, so a stale index left after the children change is never touched.
     */
    private int selected = -1;

    public AppGameTabsBar(Context context) {
        super(context);
    }

    public AppGameTabsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initTabs() {
        setOrientation(HORIZONTAL);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public void removeAllTabs() {
        removeAllViews();
        selected = -1;
    }

    /**
     * Each title is cast to String, so the list must hold only strings. Every tab gets width 0 and
     * weight 1, so three titles split the bar into equal thirds at the dimension's height.
     */
    public void setTabs(List titles) {
        removeAllTabs();
        int height = (int) getResources().getDimension(R.dimen.appgame_tab_height);
        for (int i = 0; i < titles.size(); i++) {
            // A final copy per pass gives each click handler its own position.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText((String) titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getResources().getColor(R.color.appgame_tab_text));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The marker moves before the listener is told, so the listener already sees
                    // the tapped tab marked.
                    moveIndicatorTo(index);
                    if (listener != null) {
                        listener.onTabClick(index);
                    }
                }
            });
            addView(tab, new LayoutParams(0, height, 1));
        }
    }

    public void selectTab(int index) {
        moveIndicatorTo(index);
    }

    public void moveIndicatorTo(int index) {
        // Tapping the marked tab or passing an index out of range does nothing; with 3 tabs, -1
        // and 3 are both ignored.
        if (index == selected || index < 0 || index >= getChildCount()) {
            return;
        }
        // The old tab is unmarked only if its index still names a child.
        if (selected >= 0 && selected < getChildCount()) {
            getChildAt(selected).setBackgroundResource(0);
            getChildAt(selected).setSelected(false);
        }
        selected = index;
        getChildAt(index).setBackgroundResource(R.drawable.appgame_tab_selected);
        getChildAt(index).setSelected(true);
    }
}
