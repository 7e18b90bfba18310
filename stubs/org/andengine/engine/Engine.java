// Stand-in for the game engine object that the game activities hold in their field l (the
// project never names its type). Written from this project's callers. It also stands for the
// texture manager (q()) and the sound manager (t()), which here only pass through. It holds
// the current scene and the engine-level update handlers: onUpdate runs one frame, onTouch and
// tap hand a touch in scene coordinates to the scene (tests drive the game through these).
package org.andengine.engine;

import android.view.MotionEvent;

import java.util.ArrayList;

public class Engine {

    private final ArrayList<org.andengine.b.b.d_2> updateHandlers = new ArrayList<org.andengine.b.b.d_2>();
    private org.andengine.c.d.e scene;

    /** The texture manager. */
    public Engine q() {
        return this;
    }

    /** The sound manager. */
    public Engine t() {
        return this;
    }

    /** Registers an engine-level update handler. */
    public void a(org.andengine.b.b.d_2 pUpdateHandler) {
        updateHandlers.add(pUpdateHandler);
    }

    public void setScene(org.andengine.c.d.e pScene) {
        scene = pScene;
    }

    public org.andengine.c.d.e getScene() {
        return scene;
    }

    /** Runs one frame: the engine's update handlers, then the scene's. */
    public void onUpdate(float pSecondsElapsed) {
        for (int i = 0; i < updateHandlers.size(); i++) {
            updateHandlers.get(i).onUpdate(pSecondsElapsed);
        }
        if (scene != null) {
            scene.onUpdate(pSecondsElapsed);
        }
    }

    /** Hands a touch (a MotionEvent action, at a point in scene coordinates) to the scene. */
    public boolean onTouch(int pAction, float pX, float pY) {
        // The touch reaches the scene at once, on the caller's thread, with its point already in
        // scene coordinates, unlike AndEngine's engine, which converts from surface coordinates
        // through its camera.
        return scene != null && scene.onSceneTouchEvent(new org.andengine.input.touch.a_2(pAction, pX, pY));
    }

    /** A press and release at one point. */
    public boolean tap(float pX, float pY) {
        onTouch(MotionEvent.ACTION_DOWN, pX, pY);
        return onTouch(MotionEvent.ACTION_UP, pX, pY);
    }
}
