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
     * @param title  java.lang.String 分享标题
     * @param text  java.lang.String 分享文本
     * @param url  java.lang.String 分享路径
     * @param imagePath  java.lang.String 网络图片或者本地图片
     * @param apiModel  java.lang.String 公共的一些常量
     * @param gcInterfaceCallback  GCInterfaceCallback 分享接口回调
     */
    public abstract void gcShare(Context context , String title, String text, String url, String imagePath, String apiModel, GCInterfaceCallback gcInterfaceCallback);

    /**
     * [activity startforresult回调处理]<br/>
     */
    public abstract void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

    /**
     * [拉活回调]<br/>
     */
    public abstract void onNewIntent(Activity context, Intent intent);
}
