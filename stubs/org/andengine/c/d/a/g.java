// Stand-in for org.andengine.c.d.a.g, the game engine's scene background drawn from a sprite
// (obfuscated name). Nothing is drawn here, so it keeps nothing.
package org.andengine.c.d.a;

public class g {

    /**
     * The sprite is ignored in this stub, unlike AndEngine's SpriteBackground, which draws it
     * behind the scene.
     */
    public g(org.andengine.c.f.f pSprite) {
    }
}
