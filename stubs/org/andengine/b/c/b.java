// Stand-in for org.andengine.b.c.b, the game engine's options (obfuscated name). Written from
// this project's callers. Nothing is drawn, so full screen, orientation and resolution policy
// have no effect; the camera maps touches into the scene. d() hands back the options
// themselves as the audio options; sound is always available here.
package org.andengine.b.c;

public class b {

    public final org.andengine.b.a.b camera;

    public b(boolean pFullScreen, e pOrientation, org.andengine.b.c.a.e pResolutionPolicy,
            org.andengine.b.a.b pCamera) {
        camera = pCamera;
    }

    /** The audio options. */
    public b d() {
        return this;
    }

    /** Whether the game needs sound. */
    public b a(boolean pNeedsSound) {
        return this;
    }
}
