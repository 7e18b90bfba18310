/*
 * Runs on every engine update and tells the main page which entrance sprite the train overlaps.
 * The checks run in a fixed order, so if the train overlaps two entrances at once, only the first
 * one in the chain is enlarged. When the train overlaps none of them, the page receives null.
 * reset does nothing.
 */
package com.zalrabex.kids.launcher;

import org.andengine.engine.handler.IUpdateHandler;

class CollisionHandler implements IUpdateHandler {
    /**
     * The page whose train and entrance sprites are read on each update; the handler keeps no
     * state of its own.
     */
    final MainPageAr page;

    CollisionHandler(MainPageAr start) {
        page = start;
    }

    // Enlarges whichever entrance the train currently touches, or none.
    @Override
    public void onUpdate(float secondsElapsed) {
        if (page.train.collidesWith(page.educationSprite)) {
            page.enlargeEntrance(page.educationSprite);
        } else if (page.train.collidesWith(page.mediaSprite)) {
            page.enlargeEntrance(page.mediaSprite);
        } else if (page.train.collidesWith(page.storySprite)) {
            page.enlargeEntrance(page.storySprite);
        } else if (page.train.collidesWith(page.gameSprite)) {
            page.enlargeEntrance(page.gameSprite);
        } else if (page.train.collidesWith(page.brandSprite)) {
            page.enlargeEntrance(page.brandSprite);
        } else if (page.train.collidesWith(page.collectionsSprite)) {
            page.enlargeEntrance(page.collectionsSprite);
        } else if (page.train.collidesWith(page.magicBoxSprite)) {
            page.enlargeEntrance(page.magicBoxSprite);
        } else {
            page.enlargeEntrance(null);
        }
    }

    @Override
    public void reset() {
    }
}
