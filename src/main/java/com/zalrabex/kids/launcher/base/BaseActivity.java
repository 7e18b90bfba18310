/*
 * Base for the launcher's activities. onCreate calls the subclass's initLayout, registers a
 * receiver for app_download_state_update broadcasts and, when useDecorStyle is set, applies the
 * shared typeface through FontManager to the whole window. onResume reports to the analytics agent
 * and reapplies the stored brightness. onDestroy unregisters the receiver before calling the
 * onRelease hook. The class also offers a reused toast and activity launchers that report failures
 * with a toast.
 */
package com.zalrabex.kids.launcher.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.zalrabex.kids.launcher.R;
import com.zalrabex.kids.launcher.manager.FontManager;
import com.zalrabex.kids.launcher.utils.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends Activity {
    /**
     * The handler is created by the first activity to run onCreate and then reused by all later
     * activities; each activity inflates with its own inflater.
     */
    protected static Handler handler = null;
    protected LayoutInflater layoutInflater;
    protected boolean useDecorStyle = true;
    /**
     * Owned by this activity: it is registered in onCreate and unregistered in onDestroy, so each
     * create must be matched by a destroy.
     */
    private final BroadcastReceiver updateReceiver = new ActivityReceiver(this);
    private Toast toast = null;

    protected abstract void initLayout();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(this);
        }
        if (handler == null) {
            handler = new Handler();
        }
        initLayout();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("app_download_state_update");
        registerReceiver(this.updateReceiver, intentFilter);
        // useDecorStyle is read after initLayout, so a subclass can clear it there or earlier to
        // skip the typeface pass; running after initLayout also means the laid-out views already
        // exist.
        if (this.useDecorStyle) {
            FontManager.getInstance(this).applyTypeface(getWindow().getDecorView());
        }
    }

    /**
     * A hook for subclasses that does nothing here.
     */
    public void onDownloadStateUpdate(Context context, Intent intent) {
    }

    public void showToast(String str) {
        // One Toast is reused, so rapid calls replace the text instead of queuing.
        if (this.toast == null) {
            this.toast = Toast.makeText(this, str, Toast.LENGTH_LONG);
        }
        this.toast.setText(str);
        this.toast.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Brightness is reapplied on every resume, so a value changed on another screen takes
        // effect when the user returns.
        applyScreenBrightness();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.updateReceiver);
        onRelease();
    }

    protected void onRelease() {
    }

    /**
     * The stored setting_system_light is read using the current system brightness as its default.
     * If reading the system value fails, the default falls back to 255. setActivityBrightness then
     * scales the result into the window's 0 to 1 range.
     */
    private void applyScreenBrightness() {
        int defaultBrightness = 255;
        try {
            defaultBrightness = Settings.System.getInt(getContentResolver(), "screen_brightness");
        } catch (Exception e) {
        }
        BaseApplication.setActivityBrightness(this, PreferenceUtils.getInt("user_config", "setting_system_light", defaultBrightness));
    }

    public void startPage(Class cls) {
        startActivity(new Intent(this, cls));
    }

    public boolean startActivitySafely(Intent intent) {
        boolean started = false;
        try {
            // Adds FLAG_ACTIVITY_NEW_TASK to the caller's own Intent object, so the flag stays on
            // it after this call.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            started = true;
        } catch (ActivityNotFoundException e) {
            showToast(getString(R.string.activity_not_found));
        } catch (SecurityException e2) {
            showToast(getString(R.string.activity_not_found));
        } catch (Exception e3) {
            showToast(getString(R.string.activity_not_found));
        }
        return started;
    }
}
