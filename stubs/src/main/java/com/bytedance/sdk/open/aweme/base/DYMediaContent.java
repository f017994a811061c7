// Stand-in for the Douyin open SDK's com.bytedance.sdk.open.aweme.base.DYMediaContent (not in Maven
// Central): the media (pictures or videos) of a share request.
package com.bytedance.sdk.open.aweme.base;

public class DYMediaContent {

    public IMediaObject mMediaObject;

    public interface IMediaObject {
        boolean checkArgs();
    }
}
