/*
 * Creates a fresh JSONObject on every call, filled with the package name, version, Android id, SDK
 * level, locale and network kind.
 */
package com.evrotia.gamecenter.framework.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds "phead", the header object every request body carries: who is asking, from which build
 * and on which network.
 */
public final class HeaderBuilder {
    private HeaderBuilder() {
    }

    public static JSONObject buildHeader(Context context) throws JSONException {
        JSONObject header = new JSONObject();
        header.put("pkgname", context.getPackageName());
        // If the version lookup fails, the error is printed and vcode and vname are left out,
        // while the other fields are still added.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            header.put("vcode", info.versionCode);
            header.put("vname", info.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        header.put("androidid", Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID));
        header.put("sdk", Build.VERSION.SDK_INT);
        header.put("lang", Locale.getDefault().getLanguage());
        header.put("country", Locale.getDefault().getCountry());
        // Wi-Fi is checked first; any other connected network counts as "mobile", and no
        // connection gives "none".
        header.put("net", NetworkUtils.isWifi(context) ? "wifi"
                : NetworkUtils.isNetworkAvailable(context) ? "mobile" : "none");
        return header;
    }
}
