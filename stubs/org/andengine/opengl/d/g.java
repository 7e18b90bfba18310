// Stand-in for org.andengine.opengl.d.g, the game engine's texture options (obfuscated name).
// Nothing is drawn, so the options only tell themselves apart.
package org.andengine.opengl.d;

public class g {

    public static final g b = new g();
    public static final g f = new g();
    public static final g i = new g();

    private g() {
    }
}
