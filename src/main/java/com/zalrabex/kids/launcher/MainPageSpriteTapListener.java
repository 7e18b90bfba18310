/*
 * Forwards a button-sprite tap on MainPage to handleSpriteClick with the tapped sprite and
 * discards the touch coordinates.
 */
package com.zalrabex.kids.launcher;

class MainPageSpriteTapListener implements org.andengine.c.f.c.a {

    final MainPage owner;

    MainPageSpriteTapListener(MainPage activity) {
        owner = activity;
    }

    @Override
    public void a(org.andengine.c.f.c pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        owner.handleSpriteClick(pButtonSprite);
    }
}
