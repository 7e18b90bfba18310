// Stand-in for org.andengine.opengl.d.d.c, the game engine's tiled texture region (obfuscated
// name): a region cut into columns x rows equal tiles.
package org.andengine.opengl.d.d;

public class c extends b {

    private final int columns;
    private final int rows;

    public c(String pPath, int pX, int pY, int pWidth, int pHeight, int pColumns, int pRows) {
        super(pPath, pX, pY, pWidth, pHeight);
        columns = pColumns;
        rows = pRows;
    }

    public int getColumns() {
        return columns;
    }

    public int getRows() {
        return rows;
    }

    public int getTileWidth() {
        return getWidth() / columns;
    }

    public int getTileHeight() {
        return getHeight() / rows;
    }
}
