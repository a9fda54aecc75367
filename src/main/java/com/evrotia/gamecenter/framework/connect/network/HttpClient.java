/*
 * Sends a JSON body by HTTP POST on a new thread for each call and reports the outcome through a
 * RequestCallback. request starts the thread. post does the blocking exchange and returns the
 * reply parsed as a JSONObject. Any exception, including a non-200 status or a body that is not a
 * JSON object, becomes onFailure instead. The callback runs on that worker thread, so any UI work
 * it does must be posted to the main thread by the callback itself.
 */
package com.evrotia.gamecenter.framework.connect.network;

import android.content.Context;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Posts a JSON body to the server off the UI thread and hands the parsed reply, or the failure,
 * to the callback (on the request's own thread).
 */
public final class HttpClient {
    /**
     * Connect and read timeouts in milliseconds, 15 s each.
     */
    private static final int TIMEOUT = 15000;

    private HttpClient() {
    }

    /**
     * @param flag 1 for the sync posts (my-game versions, user sync), 0 otherwise; the post is
     *            the same for both
     */
    public static void request(Context context, final String url, final int flag,
            final String body, final RequestCallback callback) {
        // Each request gets its own new thread; nothing pools or limits them.
        new Thread("HttpClient") {
            @Override
            public void run() {
                JSONObject reply;
                try {
                    reply = post(url, flag, body);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        // The failure path returns here, so onSuccess never follows onFailure for
                        // the same request.
                        callback.onFailure();
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(reply);
                }
            }
        }.start();
    }

    static JSONObject post(String url, int flag, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            // A null body is sent as an empty body instead of failing.
            out.write((body == null ? "" : body).getBytes("UTF-8"));
            out.close();
            // Any status other than 200, such as 204 or 301, is turned into an IOException, so
            // request reports it as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            // Stops at end of stream, when read returns -1; a read into a non-empty buffer blocks
            // until at least one byte arrives, so it does not return 0 first.
            for (int n; (n = in.read(chunk)) > 0;) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return new JSONObject(buffer.toString("UTF-8"));
        } finally {
            // Runs after success and after every exception, so the connection is always
            // disconnected.
            connection.disconnect();
        }
    }
}
