// Stand-in for the Weibo SDK's SsoHandler (sign-in service, not rebuilt): signing in always answers
// through the listener's onFailure that no Weibo client is there; no token is ever granted.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {
    private final Activity activity;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(WbAuthListener listener) {
        // Fails at once and synchronously; the SDK signs in through the web when no client is
        // installed.
        listener.onFailure(new WbConnectErrorMessage("未安装微博客户端"));
    }

    /** No sign-in screen is started, so no result is waited for. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
