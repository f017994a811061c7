/*
 * Carries one crash report: device and network descriptions, a crash label and log text, a nested
 * GCParamDeviceBean, a client timestamp and a date string, on top of whatever GCParamBaseBean
 * holds. Only gcSessionId and code start with values, empty and 0; every other field stays null or
 * 0 until its setter runs.
 */
package com.bradaza.gcsdk.bean;

public class GCParamCrashBean extends GCParamBaseBean {

    /**
     * Starts empty rather than null, so reading it before a session is set gives an empty string.
     */
    private String gcSessionId = "";

    private int code = 0;

    /**
     * These device strings are separate from the nested device bean, so the two can hold different
     * values.
     */
    private String brandType;            //手机品牌型号

    private String gameVersion;             //游戏版本

    private String manufacturer;         //设备制造商

    private String osVersion;            //Android版本

    private String resolution;           //分辨率

    private String netenvir;             //网络环境(如:wifi,2G,3G)

    private String crashLabel;           //错误标题  unity exception

    private String crashLog;             //日志内容

    /**
     * Its accessors are named getDeviceBean and setDeviceBean, not after the field; the setter
     * keeps the caller's object, so later changes to it show here.
     */
    private GCParamDeviceBean gcParamDeviceBean;

    /**
     * A long kept alongside the text crashDate; the two are set independently and nothing here
     * keeps them in step.
     */
    private long optime_client;         //客户端当前时间戳

    private String crashDate;

    private String telecomoper; //运营商

    public String getBrandType() {
        return brandType;
    }

    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getNetenvir() {
        return netenvir;
    }

    public void setNetenvir(String netenvir) {
        this.netenvir = netenvir;
    }

    public String getCrashLabel() {
        return crashLabel;
    }

    public void setCrashLabel(String crashLabel) {
        this.crashLabel = crashLabel;
    }

    public String getCrashLog() {
        return crashLog;
    }

    public void setCrashLog(String crashLog) {
        this.crashLog = crashLog;
    }

    public GCParamDeviceBean getDeviceBean() {
        return gcParamDeviceBean;
    }

    public void setDeviceBean(GCParamDeviceBean gcParamDeviceBean) {
        this.gcParamDeviceBean = gcParamDeviceBean;
    }

    public String getCrashDate() {
        return crashDate;
    }

    public void setCrashDate(String crashDate) {
        this.crashDate = crashDate;
    }

    public String getTelecomoper() {
        return telecomoper;
    }

    public void setTelecomoper(String telecomoper) {
        this.telecomoper = telecomoper;
    }

    public long getOptime_client() {
        return optime_client;
    }

    public void setOptime_client(long optime_client) {
        this.optime_client = optime_client;
    }

    public String getGcSessionId() {
        return gcSessionId;
    }

    public void setGcSessionId(String gcSessionId) {
        this.gcSessionId = gcSessionId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
