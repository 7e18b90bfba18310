// Stand-in for org.andengine.opengl.d.d.b, the game engine's texture region (obfuscated name).
// It remembers its image (asset path or file path), place and size.
package org.andengine.opengl.d.d;

public class b {

    private final String path;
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
