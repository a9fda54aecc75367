/*
 * Base for the preference singletons: subclasses set prefs and the static, shared appContext in
 * their constructors, then read values through these getters.
 */
package com.evrotia.gamecenter.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsBase
{
    protected static Context appContext = null;
    protected SharedPreferences prefs;

    public final int getInt(String key, int defValue)
    {
        return prefs.getInt(key, defValue);
    }

    public final String getString(String key, String defValue)
    {
        return prefs.getString(key, defValue);
    }
}
