/*
 * Finishes a post attempt on the editor. It always dismisses the progress dialog, then closes with
 * result 180 on message 1, or on 2 shows the server's text or a default toast.
 */
package com.evrotia.gamecenter.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class CommitHandler extends Handler {
	final CircleContentCommitActivity activity;

	CommitHandler(CircleContentCommitActivity activity) {
		this.activity = activity;
	}

	/**
	 * 1 the post is taken: the editor closes with result 180 (the circle screen refreshes); 2 it
	 * was not (obj the server's message, if any).
	 */
	@Override
	public void handleMessage(Message msg) {
		// This runs before the what check, so even an unknown message clears the dialog.
		activity.progressDialog.dismiss();
		if (msg.what == 1) {
			Toast.makeText(activity, "发表成功", Toast.LENGTH_SHORT).show();
			activity.setResult(180);
			activity.finish();
		} else if (msg.what == 2) {
			Toast.makeText(activity, msg.obj != null ? (String) msg.obj : "发表失败，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}
}
