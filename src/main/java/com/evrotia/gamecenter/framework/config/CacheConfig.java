package com.evrotia.gamecenter.framework.config;

import com.evrotia.gamecenter.GameCenterApp;

/** Where cached files go: pictures under the app's cache dir. */
public final class CacheConfig {
    public static final String cacheKey = "banner";
    public static String imageDir = new java.io.File(GameCenterApp.getAppContext().getCacheDir(), "images").getPath();

    private CacheConfig() {
    }
}
