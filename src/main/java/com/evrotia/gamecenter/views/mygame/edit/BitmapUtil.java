/*
 * First reads only the picture's bounds, then picks a power-of-two sample size from them, then
 * decodes the picture once with that sample.
 */
package com.evrotia.gamecenter.views.mygame.edit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes picture files no larger than needed.
 */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    /**
     * The picture at path, sampled down by powers of two while both sides stay at least width x
     * height; null when the file is no picture.
     */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubling stops before either side would fall under the target. For a 4000x3000 file and
        // a 1000x750 target the sample goes to 2, then 4 (1000x750); 8 would give 500 wide, so 4
        // is used.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
