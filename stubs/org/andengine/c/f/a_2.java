// Stand-in for org.andengine.c.f.a_2, the game engine's animated sprite (obfuscated name): a
// sprite the size of one tile of its tiled region. Nothing is drawn, so frames are not stepped.
package org.andengine.c.f;

public class a_2 extends f {

    public a_2(float pX, float pY, org.andengine.opengl.d.d.c pTiledTextureRegion, org.andengine.opengl.e.g pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion,
                pVertexBufferObjectManager);
    }

    /** Loops over all tiles, each shown for the given time. */
    public void animate(long pFrameDurationEach) {
    }
}
