/*
 * Forwards each received broadcast to its BaseActivity's onDownloadStateUpdate and discards any
 * exception that handler throws, so a failed update never escapes onReceive.
 */
package com.zalrabex.kids.launcher.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 下载更新广播接收器
 */
class ActivityReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    ActivityReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            activity.onDownloadStateUpdate(context, intent);
        } catch (Exception e) {
        }
    }
}
