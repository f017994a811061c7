/*
 * Initialises each third-party share SDK and builds the list of channels a share may offer.
 * InitShareSDK runs Douyin, WeChat, Sina and Tencent setup in that order against one fresh list,
 * then hands the list to the global config. Each setup reads its key from the share parameters
 * JSON, flags whether the key is present and whether the app is installed, and lists the bean only
 * when both hold. SDK handles for WeChat, Douyin, Weibo and QQ are written into the global config,
 * where the share controllers read them.
 */
package com.bradaza.share.controller;

import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.sdk.account.bdopen.impl.BDOpenConfig;
import com.bytedance.sdk.open.aweme.impl.TikTokOpenApiFactory;
import com.bradaza.share.bean.ShareBean;
import com.bradaza.share.callback.GCShareCallback;
import com.bradaza.share.config.GCShareConfig;
import com.bradaza.share.config.GCShareGlobalConfig;
import com.bradaza.share.receiver.WeChatRegisteReceiver;
import com.bradaza.share.utils.GCShareLogUtil;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方SDK初始化类
 */
public class GCShareInitController {

    private static GCShareInitController INST;

    public static GCShareInitController getInstance() {
        if (INST == null) {
            INST = new GCShareInitController();
        }
        return INST;
    }

    private GCShareInitController() {

    }

    /**
     *  第三方SDK初始化
     */
    void InitShareSDK() {
        // A new list on every call, so the channels reflect the install state at the moment each
        // share starts.
        List<ShareBean> shareChannels = new ArrayList<ShareBean>();

        // 初始化抖音分享SDK
        initTiktok(shareChannels);

        //微信初始化
        initWeChat(shareChannels);

        // 初始化微博
        initSina(shareChannels);
        initTencent(shareChannels);

        GCShareGlobalConfig.getInstance().setShareChannels(shareChannels);

    }

    /**
     * 初始化微博分享SDK
     * @param shareChannels     平台
     */
    private void initSina(List<ShareBean> shareChannels) {
        // Any exception here is logged rather than thrown, so the Tencent init that follows still
        // runs.
        try {
            ShareBean wbBean = new ShareBean();
                wbBean.setAppName("Sina");
                if(GCShareConfig.getInstance().getShareParam().has("channel_wbShareAppKey")){
                    wbBean.setChannelApplied(true);
                    GCShareLogUtil.d("Weibo:"+WbSdk.isWbInstall(GCShareGlobalConfig.getInstance().getContext()));
                    // Only a present key together with an installed Weibo app lists the channel
                    // and creates the share handler; otherwise the bean is flagged and dropped.
                    if (WbSdk.isWbInstall(GCShareGlobalConfig.getInstance().getContext())) {
                        wbBean.setAppInstalled(true);
                        shareChannels.add(wbBean);
                        initSinaShare(GCShareConfig.getInstance().getShareParam());
                    }else{
                        wbBean.setAppInstalled(false);
                    }
                }else{
                    wbBean.setChannelApplied(false);
                }
        } catch (Exception e) {
            GCShareLogUtil.e(e);
        }
    }

    /**
     * 初始化QQ分享SDK
     * @param shareChannels     平台
     */
    private void initTencent(List<ShareBean> shareChannels) {
        try {
            ShareBean qqBean = new ShareBean();
                qqBean.setAppName("Tencent");
                // Same pattern as Weibo: the key must exist and the QQ package must be found
                // before the bean is listed and the Tencent instance is created.
                if(GCShareConfig.getInstance().getShareParam().has("channel_qqShareAppId")){
                    qqBean.setChannelApplied(true);
                    // 判断手机上是否安装QQ
                    if(isQQClientInstalled()){
                        qqBean.setAppInstalled(true);
                        shareChannels.add(qqBean);
                        initTencentShare(GCShareConfig.getInstance().getShareParam());
                    }else{
                        qqBean.setAppInstalled(false);
                    }
                }else{
                    qqBean.setChannelApplied(false);
                }
        } catch (Exception e) {
            GCShareLogUtil.e(e);
        }
    }

    /**
     * 初始化微信分享SDK
     * @param shareChannels     平台
     */
    private void initWeChat(List<ShareBean> shareChannels){
        // Unlike the other channels, only JSONException is caught here, so any other exception
        // leaves InitShareSDK before Sina and Tencent are set up.
        try {
            ShareBean wxBean = new ShareBean();
                wxBean.setAppName("WeChat");
                if(GCShareConfig.getInstance().getShareParam() .has("channel_wxShareAppId")){
                    wxBean.setChannelApplied(true);
                    // 获取微信的id
                    String wxAppId =  GCShareConfig.getInstance().getShareParam()
                                    .getString("channel_wxShareAppId");

                    // The WeChat API object is created and stored as soon as the key exists,
                    // before the install check, because that check runs on this object.
                    GCShareGlobalConfig.getInstance().setIWXAPI(  WXAPIFactory.createWXAPI(
                            GCShareGlobalConfig.getInstance().getContext().getApplicationContext(),
                            wxAppId, true));

                    if( GCShareGlobalConfig.getInstance().getIWXAPI().isWXAppInstalled()){
                        wxBean.setAppInstalled(true);
                        shareChannels.add(wxBean);
                        // The refresh receiver is registered only when WeChat is installed, once
                        // for each init call.
                        initWeChatShare();
                    }else{
                        wxBean.setAppInstalled(false);
                    }

                }else{
                    wxBean.setChannelApplied(false);
                }
        } catch (JSONException e) {
            GCShareLogUtil.e(e);
        }
    }

    /**
     * 初始化抖音sdk
     * @param shareChannels     平台
     */
    private void initTiktok(List<ShareBean> shareChannels) {
        try {
                ShareBean dyBean = new ShareBean();
                dyBean.setAppName("DouYin");
                if(GCShareConfig.getInstance().getShareParam().has("channel_dyShareClientId")){
                    dyBean.setChannelApplied(true);
                    // tiktok
                    initTiktokShare(GCShareConfig.getInstance().getShareParam());
                    // initTiktokShare runs first so the factory has the client id before create
                    // builds the API that both the install check and DouyinShareController use.
                    GCShareGlobalConfig.getInstance().setTiktokOpenApi(TikTokOpenApiFactory.create(GCShareGlobalConfig.getInstance().getContext()));
                    // The API stays stored even when the app is missing; only the bean is left
                    // out.
                    if (GCShareGlobalConfig.getInstance().getTiktokOpenApi()
                            .isAppInstalled(1)) {
                        dyBean.setAppInstalled(true);
                        shareChannels.add(dyBean);
                    }else{
                        dyBean.setAppInstalled(false);
                    }
                }else{
                    dyBean.setChannelApplied(false);
                }
        } catch (Exception e) {
            GCShareLogUtil.e(e);
        }
    }

    /**
     * 初始化微博分享。
     */
    private void initSinaShare(JSONObject jsonObject) {
        GCShareLogUtil.d("initSinaShare");
        try {
                // All three keys are read with getString, which throws JSONException when one is
                // absent; the catch then logs it and no handler is stored.
                String APP_KEY = jsonObject.getString("channel_wbShareAppKey");
                String REDIRECT_URL = jsonObject.getString("channel_wbShareRedirectUrl");
                String SCOPE = jsonObject.getString("channel_wbShareScope");
                //初始化
                WbSdk.install(GCShareGlobalConfig.getInstance().getContext(), new AuthInfo(   GCShareGlobalConfig.getInstance().getContext(), APP_KEY, REDIRECT_URL, SCOPE));
                //初始化微博
                GCShareGlobalConfig.getInstance().setWbShareHandler(new WbShareHandler(   GCShareGlobalConfig.getInstance().getContext()));
                // The handler is stored before registerApp, so later shareMessage and onNewIntent
                // calls use this same registered instance.
                GCShareGlobalConfig.getInstance().getWbShareHandler().registerApp();
        } catch (Exception e) {
            GCShareLogUtil.e(e);
        }
    }

    /**
     * 初始化微信分享，动态注册微信刷新广播。
     */
    private void initWeChatShare() {
        WeChatRegisteReceiver weChatRegisteReceiver = new WeChatRegisteReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Listens only for WeChat's refresh action.
        intentFilter.addAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        GCShareGlobalConfig.getInstance().getContext().registerReceiver(weChatRegisteReceiver, intentFilter);
    }


    /**
     * 初始化抖音分享
     *
     */
    private void initTiktokShare(JSONObject jsonObject) {
        GCShareLogUtil.d("initTiktokShare");
        // Stays null when the key cannot be read; the stack trace is printed instead of logged.
        String dyAppId = null;
        try {
            dyAppId = jsonObject.getString("channel_dyShareClientId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty client id reports a Douyin failure when a result callback exists and skips the
        // factory init.
        if (dyAppId != null && "".equals(dyAppId)) {
            if (GCShareCallback.getInstance().getInterfaceCallback() == null) {
                GCShareLogUtil.d("Share callback is null");
            } else {
                GCShareCallback.getInstance().onFailed("douyin");
            }
        } else {
            // 初始化抖音
            TikTokOpenApiFactory.init(new BDOpenConfig(dyAppId));
        }
    }

    /**
     * 初始化QQ分享。
     * @param jsonObject    参数列表
     */
    private void initTencentShare(JSONObject jsonObject) {
        try {
            // 获取QQ分享appid
            String qqAppId = jsonObject.getString("channel_qqShareAppId");
            // An empty app id reports a QQ failure when a result callback is set and stores no
            // Tencent instance, so unless one was set earlier, the QQ image shares report failure
            // too.
            if (qqAppId != null && "".equals(qqAppId)) {
                if (GCShareCallback.getInstance().getInterfaceCallback() == null) {
                    GCShareLogUtil.d("Share callback is null");
                } else {
                    GCShareCallback.getInstance().onFailed("tencent");
                }
            } else {
                // 第一个参数是申请应用的 appid，第二个参数是上下文
                GCShareGlobalConfig.getInstance().setTencent(Tencent.createInstance(qqAppId,   GCShareGlobalConfig.getInstance().getContext().getApplicationContext()));
            }
        } catch (JSONException e) {
            GCShareLogUtil.e(e);
        }

    }

    /**
     * 判断手机上是否安装QQ
     *
     * @return boolean       是否安装QQ
     */
    private boolean isQQClientInstalled() {
        boolean qqClientInstalled = false;
        PackageManager packageManager =   GCShareGlobalConfig.getInstance().getContext().getPackageManager();
        // Scans every installed package for the QQ name, ignoring case; a null list counts as not
        // installed.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if ("com.tencent.mobileqq".equalsIgnoreCase(pn)) {
                    qqClientInstalled = true;
                    break;
                }
            }
        }
        return qqClientInstalled;
    }

}
