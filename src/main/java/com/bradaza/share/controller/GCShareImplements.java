/*
 * Runs a share from start to callback. gcShare stores the context and result callback in the
 * global config, initialises every third-party SDK, then either reports that no channel is
 * available or opens a channel-picker window. A click in that window calls startShare, which
 * closes the window and maps the content type to a per-channel code that picks a Sina, WeChat,
 * Douyin or QQ controller method. Results come back through GCShareCallback, either directly here
 * or later through onActivityResult for QQ and onNewIntent for Weibo, which the host activity must
 * forward.
 */
package com.bradaza.share.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.share.GCSDKShare;
import com.bradaza.share.bean.ShareBean;
import com.bradaza.share.callback.GCShareCallback;
import com.bradaza.share.config.GCShareGlobalConfig;
import com.bradaza.share.utils.GCShareLogUtil;
import com.bradaza.share.view.GCShareWindow;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 第三方渠道分享实现类
 */
public class GCShareImplements extends GCSDKShare {

    /**
     * 分享渠道选择窗口
     */
    private GCShareWindow shareWindow;

    /**
     * Context and callback are stored before InitShareSDK because the init code reads the context
     * from the global config and may report failures through the callback.
     */
    @Override
    public void gcShare(Context context, final String shareType, final String targetContent,
            final String title, final String description, final String thumbImagePath,
            GCInterfaceCallback gcInterfaceCallback) {
        //设置全局参数
        GCShareGlobalConfig.getInstance().setContext(context);
        // 设置分享回调结果
        GCShareCallback.getInstance().setInterfaceCallback(gcInterfaceCallback);
        //可用渠道名称集合
        Set<String> shareChannelList = new LinkedHashSet<>();
        //初始化第三方渠道
        GCShareInitController.getInstance().InitShareSDK();
        
        //检测渠道设备应用情况
        if(GCShareGlobalConfig.getInstance().getShareChannels().size()==0){
            // InitShareSDK rebuilds the channel list on each call, adding only configured and
            // installed apps, so an empty list means none is usable; the toast and a failure with
            // an empty channel name end the call without a window.
            Toast.makeText(context,"非常抱歉，您的设备上无支持的分享渠道",Toast.LENGTH_SHORT).show();
            //代表未安装支持的app或渠道，回调失败
            GCShareCallback.getInstance().onFailed("");
        }else{
            //容器添加有效渠道集合
            for(ShareBean shareBean : GCShareGlobalConfig.getInstance().getShareChannels()){
                // InitShareSDK only adds beans with both flags set, so this check keeps those; the
                // LinkedHashSet drops duplicate names while keeping the init order of DouYin,
                // WeChat, Sina, then Tencent.
                if(shareBean.isAppInstalled() && shareBean.isChannelApplied()){
                    shareChannelList.add(shareBean.getAppName());
                }
            }
            // The anonymous window captures the share arguments as finals, so a later click
            // replays the content given to this call.
            shareWindow = new GCShareWindow(context) {
                @Override
                public void onShareItemClick(int position, GCShareWindow.ShareScene shareScene) {
                    // Any exception from startShare, including the NullPointerException a null
                    // shareType raises when switched on, is logged and reported as a failure with
                    // its text.
                    try {
                        startShare(shareType, targetContent, title, description,
                                thumbImagePath, shareScene);
                    } catch (Exception e) {
                        GCShareLogUtil.e(e);
                        GCShareCallback.getInstance().onFailed(
                                e.toString(),"");
                    }
                }

                @Override
                public void onCancel() {
                    // Dismissing the window without choosing a channel ends the share as
                    // cancelled, with no channel name.
                    GCShareCallback.getInstance().onCancel("");
                }
            };
            
            //设置分享内容类型
            shareWindow.setShareTargetType(shareType);
            // Only the usable names are passed, so the window lists just those channels, in the
            // order built above.
            shareWindow.addShare(shareChannelList.toArray(new String[shareChannelList.size()]));
            shareWindow.showWindow();
        }
    }

    /**
     * @param shareType        参数
     * @param targetContent     路径/文本
     * @param title             分享的标题
     * @param description       分享的描述
     * @param thumbImagePath    分享的小图
     * @param shareScene        分享渠道
     * @throws Exception
     * 开始分享
     */
    private void startShare(String shareType, String targetContent, String title,
            String description, String thumbImagePath,
            GCShareWindow.ShareScene shareScene)
            throws Exception {

        // Stays -1 when shareType matches none of a channel's cases, so no inner case runs and no
        // result is reported for that click.
        int code = -1;
        if (shareWindow != null) {
            // The window is marked as closed by a click and then closed before the path check, so
            // it is gone even when the share fails right away.
            shareWindow.setDismissType(GCShareWindow.DismissType.ONCLICK);
            shareWindow.closeWindow();
        }

        //检查路径是否为空
        if (targetContent == null || "".equals(targetContent)) {
            // A null or empty target fails the share before any channel is handled; no controller
            // is called.
            GCShareCallback.getInstance().onFailed(
                    "文件路径为空","");
        } else {
            //申明通用变量 string
            String filePath = targetContent;
            switch (shareScene) {
                // Weibo numbers the types its own way: picture is 4 and video 3, so shareType
                // "picture" reaches shareImageToWb with the path as the image source, while text,
                // url and audio fail as unsupported.
                case SINA:
                    GCShareLogUtil.d("Weibo");
                    switch (shareType) {
                        case "text":
                            code = 1;
                            break;
                        case "url":
                            code = 2;
                            break;
                        case "picture":
                            code = 4;
                            break;
                        case "video":
                            code = 3;
                            break;
                        case "audio":
                            code = 0;
                            break;

                    }
                    switch (code) {
                        case 0:// 音频
                        case 1:// 纯文本
                        case 2:// 链接
                            // 不支持
                            GCShareCallback.getInstance().onFailed("sina");
                            break;
                        case 3://视频
                            // The controller turns targetContent into a file URI, so it must be a
                            // local file path here.
                            SinaShareController.getInstance().shareVideoToWb(
                                    targetContent, title, description, thumbImagePath);
                            break;
                        case 4://纯图片
                            SinaShareController.getInstance().shareImageToWb(
                                    targetContent, title, description);
                            break;
                    }

                    break;
                case WECHAT_SISSION:
                case CIRCLE_OF_FRIENDS:
                    //设置微信的分享方式：SESSION代表朋友会话，其他代表朋友圈
                    if (GCShareWindow.ShareScene.WECHAT_SISSION == shareScene) {
                        WeChatShareController.getInstance().setScence("SESSION");
                    } else {
                        WeChatShareController.getInstance().setScence("");
                    }
                    // WeChat takes all five types: text 0, audio 1, picture 2, video 3, url 4,
                    // each sent to one controller method with the same path, title and
                    // description.
                    switch (shareType) {
                        case "text":
                            code = 0;
                            break;
                        case "audio":
                            code = 1;
                            break;
                        case "picture":
                            code = 2;
                            break;
                        case "video":
                            code = 3;
                            break;
                        case "url":
                            code = 4;
                            break;
                    }
                    switch (code) {
                        case 0:
                            WeChatShareController.getInstance().shareTextContent(filePath,
                                    title, description);
                            break;
                        case 1:
                            WeChatShareController.getInstance().shareAudio(filePath, title,
                                    description, thumbImagePath);
                            break;
                        case 2:
                            WeChatShareController.getInstance().shareImage(filePath, title,
                                    description);
                            break;
                        case 3:
                            WeChatShareController.getInstance().shareVideo(filePath, title,
                                    description, thumbImagePath);
                            // Video success is reported as soon as shareVideo returns, without
                            // waiting for any reply from WeChat; the other WeChat cases report
                            // nothing here.
                            GCShareCallback.getInstance().onSuccess("wechat");
                            break;
                        case 4:
                            WeChatShareController.getInstance().sharePage(filePath, title,
                                    description, thumbImagePath);
                            break;
                    }
                    break;
                case DOUYIN:
                    // The Douyin path list is built before the type is checked and serves both
                    // branches: "picture" gives code 3 and sends it as an image list, "video"
                    // gives code 4 and sends it as a video list.
                    ArrayList<String> videoAbsolutePaths = DouyinShareController
                            .getInstance().toFilePaths(targetContent);
                    switch (shareType) {
                        case "text":
                            code = 1;
                            break;
                        case "audio":
                            code = 0;
                            break;
                        case "url":
                            code = 2;
                            break;
                        case "picture":
                            code = 3;
                            break;
                        case "video":
                            code = 4;
                            break;
                    }
                    switch (code) {
                        case 0:// 音频
                        case 1:// 纯文本
                        case 2:// 链接
                            // 不支持
                            GCShareCallback.getInstance().onFailed("douyin");
                            break;
                        case 3://图文
                            DouyinShareController.getInstance().shareImageToDY(videoAbsolutePaths);
                            break;
                        case 4://视频
                            DouyinShareController.getInstance().shareVideoToDY(videoAbsolutePaths);
                            break;
                    }
                    break;
                // For QQ friends, picture 3 goes through the Tencent API, whose result comes back
                // via onActivityResult; video 4 opens QQ by intent and reports success at once,
                // since that intent carries no listener.
                case QQ_SISSION:
                    switch (shareType) {
                        case "text":
                            code = 1;
                            break;
                        case "audio":
                            code = 0;
                            break;
                        case "url":
                            code = 2;
                            break;
                        case "picture":
                            code = 3;
                            break;
                        case "video":
                            code = 4;
                            break;
                    }
                    switch (code) {
                        case 0:// 音频
                        case 1:// 纯文本
                        case 2:// 链接
                            // 不支持
                            GCShareCallback.getInstance().onFailed("tencent");
                            break;
                        case 3:
                            TencentShareController.getInstance().shareImageToQQ(targetContent);
                            break;
                        case 4:
                            TencentShareController.getInstance().shareVideoToQQ(filePath);
                            GCShareCallback.getInstance().onSuccess("tencent");
                            break;
                    }
                    break;
                // Qzone accepts only pictures, mapped to 4 here; video 3 joins text, url and audio
                // in the unsupported branch.
                case QQ_QZONE:
                    switch (shareType) {
                        case "text":
                            code = 1;
                            break;
                        case "audio":
                            code = 0;
                            break;
                        case "picture":
                            code = 4;
                            break;
                        case "video":
                            code = 3;
                            break;
                        case "url":
                            code = 2;
                            break;
                    }
                    switch (code) {
                        case 0:// 音频
                        case 1:// 纯文本
                        case 2://url
                        case 3://视频
                            // 不支持
                            GCShareCallback.getInstance().onFailed(
                                    "tencent");
                            break;
                        case 4://纯图片
                            TencentShareController.getInstance().shareImageToQzone(targetContent);
                            break;
                    }
                    break;

                // Scenes with no case here do nothing and report no result.
                default:
                    break;
            }

        }
    }

    /**
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     * QQ分享时回调处理
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Forwards every activity result; the controller keeps only the QQ share request code and
        // passes it on to the Tencent SDK.
        TencentShareController.getInstance().shareCallback(activity, requestCode,
                resultCode, data);
    }

    /**
     * @param activity
     * @param intent
     * 微博分享时回调处理
     */
    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        // Hands the returning intent to the Weibo handler created during init, with the Sina
        // listener; that handler is set only when Weibo was configured and installed.
        GCShareGlobalConfig.getInstance().getWbShareHandler().doResultIntent(intent,
                GCShareCallback.getInstance().getSinaShareCallback());
    }

}
