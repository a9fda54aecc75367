/*
 * A LinearLayout with no behaviour of its own; PageListView inflates it as its loading footer,
 * gives it a background and animates it.
 */
package com.evrotia.gamecenter.framework.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The loading bar (spinner and text) shown over or under a list while a page loads. */
public class CommonProgress extends LinearLayout {
    public CommonProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
