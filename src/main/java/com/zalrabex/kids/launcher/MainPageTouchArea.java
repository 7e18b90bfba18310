/*
 * Sprite for MainPage that claims every touch on its area. onAreaTouched calls e() on the event
 * and always returns true, so the scene treats the touch as handled.
 */
package com.zalrabex.kids.launcher;

class MainPageTouchArea extends org.andengine.c.f.a_2 {

    final MainPage owner;

    MainPageTouchArea(MainPage activity, float pX, float pY, org.andengine.opengl.d.d.c pTextureRegion, org.andengine.opengl.e.g pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        owner = activity;
    }

    @Override
    public boolean onAreaTouched(org.andengine.input.touch.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        pSceneTouchEvent.e();
        return true;
    }
}
