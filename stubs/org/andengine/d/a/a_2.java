// Stand-in for org.andengine.d.a.a_2, a tile layer of the game engine's TMX map (obfuscated
// name). Tiles are not read, so a layer is an empty entity.
package org.andengine.d.a;

public class a_2 extends org.andengine.c.Entity {
}
