/*
 * Plain holder for one installed app. The constructor sets its title, package name, signature and
 * version code; the other fields start as null, zero or false and are filled later.
 */
package com.evrotia.gamecenter.callbacks;

import android.graphics.drawable.Drawable;

/**
 * A non-system app installed on this device, as the package manager lists it.
 */
final class InstalledApp {
    String title;
    String packageName;
    String signature;
    int versionCode;
    Drawable icon;
    String updateTime;
    String matchKey;
    String iconUrl;
    String detailUrl;
    String summary;
    boolean flagged;

    InstalledApp(String title, String packageName, String signature, int versionCode) {
        this.title = title;
        this.packageName = packageName;
        this.signature = signature;
        this.versionCode = versionCode;
    }
}
