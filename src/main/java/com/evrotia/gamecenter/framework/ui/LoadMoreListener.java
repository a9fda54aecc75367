package com.evrotia.gamecenter.framework.ui;

/** The name some list screens give OnLoadMoreListener. */
public interface LoadMoreListener extends OnLoadMoreListener {
}
