/*
 * Per-frame update handler for MainPage. It tests the train against each entrance sprite and plays
 * the animation of the first sprite it touches. The sprites are checked in a fixed order, so when
 * the train overlaps two at once the one tested earlier wins.
 */
package com.zalrabex.kids.launcher;

import org.andengine.b.b.d_2;

class MainPageCollisionUpdater implements d_2 {

    final MainPage owner;

    MainPageCollisionUpdater(MainPage activity) {
        owner = activity;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        if (owner.train.collidesWith(owner.educationSprite)) {
            owner.playEntranceAnimation(owner.educationSprite);
            return;
        }
        if (owner.train.collidesWith(owner.mediaSprite)) {
            owner.playEntranceAnimation(owner.mediaSprite);
            return;
        }
        if (owner.train.collidesWith(owner.storySprite)) {
            owner.playEntranceAnimation(owner.storySprite);
            return;
        }
        if (owner.train.collidesWith(owner.gamesSprite)) {
            owner.playEntranceAnimation(owner.gamesSprite);
            return;
        }
        if (owner.train.collidesWith(owner.brandSprite)) {
            owner.playEntranceAnimation(owner.brandSprite);
            return;
        }
        if (owner.train.collidesWith(owner.collectionsSprite)) {
            owner.playEntranceAnimation(owner.collectionsSprite);
            return;
        }
        if (owner.train.collidesWith(owner.magicBoxSprite)) {
            owner.playEntranceAnimation(owner.magicBoxSprite);
            return;
        }
        // When nothing collides, null is passed on every such frame, so playEntranceAnimation must
        // accept null.
        owner.playEntranceAnimation(null);
    }

    /**
     * Left empty because the handler keeps no state of its own to reset.
     */
    @Override
    public void reset() {
    }
}
