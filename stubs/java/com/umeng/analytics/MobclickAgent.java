// A small stand-in written for this project for the library Umeng analytics: only the members this
// app calls. It sends nothing anywhere.
package com.umeng.analytics;

import android.content.Context;

/**
 * Analytics hooks of the screens. They do nothing.
 */
public class MobclickAgent {

    private MobclickAgent() {
    }

    /**
     * Unlike Umeng's, starts no session tracking.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
