/*
 * Fixed cache locations: images go to an "images" folder in the app's cache directory, and APKs
 * reuse PathConfig's download folder.
 */
package com.evrotia.gamecenter.framework.config;

import com.evrotia.gamecenter.GameCenterApp;

/** Where cached files go: pictures under the app's cache dir, downloaded APKs in PathConfig.apkDir. */
public final class CacheConfig {
    public static final String cacheKey = "banner";
    /**
     * Computed once at class load, so GameCenterApp's context must exist before CacheConfig is
     * first used.
     */
    public static String imageDir = new java.io.File(GameCenterApp.getAppContext().getCacheDir(), "images").getPath();
    public static final String apkDir = PathConfig.apkDir;

    private CacheConfig() {
    }
}
