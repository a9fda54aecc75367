/*
 * Delivers score lists to GetMoreScoreActivity on the handler's thread.
 */
package com.evrotia.gamecenter.views.privilege;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * 
 * @Description:获得玩币消息处理
 * 
 */
final class GetMoreScoreHandler extends Handler {

	final GetMoreScoreActivity activity;

	GetMoreScoreHandler(GetMoreScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		// Message what 0 carries a List in obj for showScores; every other code is ignored.
		case 0: {
			List infos = (List) message.obj;
			GetMoreScoreActivity.showScores(activity, infos);
			break;
		}
		default:
			break;
		}
	}
}
