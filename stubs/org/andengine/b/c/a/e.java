// Stand-in for org.andengine.b.c.a.e, the game engine's fixed-ratio resolution policy
// (obfuscated name). Nothing is drawn here, so the size has no effect.
package org.andengine.b.c.a;

public class e {

    /**
     * Both sizes are ignored, whereas the engine's ratio policy keeps their ratio.
     */
    public e(float pWidth, float pHeight) {
    }
}
