/*
 * Builds the child profile page, with avatar, nickname, sex and birthday loaded from the
 * "user_config" preferences when init() inflates the layout. Small listener classes share the
 * page's package-level fields: taps open the photo-source or date popups, and a picked date lands
 * in birthYear, birthMonth and birthDay. Camera and gallery results come back through
 * onActivityResult, may pass through a crop step, and are written to the cache and preferences at
 * once. Nickname, header reset and birthday are written only by save(). init() must run before any
 * listener fires, because it binds the views they touch.
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrabex.kids.launcher.R;
import com.zalrabex.kids.launcher.base.BaseApplication;
import com.zalrabex.kids.launcher.engine.render.DateSelectorPopup;
import com.zalrabex.kids.launcher.utils.BitmapUtil;
import com.zalrabex.kids.launcher.utils.LauncherConstants;
import com.zalrabex.kids.launcher.utils.PreferenceUtils;

import java.io.File;
import java.io.InputStream;

public class ChildSettingsPage extends LinearLayout implements SettingsPage {

    ImageView headerImage;
    private EditText nicknameInput;
    private RadioGroup sexGroup;
    private RadioButton boyRadio;
    private RadioButton girlRadio;
    TextView monthText;
    TextView dayText;
    TextView yearText;
    View anchorView;
    com.zalrabex.kids.launcher.engine.render.PhotoSourcePopup photoSourcePopup;
    View.OnClickListener photoSourceListener;
    final com.zalrabex.kids.launcher.base.ProgressCallback dateSelectListener;
    private Toast toast;
    /**
     * Only SexCheckedListener sets this, to "default", which save() turns into an empty stored
     * header path. Any other non-null value is stored as is, and null leaves the stored path
     * alone.
     */
    String headerPath;
    /**
     * The birth fields start at the 123456 marker, and save() writes each one only once a date was
     * picked. Otherwise the stored values that bindViews shows are kept.
     */
    int birthYear;
    int birthMonth;
    int birthDay;
    /**
     * PhotoSourceClickListener sets this before the camera starts, and the REQUEST_CAMERA branch
     * reads it. It stays null if only the gallery was used.
     */
    File tempPhotoFile;

    private final View.OnClickListener headerClickListener;

    private final View.OnClickListener birthdayClickListener;

    /**
     * The request codes tell onActivityResult which step is returning. The camera and pick codes
     * are package-level because PhotoSourceClickListener starts those activities.
     */
    static final int REQUEST_CAMERA = 0x01;

    static final int REQUEST_PICK = 0x02;

    private static final int REQUEST_CROP = 0x03;

    static final String TEMP_PHOTO_NAME = "temp_photo.jpg";

    Activity activity;

    DateSelectorPopup datePopup;


    /**
     * Only creates state and listeners; the views are bound later by init().
     */
    public ChildSettingsPage(Activity activity) {
        super(activity);
        this.headerPath = null;
        this.birthYear = 123456;
        this.birthMonth = 123456;
        this.birthDay = 123456;
        this.toast = null;
        this.photoSourceListener = new PhotoSourceClickListener(this);
        this.dateSelectListener = new BirthdayPickedListener(this);
        this.birthdayClickListener = new BirthdayClickListener(this);
        this.headerClickListener = new HeaderClickListener(this);
        this.activity = activity;
    }

    @Override
    public void init() {
        // Passing this as root attaches the layout to the page and returns the page itself, so
        // anchorView is this view and the popups anchor to it.
        anchorView = LayoutInflater.from(activity).inflate(R.layout.activity_setting_childrens,
                this);
        bindViews(anchorView);
    }

    private void bindViews(View anchor) {
        headerImage = (ImageView) anchor.findViewById(R.id.setting_children_header);
        headerImage.setOnClickListener(headerClickListener);
        anchor.findViewById(R.id.setting_children_header_parent).setOnClickListener(headerClickListener);
        String path = PreferenceUtils.getString("user_config",
                "child_header_path", "");
        // A stored path is used only if it decodes to a drawable. An empty path, a null decode or
        // an exception each fall back to the default icon.
        if (!TextUtils.isEmpty(path)) {
            try {
                Drawable d = Drawable.createFromPath(path);
                if (d != null) {
                    headerImage.setBackgroundDrawable(d);
                } else {
                    headerImage.setBackgroundResource(R.drawable.default_head_icon);
                }
            } catch (Exception ex) {
                headerImage.setBackgroundResource(R.drawable.default_head_icon);
            }
        } else {
            headerImage.setBackgroundResource(R.drawable.default_head_icon);
        }
        sexGroup = (RadioGroup) anchor.findViewById(R.id.setting_children_radio_group);
        boyRadio = (RadioButton) anchor.findViewById(R.id.setting_children_radio_boy);
        girlRadio = (RadioButton) anchor.findViewById(R.id.setting_children_radio_girl);
        // A stored 0 checks the boy button; any other value checks the girl button.
        int sex = PreferenceUtils.getInt("user_config",
                "child_sex", 0);
        boyRadio.setChecked(sex == 0);
        girlRadio.setChecked(sex != 0);
        // The listener is attached after the initial checks, so loading the stored sex does not
        // run SexCheckedListener, which would reset the header.
        sexGroup.setOnCheckedChangeListener(new SexCheckedListener(this));
        nicknameInput = (EditText) anchor.findViewById(R.id.setting_children_nickname);
        String nickName = PreferenceUtils.getString("user_config",
                "child_nickname", "");
        if (!TextUtils.isEmpty(nickName)) {
            nicknameInput.setText(nickName);
        }
        monthText = (TextView) anchor.findViewById(R.id.setting_children_month);
        monthText.setOnClickListener(birthdayClickListener);
        dayText = (TextView) anchor.findViewById(R.id.setting_children_day);
        dayText.setOnClickListener(birthdayClickListener);
        yearText = (TextView) anchor.findViewById(R.id.setting_children_year);
        yearText.setOnClickListener(birthdayClickListener);
        // Each birth part defaults to the 123456 marker and is shown only when stored; otherwise
        // the layout's own text stays.
        int bMonth = PreferenceUtils.getInt("user_config",
                "child_b_month", 123456);
        int bDay = PreferenceUtils.getInt("user_config",
                "child_b_day", 123456);
        int bYear = PreferenceUtils.getInt("user_config",
                "child_b_year", 123456);
        if (bMonth != 123456) {
            monthText.setText(LauncherConstants.numberLabels[bMonth]);
        }
        if (bDay != 123456) {
            dayText.setText(String.valueOf(bDay));
        }
        if (bYear != 123456) {
            yearText.setText(String.valueOf(bYear));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // A pick or camera result is first sent to the crop activity. If that activity cannot
        // start, the uncropped image is handled directly. The crop's own result arrives later as
        // REQUEST_CROP.
        switch (requestCode) {
            case REQUEST_PICK:
                if (data != null) {
                    if (!cropImage(data.getData())) {
                        handleCropResult(data);
                    }
                }
                break;
            case REQUEST_CAMERA:
                if (resultCode != Activity.RESULT_CANCELED) {
                    // The camera wrote to tempPhotoFile through EXTRA_OUTPUT, so this branch uses
                    // the file's Uri rather than data. The fallback wraps that Uri in an Intent so
                    // handleCropResult reads it like a picked image.
                    if (!cropImage(Uri.fromFile(tempPhotoFile))) {
                        handleCropResult(new Intent().setData(Uri.fromFile(tempPhotoFile)));
                    }
                }
                break;
            case REQUEST_CROP:
                if (resultCode != Activity.RESULT_CANCELED) {
                    handleCropResult(data);
                }
                break;
        }
    }

    /**
     * Returns true once the crop activity starts and false if starting it throws, and on false the
     * caller handles the image uncropped. The extras ask for a square 250 by 250 JPEG returned
     * inline, which handleCropResult reads from the "data" extra.
     */
    private boolean cropImage(Uri uri) {
        boolean state = true;
        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setDataAndType(uri, "image/*");
            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("outputX", 250);
            cropIntent.putExtra("outputY", 250);
            cropIntent.putExtra("outputFormat", "JPEG");
            cropIntent.putExtra("noFaceDetection", true);
            cropIntent.putExtra("return-data", true);
            activity.startActivityForResult(cropIntent, REQUEST_CROP);
        } catch (Exception ex) {
            state = false;
        }
        return state;
    }

    private void handleCropResult(Intent data) {
        // The bitmap comes from the "data" extra when a crop returned one, and otherwise from the
        // Uri. If either source gives a bitmap, it is shown and stored at once, so it survives
        // without save().
        Bitmap bitmap = null;
        if (data != null) {
            bitmap = (Bitmap) data.getParcelableExtra("data");
            // Without a crop the result carries the picture's Uri, read here at the crop's size.
            if (bitmap == null && data.getData() != null) {
                // Any exception here is swallowed and leaves bitmap null, so neither the view nor
                // the preferences change.
                try {
                    InputStream in = activity.getContentResolver().openInputStream(data.getData());
                    bitmap = BitmapUtil.scaleBitmap(BitmapFactory.decodeStream(in), 250, 250);
                    in.close();
                } catch (Exception ex) {
                }
            }
            if (bitmap != null) {
                Drawable d = new BitmapDrawable(bitmap);
                headerImage.setBackgroundDrawable(d);
            }
        }
        // Deletes the temp camera file once read. After a pick it may be null, and the empty catch
        // absorbs that.
        try {
            tempPhotoFile.delete();
        } catch (Exception ex) {
        }
        if (bitmap != null) {
            // The file name is fixed, so each new photo overwrites the last one, and bindViews
            // loads it from this stored path.
            String path = BaseApplication.cacheDir + "/child_header.png";
            BitmapUtil.saveBitmapPng(bitmap, path);
            PreferenceUtils.putString("user_config", "child_header_path", path);
        }
    }

    @Override
    public boolean save() {
        String nickName = nicknameInput.getText().toString();
        PreferenceUtils.putString("user_config", "child_nickname",
                (TextUtils.isEmpty(nickName) ? "" : nickName));
        // headerPath "default", set when the sex changes, clears the stored header so bindViews
        // falls back to the default icon.
        if (headerPath != null) {
            if (headerPath.equals("default")) {
                PreferenceUtils.putString("user_config", "child_header_path",
                        "");
            } else {
                PreferenceUtils.putString("user_config", "child_header_path",
                        headerPath);
            }
        }
        // SexCheckedListener already writes child_sex on each change. This reads it back and
        // rewrites it only when it is 0 or 1.
        int sex = PreferenceUtils.getInt("user_config", "child_sex",
                0);
        if (sex == 0) {
            PreferenceUtils.putInt("user_config", "child_sex",
                    0);
        }
        if (sex == 1) {
            PreferenceUtils.putInt("user_config", "child_sex",
                    1);
        }
        // A birth part is written only when it was picked, that is, when it no longer holds
        // 123456.
        if (birthYear != 123456) {
            PreferenceUtils.putInt("user_config", "child_b_year",
                    birthYear);
        }
        if (birthMonth != 123456) {
            PreferenceUtils.putInt("user_config", "child_b_month",
                    birthMonth);
        }
        if (birthDay != 123456) {
            PreferenceUtils.putInt("user_config", "child_b_day",
                    birthDay);
        }
        return true;
    }

    @Override
    public void onPause() {
    }

    void showToast(String info) {
        // One Toast is kept and given new text, so repeated messages replace each other instead of
        // queuing.
        if (toast == null) {
            toast = Toast.makeText(activity, info, Toast.LENGTH_LONG);
        }
        toast.setText(info);
        toast.show();
    }

    @Override
    public void onResume() {
    }

}
