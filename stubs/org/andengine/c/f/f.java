// Stand-in for org.andengine.c.f.f, the game engine's sprite (obfuscated name). Written from
// this project's callers. It knows its position, size and texture region, contains the points
// of its rectangle and collides with sprites whose rectangle overlaps its own. It does not
// consume touches. Nothing is drawn.
package org.andengine.c.f;

public class f extends org.andengine.c.Entity implements org.andengine.c.d.d {

    private final float width;
    private final float height;
    private final org.andengine.opengl.d.d.b textureRegion;

    public f(float pX, float pY, float pWidth, float pHeight, org.andengine.opengl.d.d.b pTextureRegion,
            org.andengine.opengl.e.g pVertexBufferObjectManager) {
        super(pX, pY);
        width = pWidth;
        height = pHeight;
        textureRegion = pTextureRegion;
    }

    /** A sprite as large as its region. */
    public f(float pX, float pY, org.andengine.opengl.d.d.b pTextureRegion, org.andengine.opengl.e.g pVertexBufferObjectManager) {
        this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public org.andengine.opengl.d.d.b getTextureRegion() {
        return textureRegion;
    }

    @Override
    public boolean contains(float pX, float pY) {
        return pX >= getX() && pX < getX() + width && pY >= getY() && pY < getY() + height;
    }

    /**
     * This compares upright rectangles from position and size alone, so rotation and scale are
     * ignored, unlike AndEngine, which checks the sprites' transformed corners.
     */
    public boolean collidesWith(f pOther) {
        return pOther.getX() < getX() + width && getX() < pOther.getX() + pOther.width
                && pOther.getY() < getY() + height && getY() < pOther.getY() + pOther.height;
    }

    @Override
    public boolean onAreaTouched(org.andengine.input.touch.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }
}
