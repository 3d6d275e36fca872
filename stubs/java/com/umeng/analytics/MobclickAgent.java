// Stand-in for Umeng's MobclickAgent (analytics, not rebuilt): page and sign-in events are
// recorded nowhere; the calls only let the app run.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignOff() {
    }
}
