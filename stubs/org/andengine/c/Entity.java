// Stand-in for the game engine's entity base (the project never names it): position, tag,
// scale and children, updated once per frame with its children. Written from this project's
// callers. Nothing is drawn.
package org.andengine.c;

import java.util.ArrayList;

public class Entity {

    private float x;
    private float y;
    /**
     * Starts at 0, so getChildByTag(0) finds untagged children; AndEngine starts tags at
     * Integer.MIN_VALUE.
     */
    private int tag;
    private float scale = 1f;
    private final ArrayList<Entity> children = new ArrayList<Entity>();

    public Entity() {
    }

    public Entity(float pX, float pY) {
        x = pX;
        y = pY;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setPosition(float pX, float pY) {
        x = pX;
        y = pY;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int pTag) {
        tag = pTag;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float pScale) {
        scale = pScale;
    }

    public void attachChild(Entity pEntity) {
        // No parent is set or checked, whereas AndEngine throws when the child already has a
        // parent.
        children.add(pEntity);
    }

    public int getChildCount() {
        return children.size();
    }

    public Entity getChildByIndex(int pIndex) {
        return children.get(pIndex);
    }

    /** The first direct child with this tag, or null. */
    public Entity getChildByTag(int pTag) {
        for (Entity child : children) {
            if (child.tag == pTag) {
                return child;
            }
        }
        return null;
    }

    /** One frame: updates the children. */
    public void onUpdate(float pSecondsElapsed) {
        for (int i = 0; i < children.size(); i++) {
            children.get(i).onUpdate(pSecondsElapsed);
        }
    }
}
