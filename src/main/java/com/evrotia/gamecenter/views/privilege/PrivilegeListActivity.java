/*
 * Shows a list of gift items in one of three modes chosen by the "type" extra. It can show the
 * user's owned items, fetched through a user-info request; a list handed in directly under "key";
 * or the items of one privilege type, fetched from the network. The network modes show a waiting
 * dialog, hide the list and keep the request id so the request can be cancelled. The callbacks for
 * owned items clear that id and post what 0 messages to a PrivilegeListHandler. On resume, the
 * exchange item whose id is recorded in shared preferences is marked status 2.
 */
package com.evrotia.gamecenter.views.privilege;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.callbacks.GameRequestManager;
import com.evrotia.gamecenter.framework.ui.AppGameTitleChild;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.LayoutNode;
import com.evrotia.gamecenter.views.mygame.WaitingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <br>
 * 类描述:礼包列表界面 <br>
 * 功能详细描述:主要用于显示我的礼包和按类型显示的礼包
 * 
 */
public class PrivilegeListActivity extends Activity implements PrivilegeDetailListener {
	/**
	 * 标题
	 */
	private AppGameTitleChild titleView;
	/**
	 * 列表控件
	 */
	ListView listView;
	/**
	 * 列表适配器
	 */
	PrivilegeItemAdapter adapter;
	/**
	 * 加载对话框
	 */
	WaitingDialog loadingDialog;
	/**
	 * 数据列表
	 */
	List dataList;
	/**
	 * 请求id
	 */
	String requestId;

	/**
	 * Built when the activity is constructed; this activity's result callbacks post through it.
	 */
	Handler handler = new PrivilegeListHandler(this);

	/**
	 * These static helpers let other classes in the package use the activity as a Context and
	 * cancel its request.
	 */
	static Context contextOf(PrivilegeListActivity activity) {
		return activity;
	}

	/**
	 * 取消当前请求
	 */
	static void cancelRequest(PrivilegeListActivity activity) {
		// The id is cleared after cancelling, so a later cancel does not reuse it.
		GameRequestManager.getInstance().cancelRequest(activity.requestId);
		activity.requestId = null;
	}

	/**
	 * 初始化
	 */
	private void init() {
		setContentView(R.layout.privilege_list);
		titleView = (AppGameTitleChild) findViewById(R.id.title_view);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new PrivilegeItemAdapter(this);
		listView.setAdapter(adapter);
		adapter.setSelectedIndex(104);
		LayoutInflater.from(this).inflate(R.layout.empty_info, null);
		listView.getParent();
		new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		Intent intent = getIntent();
		if (intent != null) {
			// 获取列表类型
			int type = intent.getIntExtra("type", 0);
			int privilegeType = intent.getIntExtra("privilege_type", 0);

			switch (type) {
			// 默认加载我的礼包
				case 0:
				default:
					loadOwnedPrivileges();
					break;
				// 点击首页礼包更多跳转过来，直接刷新列表，不用联网
				case 1:
					String name = intent.getStringExtra("name");
					if (!TextUtils.isEmpty(name)) {
						titleView.setTitleText(name);
					} else {
						titleView.setTitleText(R.string.app_name);
					}
					Serializable seri = intent.getSerializableExtra("key");
					if (seri != null) {
						// Shown without a request or a dialog. onResume casts each element to
						// ContentItem, so the list must hold only ContentItems.
						dataList = (ArrayList) seri;
						adapter.setItems(dataList);
					}
					break;
				// 按礼包类型加载
				case 2:
					String titleString = intent.getStringExtra("type_name");
					// With privilege_type 0 no request is sent and requestId stays null.
					privilegeType = intent.getIntExtra("privilege_type", 0);
					// 显示标题
					titleView.setTitleText(titleString);
					// 加载对话框
					loadingDialog = new WaitingDialog(this);
					loadingDialog.setOnDismissListener(new ListDialogDismissListener(this));
					loadingDialog.show();
					// 联网获取数据
					if (privilegeType != 0) {
						requestId = GameRequestManager.getInstance().requestPrivilegeType(
								privilegeType, new PrivilegeListCallback(this));
					}

					listView.setVisibility(View.INVISIBLE);
					// Clearing the recorded id before loading means onResume applies only changes
					// recorded after this point.
					saveStatusChanged(this, "");
					break;
			}
		}
	}

	/**
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A child screen that returns result code 10051 also closes this list.
		if (resultCode == 10051) {
			finish();
		}
	}

	/**
	 * 刷新我的礼包列表
	 */
	private void loadOwnedPrivileges() {
		// 显示标题
		titleView.setTitleText(getResources().getString(R.string.privilege_owned));
		// 加载对话框
		loadingDialog = new WaitingDialog(this);
		loadingDialog.setOnDismissListener(new ListDismissListener(this));
		loadingDialog.show();
		// 联网读取我的礼包列表
		requestId = GameRequestManager.getInstance().requestUserInfo(
				UserSession.getInstance().getUserId(), this);

		listView.setVisibility(View.INVISIBLE);
		saveStatusChanged(this, "");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onResume() {
		// Only an already loaded list is patched: the first item whose exchange item id equals the
		// stored id gets status 2 and the adapter is refreshed. The stored id is not cleared here,
		// so it is applied again on later resumes.
		if (dataList != null) {
			SharedPreferences sharedPref = getSharedPreferences("gamecenter2324",
					Context.MODE_PRIVATE);
			String goodsId = sharedPref.getString("status_changed_good", "");
			if (!TextUtils.isEmpty(goodsId)) {
				for (int i = 0; i < dataList.size(); i++) {
					ContentItem item = (ContentItem) dataList.get(i);
					if (item.exchangeItem != null) {
						if (goodsId.equals(item.exchangeItem.id)) {
							item.exchangeItem.status = 2;
							adapter.setItems(dataList);
							break;
						}
					}
				}
			}
		}
		super.onResume();
	}

	/**
	 * 记录状态变化的礼品ID，用于在onResume中刷新列表
	 */
	public static void saveStatusChanged(Context mContext, String oId) {
		SharedPreferences.Editor editor = mContext.getSharedPreferences(
				"gamecenter2324", Context.MODE_PRIVATE).edit();
		editor.putString("status_changed_good", oId);
		editor.commit();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onDestroy() {
		// 回收标题控件资源
		titleView.release();
		super.onDestroy();
	}

	/**
	 * 礼包详情获取失败回调
	 */
	@Override
	public final void onFailure() {
		// Failure and success both clear the finished request's id and post what 0; success
		// differs only by carrying the LayoutNode in obj.
		requestId = null;
		Message m = new Message();
		m.what = 0;
		handler.sendMessage(m);
	}

	/**
	 * 礼包详情获取成功回调
	 * 
	 * @param data 返回数据
	 */
	@Override
	public final void onDetailLoaded(LayoutNode data) {
		requestId = null;
		Message m = new Message();
		m.what = 0;
		m.obj = data;
		handler.sendMessage(m);
	}
}
