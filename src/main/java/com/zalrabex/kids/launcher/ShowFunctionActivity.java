/*
 * Shows a guide image chosen by the show_help extra, and ShowFunctionContinueClick handles taps on
 * the image.
 */
package com.zalrabex.kids.launcher;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrabex.kids.launcher.base.BaseActivity;

/**
 * 显示功能引导图
 */
public class ShowFunctionActivity extends BaseActivity {

	private ImageView focusImage;
	private RelativeLayout focusLayout;
	String helpType;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_show_focution);
		// readIntent must run before initViews, which picks the background from helpType.
		readIntent();
		initViews();
		initListeners();
	}

	/**
	 * 设置点击监听
	 */
	private void initListeners() {
		focusImage.setOnClickListener(new ShowFunctionContinueClick(this));
	}

	private void readIntent() {
		Intent intent = getIntent();
		helpType = intent.getStringExtra("show_help");
	}

	/**
	 * 绑定界面元素
	 */
	private void initViews() {
		focusImage = (ImageView) findViewById(R.id.show_focution);
		focusLayout = (RelativeLayout) findViewById(R.id.focution_relative);
		// "scene" and "magic" replace the layout background, and "coll" replaces the image
		// background. Null or any other value keeps the layout defaults.
		if ("scene".equals(helpType)) {
			focusLayout.setBackgroundResource(R.drawable.show_focution_scene);
		}
		else if ("coll".equals(helpType)) {
			focusImage.setBackgroundResource(R.drawable.guide_collection01);
		}
		else if ("magic".equals(helpType)) {
			focusLayout.setBackgroundResource(R.drawable.show_focution_magic);
		}
	}
}
