/*
 * Builds the account-switch dialog: its content view inflates a layout that holds an account list
 * and cancel and logout buttons. Callers pass in the account list and a selection listener through
 * the setters. Both are kept in package-visible fields, and the adapter and both click listeners
 * receive this dialog in their constructors.
 */
package com.evrotia.gamecenter.views.privilege;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.views.mygame.BaseDialog;

import java.util.List;

/**
 * 切换账号的窗口
 */
public final class AccountSwitchDialog extends BaseDialog {
	private Button cancelButton;
	private Button logoutButton;
	private ListView listView;
	private AccountListAdapter adapter;

	/**
	 * Stays null until setAccounts is called.
	 */
	List accounts;

	AccountSelectListener listener;

	public AccountSwitchDialog(Context context) {
		super(context);
	}

	public final void setAccounts(List accounts) {
		this.accounts = accounts;
	}

	public final void setListener(AccountSelectListener l) {
		this.listener = l;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final View createContentView() {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
		View mainView = layoutInflater.inflate(R.layout.change_account, null);

		// contentLayout is inherited from BaseDialog and is assigned here from the freshly
		// inflated layout.
		contentLayout = (LinearLayout) mainView.findViewById(R.id.llContainer);
		listView = (ListView) mainView.findViewById(R.id.listview);

		// 初始化按钮控件
		cancelButton = (Button) mainView.findViewById(R.id.btnCancle);
		logoutButton = (Button) mainView.findViewById(R.id.btnLogout);

		cancelButton.setOnClickListener(new CancelClickListener(this));

		logoutButton.setOnClickListener(new ConfirmClickListener(this));

		adapter = new AccountListAdapter(this);
		listView.setAdapter(adapter);
		// The same adapter object serves as both the list's data source and its item-click
		// handler.
		listView.setOnItemClickListener(adapter);

		return mainView;
	}

}
