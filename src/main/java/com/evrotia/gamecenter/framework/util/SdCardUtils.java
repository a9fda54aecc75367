/*
 * Only the exact MEDIA_MOUNTED state matches, so a read-only mount counts as not mounted.
 */
package com.evrotia.gamecenter.framework.util;

import android.os.Environment;

/** Whether the SD card (external storage) is mounted for writing. */
public final class SdCardUtils {
    private SdCardUtils() {
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
