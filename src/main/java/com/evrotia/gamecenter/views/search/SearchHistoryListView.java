/*
 * Adds no behaviour to ListView; the two-argument constructor lets the layout inflater create it
 * from XML attributes.
 */
package com.evrotia.gamecenter.views.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 搜索历史列表: the history and suggestion rows with the clear-all footer.
 */
public class SearchHistoryListView extends ListView {
	public SearchHistoryListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
