/*
 * Hands the help request to the shared UserSession instance and passes the activity as the context
 * from which the page is opened.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

import com.evrotia.gamecenter.account.UserSession;

/** The help icon opens the centre's help page. */
final class TopPlayHelpClickListener implements View.OnClickListener {
	final TopPlayGameActivity activity;

	TopPlayHelpClickListener(TopPlayGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		UserSession.getInstance().openHelpPage(activity);
	}
}
