// Stand-in for org.andengine.d.a.d, an object of the game engine's TMX map (obfuscated name):
// its type (its name when it has no type) and its position in map pixels.
package org.andengine.d.a;

public class d {

    private final String type;
    private final int x;
    private final int y;

    public d(String pType, int pX, int pY) {
        type = pType;
        x = pX;
        y = pY;
    }

    /** The type. */
    public String a() {
        return type;
    }

    /** The x. */
    public int c() {
        return x;
    }

    /** The y. */
    public int d() {
        return y;
    }
}
