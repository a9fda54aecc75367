/*
 * Turns the system's package broadcasts into tracker calls. The package name is the
 * scheme-specific part of the intent's data URI. An added package is reported as installed, and
 * any other action is reported as a removal unless the broadcast marks the package as being
 * replaced.
 */
package com.evrotia.gamecenter.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the system's package installs and removals to the tracker.
 */
final class PackageChangeReceiver extends BroadcastReceiver {
    final GameAppTracker tracker;

    PackageChangeReceiver(GameAppTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String pkgname = intent.getData().getSchemeSpecificPart();
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            tracker.onPackageInstalled(pkgname);
        } else if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            tracker.onPackageRemoved(pkgname);
        }
    }
}
