/*
 * Holds one page's state: category id, name, item list and load state, with defaults -1, null,
 * null and 0.
 */
package com.evrotia.gamecenter.framework.controller;

import java.util.List;

public final class PageData {
	/* 类型分类编号 */

	public int categoryId = -1;/* 标示主列表 */
	public String name = null;
	/* 列表项目：包括信息块，列表等 */
	public List items = null;
	/* 加载状态 */
	public int state = 0;

}
