// Stand-in for org.andengine.opengl.d.a.a.b, the game engine's factory of texture regions from
// images (obfuscated name). Written from this project's callers. A region placed at (x, y)
// takes the rest of its atlas, which each caller sizes to its image; nothing is decoded. The atlas
// keeps the plain regions, so an image placed again at one place shows in the earlier region.
package org.andengine.opengl.d.a.a;

public class b {

    private static String assetBasePath = "";

    /** Sets the folder, under assets/, of the images named later. */
    public static void a(String pAssetBasePath) {
        assetBasePath = pAssetBasePath;
    }

    /** A region from an image asset. */
    public static org.andengine.opengl.d.d.b a(a_2 pAtlas, android.content.Context pContext, String pAssetPath, int pX, int pY) {
        return pAtlas.place(new org.andengine.opengl.d.d.b(assetBasePath + pAssetPath, pX, pY, pAtlas.getWidth() - pX,
                pAtlas.getHeight() - pY));
    }

    /** A region of pColumns x pRows equal tiles from an image asset. */
    public static org.andengine.opengl.d.d.g a(a_2 pAtlas, android.content.Context pContext, String pAssetPath, int pX, int pY,
            int pColumns, int pRows) {
        return new org.andengine.opengl.d.d.g(assetBasePath + pAssetPath, pX, pY, pAtlas.getWidth() - pX,
                pAtlas.getHeight() - pY, pColumns, pRows);
    }

    /** A region from an image file. */
    public static org.andengine.opengl.d.d.b a(a_2 pAtlas, org.andengine.opengl.d.a.a.a.c pSource, int pX, int pY) {
        return pAtlas.place(new org.andengine.opengl.d.d.b(pSource.getFile().getPath(), pX, pY, pAtlas.getWidth() - pX,
                pAtlas.getHeight() - pY));
    }
}
