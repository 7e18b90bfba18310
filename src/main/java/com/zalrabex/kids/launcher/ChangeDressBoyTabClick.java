/*
 * Handles a tap on one costume tile in ChangeDressPageBoy. The tile's fixed pair of indices picks
 * what the character shows and which localized name is captioned. The owner's selectedView is the
 * one selection shared by all tiles, so only one tile is highlighted at a time.
 */
package com.zalrabex.kids.launcher;

import android.view.View;

import com.zalrabex.kids.launcher.base.BaseApplication;
import com.zalrabex.kids.launcher.engine.render.MonospacedImageView;
import com.zalrabex.kids.launcher.utils.LauncherConstants;

class ChangeDressBoyTabClick implements View.OnClickListener {

    final ChangeDressPageBoy owner;
    /**
     * firstIndex picks the category (0 hat, 1 bag, 2 dress) and the row of the name tables;
     * secondIndex is the item within that row.
     */
    private final int firstIndex, secondIndex;

    ChangeDressBoyTabClick(ChangeDressPageBoy activity, int first, int second) {
        owner = activity;
        firstIndex = first;
        secondIndex = second;
    }

    @Override
    public void onClick(View v) {
        // Tapping the tile that is already selected does nothing, so repeat taps never redraw the
        // highlight or reset the caption.
        if (owner.selectedView != v) {
            if (owner.selectedView != null) {
                ((MonospacedImageView) owner.selectedView).setBackgroundStyle(false);
            }
            ((MonospacedImageView) v).setBackgroundStyle(true);

            switch (firstIndex) {
                case 0:
                    owner.characterView.showHat(secondIndex);
                    break;
                case 1:
                    owner.characterView.showBag(secondIndex);
                    break;
                case 2:
                    owner.characterView.showDress(secondIndex);
                    break;
            }

            // Channels 0, 2 and 3 use their own name tables, and any other channel falls back to
            // English. For example, channel 2 with indices (1, 4) shows frenchToolNames[1][4].
            switch (BaseApplication.getChannelType()) {
                case 0:
                    owner.itemText.setText(LauncherConstants.chineseToolNames[firstIndex][secondIndex]);
                    break;
                case 2:
                    owner.itemText.setText(LauncherConstants.frenchToolNames[firstIndex][secondIndex]);
                    break;
                case 3:
                    owner.itemText.setText(LauncherConstants.arabicToolNames[firstIndex][secondIndex]);
                    break;
                default:
                    owner.itemText.setText(LauncherConstants.englishToolNames[firstIndex][secondIndex]);
                    break;
            }

            // Stored last so that the next tap on another tile can clear this tile's highlight.
            owner.selectedView = v;
        }
    }
}
