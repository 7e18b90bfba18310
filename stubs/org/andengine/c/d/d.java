// Stand-in for org.andengine.c.d.d, the game engine's touch area (obfuscated name). Written
// from this project's callers. Points are in scene coordinates.
package org.andengine.c.d;

public interface d {

    boolean contains(float pX, float pY);

    float getX();

    float getY();

    /** Returns true when the area consumes the touch. */
    boolean onAreaTouched(org.andengine.input.touch.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
