/*
 * Wraps one private SharedPreferences file and one Editor made at construction. setFlag and
 * putString only stage changes on that editor, and reads see those changes only after commit.
 */
package com.evrotia.gamecenter.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named preferences file. A flag reads true until setFlag records that its one-time event
 * happened; changes (flags, strings) are saved by commit.
 */
public class PreferencesHelper {
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;

    public PreferencesHelper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public boolean getBoolean(String key) {
        // The default is true, so a key that was never written, or was staged but not yet
        // committed, reads true.
        return prefs.getBoolean(key, true);
    }

    public void setFlag(String key) {
        editor.putBoolean(key, false);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
    }

    public void commit() {
        // commit writes synchronously on the calling thread and returns whether it succeeded; the
        // result is discarded here.
        editor.commit();
    }
}
