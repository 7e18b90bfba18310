// Stand-in for org.andengine.opengl.d.a.a.a_2, the game engine's bitmap texture atlas
// (obfuscated name). It remembers its size and options and whether it was loaded.
package org.andengine.opengl.d.a.a;

public class a_2 {

    private final int width;
    private final int height;
    private final org.andengine.opengl.d.g options;
    private boolean loaded;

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

    /** Loads the atlas. */
    public void g() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
