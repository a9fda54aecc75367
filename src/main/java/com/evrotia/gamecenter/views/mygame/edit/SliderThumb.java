/*
 * FIT_XY stretches the drawable to the view's full bounds without keeping its aspect ratio, so the
 * track fills any width.
 */
package com.evrotia.gamecenter.views.mygame.edit;

import android.content.Context;
import android.widget.ImageView;

/**
 * The slider indicator's track, spanning its full width behind the moving bar.
 */
final class SliderThumb extends ImageView {
	final SliderIndicator slider;

	SliderThumb(SliderIndicator slider, Context context) {
		super(context);
		this.slider = slider;
		setScaleType(ScaleType.FIT_XY);
	}
}
