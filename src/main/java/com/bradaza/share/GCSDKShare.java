package com.bradaza.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.share.controller.GCShareImplements;

/**
 * 分享接口抽象类
 */
public abstract class GCSDKShare {
    /**
     * Always returns a GCShareImplements; the instance is created on first call and reused after
     * that.
     */
    private static GCSDKShare INST;

    public static final synchronized GCSDKShare getInstance() {
        if (INST == null) {
            INST = new GCShareImplements();
        }
        return INST;
    }
    /**
     * [分享]<br/>
     * @param context  android.content.Context 系统上下文
     * @param shareType  java.lang.String 分享类型
     * @param targetContent  java.lang.String 路径/文本
     * @param title  java.lang.String 分享标题
     * @param description  java.lang.String 分享的描述
     * @param thumbImagePath  java.lang.String 分享的小图
     * @param gcInterfaceCallback  GCInterfaceCallback 分享接口回调
     */
    public abstract void gcShare(Context context , String shareType, String targetContent, String title, String description, String thumbImagePath, GCInterfaceCallback gcInterfaceCallback);

    /**
     * [activity startforresult回调处理]<br/>
     */
    public abstract void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

    /**
     * [拉活回调]<br/>
     */
    public abstract void onNewIntent(Activity context, Intent intent);
}
