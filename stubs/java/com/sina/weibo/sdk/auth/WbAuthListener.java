// Stand-in for the Weibo SDK's WbAuthListener: the outcome of a Weibo sign-in.
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken accessToken);

    void onFailure(WbConnectErrorMessage errorMessage);

    void cancel();
}
