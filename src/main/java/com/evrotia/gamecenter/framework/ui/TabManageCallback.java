package com.evrotia.gamecenter.framework.ui;

/** Owner callback a tab screen keeps (TabManageView.setCallback / getCallback). */
public interface TabManageCallback {
}
