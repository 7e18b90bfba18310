/*
 * Handles the two buttons of the avatar photo-source popup. It closes the popup, then starts
 * either the camera, writing to a file in the app cache, or the gallery picker for any image.
 * Results return to ChildSettingsPage.onActivityResult under the request codes used here. If
 * either activity fails to start, a toast is shown instead.
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.zalrabex.kids.launcher.R;
import com.zalrabex.kids.launcher.base.BaseApplication;

import java.io.File;

class PhotoSourceClickListener implements View.OnClickListener {


    final ChildSettingsPage page;

    PhotoSourceClickListener(final ChildSettingsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.photoSourcePopup.dismiss();
        // Ids other than the two buttons only close the popup.
        switch (view.getId()) {
            case R.id.btn_take_photo:
                try {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The file is stored on the page before launch, because the REQUEST_CAMERA
                    // branch reads the image from this file rather than from the result intent.
                    page.tempPhotoFile = new File(BaseApplication.cacheDir + "/",
                            ChildSettingsPage.TEMP_PHOTO_NAME);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(page.tempPhotoFile));
                    page.activity.startActivityForResult(cameraIntent,
                            ChildSettingsPage.REQUEST_CAMERA);
                } catch (Exception ex) {
                    page.showToast(page.activity.getString(R.string.camera_error));
                }
                break;
            case R.id.btn_pick_photo:
                try {
                    Intent i = new Intent(Intent.ACTION_PICK);
                    i.setType("image/*");
                    page.activity.startActivityForResult(i, ChildSettingsPage.REQUEST_PICK);
                } catch (Exception ex) {
                    page.showToast(page.activity.getString(R.string.local_photo_error));
                }
                break;
        }
    }
}
