package com.gau.go.res;

import com.gau.go.game2324.R;

/** The attribute sets of the download button and the app-detail sections, read by index. */
public final class Styleables {
    public static final int[] DOWN_BTN_VIEW = R.styleable.DownBtnView;
    public static final int[] BASE_APP_DETAIL_ITEM_VIEW = R.styleable.BaseAppDetailItemView;

    private Styleables() {
    }
}
