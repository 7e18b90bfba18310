// Stand-in for org.andengine.ui.activity.SimpleBaseGameActivity, the game engine's activity.
// Written from this project's callers. onCreate builds the engine, reads the options from b(),
// loads resources with c(), makes the scene from d() current and calls the resume hook a(),
// which runs again on each later onResume. Nothing is drawn: the content view only turns
// touches into scene touches, in camera coordinates.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import org.andengine.engine.Engine;

public abstract class SimpleBaseGameActivity extends Activity {

    /** The engine. Tests drive the scene through it (onUpdate, onTouch, tap). */
    public Engine l;
    private org.andengine.b.c.b engineOptions;
    private final org.andengine.opengl.e.g vertexBufferObjectManager = new org.andengine.opengl.e.g();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean resumedOnce;

    /** The engine options. */
    public abstract org.andengine.b.c.b b();

    /** Loads textures and sounds. */
    protected abstract void c();

    /** Builds the scene. */
    protected abstract org.andengine.c.d.e d();

    /** Called once the scene exists, and on each later resume. */
    public void a() {
    }

    /** Runs the task later on the main thread. */
    public void a(Runnable pRunnable) {
        handler.post(pRunnable);
    }

    /** Shows a toast from any thread. */
    public void a(final String pText, final int pDuration) {
        runOnUiThread(() -> Toast.makeText(this, pText, pDuration).show());
    }

    public org.andengine.opengl.e.g o() {
        return vertexBufferObjectManager;
    }

    public Engine p() {
        return l;
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        engineOptions = b();
        l = new Engine();
        // Resources load and the scene is built right here on the main thread, before any view
        // exists, unlike AndEngine's activity, which does both only once its GL surface is
        // created.
        c();
        l.setScene(d());
        setContentView(new TouchView());
        a();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumedOnce) {
            a();
        }
        resumedOnce = true;
    }

    /** Turns view touches into scene touches. */
    private class TouchView extends View {

        TouchView() {
            super(SimpleBaseGameActivity.this);
        }

        @Override
        public boolean onTouchEvent(MotionEvent pEvent) {
            org.andengine.b.a.b camera = engineOptions.camera;
            l.onTouch(pEvent.getActionMasked(), camera.toSceneX(pEvent.getX(), getWidth()),
                    camera.toSceneY(pEvent.getY(), getHeight()));
            return true;
        }
    }
}
