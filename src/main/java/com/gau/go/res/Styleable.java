package com.gau.go.res;

import com.gau.go.game2324.R;

/** The attribute sets of the app's custom views (res/values/attrs.xml), read by index. */
public final class Styleable {
    public static final int[] DrawableTextView = R.styleable.DrawableTextView;
    public static final int[] textSlider = R.styleable.textSlider;

    private Styleable() {
    }
}
