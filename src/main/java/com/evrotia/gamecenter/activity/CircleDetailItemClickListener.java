/*
 * Opens a post's comment screen from a circle's detail list, passing the post under the
 * contentinfo extra.
 */
package com.evrotia.gamecenter.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evrotia.gamecenter.model.GameContentInfo;

final class CircleDetailItemClickListener implements AdapterView.OnItemClickListener {
	final GameCircleDetailActivity activity;

	CircleDetailItemClickListener(GameCircleDetailActivity activity) {
		this.activity = activity;
	}

	/** A post's row opens the post with its comments. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Positions whose item is not a GameContentInfo have no post to open, so they are ignored.
		if (item instanceof GameContentInfo) {
			Intent intent = new Intent(activity, CircleContentCommentActivity.class);
			intent.putExtra("contentinfo", (GameContentInfo) item);
			activity.startActivity(intent);
		}
	}
}
