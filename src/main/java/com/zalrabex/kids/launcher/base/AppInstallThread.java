/*
 * Installs an APK off the main thread, stores the outcome in the app's appOperation, and
 * broadcasts it with the app's package and progress so BaseSubPage.onDownloadStateUpdate can
 * refresh the matching list item.
 */
package com.zalrabex.kids.launcher.base;

import android.content.Intent;

import com.zalrabex.kids.launcher.entity.BaseApp;
import com.zalrabex.kids.launcher.utils.InstallUtil;
import com.zalrabex.kids.launcher.utils.StatusCodes;

class AppInstallThread extends Thread {
    final BaseSubPage page;
    private final BaseApp app;

    /**
     * BaseSubPage.installApp passes its APK path here, and run hands this value to
     * InstallUtil.install.
     */
    private final String packageName;

    AppInstallThread(BaseSubPage subPage, String appPackageName, BaseApp baseApp) {
        page = subPage;
        packageName = appPackageName;
        app = baseApp;
    }

    @Override
    public void run() {
        int result = InstallUtil.install(page, packageName);
        // Broadcast as decided here: a page's receiver on the main thread may write into app meanwhile.
        int state = result == StatusCodes.RESULT_SUCCESS ? 4 : 5;
        // State is 4 when InstallUtil returns RESULT_SUCCESS and 5 for any other result.
        app.appOperation = state;
        Intent installIntent = new Intent("app_download_state_update");
        installIntent.putExtra("app_download_state", state);
        installIntent.putExtra("app_download_state_package", app.packageName);
        installIntent.putExtra("app_download_state_progress", app.progress);
        page.sendBroadcast(installIntent);
    }
}
