// Stand-in for the WeChat OpenSDK's com.tencent.mm.opensdk.modelmsg.WXMusicObject (not in Maven Central):
// a music (audio) message by its url.
package com.tencent.mm.opensdk.modelmsg;

public class WXMusicObject implements WXMediaMessage.IMediaObject {

    public String musicUrl;

    @Override
    public boolean checkArgs() {
        // Only musicUrl counts here. The OpenSDK also accepts musicLowBandUrl.
        return musicUrl != null && musicUrl.length() > 0;
    }
}
