/*
 * Adapts the dialog's accounts list into rows that show each user name, and marks the account
 * whose name matches the current UserSession user with a selected icon. As the list's click
 * listener, it closes the dialog and passes a pick to the dialog's listener only when a different
 * account is chosen. All state is read through the owning AccountSwitchDialog: its accounts, its
 * context and its listener.
 */
package com.evrotia.gamecenter.views.privilege;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.game2324.AccountInfo;
import com.evrotia.gamecenter.account.UserSession;

/**
 * 
 * @Description:帐号选择列表
 * 
 */
final class AccountListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	final AccountSwitchDialog activity;

	AccountListAdapter(AccountSwitchDialog activity) {
		this.activity = activity;
	}

	@Override
	public final Object getItem(int arg0) {
		return getAccount(arg0);
	}

	@Override
	public final int getCount() {
		// A null accounts list counts as empty, so the list shows no rows.
		return activity.accounts == null ? 0 : activity.accounts.size();
	}

	private AccountInfo getAccount(int position) {
		// Entries are cast to AccountInfo, so accounts must hold only AccountInfo objects.
		return (AccountInfo) activity.accounts.get(position);
	}

	@Override
	public final long getItemId(int arg0) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The dialog closes first on any click, so picking the account that is already active just
		// closes it with no callback.
		activity.dismiss();
		// mUserName must be non-null because equals is called on it.
		if (!getAccount(position).mUserName.equals(UserSession.getInstance().getUserName())) {
			activity.listener.onAccountSelected(getAccount(position));
		}
	}

	@Override
	public final View getView(int position, View arg1, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) activity.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on each call.
		View layout = inflater.inflate(R.layout.choose_account_item, null);
		TextView name = (TextView) layout.findViewById(R.id.tvUserName);
		ImageView selectedImage = (ImageView) layout.findViewById(R.id.ivIcon);
		AccountInfo info = getAccount(position);
		name.setText(info.mUserName);
		// Only the active account gets the selected drawable; other rows keep the layout's default
		// icon.
		if (info.mUserName.equals(UserSession.getInstance().getUserName())) {
			selectedImage.setImageDrawable(activity.context.getResources().getDrawable(
					R.drawable.choose_account_icon_selected));
		}
		return layout;
	}
}
