/*
 * Confirm handler of the delete dialog: it sends the delete request for the item's post under the
 * signed-in user's id, and DeleteCallback reports the outcome.
 */
package com.evrotia.gamecenter.gamecircle;

import android.view.View;

import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.request.CircleRequestManager;

final class DeleteConfirmListener implements View.OnClickListener {
	final GameCircleContentItem item;

	DeleteConfirmListener(GameCircleContentItem item) {
		this.item = item;
	}

	/** Deletes the post on the server; the handler tells the list once it is gone. */
	@Override
	public void onClick(View v) {
		// item.content must be set here, because its id is read without a null check.
		CircleRequestManager.getInstance().deleteContent(UserSession.getInstance().getUserId(),
				item.content.id, new DeleteCallback(item));
	}
}
