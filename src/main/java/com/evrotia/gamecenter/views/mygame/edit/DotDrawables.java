/*
 * A plain holder with two mutable fields; nothing here fills or checks them.
 */
package com.evrotia.gamecenter.views.mygame.edit;

import android.graphics.drawable.Drawable;

/**
 * The drawables one dot of the screen indicator shows when focused and when not.
 */
final class DotDrawables {
	Drawable focused;
	Drawable normal;
}
