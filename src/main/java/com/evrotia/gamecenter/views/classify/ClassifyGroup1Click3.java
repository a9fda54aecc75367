/*
 * Each tap calls the module's static openItem with index 2, the third of the row's entries; the
 * module does the opening.
 */
package com.evrotia.gamecenter.views.classify;

import android.view.View;

/** A tap on picture 3 of a group row opens that entry. */
final class ClassifyGroup1Click3 implements View.OnClickListener {
	final ClassifyGroupModule1 module;

	ClassifyGroup1Click3(ClassifyGroupModule1 module) {
		this.module = module;
	}

	@Override
	public final void onClick(View v) {
		ClassifyGroupModule1.openItem(module, 2);
	}
}
