/*
 * Separate helpers for installing APKs: a permission test, an intent that hands a file to the
 * system installer, and a read of the global install-location setting.
 */
package com.evrotia.gamecenter.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.evrotia.gamecenter.GameCenterApp;

import java.io.File;

/** Installing a downloaded APK: through the system installer screen, or "pm install" with the install location. */
public final class PackageInstallerUtils {
    private PackageInstallerUtils() {
    }

    /** Whether this app may install packages itself (a system installer). */
    public static boolean isSystemInstaller(Context context) {
        // INSTALL_PACKAGES is granted only to privileged or system-signed apps, so an ordinary
        // install gets false here.
        return context.checkCallingOrSelfPermission("android.permission.INSTALL_PACKAGES")
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the installer on the file; false when there is no such file. */
    public static boolean installPackage(Context context, String path) {
        File file = path == null ? null : new File(path);
        // A null path, a missing or empty file, or a directory gives false, and no intent is sent.
        if (file == null || !file.isFile() || file.length() <= 0) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK lets a context that is not an activity, such as the application context, start
        // the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** The device's install location: 0 automatic, 1 internal, 2 external. */
    public static int getInstallMode() {
        // A missing setting gives 0. The read goes through the application context, so no caller
        // context is needed.
        return Settings.Global.getInt(GameCenterApp.getAppContext().getContentResolver(),
                "default_install_location", 0);
    }
}
