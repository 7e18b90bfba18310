/*
 * Builds the parent settings page: a password reset dialog, usage time limits, and a child lock
 * that depends on which app answers the home intent. init() inflates the layout and wires listener
 * classes, which read and write package-level fields such as timesIndex, restIndex and
 * timeStateText. Time settings load from the "local_setting_time_*" preferences and are written
 * back only by save(), which also restarts the rest timer when limits apply. Lock state is kept as
 * a Boolean tag on lockIcon and refreshed from the system in onResume, because ConfirmLockListener
 * changes the home app without touching the icon.
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalrabex.kids.launcher.R;
import com.zalrabex.kids.launcher.base.BaseActivity;
import com.zalrabex.kids.launcher.base.BaseApplication;
import com.zalrabex.kids.launcher.engine.render.DateSelectorPopup;
import com.zalrabex.kids.launcher.manager.HomeActivityHelper;
import com.zalrabex.kids.launcher.utils.PreferenceUtils;

public class ParentSettingsPage extends LinearLayout implements SettingsPage {

    private View parentsView;
    com.zalrabex.kids.launcher.manager.HomeActivityHelper lockManager;
    private LayoutInflater inflater;
    private DateSelectorPopup pwdPopup;

    private ImageView lockIcon;
    private TextView lockStateText;
    TextView timeStateText;

    Dialog resetPwdDialog;
    private View resetPwdView;
    private TextView resetTitle;
    EditText newPwdInput;
    EditText confirmPwdInput;

    /**
     * timeValue is the seek bar progress, and timesIndex and restIndex are spinner positions. All
     * three hold the 123456 marker until bindTimeViews loads them.
     */
    int timeValue;
    SeekBar timeSeekBar;
    int timesIndex;
    int restIndex;
    /**
     * Set once in bindTimeViews from the loaded positions.
     */
    boolean timeConfined;


    Activity activity;

    public ParentSettingsPage(Activity activity) {
        super(activity);
        this.timeConfined = false;
        this.timeValue = 123456;
        this.timesIndex = 123456;
        this.restIndex = 123456;
        this.resetPwdDialog = null;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        PackageManager packageManager = activity.getPackageManager();
        // The helper serves the preferred-home checks and the home switching.
        lockManager = new HomeActivityHelper(packageManager);
    }

    @Override
    public void init() {
        // Attaches the layout to this page, and the bind steps after it look up their views in it.
        parentsView = LayoutInflater.from(activity).inflate(R.layout.activity_setting_parents,
                this);
        bindHeader(parentsView);
        parentsView.findViewById(R.id.setting_parents_reset_pwd).setOnClickListener(new ResetPwdClickListener(this));
        bindTimeViews(parentsView);
        bindLockViews(parentsView);
    }

    private void bindLockViews(View anchor) {
        anchor.findViewById(R.id.setting_parent_child_lock_parent).setOnClickListener(new LockClickListener(this));
        lockIcon = (ImageView) anchor.findViewById(R.id.setting_parent_child_lock_state);
        // The lock starts as off, with tag false, and is switched to on only when this launcher is
        // the resolved home activity.
        lockIcon.setBackgroundResource(R.drawable.setting_parent_clock_off);
        lockIcon.setTag(false);
        lockStateText = (TextView) anchor.findViewById(R.id.setting_child_lock_state);
        lockStateText.setText(getResources().getString(R.string.setting_child_lock_down));

        Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
        mHomeIntent.addCategory(Intent.CATEGORY_HOME);

        // The package of whichever activity answers the home intent decides the lock state.
        ResolveInfo mResolveInfo = activity.getPackageManager().resolveActivity(mHomeIntent, 0);

        String currentPackageName = mResolveInfo.activityInfo.packageName;
        if ("com.zalrabex.kids.launcher".equals(currentPackageName)) {
            lockIcon.setBackgroundResource(R.drawable.setting_parent_clock_on);
            lockStateText.setText(getResources().getString(R.string.setting_child_lock_up));
            lockIcon.setTag(true);
        }
    }

    private void showLockTipDialog() {
        // show() runs before setContentView because an AlertDialog installs its own content when
        // first shown, which would replace a view set earlier. The window is then sized to the
        // full screen.
        final AlertDialog tipDialog = (new AlertDialog.Builder(activity)).create();
        tipDialog.show();
        Window tipWindow = tipDialog.getWindow();
        View tipView = inflater.inflate(R.layout.activity_setting_parent_child_lock_tip, null);
        tipWindow.setContentView(tipView, new LinearLayout.LayoutParams(BaseApplication.getInstance().getScreenWidth(), BaseApplication.getInstance().getScreenHeight()));
        tipWindow.findViewById(R.id.child_lock_back).setOnClickListener(new DismissDialogListener(this, tipDialog));
        tipWindow.findViewById(R.id.child_lock_open).setOnClickListener(new ConfirmLockListener(this, tipDialog));
    }

    final void toggleLock() {
        // A missing tag counts as locked. Unlocking hands home back through the helper when it
        // reports a preferred home, then updates the icon, text and tag together and shows a
        // toast.
        if (lockIcon.getTag() == null || (Boolean) lockIcon.getTag() == true) {
            if (lockManager.getPreferredHome() != null) {
                lockManager.switchHomeAndLaunch(activity, activity.getClass());
            }
            lockIcon.setBackgroundResource(R.drawable.setting_parent_clock_off);
            lockStateText.setText(getResources().getString(R.string.setting_child_lock_down));
            lockIcon.setTag(false);
            ((BaseActivity) activity).showToast(activity.getString(R.string.setting_parent_clear_home));
        } else {
            // Locking on devices whose manufacturer matches the string checked here only shows a
            // toast. Elsewhere the tip dialog asks for confirmation, and ConfirmLockListener
            // performs the switch.
            if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                ((BaseActivity) activity).showToast(activity.getString(R.string.setting_child_lock_state));
            } else {
                showLockTipDialog();
            }
        }
    }

    private void bindTimeViews(View anchor) {
        timeSeekBar = (SeekBar) anchor.findViewById(R.id.setting_parent_time_value);
        timeValue = PreferenceUtils.getInt("user_config",
                "local_setting_time_value", 0);
        timeSeekBar.setProgress(timeValue);
        timeSeekBar.setOnSeekBarChangeListener(new TimeSeekBarListener(this));
        Spinner timesSpinner = (Spinner) anchor.findViewById(R.id.setting_parent_times);
        String[] timesLabels = getResources().getStringArray(R.array.setting_parent_times);
        ArrayAdapter<String> timesAdapter = new ArrayAdapter<String>(activity,
                android.R.layout.simple_spinner_item, timesLabels);
        timesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timesSpinner.setAdapter(timesAdapter);
        timesIndex = PreferenceUtils.getInt(
                "user_config",
                "local_setting_time_times", 0);
        // A stored 123456 marker is read as position 0.
        timesIndex = (timesIndex == 123456) ? 0 : timesIndex;
        timesSpinner.setSelection(timesIndex, false);
        timesSpinner.setOnItemSelectedListener(new TimeSpinnerListener(this));
        Spinner restSpinner = (Spinner) anchor.findViewById(R.id.setting_parent_rests);
        String[] restLabels = getResources().getStringArray(R.array.setting_parent_rest);
        ArrayAdapter<String> restAdapter = new ArrayAdapter<String>(activity,
                android.R.layout.simple_spinner_item, restLabels);
        restAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        restSpinner.setAdapter(restAdapter);
        restIndex = PreferenceUtils.getInt(
                "user_config",
                "local_setting_time_rest", 0);
        restIndex = (restIndex == 123456) ? 0 : restIndex;
        restSpinner.setSelection(restIndex, false);
        restSpinner.setOnItemSelectedListener(new RestSpinnerListener(this));
        // Limits count as on when the times position is 1, or above 1 with a rest position other
        // than 0. Example: times 2 with rest 0 is off, times 2 with rest 1 is on, and times 0 is
        // off.
        timeConfined = (timesIndex == 1 || (timesIndex > 1
                && restIndex != 0));
        timeStateText = (TextView) anchor.findViewById(R.id.setting_parent_time_state);
        timeStateText.setText(timeConfined ? getResources().getString(R.string.setting_time_confine_on) : getResources().getString(R.string.setting_time_confine_off));
        // The spinners are locals, not fields, so TimeStateClickListener receives both directly.
        timeStateText.setOnClickListener(new TimeStateClickListener(this, timesSpinner, restSpinner));
    }

    final void showResetPwdDialog() {
        // Each call inflates a fresh view and dialog and replaces newPwdInput and confirmPwdInput,
        // so those fields refer to the dialog now showing.
        resetPwdView = inflater.inflate(R.layout.activity_setting_reset_pwd_parent, null);
        newPwdInput = (EditText) resetPwdView.findViewById(R.id.setting_reset_pwd1);
        confirmPwdInput = (EditText) resetPwdView.findViewById(R.id.setting_reset_pwd2);
        resetPwdView.findViewById(R.id.setting_forget_pwd_code).setOnClickListener(new PasswordSaveListener(this));
        resetPwdDialog = new Dialog(activity, R.style.common_dialog);
        resetPwdDialog.setContentView(resetPwdView);
        resetPwdDialog.setCanceledOnTouchOutside(true);
        resetPwdDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPause() {

    }

    private void bindHeader(View anchor) {
    }

    @Override
    public boolean save() {
        BaseApplication.lastActiveTime = System.currentTimeMillis();
        // Each value goes under both a "setting_time_*" key and a "local_setting_time_*" key;
        // bindTimeViews reads only the local ones.
        PreferenceUtils.putInt("user_config",
                "setting_time_value", timeValue);
        PreferenceUtils.putInt("user_config",
                "setting_time_times", timesIndex);
        PreferenceUtils.putInt("user_config",
                "setting_time_rest", restIndex);
        PreferenceUtils.putInt("user_config",
                "local_setting_time_value", timeValue);
        PreferenceUtils.putInt("user_config",
                "local_setting_time_times", timesIndex);
        PreferenceUtils.putInt("user_config",
                "local_setting_time_rest", restIndex);
        // Same rule as timeConfined, except that a rest position still at the 123456 marker also
        // blocks the restart. Example: times 3 with rest 2 restarts the timer; times 3 with rest 0
        // does not.
        if (timesIndex == 1 || (timesIndex > 1 && restIndex != 123456 && restIndex != 0)) {
            BaseApplication.getInstance().restartRestTimer();
        }
        return true;
    }

    @Override
    public void onResume() {
        // lockIcon is null before init(). Resuming shows the lock as the home app now stands.
        if (lockIcon != null) {
            Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
            mHomeIntent.addCategory(Intent.CATEGORY_HOME);

            ResolveInfo mResolveInfo = activity.getPackageManager().resolveActivity(mHomeIntent, 0);

            // Both branches set icon, text and tag together, so toggleLock reads a tag that
            // matches what is shown.
            String currentPackageName = mResolveInfo.activityInfo.packageName;
            if ("com.zalrabex.kids.launcher".equals(currentPackageName)) {
                lockIcon.setBackgroundResource(R.drawable.setting_parent_clock_on);
                lockStateText.setText(getResources().getString(R.string.setting_child_lock_up));
                lockIcon.setTag(true);
            } else {
                lockIcon.setBackgroundResource(R.drawable.setting_parent_clock_off);
                lockStateText.setText(getResources().getString(R.string.setting_child_lock_down));
                lockIcon.setTag(false);
            }
        }
    }


}
