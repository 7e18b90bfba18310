// Stand-in for org.andengine.opengl.d.d.g, the game engine's tiled texture region as the
// factory makes it (obfuscated name). Everything it has comes from c.
package org.andengine.opengl.d.d;

public class g extends c {

    public g(String pPath, int pX, int pY, int pWidth, int pHeight, int pColumns, int pRows) {
        super(pPath, pX, pY, pWidth, pHeight, pColumns, pRows);
    }
}
