package com.evrotia.gamecenter.framework.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Loads pictures from their URLs: from memory, else from the file dir/name, else from the network
 * (then saved to that file). A picture not in memory is fetched in the background and handed to the
 * callback on the UI thread; the caller shows its placeholder meanwhile.
 */
public final class ImageLoader {
    private static ImageLoader instance;

    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(64);
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final List<Future<?>> pending = new ArrayList<Future<?>>();

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public static synchronized void destroyInstance() {
        if (instance != null) {
            instance.cancelPending();
            instance.executor.shutdownNow();
            instance.clearCache();
            instance = null;
        }
    }

    public Bitmap loadBitmap(int cacheId, String dir, String name, String url, ImageLoadCallback callback) {
        return loadBitmap(dir, name, url, callback);
    }

    public Bitmap loadBitmap(final String dir, final String name, final String url,
            final ImageLoadCallback callback) {
        Bitmap bitmap = memory.get(url);
        if (bitmap != null) {
            return bitmap;
        }
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = fetch(new File(dir, name), url);
                if (loaded != null) {
                    memory.put(url, loaded);
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onBitmapLoaded(loaded, url);
                            }
                        }
                    });
                }
            }
        });
        synchronized (pending) {
            pending.add(future);
        }
        return null;
    }

    private static Bitmap fetch(File file, String url) {
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                return bitmap;
            }
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0;) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            return BitmapFactory.decodeFile(file.getPath());
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }

    /** Drops the loads not yet started (a page change makes them unneeded). */
    public void cancelPending() {
        synchronized (pending) {
            for (Future<?> future : pending) {
                future.cancel(false);
            }
            pending.clear();
        }
    }

    public void clearCache() {
        memory.evictAll();
    }
}
