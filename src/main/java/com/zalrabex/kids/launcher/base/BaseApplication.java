/*
 * Process-wide state and helpers for the launcher, reached through the static instance set in
 * onCreate. onCreate records the telephony and Wi-Fi handles, screen metrics and a cache
 * directory, initialises the download and selection managers, starts DownloadService, and
 * registers receivers for package added, removed and changed broadcasts and for install_status.
 * Two independent timers run from here. restartRestTimer schedules a time-limit timer that opens
 * TimeOverPage from the last activity passed to setActivityBrightness. startCountdown creates a
 * countdown that broadcasts update_rest_count every second. exitApp clears temporary files and
 * time-limit preferences, stops the service and kills the process.
 */
package com.zalrabex.kids.launcher.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.zalrabex.kids.launcher.TimeOverPage;
import com.zalrabex.kids.launcher.entity.DownloadAppInfo;
import com.zalrabex.kids.launcher.manager.AppDownloadManager;
import com.zalrabex.kids.launcher.manager.DownloadService;
import com.zalrabex.kids.launcher.manager.SelectedAppManager;
import com.zalrabex.kids.launcher.utils.LauncherConstants;
import com.zalrabex.kids.launcher.utils.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class BaseApplication extends Application {
    /**
     * Network codes returned by getNetworkType.
     */
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static String cacheDir = null;
    // 123456 marks that no countdown is running
    public static long countdownEndTime = 123456;
    /**
     * At most one countdown exists at a time: startCountdown reuses it, and cancelCountdown drops
     * it and restores the end-time marker.
     */
    private static CountDownTimer countdownTimer = null;
    public static BaseApplication instance = null;
    public static long lastActiveTime;
    /**
     * The last activity handed to setActivityBrightness; TimeOverTimer starts TimeOverPage from
     * this context.
     */
    private Context activity;
    private String currentActivityName;
    private float density = 0.0F;
    private float densityDpi = 0.0F;
    private DownloadAppInfo downloadingApp;
    private TimeOverTimer restTimer = null;
    private int screenHeight;
    private int screenWidth;
    private TelephonyManager telephonyManager;
    private boolean timeLimitReached = false;
    private WifiInfo wifiInfo;
    private String versionName;

    /**
     * Non-static so onFinish can reach the application's activity field; it ticks every second but
     * does nothing until it finishes.
     */
    private final class TimeOverTimer extends CountDownTimer {
        public TimeOverTimer(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onFinish() {
            activity.startActivity(new Intent(activity, TimeOverPage.class));
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    /**
     * Static countdown whose constructor records the absolute end time in countdownEndTime, so
     * getRemainingSeconds can compute the time left without holding the timer. Each tick
     * broadcasts state 999 and the finish broadcasts 888 in update_rest_count_state.
     */
    private static class RestCountTimer extends CountDownTimer {
        public RestCountTimer(long millisInFuture) {
            super(millisInFuture, 1000);
            // Set when the timer is constructed rather than when it is started, so the end time
            // counts from creation.
            countdownEndTime = System.currentTimeMillis() + millisInFuture;
        }

        @Override
        public void onFinish() {
            broadcastRestCount(888);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            broadcastRestCount(999);
        }

        private void broadcastRestCount(int state) {
            Intent intent = new Intent("update_rest_count");
            intent.putExtra("update_rest_count_state", state);
            // The broadcast is sent through the application instance, so it needs no activity but
            // does need instance to be non-null.
            BaseApplication.getInstance().sendBroadcast(intent);
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        initNetworkInfo();
        MobclickAgent.e(LauncherConstants.debugMode);
        // instance must be set before initScreenMetrics runs, because setDensityDpi and the
        // density reads go through getInstance.
        instance = this;
        initScreenMetrics(this);
        initCacheDir();
        AppDownloadManager.init(getApplicationContext());
        SelectedAppManager.init(instance);
        instance.startService(new Intent(instance, DownloadService.class));
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        filter.addAction("android.intent.action.PACKAGE_CHANGED");
        filter.addDataScheme("package");
        // Registered on the application context, so these receivers stay active for the life of
        // the process.
        registerReceiver(new PackageChangeReceiver(), filter);
        registerReceiver(new InstallStatusReceiver(), new IntentFilter("install_status"));
    }

    private void initNetworkInfo() {
        this.telephonyManager = (TelephonyManager) getSystemService("phone");
        // The Wi-Fi connection info is read once at startup, so getMacAddress reports the
        // connection as it was then.
        this.wifiInfo = ((WifiManager) getSystemService("wifi")).getConnectionInfo();
    }

    public String getPhoneDeviceId() {
        return this.telephonyManager.getDeviceId();
    }

    public String getMacAddress() {
        return this.wifiInfo.getMacAddress();
    }

    public static String getUmengAppKey() {
        try {
            // Any failure, including missing metadata, returns null.
            return getInstance().getPackageManager().getApplicationInfo(getInstance().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_APPKEY");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isValidApk(String apkPath) {
        Drawable applicationIcon;
        String label;
        String packageName;
        String apkVersionName;
        PackageManager packageManager = getInstance().getPackageManager();
        PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(apkPath, 1);
        if (packageArchiveInfo != null) {
            Log.i("url", "---");
            ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
            apkVersionName = packageArchiveInfo.versionName;
            applicationIcon = packageManager.getApplicationIcon(applicationInfo);
            label = (String) packageManager.getApplicationLabel(applicationInfo);
            packageName = applicationInfo.packageName;
        } else {
            packageName = null;
            applicationIcon = null;
            label = null;
            apkVersionName = null;
        }
        // The APK counts as valid only if the archive parses and its version name, label, package
        // name and icon are all present; an unparseable file yields false.
        return !(TextUtils.isEmpty(apkVersionName) || TextUtils.isEmpty(label) || TextUtils.isEmpty(packageName) || applicationIcon == null);
    }

    public static void exitApp() {
        AppDownloadManager.clearTempFiles();
        // Instance cleanup runs only while the application object exists; the temporary files are
        // cleared and the process is killed either way.
        if (!(instance == null || getInstance() == null)) {
            instance.clearCurrentActivity();
            instance.resetTimeLimitPrefs();
            instance.stopService(new Intent(instance, DownloadService.class));
            instance = null;
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static boolean isTimeLimitReached() {
        // Returns false before onCreate has run or after exitApp has cleared instance.
        return instance == null ? false : instance.timeLimitReached;
    }

    public static void setTimeLimitReached(boolean reached) {
        instance.timeLimitReached = reached;
    }

    public void setDownloadingApp(DownloadAppInfo app) {
        this.downloadingApp = app;
    }

    public DownloadAppInfo getDownloadingApp() {
        return this.downloadingApp;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * A null context falls back to the application context. The method returns true as soon as any
     * network reports CONNECTED; for example, Wi-Fi disconnected with mobile connected still gives
     * true.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean connected = false;
        if (context == null) {
            context = getInstance().getApplicationContext();
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return connected;
    }

    /**
     * Uses the external cache when storage is mounted, otherwise the internal cache. If the chosen
     * directory is missing and mkdirs fails, cacheDir stays null, and the external branch does not
     * fall back to the internal one.
     */
    private void initCacheDir() {
        File file;
        if (Environment.getExternalStorageState().equals("mounted")) {
            file = getApplicationContext().getExternalCacheDir();
            if (!file.exists()) {
                if (file.mkdirs()) {
                    cacheDir = file.getAbsolutePath();
                    return;
                }
                return;
            }
            cacheDir = file.getAbsolutePath();
            return;
        }
        file = getApplicationContext().getCacheDir();
        if (!file.exists()) {
            if (file.mkdirs()) {
                cacheDir = file.getAbsolutePath();
            }
        } else {
            cacheDir = file.getAbsolutePath();
        }
    }

    public void loadVersionName() {
        try {
            // Any failure leaves versionName unchanged; getVersionName retries the load while it
            // is null or empty.
            this.versionName = getPackageManager().getPackageInfo(getPackageName(), 0x4000).versionName;
        } catch (Exception e) {
        }
    }

    public String getVersionName() {
        if (TextUtils.isEmpty(this.versionName)) {
            loadVersionName();
        }
        return this.versionName;
    }

    private void initScreenMetrics(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        setDensityDpi(metrics.densityDpi);
        // Density is the dpi divided by 160; for example, 480 dpi gives 3.0.
        this.density = getDensityDpi() / 160.0F;
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
    }

    public int getScreenWidth() {
        // A zero width means the metrics have not been read, so they are loaded again before
        // returning.
        if (this.screenWidth == 0) {
            initScreenMetrics(this);
        }
        return this.screenWidth;
    }

    public int getScreenHeight() {
        if (this.screenHeight == 0) {
            initScreenMetrics(this);
        }
        return this.screenHeight;
    }

    public static float getDensityDpi() {
        return getInstance().densityDpi;
    }

    public static void setDensityDpi(float density) {
        getInstance().densityDpi = density;
    }

    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating; 3 dp at density 1.5 gives
        // 4.5 + 0.5, which is 5.
        return (int) ((getInstance().density * dp) + 0.5f);
    }

    public static int pxToDp(float px) {
        // Same rounding in reverse: 10 px at density 1.5 gives 6.67 + 0.5, which truncates to 7.
        return (int) ((px / getInstance().density) + 0.5f);
    }

    /**
     * Returns px unchanged when instance is null and -2 when density is 0. Otherwise it scales and
     * truncates with a floor of 1; for example, 1 px at density 0.75 gives 0.75, which truncates
     * to 0 and is raised to 1.
     */
    public static int scaleByDensity(int px) {
        int ret = px;
        if (getInstance() != null) {
            if (getInstance().density == 0.0F) {
                ret = -2;
            } else {
                ret = (int) (((float) px) * getInstance().density);
                if (ret < 1) {
                    ret = 1;
                }
            }
        }
        return ret;
    }

    private void clearCurrentActivity() {
        if (!(instance == null || getInstance() == null)) {
            instance.currentActivityName = null;
        }
    }

    public static String getCurrentActivityName() {
        return instance.currentActivityName;
    }

    /**
     * Besides setting brightness, this records the activity and its class name as the current one;
     * BaseActivity calls it on every resume, so these follow the resumed activity. A brightness of
     * 255 maps to 1.0 and 128 to about 0.502.
     */
    public static void setActivityBrightness(Activity activity, int brightness) {
        instance.activity = activity;
        instance.currentActivityName = activity.getClass().getName();
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = ((float) brightness) / 255.0F;
        window.setAttributes(layoutParams);
    }

    /**
     * Wi-Fi connected or connecting takes precedence and gives NETWORK_WIFI. Otherwise mobile
     * connected or connecting gives NETWORK_MOBILE, and anything else gives NETWORK_NONE. A
     * missing NetworkInfo counts as not connected.
     */
    public static int getNetworkType(Context context) {
        int type;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifiState = wifi != null ? wifi.getState() : null;
        if (wifiState != NetworkInfo.State.CONNECTED && wifiState != NetworkInfo.State.CONNECTING) {
            NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State mobileState = mobile != null ? mobile.getState() : null;
            type = mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING ? NETWORK_MOBILE : NETWORK_NONE;
        } else {
            type = NETWORK_WIFI;
        }
        return type;
    }

    public static int getChannelType() {
        // Fixed at 0, so every caller that switches on the channel takes its channel-0 branch.
        return 0;
    }

    /**
     * Zeroes both the setting_time_* and local_setting_time_* keys, then cancels any pending rest
     * timer so it cannot open TimeOverPage after the reset.
     */
    private void resetTimeLimitPrefs() {
        PreferenceUtils.putInt("user_config", "setting_time_value", 0);
        PreferenceUtils.putInt("user_config", "setting_time_times", 0);
        PreferenceUtils.putInt("user_config", "setting_time_rest", 0);
        PreferenceUtils.putInt("user_config", "local_setting_time_value", 0);
        PreferenceUtils.putInt("user_config", "local_setting_time_times", 0);
        PreferenceUtils.putInt("user_config", "local_setting_time_rest", 0);
        if (!(instance == null || this.restTimer == null)) {
            this.restTimer.cancel();
            this.restTimer = null;
        }
    }

    public void restartRestTimer() {
        // The old timer is cancelled first so that two time-limit timers never run at once.
        if (this.restTimer != null) {
            this.restTimer.cancel();
            this.restTimer = null;
        }
        int value = PreferenceUtils.getInt("user_config", "setting_time_value", 0);
        int times = PreferenceUtils.getInt("user_config", "setting_time_times", 0);
        int rest = PreferenceUtils.getInt("user_config", "setting_time_rest", 0);
        // Because times must be above 0, times <= 1 means exactly 1, so a timer starts when one
        // use remains or when rest is nonzero. For example, value 20, times 3 and rest 5 stores
        // times 2 and starts a (20 + 10) × 60000 = 1,800,000 ms timer; times 2 with rest 0 starts
        // nothing.
        if (times > 0 && (times <= 1 || rest != 0)) {
            times--;
            PreferenceUtils.putInt("user_config", "setting_time_times", times);
            int time = (value + 10) * 60 * 1000;
            if (LauncherConstants.debugMode) {
                time = 120000;
            }
            this.restTimer = new BaseApplication.TimeOverTimer(time);
            this.restTimer.start();
        }
    }

    public static long getRemainingSeconds() {
        // Whole seconds left, truncated: 90,500 ms remaining gives 90. While no countdown is
        // recorded, the marker value itself is returned.
        return countdownEndTime != 123456 ? (countdownEndTime - System.currentTimeMillis()) / 1000 : 123456;
    }

    public static void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
            // The end-time marker is restored only when a timer existed to cancel.
            countdownEndTime = 123456;
        }
    }

    /**
     * If a countdown already exists, it is returned and the new seconds are ignored. The timer is
     * not started here, so the caller must call start on the returned object.
     */
    public static CountDownTimer startCountdown(long seconds) {
        if (countdownTimer == null) {
            countdownTimer = new BaseApplication.RestCountTimer(1000 * seconds);
        }
        return countdownTimer;
    }

}
