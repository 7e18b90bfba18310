/*
 * Walks a first-run guide through three panels. A frame animation starts, and after 3 seconds
 * GuideRevealTextTask runs. Tapping the settings button swaps panel re1 for re2. Confirming the
 * password swaps re2 for re3 and queues GuideRevealImageTask after another 3 seconds. Tapping "i
 * know" stores show_help=true in the user_config preferences, opens MainPage and finishes this
 * activity.
 */
package com.zalrabex.kids.launcher;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zalrabex.kids.launcher.base.BaseActivity;
import com.zalrabex.kids.launcher.utils.PreferenceUtils;

public class GuideActivity extends BaseActivity implements View.OnClickListener {
	private ImageView settingImage;
	private AnimationDrawable animation;
	ImageView settingButton;
	ImageView knowImage;
	private Button pwdSureButton;
	private ImageView magicBoxImage;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_guide);
		initViews();
		bindClickListeners();
	}

	private void bindClickListeners() {
		settingButton.setOnClickListener(this);
		pwdSureButton.setOnClickListener(this);
		knowImage.setOnClickListener(this);
	}

	private void initViews() {
		settingImage = (ImageView) findViewById(R.id.guide_setting);
		settingButton = (ImageView) findViewById(R.id.gui_setting_btn);
		pwdSureButton = (Button) findViewById(R.id.guide_pwd_sure);
		magicBoxImage = (ImageView) findViewById(R.id.guide_magicBox);
		// The settings button starts hidden when the guide opens.
		settingButton.setVisibility(View.INVISIBLE);
		// The layout must give guide_setting an AnimationDrawable background, or this cast fails.
		animation = (AnimationDrawable) settingImage.getBackground();
		knowImage = (ImageView) findViewById(R.id.i_know);
		// Called last, because startAnimation needs both animation and settingImage already
		// assigned.
		startAnimation();
	}

	public void startAnimation() {
		animation.start();
		// The Thread is never started; the view's queue calls its run method on the UI thread
		// after 3000 ms, and that run calls the task's run.
		settingImage.postDelayed(new Thread(new GuideRevealTextTask(this)), 3000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gui_setting_btn:
			findViewById(R.id.guide_re1).setVisibility(View.GONE);
			findViewById(R.id.guide_re2).setVisibility(View.VISIBLE);
			break;
		case R.id.guide_pwd_sure:
			findViewById(R.id.guide_re3).setVisibility(View.VISIBLE);
			findViewById(R.id.guide_re2).setVisibility(View.GONE);
			// The next reveal is queued only after the password step has been confirmed.
			scheduleNextStep();
			break;
		case R.id.i_know:
			PreferenceUtils.put("user_config",
					"show_help", true);
			startPage(MainPage.class);
			// Finishing removes the guide, so going back from MainPage does not return here.
			finish();
			break;
		}
	}

	private void scheduleNextStep() {
		magicBoxImage.postDelayed(new Thread(new GuideRevealImageTask(this)),
				3000);
	}

}
