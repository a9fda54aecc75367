/*
 * Both constructors force indeterminate mode, so the bar spins even when inflated from XML that
 * sets a determinate style or a progress value.
 */
package com.evrotia.gamecenter.views.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The spinning wait indicator of the dialogs. */
public class ThemeStoreProgressBar extends ProgressBar {
    public ThemeStoreProgressBar(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public ThemeStoreProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
