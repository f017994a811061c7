// Stand-in for the WeChat OpenSDK's com.tencent.mm.opensdk.modelmsg.WXImageObject (not in Maven Central):
// a picture message carrying the image bytes.
package com.tencent.mm.opensdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    public byte[] imageData;

    @Override
    public boolean checkArgs() {
        // Only imageData counts here. The OpenSDK's WXImageObject also accepts an imagePath.
        return imageData != null && imageData.length > 0;
    }
}
