/*
 * Forwards a button-sprite tap on MainPageAr to openEntrancePage with the tapped sprite; the touch
 * coordinates are ignored.
 */
package com.zalrabex.kids.launcher;

class MainPageArSpriteTap implements org.andengine.c.f.c.a {

    final MainPageAr owner;

    MainPageArSpriteTap(MainPageAr activity) {
        owner = activity;
    }

    @Override
    public void a(org.andengine.c.f.c pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        owner.openEntrancePage(pButtonSprite);
    }
}
