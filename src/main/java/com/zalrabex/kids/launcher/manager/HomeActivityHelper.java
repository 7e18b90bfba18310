/*
 * Switches the device's home screen and launches activities through home intents.
 * switchHomeAndLaunch enables the MockHome component for a moment, fires a home intent, returns
 * MockHome to its manifest default and then starts the target activity. getPreferredHome reads
 * which component is bound as the default home. The intent helpers build MAIN plus HOME plus
 * DEFAULT intents, optionally pinned to one package.
 */
package com.zalrabex.kids.launcher.manager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.zalrabex.kids.launcher.MockHome;

import java.util.ArrayList;
import java.util.List;

public class HomeActivityHelper {

    public static final String PACKAGE_SCHEME = "package";
    private PackageManager packageManager;

    public HomeActivityHelper(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    public Class<?> getHomeClass(){
        return MockHome.class;
    }

    /**
     * 切换到新的Home，并启动targetClass。
	 * 
     * @param ctx
     *            上下文
     * @param targetClass
     *            目标class
     */
    public void switchHomeAndLaunch(Context ctx, Class<?> targetClass) {
        Class<?> homeClass = getHomeClass();

        // The component's package is taken from MockHome's Java package, so this names a real
        // component only while that equals the application's package.
        ComponentName homeComponent = new ComponentName(homeClass.getPackage().getName(),
                homeClass.getName());

        // 设置MockHome可用
        packageManager.setComponentEnabledSetting(homeComponent,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        // Sent while MockHome is enabled, so MockHome is among the components this home intent can
        // resolve to; DONT_KILL_APP keeps this process alive across the setting change.
        startHomeActivity(ctx);

        // 恢复MockHome的默认状态
        packageManager.setComponentEnabledSetting((homeComponent),
                PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);

        // 启动目标
        Intent targetIntent = new Intent(ctx, targetClass);
        ctx.startActivity(targetIntent);
    }

    /**
     * 获取绑定为默认的Home，没有则返回null
     */
    public ComponentName getPreferredHome() {
        List<IntentFilter> intentList = new ArrayList<IntentFilter>();
        List<ComponentName> currentHomes = new ArrayList<ComponentName>();

        packageManager.getPreferredActivities(intentList, currentHomes, null);

        // getPreferredActivities fills the two lists in parallel, with filter i belonging to
        // component i. The first component whose filter has MAIN, HOME and DEFAULT is returned,
        // and null means no home is bound as default.
        for (int i = 0; i < currentHomes.size(); i++) {
            IntentFilter intentFilter = intentList.get(i);
            if (intentFilter.hasAction(Intent.ACTION_MAIN)
                    && intentFilter.hasCategory(Intent.CATEGORY_HOME)
                    && intentFilter.hasCategory(Intent.CATEGORY_DEFAULT)) {
                return currentHomes.get(i);
            }
        }

        return null;
    }

    public Intent createHomeIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return intent;
    }

    public Intent createHomeIntentForPackage(String packageName) {
        return createHomeIntent().setPackage(packageName);
    }

    public void startHomeActivity(Context ctx) {
        ctx.startActivity(createHomeIntent());
    }

    public void switchToPackageHome(Activity activity, String target) {
        // Finishing the calling activity right after the start hands the screen to the target
        // package's home.
        activity.startActivity(createHomeIntentForPackage(target));
        activity.finish();
    }
}
