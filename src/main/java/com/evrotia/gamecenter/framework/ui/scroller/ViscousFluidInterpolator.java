/*
 * Eases input along a curve that rises as nx - (1 - e^-nx) below nx = 1 and then approaches its
 * limit exponentially, with nx being the input scaled by 8.
 */
package com.evrotia.gamecenter.framework.ui.scroller;

import android.view.animation.Interpolator;

/** 粘性流体的插值器
 */
public final class ViscousFluidInterpolator implements Interpolator {
    // 输入值的缩放比例
    private static final float VISCOUS_FLUID_SCALE = 8.0f;

    // 缩放因子
    static float normalization = 1.f;

    static {
        // normalization is still 1 during this call, so dividing by the raw value at 1 makes input
        // 1 map exactly to 1.
        normalization /= viscousFluid(1.f);
    }

    private static float viscousFluid(final float x) {
        float ret;
        float nx = VISCOUS_FLUID_SCALE;
        nx *= x;
        if (nx < 1.f) {
            ret = nx - (1.f - (float) Math.exp(-nx));
        } else {
            ret = 0.36787945f + (1.f - (float) Math.exp(1.f - nx)) * (1.f - 0.36787945f);
        }
        ret *= normalization;
        return ret;
    }

    @Override
    public float getInterpolation(final float input) {
        return viscousFluid(input);
    }
}
