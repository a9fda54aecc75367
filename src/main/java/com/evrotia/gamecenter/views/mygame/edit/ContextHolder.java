/*
 * Keeps one shared Context: the first non-null context passed to getInstance is stored, later
 * arguments are ignored, and null is returned until one arrives.
 */
package com.evrotia.gamecenter.views.mygame.edit;

import android.content.Context;

public final class ContextHolder {
	private static ContextHolder instance;
	public Context context;

	public static synchronized ContextHolder getInstance(Context context) {
		if (instance == null) {
			if (context != null) {
				instance = new ContextHolder(context);
			}
		}
		return instance;
	}

	private ContextHolder(Context context) {
		this.context = context;
	}
}
