// Stand-in for org.andengine.c.h.c, an engine-level update handler the game registers when it
// builds its scene (obfuscated name). It does nothing here.
package org.andengine.c.h;

public class c implements org.andengine.b.b.d_2 {

    @Override
    public void onUpdate(float pSecondsElapsed) {
    }

    @Override
    public void reset() {
    }
}
