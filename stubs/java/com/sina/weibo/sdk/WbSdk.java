// Stand-in for the Weibo SDK's WbSdk (sign-in and share service, not rebuilt): keeps the app's
// AuthInfo; no Weibo client or server is reached.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        // The context argument is ignored; only the AuthInfo is kept.
        authInfo = info;
    }
}
