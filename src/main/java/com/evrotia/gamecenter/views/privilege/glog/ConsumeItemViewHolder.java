/*
 * Holds the four row views of one consume log item plus the adapter that created it.
 * ConsumeLogAdapter.getView stores it in the row's tag, so a recycled row is filled without
 * repeating the findViewById lookups.
 */
package com.evrotia.gamecenter.views.privilege.glog;

import android.widget.ImageSwitcher;
import android.widget.TextView;

final class ConsumeItemViewHolder {

	ImageSwitcher iconView;
	TextView nameView;
	TextView detailView;
	TextView dateView;
	final ConsumeLogAdapter adapter;

	ConsumeItemViewHolder( ConsumeLogAdapter consumelogadapter) {
		super();
		adapter = consumelogadapter;
	}
}
