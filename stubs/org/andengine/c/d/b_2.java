// Stand-in for org.andengine.c.d.b_2, the game engine's scene-level area-touch listener
// (obfuscated name): told of touches on a touch area that the area did not consume.
package org.andengine.c.d;

public interface b_2 {

    /** Returns true when the listener consumes the touch. */
    boolean a(org.andengine.input.touch.a_2 pSceneTouchEvent, d pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
