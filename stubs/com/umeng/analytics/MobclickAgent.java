// Stand-in for com.umeng.analytics.MobclickAgent, the analytics service's client. Nothing is
// sent: every call does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /**
     * The real client times sessions between onResume and onPause; here nothing is measured.
     */
    public static void onResume(Context pContext) {
    }

    public static void onPause(Context pContext) {
    }

    /** Debug mode. */
    public static void e(boolean pEnabled) {
    }
}
