/*
 * Installs a downloaded APK in the background and computes an integer result: 1 on success, a
 * negative code on failure. The package is first marked as self-installed with the tracker. When
 * auto install is enabled and the device is rooted, the task broadcasts the start of installation,
 * runs pm install through the shell and maps the error text to a code. Otherwise it falls back to
 * PackageInstallerUtils.installPackage.
 */
package com.evrotia.gamecenter.views.recommend;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.evrotia.gamecenter.callbacks.GameAppTracker;
import com.evrotia.gamecenter.manager.CommandResult;
import com.evrotia.gamecenter.manager.PackageInstallerUtils;
import com.evrotia.gamecenter.manager.ShellUtils;
import com.evrotia.gamecenter.model.DownloadFlag;
import com.evrotia.gamecenter.prefs.SettingsPrefs;
import com.evrotia.ggheart.appgame.download.AppDownloadListener;

import java.io.File;

final class SilentInstallTask extends AsyncTask {
  final String packageName;
  final Context context;
  /**
   * Path of the APK to install. A null or empty value counts as no file on the shell path.
   */
  final String apkPath;

  SilentInstallTask(String packageName, Context context, String apkPath) {
    this.packageName = packageName;
    this.context = context;
    this.apkPath = apkPath;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    // Marking comes before any install attempt, so it holds even when installation fails.
    GameAppTracker.getInstance().markSelfInstalled(packageName);
    SettingsPrefs settings = SettingsPrefs.getInstance(context);
    // -3 is the default result, and it is kept when the shell path finds no usable file.
    int result = -3;

    // Check if allow auto install
    if (settings.isAutoInstall() && ShellUtils.isRooted()) {
      // This broadcast is sent only on the shell path, before the command runs.
      AppDownloadListener.sendInstalledBroadcasting(context, packageName, DownloadFlag.FLAG_STARTINSTALL);

      Context paramContext = context;
      String savePath = apkPath;
      if (!PackageInstallerUtils.isSystemInstaller(paramContext) && !ShellUtils.isRooted()) {
        // Without root and system installer, install through the api
        if (PackageInstallerUtils.installPackage(paramContext, savePath)) {
          result = 1;
        }
      } else {
        StringBuilder installOptionBuilder;
        /** install option used to call "pm install" **/
        String installOption = " -r ";
        // pm install always gets -r. Install mode 1 appends -f and mode 2 appends -s, giving " -r
        // -f" or " -r -s"; any other mode keeps " -r ".
        int insatllFlag = PackageInstallerUtils.getInstallMode();
        switch (insatllFlag) {
        case 1:
          installOptionBuilder = new StringBuilder(installOption);
          installOption = installOptionBuilder.append("-f").toString();
          break;
        case 2:
          installOptionBuilder = new StringBuilder(installOption);
          installOption = installOptionBuilder.append("-s").toString();
          break;
        default:
          break;
        }

        // File.length is 0 for a missing file. A null or empty path, or a file that is empty,
        // missing or not a regular file, leaves paramFile null, so no command runs and the result
        // stays -3.
        File paramFile = savePath == null || savePath.length() == 0 ?
            null : new File(savePath);
        if (paramFile != null) {
          long size = paramFile.length();
          if (size <= 0 || !paramFile.exists() || !paramFile.isFile()) {
            paramFile = null;
          }
        }

        if (paramFile != null) {
          StringBuilder stringBuilder = new StringBuilder();
          // The command sets LD_LIBRARY_PATH to the vendor and system library directories ahead of
          // pm install, then appends the options and the path.
          stringBuilder.append("LD_LIBRARY_PATH=/vendor/lib:/system/lib ").append("pm install ");
          if (installOption != null) {
            stringBuilder.append(installOption);
          }
          // Spaces are escaped for the shell, so /sdcard/My Apps/a.apk becomes /sdcard/My\
          // Apps/a.apk and stays one argument.
          stringBuilder.append(" ")
                .append(savePath.replace(" ", "\\ "));
          String cmm = stringBuilder.toString();
          CommandResult commandResult = ShellUtils.execCommand(
                cmm, !PackageInstallerUtils.isSystemInstaller(paramContext), true);

          boolean installResult = false;
          // Success is judged only by standard output containing "Success" or "success". Anything
          // else is logged with both outputs and treated as failure.
          if (commandResult.successMsg != null && (commandResult.successMsg.contains("Success")
                || commandResult.successMsg.contains("success"))) {
            installResult = true;
          } else {
            installResult = false;
            Log.e("PackageUtils", "installSilent successMsg:" + commandResult.successMsg
                + ", ErrorMsg:" + commandResult.errorMsg);
          }

          if (installResult) {
            result = 1;
          } else {
            // The error text is checked against failure names in this order, and the first name it
            // contains gives the code. INSTALL_FAILED names give -1 to -24 or -110, and
            // INSTALL_PARSE_FAILED names give -100 to -109. Text naming two failures gets the
            // earlier one's code. No match, or no error text, gives -1000000.
            if (commandResult.errorMsg != null) {
              if (commandResult.errorMsg.contains("INSTALL_FAILED_ALREADY_EXISTS")) {
                result = -1;
              } else if (commandResult.errorMsg.contains("INSTALL_FAILED_INVALID_APK")) {
                result = -2;
              } else if (commandResult.errorMsg.contains("INSTALL_FAILED_INVALID_URI")) {
                result = -3;
              } else if (commandResult.errorMsg.contains("INSTALL_FAILED_INSUFFICIENT_STORAGE")) {
                result = -4;
              } else if (commandResult.errorMsg.contains("INSTALL_FAILED_DUPLICATE_PACKAGE")) {
                result = -5;
              } else if (commandResult.errorMsg.contains("INSTALL_FAILED_NO_SHARED_USER")) {
                result = -6;
              } else if (commandResult.errorMsg.contains("INSTALL_FAILED_UPDATE_INCOMPATIBLE")) {
                result = -7;
              } else if (commandResult.errorMsg.contains("INSTALL_FAILED_SHARED_USER_INCOMPATIBLE")) {
                result = -8;
              } else if (commandResult.errorMsg.contains("INSTALL_FAILED_MISSING_SHARED_LIBRARY")) {
                result = -9;
              } else if (commandResult.errorMsg.contains("INSTALL_FAILED_REPLACE_COULDNT_DELETE")) {
                result = -10;
              } else if (commandResult.errorMsg.contains("INSTALL_FAILED_DEXOPT")) {
                result = -11;
              } else if (commandResult.errorMsg.contains("INSTALL_FAILED_OLDER_SDK")) {
                result = -12;
              } else if (commandResult.errorMsg.contains("INSTALL_FAILED_CONFLICTING_PROVIDER")) {
                result = -13;
              } else if (commandResult.errorMsg.contains("INSTALL_FAILED_NEWER_SDK")) {
                result = -14;
              } else if (commandResult.errorMsg.contains("INSTALL_FAILED_TEST_ONLY")) {
                result = -15;
              } else if (commandResult.errorMsg.contains("INSTALL_FAILED_CPU_ABI_INCOMPATIBLE")) {
                result = -16;
              } else if (commandResult.errorMsg.contains("INSTALL_FAILED_MISSING_FEATURE")) {
                result = -17;
              } else if (commandResult.errorMsg.contains("INSTALL_FAILED_CONTAINER_ERROR")) {
                result = -18;
              } else if (commandResult.errorMsg.contains("INSTALL_FAILED_INVALID_INSTALL_LOCATION")) {
                result = -19;
              } else if (commandResult.errorMsg.contains("INSTALL_FAILED_MEDIA_UNAVAILABLE")) {
                result = -20;
              } else if (commandResult.errorMsg.contains("INSTALL_FAILED_VERIFICATION_TIMEOUT")) {
                result = -21;
              } else if (commandResult.errorMsg.contains("INSTALL_FAILED_VERIFICATION_FAILURE")) {
                result = -22;
              } else if (commandResult.errorMsg.contains("INSTALL_FAILED_PACKAGE_CHANGED")) {
                result = -23;
              } else if (commandResult.errorMsg.contains("INSTALL_FAILED_UID_CHANGED")) {
                result = -24;
              } else if (commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_NOT_APK")) {
                result = -100;
              } else if (commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_BAD_MANIFEST")) {
                result = -101;
              } else if (commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_UNEXPECTED_EXCEPTION")) {
                result = -102;
              } else if (commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_NO_CERTIFICATES")) {
                result = -103;
              } else if (commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_INCONSISTENT_CERTIFICATES")) {
                result = -104;
              } else if (commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_CERTIFICATE_ENCODING")) {
                result = -105;
              } else if (commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_BAD_PACKAGE_NAME")) {
                result = -106;
              } else if (commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_BAD_SHARED_USER_ID")) {
                result = -107;
              } else if (commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_MANIFEST_MALFORMED")) {
                result = -108;
              } else if (commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_MANIFEST_EMPTY")) {
                result = -109;
              } else if (commandResult.errorMsg.contains("INSTALL_FAILED_INTERNAL_ERROR")) {
                result = -110;
              } else {
                result = -1000000;
              }
            } else {
              result = -1000000;
            }
          }
        }
      }
    } else {
      // Without auto install or root, the installer utility is used directly. Failure gives -3,
      // the same code as a missing file on the shell path.
      boolean ret = PackageInstallerUtils.installPackage(context, apkPath);
      if (ret) {
        result = 1;
      } else {
        result = -3;
      }
    }

    // The code is returned boxed as an Integer, which is what onPostExecute receives.
    return result;
  }

  @Override
  protected final void onPostExecute(Object result) {
    ((Integer) result).intValue();
  }
}
