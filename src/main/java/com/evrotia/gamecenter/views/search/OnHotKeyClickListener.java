package com.evrotia.gamecenter.views.search;

import com.evrotia.gamecenter.data.model.HotKeyInfo;

/**
 * 热搜标签点击: the tapped hot keyword.
 */
public interface OnHotKeyClickListener {
	void onHotKeyClick(HotKeyInfo hotKey);
}
