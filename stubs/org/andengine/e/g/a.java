// Stand-in for org.andengine.e.g.a, the game engine's debug log (obfuscated name).
package org.andengine.e.g;

import android.util.Log;

public class a {

    /** Logs an error. */
    public static void b(Throwable pThrowable) {
        Log.e("Engine", "error", pThrowable);
    }
}
