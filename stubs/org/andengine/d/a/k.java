// Stand-in for org.andengine.d.a.k, a tile of the game engine's TMX map (obfuscated name).
// Tiles are not read here.
package org.andengine.d.a;

public class k {
}
