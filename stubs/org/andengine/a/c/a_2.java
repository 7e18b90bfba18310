// Stand-in for org.andengine.a.c.a_2, the game engine's sound (obfuscated name). Nothing is
// played: it remembers its asset and counts how often it was played.
package org.andengine.a.c;

public class a_2 {

    private final String assetPath;
    /**
     * Rises by one per j() call and never resets.
     */
    private int playCount;

    a_2(String pAssetPath) {
        assetPath = pAssetPath;
    }

    public String getAssetPath() {
        return assetPath;
    }

    /** Plays the sound. */
    public void j() {
        playCount++;
    }

    public int getPlayCount() {
        return playCount;
    }
}
