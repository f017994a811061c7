// Stand-in for the Douyin open SDK's com.bytedance.sdk.open.aweme.share.Share (not in Maven Central):
// the share request with its media, state and target app.
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.base.DYMediaContent;

public class Share {

    public static class Request {
        public DYMediaContent mMediaContent;
        public String mState;
        public int mTargetApp;
    }
}
