package com.bradaza.gcsdk.bean;

/**
 * Fields every request bean carries; serialised with Gson, so the field names are the JSON keys.
 */
public class GCParamBaseBean {

    private String platType;              //平台类型

    private String gameId;                //游戏id

    private String channelId;             //渠道id

    private String deviceId;              //设备id

    /**
     * Gson uses the field name as the key, so this JSON key is gcSdk_Lite_Version. Renaming the
     * field changes the key.
     */
    private String gcSdk_Lite_Version;    //sdk版本

    public void setPlatType(String platType) {
        this.platType = platType;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setGcSdk_Lite_Version(String gcSdk_Lite_Version) {
        this.gcSdk_Lite_Version = gcSdk_Lite_Version;
    }
}
