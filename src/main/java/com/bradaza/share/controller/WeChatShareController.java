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
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = textObject;
        message.title = title;
        message.description = description;
        sendMessage("text", message);
    }

    /**
     * 分享图片
     *
     * @param filePath 本地图片路径
     */
    public void shareImage(String filePath, String title, String description) {
        WXImageObject imageObject = new WXImageObject();
        imageObject.imageData = GCShareImageUtil.getImageData(filePath);
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = imageObject;
        message.title = title;
        message.description = description;
        sendMessage("img", message);
    }

    /**
     * 分享音频
     *
     * @param filePath 音频地址
     */
    public void shareAudio(String filePath, String title, String description, String thumbImagePath) {
        WXMusicObject musicObject = new WXMusicObject();
        musicObject.musicUrl = filePath;
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = musicObject;
        message.title = title;
        message.description = description;
        setThumb(message, thumbImagePath);
        sendMessage("music", message);
    }

    /**
     * 分享视频
     *
     * @param filePath 视频地址
     */
    public void shareVideo(String filePath, String title, String description, String thumbImagePath) {
        WXVideoObject videoObject = new WXVideoObject();
        videoObject.videoUrl = filePath;
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = videoObject;
        message.title = title;
        message.description = description;
        setThumb(message, thumbImagePath);
        sendMessage("video", message);
    }

    /**
     * 分享网页
     *
     * @param url 网页地址
     */
    public void sharePage(String url, String title, String description, String thumbImagePath) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = webpageObject;
        message.title = title;
        message.description = description;
        setThumb(message, thumbImagePath);
        sendMessage("webpage", message);
    }

    /**
     * 设置缩略图（有缩略图路径时）
     */
    private void setThumb(WXMediaMessage message, String thumbImagePath) {
        if (thumbImagePath != null && !"".equals(thumbImagePath)) {
            message.thumbData = GCShareImageUtil.getImageData(thumbImagePath);
        }
    }

    /**
     * 发送分享请求到微信，发送失败回调失败
     */
    private void sendMessage(String type, WXMediaMessage message) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        if (!GCShareGlobalConfig.getInstance().getIWXAPI().sendReq(req)) {
            GCShareLogUtil.d("WeChat sendReq failed");
            GCShareCallback.getInstance().onFailed("wechat");
        }
    }
}
