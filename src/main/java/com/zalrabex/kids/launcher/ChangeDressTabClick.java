/*
 * Handles a tap on one costume tile in ChangeDressPage by updating the character and the caption
 * from a fixed pair of indices. The owner's selectedView is the single selection shared across
 * tiles. The owner's currentPage decides whether hats and Chinese names are applied.
 */
package com.zalrabex.kids.launcher;

import android.view.View;

import com.zalrabex.kids.launcher.base.BaseApplication;
import com.zalrabex.kids.launcher.engine.render.MonospacedImageView;
import com.zalrabex.kids.launcher.utils.LauncherConstants;

class ChangeDressTabClick implements View.OnClickListener {

    final ChangeDressPage owner;
    private final int firstIndex, secondIndex;

    ChangeDressTabClick(ChangeDressPage activity, int first, int second) {
        owner = activity;
        firstIndex = first;
        secondIndex = second;
    }

    @Override
    public void onClick(View v) {
        // Taps on the tile that is already selected are ignored.
        if (owner.selectedView != v) {
            if (owner.selectedView != null) {
                ((MonospacedImageView) owner.selectedView).setBackgroundStyle(false);
            }
            ((MonospacedImageView) v).setBackgroundStyle(true);

            // Category 0 sets a hat only when currentPage is 1, 2 or 3. Categories 1 and 2 apply
            // on any page. Any other category leaves the character unchanged.
            switch (firstIndex) {
                case 0:
                    if (owner.currentPage == 1) {
                        owner.characterView.setHat(secondIndex);
                    }
                    if (owner.currentPage == 2) {
                        owner.characterView.setHat(secondIndex);
                    }
                    if (owner.currentPage == 3) {
                        owner.characterView.setHat(secondIndex);
                    }
                    break;
                case 1:
                    owner.characterView.setAccessory(secondIndex);
                    break;
                case 2:
                    owner.characterView.setDress(secondIndex);
                    break;
            }

            // Only channel 0 uses chineseCostumeNames, and only on pages 1 to 3; on other pages
            // the caption keeps its old text. Every other channel reads englishCostumeNames with
            // the same two indices.
            switch (BaseApplication.getChannelType()) {
                case 0:
                    if (owner.currentPage == 1) {
                        owner.itemText.setText(LauncherConstants.chineseCostumeNames[firstIndex][secondIndex]);
                    } else if (owner.currentPage == 2) {
                        owner.itemText.setText(LauncherConstants.chineseCostumeNames[firstIndex][secondIndex]);
                    } else if (owner.currentPage == 3) {
                        owner.itemText.setText(LauncherConstants.chineseCostumeNames[firstIndex][secondIndex]);
                    }
                    break;
                default:
                    owner.itemText.setText(LauncherConstants.englishCostumeNames[firstIndex][secondIndex]);
                    break;
            }

            // Recorded after the updates so that the next tap can clear this tile's highlight.
            owner.selectedView = v;
        }
    }
}
