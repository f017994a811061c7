/*
 * Builds share messages of five kinds (text, image, music, video and web page) and sends each to
 * WeChat through the IWXAPI held by GCShareGlobalConfig. Each public share method fills the
 * matching media object and passes it to sendMessage. sendMessage adds the title, the description
 * and an optional thumbnail, then stamps a transaction id and the current scene. The scene lives
 * in the single shared instance, so setScence must run before a share to choose chat or timeline,
 * and the choice stays until it is changed. Only a rejected sendReq is reported, through
 * GCShareCallback.onFailed with "wechat".
 */
package com.bradaza.share.controller;

import com.bradaza.share.callback.GCShareCallback;
import com.bradaza.share.config.GCShareGlobalConfig;
import com.bradaza.share.utils.GCShareImageUtil;
import com.bradaza.share.utils.GCShareLogUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * 微信分享操作类
 */
public class WeChatShareController {
    private static WeChatShareController INST;

    /**
     * 分享场景：好友会话或朋友圈
     */
    private int scene = SendMessageToWX.Req.WXSceneSession;

    public static WeChatShareController getInstance() {
        if (INST == null) {
            INST = new WeChatShareController();
        }
        return INST;
    }

    private WeChatShareController() {
    }

    /**
     * 设置分享场景
     *
     * @param scence SESSION代表好友会话，其他代表朋友圈
     */
    public void setScence(String scence) {
        // Only the exact string SESSION selects a chat; null, other letter case or any other value
        // selects the timeline.
        if ("SESSION".equals(scence)) {
            scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            scene = SendMessageToWX.Req.WXSceneTimeline;
        }
    }

    /**
     * 分享文本
     */
    public void shareTextContent(String text, String title, String description) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        sendMessage("text", textObject, title, description, null);
    }

    /**
     * 分享图片
     *
     * @param filePath 本地图片路径
     */
    public void shareImage(String filePath, String title, String description) {
        WXImageObject imageObject = new WXImageObject();
        // The image bytes come from GCShareImageUtil.getImageData; null is passed as the thumbnail
        // path, so sendMessage sets no thumbData for image shares.
        imageObject.imageData = GCShareImageUtil.getImageData(filePath);
        sendMessage("img", imageObject, title, description, null);
    }

    /**
     * 分享音频
     *
     * @param filePath 音频地址
     */
    public void shareAudio(String filePath, String title, String description, String thumbImagePath) {
        WXMusicObject musicObject = new WXMusicObject();
        // The path is stored unchanged as musicUrl; nothing is read from disk here.
        musicObject.musicUrl = filePath;
        sendMessage("music", musicObject, title, description, thumbImagePath);
    }

    /**
     * 分享视频
     *
     * @param filePath 视频地址
     */
    public void shareVideo(String filePath, String title, String description, String thumbImagePath) {
        WXVideoObject videoObject = new WXVideoObject();
        videoObject.videoUrl = filePath;
        sendMessage("video", videoObject, title, description, thumbImagePath);
    }

    /**
     * 分享网页
     *
     * @param url 网页地址
     */
    public void sharePage(String url, String title, String description, String thumbImagePath) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        sendMessage("webpage", webpageObject, title, description, thumbImagePath);
    }

    /**
     * 组装消息（有缩略图路径时带缩略图）并发送到微信，发送失败回调失败
     */
    private void sendMessage(String type, WXMediaMessage.IMediaObject mediaObject, String title, String description,
                             String thumbImagePath) {
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = mediaObject;
        message.title = title;
        message.description = description;
        // A null path and an empty path both skip the thumbnail.
        if (thumbImagePath != null && !"".equals(thumbImagePath)) {
            message.thumbData = GCShareImageUtil.getImageData(thumbImagePath);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type followed by the current milliseconds forms the id, for example
        // img1234567890123.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        // The scene is read at send time, so the most recent setScence call applies.
        req.scene = scene;
        // A false result from sendReq is the only failure reported; a true result triggers no
        // callback in this class.
        if (!GCShareGlobalConfig.getInstance().getIWXAPI().sendReq(req)) {
            GCShareLogUtil.d("WeChat sendReq failed");
            GCShareCallback.getInstance().onFailed("wechat");
        }
    }
}
