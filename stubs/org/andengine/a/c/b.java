// Stand-in for org.andengine.a.c.b, the game engine's sound factory (obfuscated name). Written
// from this project's callers.
package org.andengine.a.c;

public class b {

    private static String assetBasePath = "";

    /** Sets the folder, under assets/, of the sounds named later. */
    public static void a(String pAssetBasePath) {
        assetBasePath = pAssetBasePath;
    }

    /** A sound from an asset. */
    public static a_2 a(org.andengine.engine.Engine pSoundManager, android.content.Context pContext, String pAssetPath) {
        return new a_2(assetBasePath + pAssetPath);
    }
}
