/*
 * Base for the presenters that call the server. makePublicParams builds the JSON object each
 * request starts from, filling it with the platform, SDK and game versions, game and channel ids,
 * device and session ids, and a sign from makeSign. All values are read from the global config
 * objects at call time, so they reflect whatever init and earlier setup have stored.
 */
package com.bradaza.gcsdk.presenter;

import android.support.annotation.RequiresApi;

import com.google.gson.JsonObject;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.global.GCOGlobalGame;
import com.bradaza.gcsdk.helper.GCDeviceHelper;
import com.bradaza.gcsdk.utils.GCEncryptUtil;

@RequiresApi(api = android.os.Build.VERSION_CODES.KITKAT)
public class GCOBasePresenter {
    private Boolean isCanRun = true;
    private String errorMsg = "";
    private static GCOBasePresenter instance = null;

    /**
     * 单例模式
     */
    public static synchronized GCOBasePresenter getInstance() {
        // Double-checked creation inside a method that is itself synchronized, so every call also
        // takes the class lock.
        if (instance == null) {
            synchronized (GCOBasePresenter.class) {
                if (instance == null) {
                    instance = new GCOBasePresenter();
                }
            }
        }
        return instance;
    }

    /**
     * Package-private, so only code in this package, such as the presenter subclasses, can
     * construct it.
     */
    GCOBasePresenter() {
    }

    //生成校验码
    public String makeSign() {
        // sign is the lowercase MD5 hex of gameId joined to the lowercase MD5 hex of gameKey. For
        // example, gameId "100" with key "k" gives md5("100" + md5("k")), so only a hash of the
        // key goes into the request.
        String sign = GCEncryptUtil.encryptMD5ToString(GCOGlobalConfig.getInstance().getGameId() + GCEncryptUtil.encryptMD5ToString(GCOGlobalConfig.getInstance().getGameKey()).toLowerCase()).toLowerCase();
        return sign;
    }

    // 组装公共参数
    public JsonObject makePublicParams() {
        JsonObject sendJsonParams = new JsonObject();
        String sign = makeSign();

        sendJsonParams.addProperty("platform", GCOSysConfig.PLATFORM_NAME);
        sendJsonParams.addProperty("gcSdk_Lite_Version", GCOGlobalConfig.getInstance().getSdkVersion());
        sendJsonParams.addProperty("gameId", GCOGlobalConfig.getInstance().getGameId());
        sendJsonParams.addProperty("channelId", GCOGlobalConfig.getInstance().getChannelId());
        sendJsonParams.addProperty("sign", sign);
        sendJsonParams.addProperty("gameVersion", GCOGlobalGame.getInstance().getGameVersion());
        sendJsonParams.addProperty("deviceId", GCDeviceHelper.getGCDeviceId());
        sendJsonParams.addProperty("gcSessionId", GCOGlobalConfig.getInstance().getGcSessionId());
        sendJsonParams.addProperty("channelServerVersion", GCOGlobalConfig.getInstance().getChannelServerVersion());
        return sendJsonParams;
    }
}
