// Stand-in for org.andengine.opengl.d.a.a.a_2, the game engine's bitmap texture atlas
// (obfuscated name). It remembers its size and options, the regions placed on it and whether it
// was loaded.
package org.andengine.opengl.d.a.a;

public class a_2 {

    private final int width;
    private final int height;
    private final org.andengine.opengl.d.g options;
    private boolean loaded;
    private final java.util.ArrayList<org.andengine.opengl.d.d.b> regions = new java.util.ArrayList<org.andengine.opengl.d.d.b>();

    public a_2(org.andengine.engine.Engine pTextureManager, int pWidth, int pHeight, org.andengine.opengl.d.g pOptions) {
        width = pWidth;
        height = pHeight;
        options = pOptions;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public org.andengine.opengl.d.g getOptions() {
        return options;
    }

    /** Places a region; earlier regions at its place show its image from now on. */
    org.andengine.opengl.d.d.b place(org.andengine.opengl.d.d.b pRegion) {
        for (org.andengine.opengl.d.d.b region : regions) {
            // Only a region with the same corner takes the new image, unlike AndEngine's atlas,
            // where each source paints over earlier ones wherever they overlap.
            if (region.getX() == pRegion.getX() && region.getY() == pRegion.getY()) {
                region.setPath(pRegion.getPath());
            }
        }
        regions.add(pRegion);
        return pRegion;
    }

    /** Loads the atlas. */
    public void g() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
