/*
 * Guards the settings screen with a stored password and then hosts the settings tabs. Four
 * overlays share one layout: the password prompt, a forgot-password multiplication puzzle, a reset
 * form and the content area, and each handler shows one and hides the others. initPages must run
 * in full because contentBg is assigned in initSettingContent and read by toOk and toRestPwd. Tab
 * pages come from SettingsPageManager, which is reset, saved, paused and resumed alongside this
 * activity. BaseApplication's time-limit flag is set true in onCreate and cleared in finish.
 */
package com.zalrabex.kids.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrabex.kids.launcher.base.BaseActivity;
import com.zalrabex.kids.launcher.base.BaseApplication;
import com.zalrabex.kids.launcher.engine.render.settings.SettingsPageManager;
import com.zalrabex.kids.launcher.entity.DownloadAppInfo;
import com.zalrabex.kids.launcher.manager.AppDownloadManager;
import com.zalrabex.kids.launcher.utils.PreferenceUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * setting activity
 * 
 */
public class SettingPage extends BaseActivity {

	public static final String SUB_DIR_NAME = "/zalrabex";

	/**
	 * Built once at class load from the external storage root.
	 */
	private static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory() + "/Download";

	public static final String WAIT_TIME_KEY = "wait_time";

	/**
	 * Package-private views can be reached by the click helper classes in this package.
	 */
	View pwdParent;
	private EditText pwdInput;
	/**
	 * Read once in initPassword, defaulting to an empty string. toRestPwd stores a new value but
	 * does not update this field.
	 */
	private String password;

	private RelativeLayout helpRoot;

	View forgetPwdParent;
	private TextView forgetQuestion;
	TextView forgetAnswer;
	View resetPwdParent;

	private EditText resetPwd1;
	private EditText resetPwd2;

	View contentBg;

	private LinearLayout menuLayout;

	private LinearLayout contentLayout;

	private TextView addAppsView;
	private TextView parentsView;
	private TextView childrenView;
	private TextView appStoreView;
	private TextView systemView;
	private TextView aboutView;

	private final View.OnClickListener tabClickListener = new SettingPageClick(this);

	@Override
	protected void initLayout() {
		useDecorStyle = false;
		setContentView(R.layout.activity_setting);
		initPages();
	}

	/**
	 * 初始化设置页面布局参数
	 */
	private void initPages() {
		// The order matters here. initSettingContent runs last and may already select the store
		// tab, which can start another page and finish this one.
		initPassword();
		initForgetPage();
		initResetPage();
		initSettingContent();
	}

	/**
	 * 界面启动初始化
	 */
	private void initPassword() {
		pwdParent = findViewById(R.id.setting_pwd_parent);
		// 默认情况,显示输入密码布局
		pwdParent.setVisibility(View.VISIBLE);
		// 密码输入框
		pwdInput = (EditText) pwdParent.findViewById(R.id.setting_pwd_input);
		// 获得密码
		password = PreferenceUtils.getString("user_config", "app_password", "");

		// 获得第一次范围密码页面标志
		boolean isFirstOk = PreferenceUtils.getBoolean("user_config", "app_first_pwd", Boolean.valueOf(false));
		// 第一次,开机输入密码时,自动填写密码
		if (isFirstOk) {
			// The stored password is prefilled only when the flag is already true, and the flag is
			// then written true again.
			pwdInput.setText(password);
			// 存储密码页面的标志
			PreferenceUtils.putBoolean("user_config", "app_first_pwd", Boolean.valueOf(true));
		}
	}

	/**
	 * 密码页面的取消事件
	 * 
	 * @param view
	 */
	public void toCancel(View view) {
		finish();
	}

	/**
	 * 密码页面，确认是否输入正确
	 * 
	 * @param view
	 */
	public void toOk(View view) {
		String pwd = pwdInput.getText().toString();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is closed whatever the outcome of the check.
		imm.hideSoftInputFromWindow(pwdInput.getWindowToken(), 0);

		if (TextUtils.isEmpty(pwd)) {
			showToast(getString(R.string.please_entry_password));

		} else if (password.equals(pwd)) {

			// A match hides all three password overlays and reveals contentBg, whose tab was
			// already chosen in initSettingContent.
			pwdParent.setVisibility(View.GONE);
			forgetPwdParent.setVisibility(View.GONE);
			resetPwdParent.setVisibility(View.GONE);

			contentBg.setVisibility(View.VISIBLE);

			helpRoot = (RelativeLayout) findViewById(R.id.activity_help_root);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

		} else {
			showToast(getString(R.string.input_password_wrong));
		}
	}

	@Override
	protected void onRelease() {
	}

	/**
	 * 参数密码页面
	 * 
	 * @param view
	 */
	public void toForget(View view) {
		// Opens the puzzle overlay. Its question was fixed once in initForgetPage and stays the
		// same while this activity lives.
		pwdParent.setVisibility(View.GONE);
		forgetPwdParent.setVisibility(View.VISIBLE);
		resetPwdParent.setVisibility(View.GONE);

		contentBg.setVisibility(View.GONE);
	}

	/**
	 * 忘记密码页面初始化
	 */
	final void initForgetPage() {
		// 参数密码布局
		forgetPwdParent = findViewById(R.id.setting_forget_pwd_parent);
		forgetPwdParent.setVisibility(View.GONE);
		// 奥数题
		forgetQuestion = (TextView) forgetPwdParent.findViewById(R.id.setting_forget_question);
		// 题目元素
		int num1 = (int) (Math.random() * 8.0) + 1;
		int num2 = (int) (Math.random() * 8.0) + 1;
		// 题目
		forgetQuestion.setText(num1 + "  X  " + num2 + "  = ");
		// 答案
		forgetAnswer = (TextView) forgetPwdParent.findViewById(R.id.setting_forget_answer);
		forgetAnswer.setText("");

		forgetPwdParent.findViewById(R.id.setting_forget_clear).setOnClickListener(new SettingShowPasswordClick(this));
		// The expected product is handed to SettingPasswordCheck, and the clear button is wired to
		// SettingShowPasswordClick.
		forgetPwdParent.findViewById(R.id.setting_forget_ok).setOnClickListener(new SettingPasswordCheck(this, num1 * num2));
	}

	/**
	 * 写入答案
	 * 
	 * @param view
	 */
	public void setting_forget_set_answer(View view) {
		// Appends one digit per keypad press while the answer is shorter than two characters.
		// Buttons 1 to 9 map to their digits. Any other id leaves val at 0, which is dropped as a
		// first digit but appended as a second, e.g. "5" then such a key gives "50".
		int val = 0;

		String answer = forgetAnswer.getText().toString();

		int len = TextUtils.isEmpty(answer) ? 0 : answer.length();
		// 答案长度小于两个字符
		if (len < 2) {
			switch (view.getId()) {
			case R.id.button1:
				val = 1;
				break;
			case R.id.button2:
				val = 2;
				break;
			case R.id.button3:
				val = 3;
				break;
			case R.id.button4:
				val = 4;
				break;
			case R.id.button5:
				val = 5;
				break;
			case R.id.button6:
				val = 6;
				break;
			case R.id.button7:
				val = 7;
				break;
			case R.id.button8:
				val = 8;
				break;
			case R.id.button9:
				val = 9;
				break;
			}
			// 输入的第一个发现为0,直接过滤
			if (len == 0 && val == 0) {
				return;
			}
			forgetAnswer.setText(answer + val);
		}
	}

	/**
	 * 重置密码初始化
	 */
	private void initResetPage() {
		// 重置密码布局
		resetPwdParent = findViewById(R.id.setting_reset_pwd_parent);
		resetPwdParent.setVisibility(View.GONE);
		// 输入密码
		resetPwd1 = (EditText) resetPwdParent.findViewById(R.id.setting_reset_pwd1);
		// 重复输入密码做比较
		resetPwd2 = (EditText) resetPwdParent.findViewById(R.id.setting_reset_pwd2);
	}

	/**
	 * 重置密码
	 * 
	 * @param view
	 */
	public void toRestPwd(View view) {
		String pwd1 = resetPwd1.getText().toString();
		// The length must be 6 to 16 characters before anything else is checked, and then both
		// fields must match.
		int len = pwd1.length();
		if (len < 6 || len > 16) {
			showToast(getString(R.string.pwd_valid_fail_tip));
			return;
		}
		if (TextUtils.isEmpty(pwd1)) {
			showToast(getString(R.string.please_entry_password));

		} else {
			String pwd2 = resetPwd2.getText().toString();
			if (TextUtils.isEmpty(pwd2)) {
				showToast(getString(R.string.please_re_entry_password));

			} else {
				if (!pwd1.equals(pwd2)) {
					showToast(getString(R.string.valid_input_pwd));

				} else {
					// 存储新密码
					PreferenceUtils.putString("user_config", "app_password", pwd1);
					// 隐藏设置页面，进入设置内容页面
					pwdParent.setVisibility(View.GONE);
					// On success the new password is stored, and the same overlays are toggled as
					// for a correct login.
					forgetPwdParent.setVisibility(View.GONE);
					resetPwdParent.setVisibility(View.GONE);

					contentBg.setVisibility(View.VISIBLE);
				}
			}
		}
	}


	/**
	 * 初始化设置内容
	 */
	private void initSettingContent() {
		contentBg = findViewById(R.id.setting_content_bg);
		contentBg.setVisibility(View.GONE);

		// The content height is 70% of the screen height. Its width is that height times 55/44 in
		// integers, then times 1.15. For example, a 720 px screen gives 504, then 630, then 724.
		int contentHeight = BaseApplication.getInstance().getScreenHeight() * 7 / 10;

		contentLayout = (LinearLayout) contentBg.findViewById(R.id.setting_content_content);
		menuLayout = (LinearLayout) contentBg.findViewById(R.id.setting_menu);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (contentHeight * 55 / 44 * 1.15), contentHeight));
		menuLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, contentHeight));

		addAppsView = (TextView) contentBg.findViewById(R.id.setting_content_add_apps);
		// All six tabs share one listener, SettingPageClick.
		addAppsView.setOnClickListener(tabClickListener);
		parentsView = (TextView) contentBg.findViewById(R.id.setting_content_parents);
		parentsView.setOnClickListener(tabClickListener);
		childrenView = (TextView) contentBg.findViewById(R.id.setting_content_children);
		childrenView.setOnClickListener(tabClickListener);
		appStoreView = (TextView) contentBg.findViewById(R.id.setting_content_app_store);
		appStoreView.setOnClickListener(tabClickListener);
		systemView = (TextView) contentBg.findViewById(R.id.setting_content_system);
		systemView.setOnClickListener(tabClickListener);
		aboutView = (TextView) contentBg.findViewById(R.id.setting_content_about);
		aboutView.setOnClickListener(tabClickListener);

		// 首次进入时打开应用商店
		if (PreferenceUtils.getBoolean("user_config", "appStore", Boolean.valueOf(true))) {
			selectMenu(R.id.setting_content_app_store);
			PreferenceUtils.putBoolean("user_config", "appStore", Boolean.valueOf(false));
		} else {
			selectMenu(R.id.setting_content_parents);
		}
	}

	/**
	 * 设置子菜单的初始化显示布局
	 * 
	 * @param ID
	 */
	void selectMenu(int ID) {
		// Guards against a call before initSettingContent has bound the layout.
		if (contentLayout != null) {
			if (ID == R.id.setting_content_app_store) {
				try {
					// The store tab does not switch pages when AppDownloadManager has store info.
					// An installed store is launched and this screen finishes; otherwise a
					// download starts. Either way the method returns. A null info or any exception
					// falls through to the normal tab switch.
					DownloadAppInfo aptoideApp = AppDownloadManager.getInstance().getAptoideInfo();
					if (aptoideApp != null) {
						if (aptoideApp.isExistDevice()) {
							Intent intent = aptoideApp.getIntent();
							startActivity(intent);
							finish();
						} else {
							startPage(AppDownloadManager.class);
							AppDownloadManager.getInstance().downloadApp(aptoideApp);
						}
						return;
					}
				} catch (Exception e) {
				}
			}

			// Every tab is reset to white, and then only the selected one is turned black.
			addAppsView.setTextColor(getResources().getColor(R.color.white));
			parentsView.setTextColor(getResources().getColor(R.color.white));
			childrenView.setTextColor(getResources().getColor(R.color.white));
			appStoreView.setTextColor(getResources().getColor(R.color.white));
			systemView.setTextColor(getResources().getColor(R.color.white));
			aboutView.setTextColor(getResources().getColor(R.color.white));

			switch (ID) {
			case R.id.setting_content_parents:
				parentsView.setTextColor(getResources().getColor(R.color.black));
				break;
			case R.id.setting_content_app_store:
				appStoreView.setTextColor(getResources().getColor(R.color.black));
				break;
			case R.id.setting_content_children:
				childrenView.setTextColor(getResources().getColor(R.color.black));
				break;
			case R.id.setting_content_add_apps:
				addAppsView.setTextColor(getResources().getColor(R.color.black));
				break;
			case R.id.setting_content_system:
				systemView.setTextColor(getResources().getColor(R.color.black));
				break;
			case R.id.setting_content_about:
				aboutView.setTextColor(getResources().getColor(R.color.black));
				break;

			default:
				break;
			}

			// The old page is removed and the manager reset before the new page for this id is
			// added as the first child.
			contentLayout.removeAllViews();

			SettingsPageManager.getInstance(this).reset();

			View view = SettingsPageManager.getInstance(this).getPage(ID);
			contentLayout.addView(view, 0);
		}
	}

	/**
	 * 设置子页面关闭事件
	 * 
	 * @param view
	 */
	public void toSettingContentClose(View view) {
		SettingsPageManager.getInstance(this).onPause();
		finish();
	}

	/**
	 * 保存设置内容
	 * 
	 * @param view
	 */
	public void toSettingContentOk(View view) {
		// 保存数据
		if (SettingsPageManager.getInstance(this).save()) {
			// child_sex 0, the default, saves train_character3, and 1 saves train_character. Any
			// other value passes null to saveBitmap.
			int sex = PreferenceUtils.getInt("user_config", "child_sex", 0);
			Resources res = getResources();

			Bitmap bitmap = sex == 0 ? BitmapFactory.decodeResource(res, sex == 0 ? R.drawable.train_character3 : R.drawable.train_character) : null;
			saveBitmap(sex == 1 ? BitmapFactory.decodeResource(res, sex != 0 ? R.drawable.train_character : R.drawable.train_character3) : bitmap);
			showToast(getString(R.string.save_success));
		}
	}

	String savedImagePath;

	/**
	 * Writes train_character.png into Download/zalrabex under external storage, replacing the
	 * previous file. mkdir creates only that last folder. Failures are only printed, and
	 * savedImagePath keeps the folder path.
	 */
	private void saveBitmap(Bitmap bitmap) {
		File appDir = new File(DOWNLOAD_DIR + SUB_DIR_NAME);
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		savedImagePath = appDir.getAbsolutePath();
		FileOutputStream fOut;
		try {
			String fileName = savedImagePath + "/train_character.png";
			fOut = new FileOutputStream(fileName);

			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);

			fOut.close();
			fOut.flush();
			System.out.println("saveBmp is here");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void finish() {
		// Every exit, including cancel and back, reports RESULT_OK, clears the time-limit flag set
		// in onCreate and resets the settings pages.
		setResult(Activity.RESULT_OK);
		super.finish();
		BaseApplication.setTimeLimitReached(false);
		SettingsPageManager.getInstance(this).reset();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApplication.setTimeLimitReached(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resume and activity results are forwarded to SettingsPageManager.
		SettingsPageManager.getInstance(this).onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SettingsPageManager.getInstance(this).onActivityResult(requestCode, resultCode, data);
	}

}
