/*
 * Parses the device's account list reply into AccountItem objects and hands the whole list to the
 * account switch screen's handler as message 1. A failed request sends nothing, so the screen
 * keeps its current rows.
 */
package com.evrotia.gamecenter.activity;

import com.evrotia.gamecenter.bean.AccountItem;
import com.evrotia.gamecenter.framework.net.request.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class AccountListResponseListener extends RequestCallback {
	final ToggleAccountActivity activity;

	AccountListResponseListener(ToggleAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		List<AccountItem> accounts = new ArrayList<AccountItem>();
		JSONArray array = response.optJSONArray("accounts");
		// A missing accounts array gives an empty list, which is still sent, so the screen always
		// gets a result for a reply that arrives.
		for (int i = 0; array != null && i < array.length(); i++) {
			accounts.add(AccountItem.fromJson(array.optJSONObject(i)));
		}
		activity.handler.obtainMessage(1, accounts).sendToTarget();
	}

	@Override
	public void onFailure() {
	}
}
