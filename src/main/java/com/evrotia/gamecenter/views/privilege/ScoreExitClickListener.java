/*
 * Leaves GetMoreScoreActivity in this order: it records the exit, stores jump page 1, sets result
 * code 10051, and then jumps to the pending page.
 */
package com.evrotia.gamecenter.views.privilege;

import android.view.View;

import com.evrotia.gamecenter.framework.statistics.GameActionHelper;
import com.evrotia.gamecenter.views.PageJumper;

final class ScoreExitClickListener implements View.OnClickListener {

	final GetMoreScoreActivity activity;

	ScoreExitClickListener(GetMoreScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		GameActionHelper.onExit(activity);
		PrivilegePrefs.setNeedJumpPage(activity, 1);
		activity.setResult(10051);

		PageJumper.jumpToPendingPage(activity);
	}
}
