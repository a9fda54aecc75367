/*
 * Applies network results to the container's views on the thread that created the handler. Message
 * 0 rebuilds the type rows from a list, 2 fills and shows the scroll text, and 1 shows the error
 * tip with a retry button.
 */
package com.evrotia.gamecenter.privilegecenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

final class PrivilegeHandler extends Handler {
	final PrivilegeCenterContainer container;

	PrivilegeHandler(PrivilegeCenterContainer container) {
		this.container = container;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			// Clearing first keeps a retried request from stacking a second copy of the rows.
			container.typeListLayout.removeAllViews();
			List typeList = (List) msg.obj;
			for (int i = 0; i < typeList.size(); i++) {
				PrivilegeTypeData data = (PrivilegeTypeData) typeList.get(i);
				// Null entries are skipped; every other entry is cast to PrivilegeTypeData, so the
				// list must hold only that type.
				if (data != null) {
					PrivilegeTypeUnit unit = new PrivilegeTypeUnit(container.context);
					unit.bindData(data);
					container.typeListLayout.addView(unit);
				}
			}
			container.tipsView.setVisibility(View.GONE);
		} else if (msg.what == 2) {
			String[] texts = (String[]) msg.obj;
			container.scrollText.setTexts(texts);
			container.speakerLayout.setVisibility(View.VISIBLE);
		} else if (msg.what == 1) {
			container.tipsView.setVisibility(View.VISIBLE);
			// The retry button goes through RetryClickListener, which calls refreshData just as
			// the offline error's button does.
			container.tipsView.showError("加载特权数据失败！", new RetryClickListener(this));
		}
	}
}
