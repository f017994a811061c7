/*
 * Sends images and videos to QQ or Qzone and routes the QQ result back to the share callback.
 * Image shares go through the Tencent instance kept in the global config and answer through the
 * Tencent share listener once the host forwards onActivityResult to shareCallback. Video shares
 * skip the SDK and send a direct intent to the QQ app, so no result comes back for them.
 */
package com.bradaza.share.controller;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bradaza.share.callback.GCShareCallback;
import com.bradaza.share.config.GCShareGlobalConfig;
import com.bradaza.share.provider.GCFileProvider;
import com.tencent.tauth.Tencent;

import java.io.File;

/**
 * QQ分享操作类
 */
public class TencentShareController {
    private static TencentShareController INST;

    public static TencentShareController getInstance() {
        if (INST == null) {
            INST = new TencentShareController();
        }
        return INST;
    }

    private TencentShareController() {
    }


    /**
     * QQ分享视频
     * @param filePath    分享数据
     */
    public void shareVideoToQQ(String filePath) {
        String Tencent_PACKAGE_NAME = "com.tencent.mobileqq";//apk
        String QQ_SHARE_ACTIVITY = "com.tencent.mobileqq.activity.JumpActivity";

        File vedioFile  = new File(filePath);
        // A content URI from the file provider, as Android 7 and later refuse a raw file URI.
        Uri vedioUri = GCFileProvider.getUriForFile(GCShareGlobalConfig.getInstance().getContext(),
                GCShareGlobalConfig.getInstance().getContext().getPackageName(), vedioFile);
        // The intent targets QQ's activity explicitly, and createChooser wraps it with the title
        // shown to the user.
        ComponentName comp = new ComponentName(Tencent_PACKAGE_NAME, QQ_SHARE_ACTIVITY);
        Intent shareIntent = new Intent();
        shareIntent.setComponent(comp);
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, vedioUri);
        shareIntent.setType("video/*");
        if (GCShareGlobalConfig.getInstance().getContext() != null) {
            GCShareGlobalConfig.getInstance().getContext()
                    .startActivity(Intent.createChooser(shareIntent, "分享视频"));
        } else {
            GCShareCallback.getInstance().onFailed("tencent");
        }
    }

    /**
     * QQ分享图片
     *
     */
    public void shareImageToQQ(String filePath) {
        Bundle params = new Bundle();
        // 分享类型：5为纯图片
        params.putInt("req_type", 5);
        // The path is passed as a local image location; a missing Tencent instance, as left by
        // init when QQ was absent or unconfigured, is reported as a failure.
        params.putString("imageLocalUrl", filePath);
        if (GCShareGlobalConfig.getInstance().getTencent() != null) {
            GCShareGlobalConfig.getInstance().getTencent().shareToQQ( GCShareGlobalConfig.getInstance().getContext() , params,
                    GCShareCallback.getInstance().getTencentShareCallback());
        } else {
            GCShareCallback.getInstance().onFailed("tencent");
        }
    }


    /**
     * QQ空间分享图片
     *
     */
    public void shareImageToQzone(String filePath) {
        Bundle params = new Bundle();
        params.putInt("req_type", 5);// 纯图片类型
        params.putString("imageLocalUrl", filePath);
        // Same request as shareImageToQQ plus the cflag value, which is all that separates the
        // Qzone share here.
        params.putInt("cflag", 1);
        if (GCShareGlobalConfig.getInstance().getTencent() != null) {
            GCShareGlobalConfig.getInstance().getTencent().shareToQQ(  GCShareGlobalConfig.getInstance().getContext(), params,
                    GCShareCallback.getInstance().getTencentShareCallback());
        } else {
            GCShareCallback.getInstance().onFailed("tencent");
        }
    }

    /**
     * QQ分享回调
     * @param activity      activity
     * @param requestCode   请求码
     * @param resultCode    结果码
     * @param data          返回数据
     */
    public void shareCallback(Activity activity, int requestCode,
            int resultCode, Intent data) {
        // Only this request code goes to the Tencent SDK together with the share listener; other
        // results are ignored.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data,
                    GCShareCallback.getInstance().getTencentShareCallback());
        }
    }

}
