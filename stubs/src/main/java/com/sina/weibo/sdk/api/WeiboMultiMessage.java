// Stand-in for the Weibo SDK's com.sina.weibo.sdk.api.WeiboMultiMessage (not in Maven Central):
// a Weibo post with its text, picture or video.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
    public VideoSourceObject videoSourceObject;
}
