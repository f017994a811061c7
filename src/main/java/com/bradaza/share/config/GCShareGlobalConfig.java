/*
 * Holds share-time state in one process-wide instance: the SDK handles for Tiktok open API,
 * WeChat, Tencent and Weibo, the current Activity, the share channel list and a WeChat
 * registration receiver. It only stores what the setters are given, so each getter returns null
 * until its setter has run.
 */
package com.bradaza.share.config;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;
import com.bradaza.share.bean.ShareBean;
import com.bradaza.share.receiver.WeChatRegisteReceiver;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

public class GCShareGlobalConfig {

    private static GCShareGlobalConfig INST;
    private TiktokOpenApi tiktokOpenApi;
    private IWXAPI iwxapi;
    private Tencent tencent;
    private WbShareHandler wbShareHandler;
    /**
     * Keeps a strong reference to the Activity until it is replaced.
     */
    private Activity mContext;
    /**
     * Starts as an empty list, so getShareChannels never returns null unless setShareChannels is
     * given null. The list is stored and returned by reference.
     */
    private List<ShareBean> shareChannels = new ArrayList<>();
    private WeChatRegisteReceiver receiver;
    private GCShareGlobalConfig() {

    }
    public static synchronized GCShareGlobalConfig getInstance() {
        if (null == INST) {
            INST = new GCShareGlobalConfig();
        }
        return INST;
    }

    public WbShareHandler getWbShareHandler() {
        return wbShareHandler;
    }

    public void setWbShareHandler(WbShareHandler wbShareHandler) {
        this.wbShareHandler = wbShareHandler;
    }

    public IWXAPI getIWXAPI() {
        return iwxapi;
    }

    public void setIWXAPI(IWXAPI iwxapi) {
        this.iwxapi = iwxapi;
    }

    public TiktokOpenApi getTiktokOpenApi() {
        return tiktokOpenApi;
    }

    public void setTiktokOpenApi(TiktokOpenApi tiktokOpenApi) {
        this.tiktokOpenApi = tiktokOpenApi;
    }

    public Tencent getTencent() {
        return tencent;
    }

    public void setTencent(Tencent tencent) {
        this.tencent = tencent;
    }

    public Activity getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        // The cast throws ClassCastException if a context that is not an Activity, such as the
        // application context, is passed.
        this.mContext = (Activity) context;
    }

    public List<ShareBean> getShareChannels() {
        return shareChannels;
    }

    public void setShareChannels(List<ShareBean> shareChannels) {
        this.shareChannels = shareChannels;
    }

    public WeChatRegisteReceiver getReceiver() {
        return receiver;
    }

    public void setReceiver(WeChatRegisteReceiver receiver) {
        this.receiver = receiver;
    }
}
