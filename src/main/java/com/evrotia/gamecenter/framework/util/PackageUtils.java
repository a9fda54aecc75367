/*
 * Queries the PackageManager for one package name at a time. Every lookup catches failures, so a
 * missing package gives false, null or "" instead of an exception.
 */
package com.evrotia.gamecenter.framework.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;

import java.security.MessageDigest;

/**
 * Facts about installed packages.
 */
public final class PackageUtils {
    private PackageUtils() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The installed app's icon, or null when it is not installed. */
    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (Exception e) {
            return null;
        }
    }

    /** The installed package's info, or null when it is not installed. */
    public static PackageInfo getInstallInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getApkSignature(Context context, String packageName) {
        // Delegates with the context's PackageManager, so both methods return the same string for
        // a package.
        return getInstalledVersion(context.getPackageManager(), packageName);
    }

    /**
     * The installed package's signing certificate as an MD5 hex string (what the server matches a
     * build by); "" when the package is not installed.
     */
    public static String getInstalledVersion(PackageManager packageManager, String packageName) {
        try {
            // GET_SIGNATURES is needed for the signatures array to be filled in.
            PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            StringBuilder hex = new StringBuilder();
            if (info.signatures != null && info.signatures.length > 0) {
                // Only the first certificate is hashed. Each digest byte becomes two lowercase hex
                // digits, e.g. 0x0a gives "0a", so the 16-byte MD5 gives 32 characters. A package
                // with no signatures gives "".
                Signature signature = info.signatures[0];
                for (byte b : MessageDigest.getInstance("MD5").digest(signature.toByteArray())) {
                    hex.append(String.format("%02x", b));
                }
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
