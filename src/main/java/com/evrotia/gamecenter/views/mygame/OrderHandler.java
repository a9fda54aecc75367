/*
 * Runs on the looper the handler was created on and maps each message code to one step of the
 * activity: show the loaded circles, report a failed load, finish after a save, or report a failed
 * save. Unknown codes are dropped.
 */
package com.evrotia.gamecenter.views.mygame;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

final class OrderHandler extends Handler {
	final GameCircleOrderActivity activity;

	OrderHandler(GameCircleOrderActivity activity) {
		this.activity = activity;
	}

	/** 1 the circles (obj), 2 they could not be had, 3 the order saved, 4 not saved. */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// obj must be the list that the list callback sent; the raw cast checks nothing.
			GameCircleOrderActivity.onCircleListLoaded(activity, (List) msg.obj);
			break;
		case 2:
			activity.hideProgress();
			Toast.makeText(activity, "当前无网络或网络信号弱，请稍后重试！", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			activity.saveAndFinish();
			break;
		case 4:
			activity.hideProgress();
			Toast.makeText(activity, "保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
