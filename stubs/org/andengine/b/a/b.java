// Stand-in for org.andengine.b.a.b, the game engine's camera (obfuscated name): the visible
// part of the scene, in scene coordinates. Written from this project's callers.
package org.andengine.b.a;

public class b {

    private final float x;
    private final float y;
    private final float width;
    private final float height;

    public b(float pX, float pY, float pWidth, float pHeight) {
        x = pX;
        y = pY;
        width = pWidth;
        height = pHeight;
    }

    /** Scene x of a view point, for a view of the given width. */
    public float toSceneX(float viewX, int viewWidth) {
        return x + viewX * width / viewWidth;
    }

    /** Scene y of a view point, for a view of the given height. */
    public float toSceneY(float viewY, int viewHeight) {
        return y + viewY * height / viewHeight;
    }
}
