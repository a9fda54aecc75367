/*
 * Adds a notice of the page count and current page to the scroll progress and position callbacks.
 */
package com.evrotia.gamecenter.views.mygame.edit;

/**
 * 自定义消息监听器
 */
public interface PageSelectListener extends ProgressListener {

	void onPageSelected(int pageCount, int currentPage);
}
