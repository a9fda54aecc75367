/*
 * Receives the account chosen in the switch dialog, or a cancellation.
 */
package com.evrotia.gamecenter.views.privilege;

import com.evrotia.game2324.AccountInfo;

public interface AccountSelectListener {

	void onAccountSelected(AccountInfo selected);

	void onCancel();
}
