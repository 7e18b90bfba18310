/*
 * A home-scene icon that scales itself to 1.2 on touch or on request, and returns to 1 on its own.
 * Touch scaling happens in onAreaTouched before the event is passed to the parent handler. The
 * enlargement from toBig() lasts only as long as toBig() is called again before every onUpdate.
 */
package com.zalrabex.kids.launcher.entity;

/**
 * An icon of the home scene (an entrance to a page, or the child's avatar). A tap on it goes to
 * its click listener. With zoom allowed it grows while pressed. toBig() makes it grow until the end
 * of the frame; it shrinks back by itself on the first frame without a call to toBig().
 */
public class EntranceSprite extends org.andengine.c.f.c {

    private static final float BIG_SCALE = 1.2f;

    private boolean supportZoom;
    /** Enlarged by toBig(). */
    private boolean big;
    /** toBig() was called in this frame. */
    private boolean keepBig;

    public EntranceSprite(float pX, float pY, org.andengine.opengl.d.d.b pTextureRegion,
            org.andengine.opengl.e.g pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    }

    public void setSupportZoom(boolean supportZoom) {
        this.supportZoom = supportZoom;
    }

    public void setSpriteClickListener(org.andengine.c.f.c.a listener) {
        setOnClickListener(listener);
    }

    public void toBig() {
        big = true;
        keepBig = true;
        setScale(BIG_SCALE);
    }

    @Override
    public boolean onAreaTouched(org.andengine.input.touch.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Touch scaling is on only with supportZoom: f() on the event sets BIG_SCALE and e()
        // restores 1. The event is passed on in every case, so the click listener still runs
        // without zoom.
        if (supportZoom && pSceneTouchEvent.f()) {
            setScale(BIG_SCALE);
        } else if (supportZoom && pSceneTouchEvent.e()) {
            setScale(1f);
        }
        return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        super.onUpdate(pSecondsElapsed);
        // Two flags make the shrink happen one frame late. toBig() sets keepBig and this update
        // clears it. Only the next update without a new toBig() finds big set and keepBig clear,
        // and restores scale 1.
        if (big && !keepBig) {
            big = false;
            setScale(1f);
        }
        keepBig = false;
    }
}
