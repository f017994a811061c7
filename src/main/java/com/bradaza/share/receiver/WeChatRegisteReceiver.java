/*
 * Reads the WeChat share app id from the JSON share parameters held by GCShareConfig when a
 * broadcast arrives, then registers that id with the IWXAPI held by GCShareGlobalConfig. If the id
 * or the API is missing, it reports a "wechat" failure to GCShareCallback instead. The static
 * unregisterReceiver removes the receiver stored in GCShareGlobalConfig from the context stored
 * there.
 */
package com.bradaza.share.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bradaza.share.callback.GCShareCallback;
import com.bradaza.share.config.GCShareConfig;
import com.bradaza.share.config.GCShareGlobalConfig;
import com.bradaza.share.utils.GCShareLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册广播接收者
 * 注册成功后广播被触发，此时向微信建立连接
 */
public class WeChatRegisteReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        GCShareLogUtil.d("onReceive");
        JSONObject jsonObject = GCShareConfig.getInstance().getShareParam();
        String wxAppId = null;
        try {
            // A missing key throws JSONException, which is only printed, so wxAppId stays null and
            // the else branch below reports the failure.
            wxAppId = jsonObject.getString("channel_wxShareAppId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //消息广播校验
        if (!"".equals(wxAppId) && wxAppId != null && GCShareGlobalConfig.getInstance().getIWXAPI() != null) {
            // 将应用的appId注册到微信
            GCShareGlobalConfig.getInstance().getIWXAPI().registerApp(wxAppId);
        } else {
            GCShareLogUtil.d("WX_APP_ID 为空");
            GCShareCallback.getInstance().onFailed("wechat");
        }
    }


    public static void unregisterReceiver(){
        GCShareGlobalConfig.getInstance().getContext().unregisterReceiver(GCShareGlobalConfig.getInstance().getReceiver());
    }
}
