/*
 * Builds Douyin share requests for image or video paths and sends them through the TiktokOpenApi
 * held in the global config. One lazily created instance keeps that API and a single
 * Share.Request. Each share method fills the request with its media content, state tag and target
 * app before calling share, so a later call overwrites what an earlier one set. The config must
 * already hold the API when getInstance first runs, because the constructor reads it only once.
 */
package com.bradaza.share.controller;

import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;
import com.bytedance.sdk.open.aweme.base.DYImageObject;
import com.bytedance.sdk.open.aweme.base.DYMediaContent;
import com.bytedance.sdk.open.aweme.base.DYVideoObject;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bradaza.share.callback.GCShareCallback;
import com.bradaza.share.config.GCShareGlobalConfig;
import com.bradaza.share.utils.GCShareLogUtil;

import java.util.ArrayList;

/**
 * 抖音分享操作类
 */
public class DouyinShareController {
    private static DouyinShareController INST;

    private TiktokOpenApi tiktokOpenApi;
    private Share.Request request;

    public static DouyinShareController getInstance() {
        if (INST == null) {
            INST = new DouyinShareController();
        }
        return INST;
    }

    /**
     * Runs once for the singleton; if the config has no API yet, both fields stay unset and a
     * failure is reported for douyin.
     */
    private DouyinShareController() {
        // 获取TiktokOpenApi实例，用于判断平台是否安装,分享小视频
        if(GCShareGlobalConfig.getInstance().getTiktokOpenApi()!=null){
            tiktokOpenApi = GCShareGlobalConfig.getInstance().getTiktokOpenApi();
            request = new Share.Request();
        }else{
            GCShareLogUtil.d("TiktokOpenApi is null");
            GCShareCallback.getInstance().onFailed( "douyin");
        }
    }

    /**
     * 视频路径规范
     *
     *  @param filePath    文件路径
     */
    public ArrayList<String> toFilePaths(String filePath){
        // Wraps one path in a list, the form both share methods take; a null path gives back an
        // empty list.
        ArrayList<String> filePaths = new ArrayList<>();
        if (filePath != null || "".equals(filePath)) {
            filePaths.add(filePath);
        }
        return filePaths;
    }


    /**
     * 分享图片
     * @param imageAbsolutePaths     图片路径
     */
    public void shareImageToDY(ArrayList<String> imageAbsolutePaths){
        // 分享类型1图文
        DYImageObject imageObject = new DYImageObject();
        imageObject.mImagePaths = imageAbsolutePaths;

        DYMediaContent mediaContent = new DYMediaContent();
        mediaContent.mMediaObject = imageObject;

        request.mMediaContent = mediaContent;
        request.mState = "ww";// 用于标识请求来源
        request.mTargetApp = 1;

        tiktokOpenApi.share(request);
    }

    /**
     * 分享视频
     * @param videoAbsolutePaths     视频地址
     */
    public void shareVideoToDY(ArrayList<String> videoAbsolutePaths){
        // 分享类型2小视频
        DYVideoObject videoObject = new DYVideoObject();
        videoObject.mVideoPaths = videoAbsolutePaths;

        DYMediaContent content = new DYMediaContent();
        content.mMediaObject = videoObject;

        request.mMediaContent = content;
        request.mState = "ss"; // 用于标识请求来源
        request.mTargetApp = 1;
        tiktokOpenApi.share(request);
    }


}
