/*
 * Each tap calls the second module's static openItem with index 0, the row's first entry; the
 * module does the opening.
 */
package com.evrotia.gamecenter.views.classify;

import android.view.View;

/** A tap on picture 1 of a group row opens that entry. */
final class ClassifyGroup2Click1 implements View.OnClickListener {
	final ClassifyGroupModule2 module;

	ClassifyGroup2Click1(ClassifyGroupModule2 module) {
		this.module = module;
	}

	@Override
	public final void onClick(View v) {
		ClassifyGroupModule2.openItem(module, 0);
	}
}
