/*
 * Passes a tapped post from the main circle list to the activity's onItemStatusChanged; taps on
 * other rows are ignored.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evrotia.gamecenter.model.GameContentInfo;

final class CircleMainItemClickListener implements AdapterView.OnItemClickListener {
	final GameCircleMainActivity activity;

	CircleMainItemClickListener(GameCircleMainActivity activity) {
		this.activity = activity;
	}

	/** A post's row opens the post with its comments; the pull header is no post. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof GameContentInfo) {
			// This listener always passes false; the flag's meaning belongs to the activity.
			activity.onItemStatusChanged((GameContentInfo) item, false);
		}
	}
}
