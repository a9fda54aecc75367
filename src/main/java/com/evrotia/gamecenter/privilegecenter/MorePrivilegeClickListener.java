/*
 * Opens the privilege list screen for the unit's bound type. It passes the fixed mode value 2
 * under "type", the type code and the type's title as extras.
 */
package com.evrotia.gamecenter.privilegecenter;

import android.content.Intent;
import android.view.View;

import com.evrotia.gamecenter.views.privilege.PrivilegeListActivity;

final class MorePrivilegeClickListener implements View.OnClickListener {
	final PrivilegeTypeUnit unit;

	MorePrivilegeClickListener(PrivilegeTypeUnit unit) {
		this.unit = unit;
	}

	@Override
	public final void onClick(View v) {
		// Before bindData has stored data, typeData is null and the click does nothing.
		if (unit.typeData != null) {
			int type = unit.typeData.type;

			Intent intent = new Intent();
			intent.setClass(unit.context, PrivilegeListActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("privilege_type", type);
			intent.putExtra("type_name", unit.typeData.title);
			unit.context.startActivity(intent);
		}
	}
}
