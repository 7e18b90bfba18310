/*
 * Base for AndEngine game screens. It reports analytics sessions on resume and pause and reapplies
 * the saved screen brightness on every resume. It stops the background music service on every
 * pause, and it offers toast and page-opening helpers.
 */
package com.zalrabex.kids.launcher.base;

import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import com.zalrabex.kids.launcher.manager.MusicService;
import com.zalrabex.kids.launcher.utils.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import org.andengine.ui.activity.SimpleBaseGameActivity;

public abstract class MyGameActivity extends SimpleBaseGameActivity {
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        restoreBrightness();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Music stops on every pause, and this class never restarts it.
        stopService(new Intent(this, MusicService.class));
    }

    /**
     * 显示弹出消息
     */
    public void showToast(String msg) {
        a(msg, Toast.LENGTH_SHORT);
    }

    /**
     * 打开页面
     */
    public void openPage(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 恢复初始亮度
     */
    private void restoreBrightness() {
        // 255 is used only if the system brightness setting cannot be read.
        int defaultBrightness = 255;
        try {
            defaultBrightness = Settings.System.getInt(this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
        }
        // The system value is passed as the default argument when reading the saved user setting.
        BaseApplication.setActivityBrightness(this, PreferenceUtils.getInt("user_config", "setting_system_light", defaultBrightness));
    }

    @Override
    public abstract org.andengine.b.c.b b();

    @Override
    protected abstract void c();

    @Override
    protected abstract org.andengine.c.d.e d();
}
