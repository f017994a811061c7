/*
 * Builds Weibo multi-messages holding a video, text or image and sends each through the
 * WbShareHandler that init stores in the global config. The handler must exist before any of these
 * calls, and results arrive later through onNewIntent in GCShareImplements.
 */
package com.bradaza.share.controller;

import android.graphics.Bitmap;
import android.net.Uri;

import com.bradaza.share.config.GCShareGlobalConfig;
import com.bradaza.share.provider.GCFileProvider;
import com.bradaza.share.utils.GCShareImageUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.io.File;

/**
 * 微博分享操作类
 */
public class SinaShareController {
    private static SinaShareController INST;

    public static SinaShareController getInstance() {
        if (INST == null) {
            INST = new SinaShareController();
        }
        return INST;
    }

    private SinaShareController() {
    }

    /**
     * 分享音频（暂不支持）
     *
     */
    public void shareAudioToWb(String targetContent, String title,
            String description, String thumbImagePath) {
    }

    /**
     * 分享视频
     * @param targetContent   视频
     * @param title         标题
     * @param description   描述
     * @param thumbImagePath    视频截图路径
     */
    public void shareVideoToWb(String targetContent, String title,
            String description, String thumbImagePath) {
        // Only the video source is filled; no text or image object goes with the video.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        VideoSourceObject videoSourceObject = new VideoSourceObject();
        File file = new File(targetContent);
        // The file becomes a content URI from the app's file provider, with the package name as
        // authority, and that URI is set as the video source.
        Uri videoUri = GCFileProvider
                .getUriForFile(GCShareGlobalConfig
                        .getInstance().getContext(),
                        GCShareGlobalConfig.getInstance()
                                .getContext().getPackageName(), file);
        videoSourceObject.videoPath = videoUri;
        weiboMessage.videoSourceObject = videoSourceObject;

        GCShareGlobalConfig.getInstance().getWbShareHandler().shareMessage(weiboMessage, false);

    }

    /**
     * 分享文本
     *
     */
    public void shareTextToWb(String targetContent, String title,
            String description) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject textObject = new TextObject();

        // The target string is the message text itself, not a path.
        textObject.text = targetContent;
        textObject.title = title;
        message.textObject = textObject;
        GCShareGlobalConfig.getInstance().getWbShareHandler().shareMessage(message, false);
    }

    /**
     * 分享图片
     *
     */
    public void shareImageToWb(String targetContent, String title,
            String description) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        ImageObject imageObject = new ImageObject();
        // The path is read into a Bitmap, which the image object carries instead of the path
        // itself.
        Bitmap bitmap = GCShareImageUtil
                .getImageBitmap(targetContent);
        imageObject.setImageObject(bitmap);
        message.imageObject = imageObject;
        GCShareGlobalConfig.getInstance().getWbShareHandler().shareMessage(message, false);
    }

}
