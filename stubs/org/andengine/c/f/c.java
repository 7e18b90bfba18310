// Stand-in for org.andengine.c.f.c, the game engine's button sprite (obfuscated name). Written
// from this project's callers. It consumes its touches; a release after a press on it is a
// click, handed to its click listener.
package org.andengine.c.f;

public class c extends f {

    /** Click listener. */
    public interface a {
        void a(c pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }

    private a onClickListener;
    private boolean pressed;

    public c(float pX, float pY, org.andengine.opengl.d.d.b pTextureRegion, org.andengine.opengl.e.g pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    }

    public void setOnClickListener(a pOnClickListener) {
        onClickListener = pOnClickListener;
    }

    @Override
    public boolean onAreaTouched(org.andengine.input.touch.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.f()) {
            pressed = true;
        } else if (pSceneTouchEvent.e() && pressed) {
            pressed = false;
            if (onClickListener != null) {
                onClickListener.a(this, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        }
        return true;
    }
}
