/*
 * Reads the Android id from the secure settings through the context's content resolver, with one
 * static helper and no state.
 */
package com.evrotia.gamecenter.framework.util;

import android.content.Context;
import android.provider.Settings;

/**
 * This device's identity as the requests name it.
 */
public final class BasicInfoUtils {
    private BasicInfoUtils() {
    }

    /** The device's Android id (the "androidid" of every request header). */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
