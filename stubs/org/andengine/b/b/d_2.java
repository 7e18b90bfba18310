// Stand-in for org.andengine.b.b.d_2, the game engine's per-frame update callback
// (obfuscated name). Written from this project's callers.
package org.andengine.b.b;

public interface d_2 {

    void onUpdate(float pSecondsElapsed);

    void reset();
}
