// Stand-in for org.andengine.d.a.i, a property list of the game engine's TMX map (obfuscated
// name). Properties are not read here.
package org.andengine.d.a;

public class i<T> {
}
