/*
 * Sizes four table items once the first layout is done: after the first item has a measured width,
 * each of the four gets a height equal to that width minus 10dp.
 */
package com.evrotia.gamecenter.views.recommend;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.evrotia.gamecenter.framework.util.DensityUtils;

final class ItemHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TableView tableView;
	final TableItem firstItem;
	final TableItem secondItem;
	final TableItem thirdItem;
	final TableItem fourthItem;

	ItemHeightLayoutListener(TableView tableview,
            TableItem tableitem, TableItem tableitem1, TableItem tableitem2,
            TableItem tableitem3) {
		tableView = tableview;
		firstItem = tableitem;
		secondItem = tableitem1;
		thirdItem = tableitem2;
		fourthItem = tableitem3;
	}

	public final void onGlobalLayout() {
	    ViewTreeObserver observer = firstItem.getViewTreeObserver();
		// Removed first so the layout pass caused by the new parameters does not run this again.
		observer.removeGlobalOnLayoutListener(this);
	    // Width is only known after layout; e.g. a 300px item with dpToPx(10) returning 20 gives
	    // each item a height of 280.
	    int i = firstItem.getWidth() - DensityUtils.dpToPx(10.0F);
	    // The cast requires each item's parent to supply LinearLayout parameters.
	    LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) firstItem.getLayoutParams();
		layoutparams.height = i;
		firstItem.setLayoutParams(layoutparams);
		LinearLayout.LayoutParams layoutparams1 = (LinearLayout.LayoutParams) secondItem.getLayoutParams();
		layoutparams1.height = i;
		secondItem.setLayoutParams(layoutparams1);
		LinearLayout.LayoutParams layoutparams2 = (LinearLayout.LayoutParams) thirdItem.getLayoutParams();
		layoutparams2.height = i;
		thirdItem.setLayoutParams(layoutparams2);
		LinearLayout.LayoutParams layoutparams3 = (LinearLayout.LayoutParams) fourthItem.getLayoutParams();
		layoutparams3.height = i;
		fourthItem.setLayoutParams(layoutparams3);
	}
}
