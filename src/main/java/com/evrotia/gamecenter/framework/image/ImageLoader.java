/*
 * A singleton picture loader with three tiers: a 64-entry memory LRU keyed by URL, a file named by
 * the caller, and the network. loadBitmap returns a memory hit at once. On a miss it submits a
 * task to a two-thread pool. While loading is paused, it instead parks the task with its row
 * number, for setVisibleRange to prune and resumeLoading to submit. The pending list's monitor
 * guards all of this queue state. The callback runs on the main thread and only for a non-null
 * bitmap.
 */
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
    /**
     * Created lazily by getInstance and discarded by destroyInstance; both synchronize on the
     * class.
     */
    private static ImageLoader instance;

    /**
     * Counts entries, not bytes, because sizeOf is not overridden: at most 64 bitmaps of any size.
     */
    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(64);
    /**
     * At most two loads run at once; the rest wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Futures of submitted loads, kept so that cancelPending can stop those not yet started. Its
     * monitor also guards paused, waiting and waitingRows.
     */
    private final List<Future<?>> pending = new ArrayList<Future<?>>();
    /** Loads asked for while a list scrolls, by the list row (cacheId) they are for; -1 is no row. */
    private final List<Runnable> waiting = new ArrayList<Runnable>();
    /**
     * Runs parallel to waiting: index i holds the row of waiting's task i, so both lists are
     * always changed together.
     */
    private final List<Integer> waitingRows = new ArrayList<Integer>();
    private boolean paused;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public static synchronized void destroyInstance() {
        if (instance != null) {
            // Queued futures are cancelled, running threads are interrupted and memory is cleared;
            // the next getInstance then builds a fresh loader.
            instance.cancelPending();
            instance.executor.shutdownNow();
            instance.clearCache();
            instance = null;
        }
    }

    public Bitmap loadBitmap(String dir, String name, String url, ImageLoadCallback callback) {
        return loadBitmap(-1, dir, name, url, callback);
    }

    public Bitmap loadBitmap(int cacheId, final String dir, final String name, final String url,
            final ImageLoadCallback callback) {
        // A memory hit returns synchronously and no callback follows. On a miss this method
        // returns null, and the callback comes later, or never if the load fails.
        Bitmap bitmap = memory.get(url);
        if (bitmap != null) {
            return bitmap;
        }
        Runnable load = new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread, so file and network I/O stay off the main thread.
                final Bitmap loaded = fetch(new File(dir, name), url);
                if (loaded != null) {
                    // Cached before the callback is posted, so a redraw triggered from the
                    // callback finds the bitmap in memory.
                    memory.put(url, loaded);
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // With a null callback the picture is only cached.
                            if (callback != null) {
                                callback.onBitmapLoaded(loaded, url);
                            }
                        }
                    });
                }
            }
        };
        synchronized (pending) {
            // Requests are not merged: asking twice for one URL queues two tasks.
            if (paused) {
                waiting.add(load);
                waitingRows.add(cacheId);
            } else {
                pending.add(executor.submit(load));
            }
        }
        return null;
    }

    /** Holds back new loads while a list moves. */
    public void pauseLoading() {
        synchronized (pending) {
            paused = true;
        }
    }

    /** Drops the held-back loads of rows outside first..last (their rows load again when shown). */
    public void setVisibleRange(int first, int last) {
        synchronized (pending) {
            // Walks backwards so that removing index i does not shift the indices still to visit.
            for (int i = waiting.size() - 1; i >= 0; i--) {
                int row = waitingRows.get(i);
                // Row -1, from the four-argument loadBitmap, is never dropped. Example: a visible
                // range of 10 to 20 drops rows 3 and 25 but keeps 12.
                if (row >= 0 && (row < first || row > last)) {
                    waiting.remove(i);
                    waitingRows.remove(i);
                }
            }
        }
    }

    /** Starts the held-back loads and lets new ones start at once. */
    public void resumeLoading() {
        synchronized (pending) {
            paused = false;
            for (Runnable load : waiting) {
                // Parked tasks are submitted in the order they were requested.
                pending.add(executor.submit(load));
            }
            waiting.clear();
            waitingRows.clear();
        }
    }

    private static Bitmap fetch(File file, String url) {
        // A file that exists but fails to decode falls through to a fresh download, which
        // overwrites it.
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
            // Creates the folder first so that FileOutputStream can open the file.
            file.getParentFile().mkdirs();
            // try-with-resources closes both streams before the finally block disconnects.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0;) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            // Decodes from the saved file rather than the stream, so a successful result is always
            // also on disk.
            return BitmapFactory.decodeFile(file.getPath());
        } catch (Exception e) {
            // Any failure, including an HTTP error status that makes getInputStream throw, deletes
            // the partial file so the next attempt downloads again.
            file.delete();
            return null;
        }
    }

    /** Drops the loads not yet started (a page change makes them unneeded). */
    public void cancelPending() {
        synchronized (pending) {
            for (Future<?> future : pending) {
                // false lets loads that are already running finish and still call back; only
                // queued loads are dropped.
                future.cancel(false);
            }
            pending.clear();
        }
    }

    public void clearCache() {
        // Only memory is emptied; the files on disk are kept.
        memory.evictAll();
    }
}
