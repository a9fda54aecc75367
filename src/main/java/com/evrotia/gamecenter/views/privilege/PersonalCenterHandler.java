/*
 * Routes messages to the weakly held PersonalCenterActivity: what 1 goes to handleMessageOne, what
 * 2 goes to handleMessageTwo, and other codes are ignored.
 */
package com.evrotia.gamecenter.views.privilege;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 
 * 消息队列
 * 
 */
final class PersonalCenterHandler extends Handler {

	/**
	 * Held weakly so a queued message does not keep the activity reachable. Once the activity has
	 * been collected, messages are dropped without reaching the base handler.
	 */
	WeakReference activityRef;

	PersonalCenterHandler(PersonalCenterActivity activity) {
		activityRef = new WeakReference(activity);
	}

	/**
	 * 消息处理函数
	 * 
	 * @param msg 消息
	 */
	@Override
	public final void handleMessage(Message msg) {
		PersonalCenterActivity activity = (PersonalCenterActivity) activityRef
				.get();
		if (activity != null) {
			switch (msg.what) {
				case 1:
					activity.handleMessageOne(msg);
					break;
				case 2:
					activity.handleMessageTwo(msg);
					break;
				default:
					break;
			}

			super.handleMessage(msg);
		}
	}
}
