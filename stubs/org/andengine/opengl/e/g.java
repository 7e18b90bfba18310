// Stand-in for org.andengine.opengl.e.g, the game engine's vertex buffer manager (obfuscated
// name). Nothing is drawn, so it has nothing to do.
package org.andengine.opengl.e;

public class g {
}
