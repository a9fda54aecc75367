/*
 * Carries one page reply from onFullResult to onPageLoaded; onFullResult overwrites the defaults
 * of page 1 and tabType -1 before the message is posted.
 */
package com.evrotia.gamecenter.views.privilege.glog;

import java.util.List;

public final class PageResult {
	public int page = 1;
	public int tabType = -1;
	public int total;
	List items;
}
