// Stand-in for the Weibo SDK's com.sina.weibo.sdk.api.TextObject (not in Maven Central): a post's text.
package com.sina.weibo.sdk.api;

public class TextObject {

    public String text;
    public String title;
}
