// Stand-in for com.umeng.update.UmengUpdateAgent, the update service's client. No update is
// looked for: the call does nothing.
package com.umeng.update;

import android.content.Context;

/**
 * The real agent contacts its update service; this one never does.
 */
public class UmengUpdateAgent {

    /** Checks for a newer version of the app. */
    public static void c(Context pContext) {
    }
}
