// Stand-in for the Weibo SDK's Oauth2AccessToken: a Weibo access token and its expiry time. The
// stand-in sign-in never grants one.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    String token = "";
    long expiresTime;

    public boolean isSessionValid() {
        return !token.isEmpty() && System.currentTimeMillis() < expiresTime;
    }
}
