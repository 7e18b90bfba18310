// Stand-in for org.andengine.d.a.a.b.b, the game engine's TMX map load failure (obfuscated name).
package org.andengine.d.a.a.b;

public class b extends Exception {

    public b(Throwable pCause) {
        super(pCause);
    }
}
