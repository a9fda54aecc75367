/*
 * Runs the update check from request to answer: checkUpdate builds a body holding the request
 * header and posts it, both the success and failure callbacks hop to the main thread, and answer
 * chooses between a failure toast, a latest-version toast, or saving and offering the update.
 * parseUpdateInfo turns the updateinfo object, from the answer or from the saved preference text,
 * into an UpdateInfo, and startUpdate shows the dialog that queues the download. The singleton
 * holds no state besides itself.
 */
package com.evrotia.gamecenter.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evrotia.gamecenter.download.DownloadManager;
import com.evrotia.gamecenter.framework.connect.network.HttpClient;
import com.evrotia.gamecenter.framework.controller.ListParser;
import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.framework.util.HeaderBuilder;
import com.evrotia.gamecenter.prefs.PreferencesHelper;
import com.gau.go.game2324.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This app's update check. It sends the server's version request (request number 4, the one the
 * game list sync sends; its header carries this build's version code) and reads the app's newest
 * release from the answer's "updateinfo". An update that is due is kept in the preferences file
 * "preference_2324game_apk" under "pre_update_check_key", where the About screen reads it back, and
 * is offered; accepted, its APK downloads through the download service.
 */
public class VersionManager {
    private static final String PREFS_NAME = "preference_2324game_apk";
    private static final String UPDATE_KEY = "pre_update_check_key";

    private static VersionManager instance;

    private VersionManager() {
    }

    /** The one manager; it keeps no context, each call brings its own. */
    public static synchronized VersionManager getInstance(Context context) {
        // Created lazily under the class lock; the context argument is not used.
        if (instance == null) {
            instance = new VersionManager();
        }
        return instance;
    }

    /** The update info in a saved or answered JSON text; null if the text holds no such object. */
    public static UpdateInfo parseUpdateInfo(String json) {
        try {
            // Text that does not parse as a JSON object lands in the catch and yields null.
            return parseUpdateInfo(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    private static UpdateInfo parseUpdateInfo(JSONObject json) {
        if (json == null) {
            return null;
        }
        UpdateInfo info = new UpdateInfo();
        // optInt gives 0 for a missing field, so an object without status reads as no update.
        info.status = json.optInt("status");
        info.versionCode = json.optInt("versioncode");
        // The null fallback keeps an absent downloadurl or filename null rather than an empty
        // string.
        info.downloadUrl = json.optString("downloadurl", null);
        info.fileName = json.optString("filename", null);
        return info;
    }

    /** This build's version code; 0 when the package manager cannot tell it. */
    public static int getCurrentVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // Returning 0 means a status 2 answer with any other version code still counts as due.
            return 0;
        }
    }

    /**
     * Asks the server. The answer comes on the main thread: a due update is saved and, when context
     * is a screen still open, offered; otherwise a toast says the app is the latest or the check failed.
     */
    public void checkUpdate(final Context context) {
        // Bound to the main looper, so the callbacks below may run on any thread yet reach the
        // toast and dialog code on the UI thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        JSONObject body = new JSONObject();
        try {
            body.put("phead", HeaderBuilder.buildHeader(context));
        } catch (JSONException e) {
            // A header failure is only logged; the request still goes out, without phead.
            e.printStackTrace();
        }
        HttpClient.request(context, ListParser.getRequestUrl(context, 4), 0, body.toString(), new RequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject result = response.optJSONObject("result");
                // Anything other than result status 1 is passed on as null, so answer shows the
                // same failure toast as a network error.
                final JSONObject update = result != null && result.optInt("status") == 1
                        ? response.optJSONObject("updateinfo") : null;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        answer(context, update);
                    }
                });
            }

            @Override
            public void onFailure() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        answer(context, null);
                    }
                });
            }
        });
    }

    /** update: the answer's "updateinfo", null when the check failed. */
    private void answer(Context context, JSONObject update) {
        UpdateInfo info = parseUpdateInfo(update);
        if (info == null) {
            Toast.makeText(context, R.string.update_check_failed, Toast.LENGTH_LONG).show();
        } else if (info.status == 2 && info.versionCode != getCurrentVersionCode(context) || info.status == 1) {
            PreferencesHelper prefs = new PreferencesHelper(context, PREFS_NAME);
            // The raw updateinfo text is saved, in the form parseUpdateInfo(String) reads back.
            prefs.putString(UPDATE_KEY, update.toString());
            prefs.commit();
            // An application or service context, or a closing screen, gets the update saved but no
            // dialog.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                startUpdate((Activity) context, info, info.downloadUrl, info.fileName);
            }
        } else {
            Toast.makeText(context, R.string.cur_version_is_latest, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Offers the update in a dialog; accepted, the APK at url downloads into the APK folder as
     * fileName, as the app's one update task (its id comes from the package name, so a second accept
     * resumes the same task).
     */
    public void startUpdate(Activity activity, UpdateInfo info, final String url, final String fileName) {
        // The application context outlives the activity behind the dialog, so the click handler
        // keeps that instead of the activity.
        final Context context = activity.getApplicationContext();
        new AlertDialog.Builder(activity).setTitle(R.string.update_found_title)
                .setMessage(R.string.update_found_message)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The mask clears the sign bit of the hash, giving a non-negative id: a
                        // hash of -5 becomes 2147483643.
                        DownloadManager.addDownload(context, context.getPackageName().hashCode() & 0x7fffffffL,
                                context.getPackageName(), url, context.getString(R.string.app_name), fileName, 0,
                                null, null, null, 0);
                    }
                })
                .setNegativeButton(R.string.update_later, null).show();
    }
}
