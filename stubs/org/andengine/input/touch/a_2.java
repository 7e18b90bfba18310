// Stand-in for org.andengine.input.touch.a_2, the game engine's touch event (obfuscated name):
// a MotionEvent action at a point in scene coordinates.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class a_2 {

    private final int action;
    private final float x;
    private final float y;

    public a_2(int pAction, float pX, float pY) {
        action = pAction;
        x = pX;
        y = pY;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /** Whether this is a press. */
    public boolean f() {
        return action == MotionEvent.ACTION_DOWN;
    }

    /** Whether this is a release. */
    public boolean e() {
        return action == MotionEvent.ACTION_UP;
    }
}
