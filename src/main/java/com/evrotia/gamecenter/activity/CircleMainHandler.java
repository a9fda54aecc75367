/*
 * Applies page replies and post events on the main circle screen, which shows two lists of posts,
 * orders and shares, through one adapter. Page messages come from CirclePageCallback and end the
 * loading state before the page or failure is applied. Message 3 only stores the circle orders. A
 * deletion edits both lists in place and redraws only the shown one.
 */
package com.evrotia.gamecenter.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evrotia.gamecenter.bean.circle.CirclePageResult;
import com.evrotia.gamecenter.model.GameContentInfo;
import com.evrotia.gamecenter.model.ListType;

import java.util.List;

final class CircleMainHandler extends Handler {
	final GameCircleMainActivity activity;

	CircleMainHandler(GameCircleMainActivity activity) {
		this.activity = activity;
	}

	/**
	 * 1 a page (obj the page, arg1 the result type, arg2 the interact type), 2 a failed page
	 * (arg1 the failure's result type), 3 the ordered circles (obj), MSG_CLICK_DELIVER a post
	 * deleted, MSG_SHOW_DETAIL a post to open.
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			GameCircleMainActivity.finishLoading(activity);
			GameCircleMainActivity.onPageLoaded(activity, (CirclePageResult) msg.obj, msg.arg1, msg.arg2);
			break;
		case 2:
			GameCircleMainActivity.finishLoading(activity);
			GameCircleMainActivity.onLoadFailed(activity, msg.arg1, msg.arg2);
			break;
		case 3:
			GameCircleMainActivity.setCircleOrders(activity, (List) msg.obj);
			break;
		case GameCircleMainActivity.MSG_CLICK_DELIVER:
			// The deleted post leaves both tabs' lists; the shown tab is redrawn.
			removeItem(activity.orderItems, (GameContentInfo) msg.obj);
			removeItem(activity.shareItems, (GameContentInfo) msg.obj);
			// showingOrders selects both the list that is redrawn and the list type the adapter is
			// given.
			List shown = activity.showingOrders ? activity.orderItems : activity.shareItems;
			// A null or emptied list switches to the empty tip instead of an empty adapter.
			if (shown == null || shown.size() == 0) {
				activity.showEmptyTip();
			} else {
				activity.adapter.setData(shown, activity.showingOrders ? ListType.TYPE_MY_ORDER : ListType.TYPE_MY_SHARE);
			}
			break;
		case GameCircleMainActivity.MSG_SHOW_DETAIL:
			Intent intent = new Intent(activity, CircleContentCommentActivity.class);
			intent.putExtra("contentinfo", (GameContentInfo) msg.obj);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Removes the first entry with the same id; matching by id means a different GameContentInfo
	 * object with that id still matches. A null list is left alone.
	 */
	private static void removeItem(List items, GameContentInfo item) {
		for (int i = 0; items != null && i < items.size(); i++) {
			// Example: for ids 5, 8, 8 and a deleted post with id 8, only index 1 is removed,
			// leaving 5, 8.
			if (((GameContentInfo) items.get(i)).id == item.id) {
				items.remove(i);
				// Returning right after the removal keeps the loop from skipping the entry that
				// shifts into index i.
				return;
			}
		}
	}
}
