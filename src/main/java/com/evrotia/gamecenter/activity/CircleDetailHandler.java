/*
 * Applies page replies on a circle's detail screen. The arg2 value tells which kind of load made
 * the request: 0 is the first load, 1 a pull refresh, and anything else a load-more.
 */
package com.evrotia.gamecenter.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evrotia.gamecenter.bean.circle.CirclePageResult;

final class CircleDetailHandler extends Handler {
	final GameCircleDetailActivity activity;

	CircleDetailHandler(GameCircleDetailActivity activity) {
		this.activity = activity;
	}

	/** 1 a page (arg2 its interact type), 2 a failed page: the first load shows the retry tip. */
	@Override
	public void handleMessage(Message msg) {
		// Every message clears the loading flag that CircleDetailLoadMoreListener sets, so the
		// next load-more can run.
		activity.loading = false;
		if (msg.what == 1) {
			GameCircleDetailActivity.onPageLoaded(activity, (CirclePageResult) msg.obj, msg.arg2);
		} else if (msg.what == 2) {
			if (msg.arg2 == 0) {
				activity.tipsView.showError(null, new CircleDetailRetryListener(activity));
			} else if (msg.arg2 == 1) {
				// Each failure ends its own list animation, refresh or load-more, before showing a
				// short toast.
				activity.listView.refreshComplete();
				Toast.makeText(activity, "下拉刷新失败，请稍候重试", Toast.LENGTH_SHORT).show();
			} else {
				activity.listView.loadMoreComplete();
				Toast.makeText(activity, "加载更多失败，请稍候重试", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
