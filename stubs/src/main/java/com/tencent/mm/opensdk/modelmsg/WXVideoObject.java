// Stand-in for the WeChat OpenSDK's com.tencent.mm.opensdk.modelmsg.WXVideoObject (not in Maven Central):
// a video message by its url.
package com.tencent.mm.opensdk.modelmsg;

public class WXVideoObject implements WXMediaMessage.IMediaObject {

    public String videoUrl;

    @Override
    public boolean checkArgs() {
        // Only videoUrl counts here. The OpenSDK also accepts videoLowBandUrl.
        return videoUrl != null && videoUrl.length() > 0;
    }
}
