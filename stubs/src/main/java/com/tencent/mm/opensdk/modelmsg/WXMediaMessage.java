// Stand-in for the WeChat OpenSDK's com.tencent.mm.opensdk.modelmsg.WXMediaMessage (not in Maven Central):
// the shared message: title, description, thumbnail and one media object.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {

    /**
     * WeChat refuses thumbnails larger than 64 KB.
     */
    private static final int THUMB_LENGTH_LIMIT = 65536;

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    /**
     * Unlike the OpenSDK, this stub sets no length limit on title or description.
     */
    boolean checkArgs() {
        if (thumbData != null && thumbData.length > THUMB_LENGTH_LIMIT) {
            return false;
        }
        return mediaObject != null && mediaObject.checkArgs();
    }

    public interface IMediaObject {
        boolean checkArgs();
    }
}
