// Stand-in for the Douyin open SDK's com.bytedance.sdk.open.aweme.base.DYImageObject (not in Maven
// Central): the local picture paths of a share.
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class DYImageObject implements DYMediaContent.IMediaObject {

    public ArrayList<String> mImagePaths;

    @Override
    public boolean checkArgs() {
        return mImagePaths != null && !mImagePaths.isEmpty();
    }
}
