/*
 * Keeps the container's header in step with account broadcasts. A score change writes the intent's
 * score into the score view. Login or logout either shows the user name and reloads the score, or
 * shows the login prompt.
 */
package com.evrotia.gamecenter.privilegecenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gau.go.game2324.R;

final class PrivilegeBroadcastReceiver extends BroadcastReceiver {
	final PrivilegeCenterContainer container;

	PrivilegeBroadcastReceiver(PrivilegeCenterContainer container) {
		this.container = container;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("action_2324gamecenter_scorechange")) {
			// A missing "score" extra yields -1, which is passed to the view unchanged.
			int score = intent.getIntExtra("score", -1);
			container.scoreView.setScore(score);
		} else if (action.equals("action_2324gamecenter_personalLogin")
				|| action.equals("action_2324gamecenter_personalLogout")) {
			if (container.accountManager.getLoginState() == 1) {
				container.usernameView.setText(container.accountManager.getUserName());
				// The score is fetched off the UI thread, and ScoreLoadTask writes it back in
				// onPostExecute.
				new ScoreLoadTask(container).execute(new Void[0]);
			} else {
				container.usernameView.setText(R.string.privilege_login_and_reg);
			}
		}
	}
}
