/*
 * Handler through which the request callbacks reach the circle item's views. The callbacks post
 * numbered messages, and this handler updates the count, shows toasts or tells the list.
 */
package com.evrotia.gamecenter.gamecircle;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Built without a looper argument, so it binds to the looper of the thread that constructs it; the
 * toasts and view updates need that thread to be the UI thread.
 */
final class ContentItemHandler extends Handler {
	final GameCircleContentItem item;

	ContentItemHandler(GameCircleContentItem item) {
		this.item = item;
	}

	/**
	 * 1 a favour counted (arg1 the new count), 2 the post deleted (the list is told), 3 a request
	 * that failed, 4 a favour or delete refused (obj the server's message).
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			item.content.favoriteCount = msg.arg1;
			item.favoriteCountView.setText(msg.arg1 + "");
			break;
		case 2:
			Toast.makeText(item.context, "删除成功", Toast.LENGTH_SHORT).show();
			if (item.listener != null) {
				item.listener.onItemStatusChanged(item.content, true);
			}
			break;
		case 3:
			Toast.makeText(item.context, "当前无网络或网络信号弱，请稍后重试！", Toast.LENGTH_SHORT).show();
			break;
		case 4:
			// obj is cast to String, and a null or empty message shows nothing.
			if (!TextUtils.isEmpty((String) msg.obj)) {
				Toast.makeText(item.context, (String) msg.obj, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
