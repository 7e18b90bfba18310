// Stand-in for org.andengine.d.a.e, an object group of the game engine's TMX map (obfuscated name).
package org.andengine.d.a;

import java.util.ArrayList;

public class e {

    private final ArrayList<d> objects = new ArrayList<d>();

    /** The objects. */
    public ArrayList<d> d() {
        return objects;
    }
}
