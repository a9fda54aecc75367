/*
 * Opens the web content screen with "type" set to 0 when the container's integral button is
 * tapped.
 */
package com.evrotia.gamecenter.privilegecenter;

import android.content.Intent;
import android.view.View;

import com.evrotia.gamecenter.views.mygame.WebContentActivity;

final class WebContentClickListener implements View.OnClickListener {
	final PrivilegeCenterContainer container;

	WebContentClickListener(PrivilegeCenterContainer container) {
		this.container = container;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		// Started from the context the container was built with.
		intent.setClass(container.context, WebContentActivity.class);
		intent.putExtra("type", 0);
		container.context.startActivity(intent);
	}
}
