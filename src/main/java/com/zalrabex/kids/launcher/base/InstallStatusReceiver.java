/*
 * Acts only when the status extra says user action is pending. Every other status is ignored, and
 * a missing extra counts as failure.
 */
package com.zalrabex.kids.launcher.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

/**
 * Takes the package installer's answer to an install session (the "install_status" broadcast
 * InstallUtil asks for) and starts the confirmation screen it carries when it waits for the user.
 */
class InstallStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
                == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            // A receiver's context is not an activity, so the new-task flag is needed to start an
            // activity from it.
            confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(confirm);
        }
    }
}
