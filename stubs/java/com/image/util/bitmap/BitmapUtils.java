/*
 * Delegates: getImagePath to ImagePathUtil.getPath, getPath to ImagePathUtil.queryPath.
 */
package com.image.util.bitmap;

import android.content.Context;
import android.net.Uri;

import com.image.path.util.ImagePathUtil;

/**
 * Stand-in for the bitmap helper library (not served by any registry): with only the members the
 * app calls, the file path of a picked picture's URI, found through the content resolver.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** The path the content resolver gives for uri (a file URI's own path); null if none. */
    public static String getImagePath(Context context, Uri uri) {
        return ImagePathUtil.getPath(context, uri);
    }

    /** As getImagePath, also for the media provider's document URIs. */
    public static String getPath(Context context, Uri uri) {
        return ImagePathUtil.queryPath(context, uri);
    }
}
