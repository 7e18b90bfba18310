// Stand-in for org.andengine.d.a.l, a tile property of the game engine's TMX map (obfuscated
// name). Tile properties are not read here.
package org.andengine.d.a;

public class l {
}
