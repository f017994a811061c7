// Stand-in for the Weibo SDK's com.sina.weibo.sdk.api.VideoSourceObject (not in Maven Central):
// a post's video, by its content Uri.
package com.sina.weibo.sdk.api;

import android.net.Uri;

public class VideoSourceObject {

    public Uri videoPath;
}
