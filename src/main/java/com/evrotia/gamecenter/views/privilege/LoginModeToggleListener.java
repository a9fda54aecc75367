/*
 * Negates LoginView.loginMode on each click, so 1 becomes -1 and back again, then redraws the view
 * for the new mode.
 */
package com.evrotia.gamecenter.views.privilege;

import android.view.View;

final class LoginModeToggleListener implements View.OnClickListener {
	final LoginView loginView;

	LoginModeToggleListener(final LoginView view) {
		this.loginView = view;
	}

	@Override
	public final void onClick(View view) {
		// 切换登陆
		loginView.loginMode = -loginView.loginMode;
		// 更新登陆视图
		loginView.refreshView();
	}
}
