/*
 * A tap on a circle in the select-circle list passes its position to the activity's static
 * selectCircle helper.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;
import android.widget.AdapterView;

final class CircleItemClickListener implements AdapterView.OnItemClickListener {
	final SelectCircleActivity activity;

	CircleItemClickListener(SelectCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SelectCircleActivity.selectCircle(activity, position);
	}
}
