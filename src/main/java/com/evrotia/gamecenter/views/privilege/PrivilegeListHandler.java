/*
 * Fills PrivilegeListActivity's list from loaded data on the handler's thread. Code 0 expects a
 * LayoutNode whose subNodes become the data, and code 100 expects the list posted by
 * PrivilegeListCallback. Both codes close the loading dialog first.
 */
package com.evrotia.gamecenter.views.privilege;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.model.LayoutNode;

import java.util.List;

/**
 * 
 * @Description:响应赠送玩币页面的请求
 * 
 */
final class PrivilegeListHandler extends Handler {

	final PrivilegeListActivity activity;

	PrivilegeListHandler(PrivilegeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0: {
			// The dialog is dismissed only while the activity is not finishing.
			if (activity.loadingDialog != null
					&& !activity.isFinishing()) {
				activity.loadingDialog.dismiss();
			}
			// A null payload, or one that is not a LayoutNode, shows a network error toast.
			if (message.obj == null || !(message.obj instanceof LayoutNode)) {
				Toast.makeText(PrivilegeListActivity.contextOf(activity),
						R.string.network_error, Toast.LENGTH_LONG).show();
			} else {
				LayoutNode node = (LayoutNode) message.obj;
				if (node != null) {
					activity.listView.setVisibility(View.VISIBLE);
					activity.dataList = node.subNodes;
					activity.adapter.setItems(activity.dataList);
				}
			}
			break;
		}
		case 100: {
			if (activity.loadingDialog != null
					&& !activity.isFinishing()) {
				activity.loadingDialog.dismiss();
			}
			if (message.obj == null) {
				Toast.makeText(PrivilegeListActivity.contextOf(activity),
						R.string.network_error, Toast.LENGTH_LONG).show();
			} else {
				List list = (List) message.obj;
				// An empty list shows neither rows nor an error, and the list view keeps its
				// current visibility.
				if (list != null && list.size() > 0) {
					activity.listView.setVisibility(View.VISIBLE);
					activity.dataList = list;
					activity.adapter.setItems(activity.dataList);
				}
			}
			break;
		}
		}
		super.handleMessage(message);
	}
}
