// Stand-in for the Weibo SDK's TextObject: the text part of a Weibo post.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
    public String title;
    public String actionUrl;
}
