// Stand-in for org.andengine.b.c.e, the game engine's screen orientation choice (obfuscated
// name). Written from this project's callers.
package org.andengine.b.c;

public enum e {
    /**
     * The engine's enum also has LANDSCAPE_FIXED, PORTRAIT_FIXED and PORTRAIT_SENSOR; only this
     * one exists here.
     */
    LANDSCAPE_SENSOR
}
