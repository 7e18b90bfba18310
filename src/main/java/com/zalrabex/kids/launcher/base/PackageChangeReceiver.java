/*
 * Every broadcast it receives, whatever its action or extras, makes the SelectedAppManager
 * singleton reload its installed apps.
 */
package com.zalrabex.kids.launcher.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrabex.kids.launcher.manager.SelectedAppManager;

/**
 * Reloads the installed apps when a package is added, removed or changed.
 */
class PackageChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SelectedAppManager.getInstance().reloadInstalledApps();
    }
}
