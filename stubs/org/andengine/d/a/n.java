// Stand-in for org.andengine.d.a.n, the game engine's TMX map (obfuscated name): its layers and
// object groups, in file order.
package org.andengine.d.a;

import java.util.ArrayList;

public class n {

    private final ArrayList<a_2> layers = new ArrayList<a_2>();
    private final ArrayList<e> objectGroups = new ArrayList<e>();

    /** The layers. */
    public ArrayList<a_2> i() {
        return layers;
    }

    /** The object groups. */
    public ArrayList<e> j() {
        return objectGroups;
    }
}
