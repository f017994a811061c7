// Stand-in for the WeChat OpenSDK's com.tencent.mm.opensdk.modelmsg.WXTextObject (not in Maven Central):
// a text message.
package com.tencent.mm.opensdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {

    public String text;

    @Override
    public boolean checkArgs() {
        // Unlike the OpenSDK, this stub sets no upper length limit on text.
        return text != null && text.length() > 0;
    }
}
