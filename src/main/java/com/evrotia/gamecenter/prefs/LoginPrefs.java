/*
 * Keeps one login session in the private "USER_LOGIN_INFO" preferences, reading it into a
 * ScoreUpdate and writing one back. The first getInstance call creates the shared LoginPrefs, and
 * both methods then use its prefs field.
 */
package com.evrotia.gamecenter.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrotia.gamecenter.storage.entity.ScoreUpdate;

public final class LoginPrefs extends PrefsBase
{
    private static LoginPrefs instance = null;

    private LoginPrefs(Context context)
    {
        // Storing the application context rather than the passed one keeps the singleton from
        // holding an activity or service.
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences("USER_LOGIN_INFO",
                Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used; later calls ignore their argument.
     */
    public static LoginPrefs getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new LoginPrefs(context);
        }
        return instance;
    }

    public final ScoreUpdate loadUserInfo()
    {
        ScoreUpdate userInfo = new ScoreUpdate();
        userInfo.token = getString("USER_TOKEN", "");
        userInfo.sid = getString("USER_SID", "");
        // Missing keys read as empty strings, except uid, which falls back to "000". Because
        // saveUserInfo removes USER_PWD, password reads back as "" after any save.
        userInfo.uid = getString("USER_UID", "000");
        userInfo.userName = getString("USER_NAME", "");
        userInfo.tel = getString("USER_TEL", "");
        userInfo.password = getString("USER_PWD", "");
        return userInfo;
    }

    public final void saveUserInfo(ScoreUpdate userInfo)
    {
        // A null argument writes nothing and leaves the stored values as they were.
        if (userInfo != null)
        {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("USER_TOKEN", userInfo.token);
            ed.putString("USER_SID", userInfo.sid);
            ed.putString("USER_UID", userInfo.uid);
            ed.putString("USER_NAME", userInfo.userName);
            ed.putString("USER_TEL", userInfo.tel);
            // The password is not kept: only the session (token, sid) stays on the device.
            ed.remove("USER_PWD");
            // commit writes before returning, so a loadUserInfo call right after sees the new
            // values.
            ed.commit();
        }
    }
}
