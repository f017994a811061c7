// Stand-in for the Douyin open SDK's com.bytedance.sdk.open.aweme.base.DYVideoObject (not in Maven
// Central): the local video paths of a share.
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class DYVideoObject implements DYMediaContent.IMediaObject {

    public ArrayList<String> mVideoPaths;

    @Override
    public boolean checkArgs() {
        return mVideoPaths != null && !mVideoPaths.isEmpty();
    }
}
