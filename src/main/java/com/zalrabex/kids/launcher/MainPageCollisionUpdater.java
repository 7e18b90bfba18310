package com.zalrabex.kids.launcher;

import org.andengine.b.b.d_2;

class MainPageCollisionUpdater implements d_2 {

    final MainPage owner;

    MainPageCollisionUpdater(MainPage activity) {
        owner = activity;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        if (owner.characterSprite.collidesWith(owner.educationSprite)) {
            owner.setSelectedTag(owner.educationSprite);
            return;
        }
        if (owner.characterSprite.collidesWith(owner.mediaSprite)) {
            owner.setSelectedTag(owner.mediaSprite);
            return;
        }
        if (owner.characterSprite.collidesWith(owner.storySprite)) {
            owner.setSelectedTag(owner.storySprite);
            return;
        }
        if (owner.characterSprite.collidesWith(owner.gameSprite)) {
            owner.setSelectedTag(owner.gameSprite);
            return;
        }
        if (owner.characterSprite.collidesWith(owner.brandSprite)) {
            owner.setSelectedTag(owner.brandSprite);
            return;
        }
        if (owner.characterSprite.collidesWith(owner.collectionsSprite)) {
            owner.setSelectedTag(owner.collectionsSprite);
            return;
        }
        if (owner.characterSprite.collidesWith(owner.magicBoxSprite)) {
            owner.setSelectedTag(owner.magicBoxSprite);
            return;
        }
        owner.setSelectedTag(null);
    }

    @Override
    public void reset() {
    }
}
