/*
 * Holds one snapshot of network, Wi-Fi, SIM and device facts as a plain bean with no logic. Most
 * field names keep a get or is prefix, so their accessors double it, as in getGetModel. Boolean
 * facts use boxed Boolean, which stays null until set, except isPhone, a primitive that defaults
 * to false; isSimCardReady is held as text, not as a flag.
 */
package com.bradaza.gcsdk.bean;

public class GCParamDeviceBean {

    /**
     * Unset reads back as null, and unboxing that null, as in if (bean.getIsConnected()), throws
     * NullPointerException.
     */
    private Boolean isConnected;

    private Boolean getMobileDataEnabled;

    private  Boolean isMobileData;

    private Boolean is4G;

    private Boolean getWifiEnabled;

    private Boolean isWifiConnected;

    private Boolean isWifiAvailable;

    /**
     * Operator and network details are free text; nothing here checks their form.
     */
    private String getNetworkOperatorName;

    private String getNetworkType;

    /**
     * IP and Wi-Fi address fields are strings, so no format is checked when they are set.
     */
    private String getIPAddress;

    private String getDomainAddress;

    private String getIpAddressByWifi;

    private String getGatewayByWifi;

    private String getNetMaskByWifi;

    private String getServerAddressByWifi;

    /**
     * Both SDK version values are Strings, even the one named as a code, so string comparison
     * orders them as text: 9 sorts after 10.
     */
    private String getSDKVersionName;

    private String getSDKVersionCode;

    private String getAndroidID;

    private String getManufacturer;

    private String getModel;

    private String getABIs;

    /**
     * The only field without a get or is prefix; its accessors use the usual single prefix.
     */
    private String gcDeviceId;

    /**
     * Primitive, so an unset value cannot be told apart from false and null cannot be stored.
     */
    private boolean isPhone;


    private String getDeviceId;

    private String getIMEI;

    private String getMEID;

    private String getPhoneType;

    /**
     * Kept as a String although named like a flag, so its content is not limited to true or false.
     */
    private String isSimCardReady;

    private String getSimOperatorName;

    private String getSimOperatorByMnc;

    private String getPhoneStatus;

    /**
     * Returns the boxed value as stored, including null.
     */
    public Boolean getIsConnected() {
        return isConnected;
    }

    public void setIsConnected(Boolean isConnected) {
        this.isConnected = isConnected;
    }

    public Boolean getGetMobileDataEnabled() {
        return getMobileDataEnabled;
    }

    /**
     * Accepts null, which puts the field back in its unset state.
     */
    public void setGetMobileDataEnabled(Boolean getMobileDataEnabled) {
        this.getMobileDataEnabled = getMobileDataEnabled;
    }

    public Boolean getIsMobileData() {
        return isMobileData;
    }

    public void setIsMobileData(Boolean isMobileData) {
        this.isMobileData = isMobileData;
    }

    public Boolean getIs4G() {
        return is4G;
    }

    /**
     * The parameter is is4g, so the assignment reaches the field without a this prefix.
     */
    public void setIs4G(Boolean is4g) {
        is4G = is4g;
    }

    public Boolean getGetWifiEnabled() {
        return getWifiEnabled;
    }

    public void setGetWifiEnabled(Boolean getWifiEnabled) {
        this.getWifiEnabled = getWifiEnabled;
    }

    public Boolean getIsWifiConnected() {
        return isWifiConnected;
    }

    public void setIsWifiConnected(Boolean isWifiConnected) {
        this.isWifiConnected = isWifiConnected;
    }

    public Boolean getIsWifiAvailable() {
        return isWifiAvailable;
    }

    public void setIsWifiAvailable(Boolean isWifiAvailable) {
        this.isWifiAvailable = isWifiAvailable;
    }

    public String getGetNetworkOperatorName() {
        return getNetworkOperatorName;
    }

    public void setGetNetworkOperatorName(String getNetworkOperatorName) {
        this.getNetworkOperatorName = getNetworkOperatorName;
    }

    public String getGetNetworkType() {
        return getNetworkType;
    }

    public void setGetNetworkType(String getNetworkType) {
        this.getNetworkType = getNetworkType;
    }

    public String getGetIPAddress() {
        return getIPAddress;
    }

    public void setGetIPAddress(String getIPAddress) {
        this.getIPAddress = getIPAddress;
    }

    public String getGetDomainAddress() {
        return getDomainAddress;
    }

    public void setGetDomainAddress(String getDomainAddress) {
        this.getDomainAddress = getDomainAddress;
    }

    public String getGetIpAddressByWifi() {
        return getIpAddressByWifi;
    }

    public void setGetIpAddressByWifi(String getIpAddressByWifi) {
        this.getIpAddressByWifi = getIpAddressByWifi;
    }

    public String getGetGatewayByWifi() {
        return getGatewayByWifi;
    }

    public void setGetGatewayByWifi(String getGatewayByWifi) {
        this.getGatewayByWifi = getGatewayByWifi;
    }

    public String getGetNetMaskByWifi() {
        return getNetMaskByWifi;
    }

    public void setGetNetMaskByWifi(String getNetMaskByWifi) {
        this.getNetMaskByWifi = getNetMaskByWifi;
    }

    public String getGetServerAddressByWifi() {
        return getServerAddressByWifi;
    }

    public void setGetServerAddressByWifi(String getServerAddressByWifi) {
        this.getServerAddressByWifi = getServerAddressByWifi;
    }

    public String getGetSDKVersionName() {
        return getSDKVersionName;
    }

    public void setGetSDKVersionName(String getSDKVersionName) {
        this.getSDKVersionName = getSDKVersionName;
    }

    public String getGetSDKVersionCode() {
        return getSDKVersionCode;
    }

    public void setGetSDKVersionCode(String getSDKVersionCode) {
        this.getSDKVersionCode = getSDKVersionCode;
    }

    public String getGetAndroidID() {
        return getAndroidID;
    }

    public void setGetAndroidID(String getAndroidID) {
        this.getAndroidID = getAndroidID;
    }

    public String getGetManufacturer() {
        return getManufacturer;
    }

    public void setGetManufacturer(String getManufacturer) {
        this.getManufacturer = getManufacturer;
    }

    public String getGetModel() {
        return getModel;
    }

    public void setGetModel(String getModel) {
        this.getModel = getModel;
    }

    /**
     * Held as one String rather than a list or array.
     */
    public String getGetABIs() {
        return getABIs;
    }

    public void setGetABIs(String getABIs) {
        this.getABIs = getABIs;
    }

    public String getGcDeviceId() {
        return gcDeviceId;
    }

    public void setGcDeviceId(String gcDeviceId) {
        this.gcDeviceId = gcDeviceId;
    }

    /**
     * Returns a primitive, so it never yields null, unlike the Boolean getters above.
     */
    public boolean getIsPhone() {
        return isPhone;
    }

    public void setIsPhone(boolean isPhone) {
        this.isPhone = isPhone;
    }

    /**
     * Each String getter returns null until its setter has run.
     */
    public String getGetDeviceId() {
        return getDeviceId;
    }

    public void setGetDeviceId(String getDeviceId) {
        this.getDeviceId = getDeviceId;
    }

    public String getGetIMEI() {
        return getIMEI;
    }

    public void setGetIMEI(String getIMEI) {
        this.getIMEI = getIMEI;
    }

    public String getGetMEID() {
        return getMEID;
    }

    public void setGetMEID(String getMEID) {
        this.getMEID = getMEID;
    }

    public String getGetPhoneType() {
        return getPhoneType;
    }

    public void setGetPhoneType(String getPhoneType) {
        this.getPhoneType = getPhoneType;
    }

    public String getIsSimCardReady() {
        return isSimCardReady;
    }

    /**
     * Any text is accepted, including null.
     */
    public void setIsSimCardReady(String isSimCardReady) {
        this.isSimCardReady = isSimCardReady;
    }

    public String getGetSimOperatorName() {
        return getSimOperatorName;
    }

    public void setGetSimOperatorName(String getSimOperatorName) {
        this.getSimOperatorName = getSimOperatorName;
    }

    public String getGetSimOperatorByMnc() {
        return getSimOperatorByMnc;
    }

    public void setGetSimOperatorByMnc(String getSimOperatorByMnc) {
        this.getSimOperatorByMnc = getSimOperatorByMnc;
    }

    public String getGetPhoneStatus() {
        return getPhoneStatus;
    }

    /**
     * Stores the value as given; nothing checks it against the other phone fields.
     */
    public void setGetPhoneStatus(String getPhoneStatus) {
        this.getPhoneStatus = getPhoneStatus;
    }
}
