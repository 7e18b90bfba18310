/*
 * Splash screen that shows the oobe image full screen. It either jumps straight back to the last
 * visited page or runs SceneLaunchTask after two seconds.
 */
package com.zalrabex.kids.launcher;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrabex.kids.launcher.base.BaseActivity;
import com.zalrabex.kids.launcher.base.BaseApplication;
import com.zalrabex.kids.launcher.utils.LauncherConstants;

/**
 * 启动画面
 * 
 */
public class SceneLauncherActivity extends BaseActivity {

    private Runnable launchTask = new SceneLaunchTask(this);

    @Override
	protected void initLayout() {
        // 制定面活动中 Launcher 不可用
        LauncherConstants.debugMode = false;

        ImageView img = new ImageView(this);
        img.setImageResource(R.drawable.oobe);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        setContentView(img, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // 上一次进入的页面
        String lastPageName = BaseApplication.getCurrentActivityName();
        // 是否存在，直接跳到上一次的页面
        if (!TextUtils.isEmpty(lastPageName)) {
            // A remembered page name sends the user to MainPage with that name in the go_jump_page
            // extra, and the splash finishes at once without the delay.
            Intent intent = new Intent(this, MainPage.class);
            intent.putExtra("go_jump_page", lastPageName);
            startActivity(intent);
            finish();
            
        } else {
            // 2秒后执行启动任务
            handler.postDelayed(launchTask, 2000);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, back included, is consumed while the splash is shown.
        return true;
    }

}
