// Stand-in for org.andengine.opengl.d.d.b, the game engine's texture region (obfuscated name).
// It remembers its image (asset path or file path), place and size; an image placed later at the
// same place of its atlas replaces its image, as on a reloaded texture.
package org.andengine.opengl.d.d;

public class b {

    private String path;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public b(String pPath, int pX, int pY, int pWidth, int pHeight) {
        path = pPath;
        x = pX;
        y = pY;
        width = pWidth;
        height = pHeight;
    }

    public String getPath() {
        return path;
    }

    /** Shows another image, placed at this region's place of its atlas. */
    public void setPath(String pPath) {
        path = pPath;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
