/*
 * A compact row with a name and one button for a gift item. The button label and the state field
 * reflect whether the current session owns the item: 1 for owned, 0 for not. Button clicks go to a
 * SimpleItemClickListener, and request results arrive through onResult, which turns them into
 * messages for a SimpleItemHandler. The static helpers let package classes dismiss the dialog,
 * refresh the state and cancel the request.
 */
package com.evrotia.gamecenter.views.privilege;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.callbacks.GameRequestManager;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.views.mygame.WaitingDialog;

public class SimplePrivilegeItem extends LinearLayout implements
		PrivilegeResultListener {
	/**
	 * 包含对象
	 */
	Context context;
	/**
	 * 数据模型
	 */
	ContentItem itemData;
	/**
	 * Set to 1 when refreshChargeState finds the item owned, and to 0 otherwise.
	 */
	int state = 0;
	/**
	 * 显示标题的控件
	 */
	TextView nameView;
	/**
	 * 获取按钮
	 */
	Button chargeButton;
	/**
	 * 加载对话框
	 */
	WaitingDialog loadingDialog;
	/**
	 * 请求id
	 */
	String requestId;
	private Handler handler = new SimpleItemHandler(this);

	/**
	 * 关闭加载对话框
	 */
	static void dismissLoadingDialog(SimplePrivilegeItem item) {
		if (item.loadingDialog != null) {
			item.loadingDialog.dismiss();
		}
	}

	/**
	 * 根据是否已拥有该礼包刷新按钮状态
	 */
	static void refreshChargeState(SimplePrivilegeItem item) {
		// itemData must be non-null. An item without a gameItem, or one whose owned entry lacks a
		// gameItem, falls back to state 0 with the exchange label.
		if (item.itemData.gameItem != null) {
			ContentItem owned = UserSession.getInstance().getOwnedItem(item.itemData.gameItem.id);
			if ((owned != null ? owned.gameItem : null) != null) {
				item.state = 1;
				item.chargeButton.setText(R.string.privilege_use);
				return;
			}
		}
		item.state = 0;
		item.chargeButton.setText(R.string.privilege_exchange);
	}

	/**
	 * 取消当前请求
	 */
	static void cancelRequest(SimplePrivilegeItem item) {
		GameRequestManager.getInstance().cancelRequest(item.requestId);
		item.requestId = null;
	}

	public SimplePrivilegeItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(this.context).inflate(R.layout.privilege_simple_item,
				this, true);
		nameView = (TextView) findViewById(R.id.privilege_name);
		chargeButton = (Button) findViewById(R.id.privilege_charge);
		chargeButton.setOnClickListener(new SimpleItemClickListener(this));
	}

	/**
	 * Failures reported through this callback are ignored and post no message.
	 */
	@Override
	public final void onFailure() {
	}

	@Override
	public final void onResult(int resultCode, String pari, int state) {
		// Code 0 posts what 1 carrying pari and the state. Any other code posts what 0 with the
		// code in arg1.
		if (resultCode == 0) {
			Message m = new Message();
			m.what = 1;
			m.obj = pari;
			m.arg1 = state;
			handler.sendMessage(m);
		} else {
			Message m = new Message();
			m.what = 0;
			m.arg1 = resultCode;
			handler.sendMessage(m);
		}
	}

}
