/*
 * Loads bitmaps from the app's assets by file name and keeps each decoded bitmap in a per-instance
 * map of soft references. A repeated request reuses the cached bitmap while it is still alive.
 */
package com.evrotia.game2324;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class AssetsUtil
{
	private AssetManager assetManager = null;

	private Map bitmapCache = null;

	public AssetsUtil(Context context)
	{
		assetManager = context.getResources().getAssets();
		bitmapCache = new HashMap();
	}

	public Bitmap getImageFromAssetsFile(String img)
	{
		Bitmap image = null;
		// The garbage collector may clear a soft reference, and a bitmap may have been recycled.
		// Either case falls through to a fresh decode, which overwrites the map entry.
		if (bitmapCache.containsKey(img))
		{
			SoftReference wr = (SoftReference) bitmapCache.get(img);
			image = (Bitmap) wr.get();
			if (image != null && !image.isRecycled())
			{
				return image;
			}
		}
		image = null;
		try
		{
			InputStream is = assetManager.open(img);
			image = BitmapFactory.decodeStream(is);
			if (image != null)
			{
				bitmapCache.put(img, new SoftReference(image));
			}
			is.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// Returns null when the asset cannot be opened or decoded, and such failures are never
		// cached.
		return image;
	}
}
