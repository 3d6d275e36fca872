// Stand-in for the Weibo SDK's AccessTokenKeeper: keeps a Weibo access token in SharedPreferences.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AccessTokenKeeper {
    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        // A null token throws a NullPointerException here; the SDK's keeper returns without
        // writing.
        context.getSharedPreferences("weibo_access_token", Context.MODE_PRIVATE).edit()
                .putString("access_token", token.token)
                .putLong("expires_time", token.expiresTime)
                .apply();
    }
}
