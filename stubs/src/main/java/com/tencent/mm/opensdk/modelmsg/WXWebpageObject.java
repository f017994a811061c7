// Stand-in for the WeChat OpenSDK's com.tencent.mm.opensdk.modelmsg.WXWebpageObject (not in Maven Central):
// a web page message.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;

    @Override
    public boolean checkArgs() {
        // Unlike the OpenSDK, this stub sets no upper length limit on webpageUrl.
        return webpageUrl != null && webpageUrl.length() > 0;
    }
}
