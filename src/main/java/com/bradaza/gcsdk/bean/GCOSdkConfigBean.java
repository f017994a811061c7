/*
 * Holds the SDK's configuration as strings with built-in defaults, so a bean never filled in still
 * reports the default flags and empty URLs. Setters store values as given. Every getter except
 * getEnableLocalLog strips all double-quote characters on each read, so a value stored as "1" with
 * its quotes included reads back as 1.
 */
package com.bradaza.gcsdk.bean;

public class GCOSdkConfigBean {

    /**
     * The brackets survive quote stripping: a stored ["1","2"] reads back as [1,2].
     */
    private String payType = "[1]";               //支付类型
    private String isOfficial = "1";
    private String enableLog = "1";              //启用日志
    private String enableApp = "1";              //启用APP
    private String enableData = "1";             //启用上报
    private String enableServer = "1";           //启用拉取服务端
    /**
     * enableActivity, like enablePay, starts at 0, while the other 1/0 enable flags start at 1.
     */
    private String enableActivity = "0";         //启用动态公告
    private String enableLogin = "1";            //启用登陆
    private String enablePay = "0";              //启用支付
    /**
     * Unlike the 1/0 flag fields, its default is the word open.
     */
    private String enableCertification = "open"; //实名认证
    /**
     * Text fields start empty rather than null so their getters can call replace without throwing.
     */
    private String certificationUrl = "";
    private String dataUrl = "";
    private String logUrl = "";             //日志地址
    private String activeUrl = "";           //动态公告活动
    private String sdkVersion = "";
    private String serverUrl = "";
    private String activeApiUrl = "";
    private String webUrl = "";
    private String ossConfig = "";
    private String questionUrl = "";
    private String redeemCodeUrl = "";
    /**
     * Default -1 differs from the 1/0 flags; this is the one field read back without quote
     * stripping.
     */
    private String enableLocalLog = "-1";//开启本地日志

    public String getPayType() {
        // replace removes every quote, not only surrounding ones; if a setter stored null, this
        // getter throws NullPointerException.
        return payType.replace("\"", "");
    }

    public void setPayType(String payType) {
        // No validation or trimming here; cleanup happens at read time.
        this.payType = payType;
    }

    public String getIsOfficial() {
        return isOfficial.replace("\"", "");
    }

    public void setIsOfficial(String isOfficial) {
        this.isOfficial = isOfficial;
    }

    public String getEnableLog() {
        return enableLog.replace("\"", "");
    }

    public void setEnableLog(String enableLog) {
        this.enableLog = enableLog;
    }

    public String getEnableApp() {
        return enableApp.replace("\"", "");
    }

    public void setEnableApp(String enableApp) {
        this.enableApp = enableApp;
    }

    public String getEnableData() {
        return enableData.replace("\"", "");
    }

    public void setEnableData(String enableData) {
        this.enableData = enableData;
    }

    public String getEnableServer() {
        return enableServer.replace("\"", "");
    }

    public void setEnableServer(String enableServer) {
        this.enableServer = enableServer;
    }

    public String getEnableActivity() {
        return enableActivity.replace("\"", "");
    }

    public void setEnableActivity(String enableActivity) {
        this.enableActivity = enableActivity;
    }

    public String getEnableLogin() {
        return enableLogin.replace("\"", "");
    }

    public void setEnableLogin(String enableLogin) {
        this.enableLogin = enableLogin;
    }

    public String getEnablePay() {
        return enablePay.replace("\"", "");
    }

    public void setEnablePay(String enablePay) {
        this.enablePay = enablePay;
    }

    public String getEnableCertification() {
        return enableCertification.replace("\"", "");
    }

    public void setEnableCertification(String enableCertification) {
        this.enableCertification = enableCertification;
    }

    public String getCertificationUrl() {
        return certificationUrl.replace("\"", "");
    }

    public void setCertificationUrl(String certificationUrl) {
        this.certificationUrl = certificationUrl;
    }

    public String getDataUrl() {
        return dataUrl.replace("\"", "");
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public String getLogUrl() {
        return logUrl.replace("\"", "");
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public String getActiveUrl() {
        return activeUrl.replace("\"", "");
    }

    public void setActiveUrl(String activeUrl) {
        this.activeUrl = activeUrl;
    }

    public String getSdkVersion() {
        return sdkVersion.replace("\"", "");
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getServerUrl() {
        return serverUrl.replace("\"", "");
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getActiveApiUrl() {
        return activeApiUrl.replace("\"", "");
    }

    public void setActiveApiUrl(String activeApiUrl) {
        this.activeApiUrl = activeApiUrl;
    }

    public String getWebUrl() {
        return webUrl.replace("\"", "");
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getOssConfig() {
        // Stripping applies inside the text too: a stored {"a":1} reads back as {a:1}.
        return ossConfig.replace("\"", "");
    }

    public void setOssConfig(String ossConfig) {
        this.ossConfig = ossConfig;
    }

    public String getQuestionUrl() {
        return questionUrl.replace("\"", "");
    }

    public void setQuestionUrl(String questionUrl) {
        this.questionUrl = questionUrl;
    }

    public String getRedeemCodeUrl() {
        // The stored field keeps its quotes; only the returned value loses them.
        return redeemCodeUrl.replace("\"", "");
    }

    public void setRedeemCodeUrl(String redeemCodeUrl) {
        this.redeemCodeUrl = redeemCodeUrl;
    }

    public String getEnableLocalLog() {
        // Returns the stored value untouched, so quotes stay and a null set here comes back as
        // null instead of throwing.
        return enableLocalLog;
    }

    public void setEnableLocalLog(String enableLocalLog) {
        this.enableLocalLog = enableLocalLog;
    }
}
