package com.evrotia.gamecenter.views;

import android.view.View;

/**
 * 功能简述:View状态回调.
 */
public interface ViewStateCallback {
    /**
     * 状态变化.
     *
     * @param visiable
     *            - 是否可见
     * @param whichView
     *            - 哪个View。
     */
    void onStateChanged(boolean visiable, View whichView);
}
