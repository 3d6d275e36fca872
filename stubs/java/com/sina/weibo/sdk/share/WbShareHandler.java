// Stand-in for the Weibo SDK's WbShareHandler (share service, not rebuilt): sharing fails at once,
// as with no Weibo client installed; the caller's error handling reports it.
package com.sina.weibo.sdk.share;

import android.app.Activity;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public void registerApp() {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        throw new IllegalStateException("no Weibo client installed");
    }
}
