/*
 * Theme screen that shows the default theme name followed by a word for "train" chosen by the
 * app's channel type; both buttons only close the screen.
 */
package com.zalrabex.kids.launcher;

import android.view.View;
import android.widget.TextView;

import com.zalrabex.kids.launcher.base.BaseActivity;
import com.zalrabex.kids.launcher.base.BaseApplication;

/**
 * 换主题页面
 * 
 */
public class ChangeThemePage extends BaseActivity {
	/**
	 * 主题名称
	 */
	private TextView themeText;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_change_theme_page);
		themeText = (TextView) findViewById(R.id.change_theme_train);
		String trainName = "";
		// Channel 0 gets Chinese, 2 French and 3 Arabic; channel 1 and every other value fall to
		// the English default.
		switch (BaseApplication.getChannelType()) {
		case 0:
			trainName = "火车";
			break;
		case 2:
			trainName = "Le train";
			break;
		case 3:
			trainName = "قطار";
			break;
		default:
			trainName = "Train";
			break;
		}
		
		themeText.setText(getString(R.string.default_theme) + trainName);
		findViewById(R.id.change_theme_train_btn);
	}

	public void toBack(View view) {
		finish();
	}

	/**
	 * Does the same as toBack; no theme choice is stored.
	 */
	public void toOk(View view) {
		finish();
	}
}
