/*
 * Turns the most-played games result into screen state on this handler's looper thread: on success
 * games fill the list, on any other message the failure tips appear.
 */
package com.evrotia.gamecenter.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evrotia.gamecenter.views.recommend.GameListAdapter;

/** 0: the games fill the list and the tips go; 1: the tips offer a reload. */
final class TopPlayGameHandler extends Handler {
	final TopPlayGameActivity activity;

	TopPlayGameHandler(TopPlayGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			// The adapter is created and attached only on the first success; later successes just
			// replace its data.
			if (activity.gameAdapter == null) {
				activity.gameAdapter = new GameListAdapter(activity, false);
				activity.gameListView.setAdapter(activity.gameAdapter);
			}
			// msg.obj must be the GamePageListener that made the request; its games list holds the
			// page to show.
			activity.gameAdapter.setData(((GamePageListener) msg.obj).games);
			activity.tipsView.setVisibility(View.GONE);
		} else {
			TopPlayGameActivity.showLoadFailedTips(activity);
		}
	}
}
