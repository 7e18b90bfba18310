/*
 * Holds a single compile-time flag, debug, which is fixed at false.
 */
package com.zalrabex.kids.launcher;

public final class BuildFlags {

    public static final boolean debug = false;

}
