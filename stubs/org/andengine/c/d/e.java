// Stand-in for org.andengine.c.d.e, the game engine's scene (obfuscated name). Written from
// this project's callers. It keeps its children, touch areas, area-touch listener and update
// handlers. A touch goes to the touch areas under its point, the last registered first; an
// area that does not consume it is offered to the area-touch listener.
package org.andengine.c.d;

import java.util.ArrayList;

public class e extends org.andengine.c.Entity {

    private final ArrayList<d> touchAreas = new ArrayList<d>();
    private final ArrayList<org.andengine.b.b.d_2> updateHandlers = new ArrayList<org.andengine.b.b.d_2>();
    private b_2 areaTouchListener;

    /** Sets the background; nothing is drawn here. */
    public void a(org.andengine.c.d.a.g pBackground) {
    }

    /** Registers a touch area. */
    public void a(d pTouchArea) {
        touchAreas.add(pTouchArea);
    }

    /** Sets the area-touch listener. */
    public void a(b_2 pListener) {
        areaTouchListener = pListener;
    }

    /** Binding touches to the area first pressed is not modelled: each touch goes to the areas under it. */
    public void c(boolean pTouchAreaBindingOnActionDown) {
    }

    public void registerUpdateHandler(org.andengine.b.b.d_2 pUpdateHandler) {
        updateHandlers.add(pUpdateHandler);
    }

    /** One frame: the update handlers, then the children. */
    @Override
    public void onUpdate(float pSecondsElapsed) {
        for (int i = 0; i < updateHandlers.size(); i++) {
            updateHandlers.get(i).onUpdate(pSecondsElapsed);
        }
        super.onUpdate(pSecondsElapsed);
    }

    /** Returns true when a touch area or the listener consumed the touch. */
    public boolean onSceneTouchEvent(org.andengine.input.touch.a_2 pSceneTouchEvent) {
        float x = pSceneTouchEvent.getX();
        float y = pSceneTouchEvent.getY();
        for (int i = touchAreas.size() - 1; i >= 0; i--) {
            d area = touchAreas.get(i);
            if (!area.contains(x, y)) {
                continue;
            }
            // Local coordinates here only subtract the area's position, so rotation and scale are
            // ignored, unlike AndEngine, which converts the point through the area's own
            // scene-to-local transform.
            float localX = x - area.getX();
            float localY = y - area.getY();
            if (area.onAreaTouched(pSceneTouchEvent, localX, localY)
                    || (areaTouchListener != null && areaTouchListener.a(pSceneTouchEvent, area, localX, localY))) {
                return true;
            }
        }
        return false;
    }
}
