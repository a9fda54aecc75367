/*
 * Each tap calls the second module's static openItem with index 1, the row's second entry; the
 * module does the opening.
 */
package com.evrotia.gamecenter.views.classify;

import android.view.View;

/** A tap on picture 2 of a group row opens that entry. */
final class ClassifyGroup2Click2 implements View.OnClickListener {
	final ClassifyGroupModule2 module;

	ClassifyGroup2Click2(ClassifyGroupModule2 module) {
		this.module = module;
	}

	@Override
	public final void onClick(View v) {
		ClassifyGroupModule2.openItem(module, 1);
	}
}
