/*
 * Writes navigation flags into the private preferences file gamecneter2324 through two static
 * setters.
 */
package com.evrotia.gamecenter.views.privilege;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * @Description: 保存从玩币跳转到其他Activity之后和跳转的页面
 *
 */
public final class PrivilegePrefs {

	/**
	 * commit writes synchronously on the calling thread; the flag is stored under
	 * need_dismiss_game_dialog.
	 */
	public static void setNeedDismissGameDialog(Context context, boolean value) {
		SharedPreferences sharedPrefs = context.getSharedPreferences("gamecneter2324",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putBoolean("need_dismiss_game_dialog", value);
		editor.commit();
	}

	/**
	 * The page value is stored under need_jump_page and replaces any earlier value.
	 */
	public static void setNeedJumpPage(Context context, int jumpTo) {
		SharedPreferences sharedPrefs = context.getSharedPreferences("gamecneter2324",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putInt("need_jump_page", jumpTo);
		editor.commit();
	}
}
