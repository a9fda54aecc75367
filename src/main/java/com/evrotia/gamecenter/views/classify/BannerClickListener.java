/*
 * Reads the module's context and info at tap time, so a banner rebound to other info opens the new
 * entry.
 */
package com.evrotia.gamecenter.views.classify;

import android.view.View;

import com.evrotia.gamecenter.views.recommend.ImageLoader;

/** A tap on a classify banner opens the game lists of its entry. */
final class BannerClickListener implements View.OnClickListener {
	final BannerClassifyModule module;

	BannerClickListener(BannerClassifyModule module) {
		this.module = module;
	}

	@Override
	public final void onClick(View v) {
		ImageLoader.openClassify(module.context, module.info);
	}
}
