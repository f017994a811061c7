/*
 * Holds SDK-wide configuration and shared runtime state in one lazily created instance. The first
 * getInstance call runs the constructor, which loads a properties resource from
 * GCOSysConfig.CONFIT_FILE_PATH. Known keys go into typed fields, the "logo" key becomes a JSON
 * array, and all other keys are collected into channelConfig. The remaining members are plain
 * holders that other code sets and reads: the handler, the activity, the four callbacks, the
 * session id, the SDK version, the init flag and the config bean. If loading fails, the error is
 * logged and sent as a crash log, and any field not yet read keeps its default.
 */
package com.bradaza.gcsdk.global;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bradaza.gcsdk.bean.GCOSdkConfigBean;
import com.bradaza.gcsdk.callback.GCOCallback;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.helper.GCErrorLogHelper;
import com.bradaza.gcsdk.utils.GCLogUtil;
import com.bradaza.gcsdk.utils.GCMessageUtil;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

public class GCOGlobalConfig {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static GCOGlobalConfig gcoGlobalConfig = null;

    /**
     * Set from "testMode" with Boolean.valueOf, so only "true" in any letter case gives true, and
     * "yes" or "1" gives false.
     */
    private boolean testMode;

    /**
     * The identity and host fields stay null when their key is absent or loading fails, so callers
     * must handle null.
     */
    private String gameId = null;
    private String gameKey = null;
    private String channelId = null;

    private String initHost = null;
    private String loginHost = null;
    private String payHost = null;
    private String dataHost = null;

    private String initHostIP = null;
    private String loginHostIP = null;
    private String payHostIP = null;
    private String dataHostIP = null;

    private JsonArray logoJson;//logo配置
    /**
     * Stays "0" unless the file has a channelServerVersion key.
     */
    private String channelServerVersion = "0";
    /**
     * Holds every readable key that none of the switch cases matches; it stays null if the file
     * has no keys or cannot be loaded.
     */
    private JsonObject channelConfig = null;
    /**
     * Defaults to true and becomes false only when an "imeiModel" key is present with any value
     * other than "true".
     */
    private Boolean imeiModel = true;
    private GCOSdkConfigBean gcoSdkConfigBean = null;
    /**
     * Never changed by this class; other code sets it through setIsInitStatus.
     */
    private Boolean isInitStatus = false;
    private Handler handler;//全局handler对象
    private Activity activityContext = null;//全局activity对象

    private String sdkVersion;
    /**
     * Empty until setGcSessionId is called, never null by default.
     */
    private String gcSessionId = "";

    /**
     * These listeners are only stored here, and whoever reads them must cope with null until they
     * are set.
     */
    private GCOCallback loginGCOCallback;//注册登录接口监听
    private GCOCallback bindGCOCallback;//注册绑定接口监听
    private GCOCallback payGCOCallback;//注册支付接口监听
    private GCOCallback logoutGCOCallback;//注册注销接口监听

    /**
     * 静态方法获取类的实例
     *
     * @return 全局配置对象
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public synchronized static GCOGlobalConfig getInstance() {
        // The method is static synchronized and already holds the class monitor, so the inner
        // block re-enters that same monitor.
        if (gcoGlobalConfig == null) {
            synchronized (GCOGlobalConfig.class) {
                if (gcoGlobalConfig == null) {
                    // Only this first call runs the constructor and reads the properties file;
                    // later calls return the same object.
                    gcoGlobalConfig = new GCOGlobalConfig();
                }
            }
        }
        return gcoGlobalConfig;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    GCOGlobalConfig() {
        if (gameId == null) {
            //读取配置文件
            JsonObject propJsonObject = new JsonObject();
            Properties prop;
            try {
                prop = new Properties();
                // Properties.load(null) throws NullPointerException, so a missing resource is
                // reported through the catch block and leaves the defaults in place.
                try (InputStream propStream = this.getClass().getResourceAsStream(GCOSysConfig.CONFIT_FILE_PATH)) {
                    prop.load(propStream);
                }
                // Properties enumerates keys in hash order, not file order; each key is handled on
                // its own, so the order does not change the result.
                Enumeration<?> enumKey = prop.keys();
                while (enumKey.hasMoreElements()) {
                    String key = enumKey.nextElement().toString();
                    // A key containing ';' or '[' is dropped completely and does not reach
                    // channelConfig either.
                    if (key.indexOf(";") == -1 && key.indexOf("[") == -1) {   //移除备注中的有特殊字符的项
                        String val = prop.getProperty(key, "").trim();
                        switch (key) {
                            case "testMode":
                                this.testMode = Boolean.valueOf(val);
                                break;
                            case "gameId":
                                this.gameId = val;
                                break;
                            case "gameKey":
                                this.gameKey = val;
                                break;
                            case "channelId":
                                this.channelId = val;
                                break;
                            case "initHost":
                                this.initHost = val;
                                break;
                            case "loginHost":
                                this.loginHost = val;
                                break;
                            case "payHost":
                                this.payHost = val;
                                break;
                            case "dataHost":
                                this.dataHost = val;
                                break;
                            case "initHostIP":
                                this.initHostIP = val;
                                break;
                            case "loginHostIP":
                                this.loginHostIP = val;
                                break;
                            case "payHostIP":
                                this.payHostIP = val;
                                break;
                            case "dataHostIP":
                                this.dataHostIP = val;
                                break;
                            case "channelServerVersion":
                                this.channelServerVersion = val;
                                break;
                            case "imeiModel":
                                this.imeiModel = Boolean.valueOf(val);
                                break;
                            // For example, "a-3,b-5" gives
                            // [{logoName:"a",logoTime:"3"},{logoName:"b",logoTime:"5"}]; the times
                            // stay strings, and "a-3-x" keeps only "a" and "3".
                            case "logo":
                                logoJson = new JsonArray();
                                JsonObject jsonObject;
                                String[] logoTemp = val.split(",");
                                for (String logoVal : logoTemp) {
                                    jsonObject = new JsonObject();
                                    String[] logoValTemp = logoVal.split("-");
                                    // An entry without '-' (or an empty setting) has no time and
                                    // is skipped.
                                    if (logoValTemp.length < 2) {
                                        continue;
                                    }
                                    jsonObject.addProperty("logoName", logoValTemp[0]);
                                    jsonObject.addProperty("logoTime", logoValTemp[1]);
                                    logoJson.add(jsonObject);
                                }
                                break;
                            default:
                                // Properties.load reads the file as ISO 8859-1, so converting back
                                // to those bytes and decoding them as UTF-8 restores non-Latin
                                // text written in UTF-8; the values handled by the cases above are
                                // not converted this way.
                                propJsonObject.addProperty(key, new String(val.getBytes("ISO8859-1"), "UTF-8"));
                                break;
                        }
                    }

                    // The same object is assigned on each pass, so channelConfig ends up as
                    // propJsonObject with every collected key.
                    this.channelConfig = propJsonObject;
                }
            } catch (Exception e) {
                GCLogUtil.eTag(GCOSysConfig.TAG, e);
                GCErrorLogHelper.sendCrashLog(GCMessageUtil.getStackTrace(e));
            }
        }
    }

    public String getGameId() {
        return gameId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getGameKey() {
        return gameKey;
    }

    public String getInitHost() {
        return initHost;
    }

    public String getLoginHost() {
        return loginHost;
    }

    public String getPayHost() {
        return payHost;
    }

    public String getDataHost() {
        return dataHost;
    }

    public String getInitHostIP() {
        return initHostIP;
    }

    public String getLoginHostIP() {
        return loginHostIP;
    }

    public String getPayHostIP() {
        return payHostIP;
    }

    public String getDataHostIP() {
        return dataHostIP;
    }

    public Boolean getImeiModel() {
        return imeiModel;
    }

    public String getChannelServerVersion() {
        return channelServerVersion;
    }

    /**
     * The same JsonObject is returned each time, so a change made by one caller is seen by every
     * later caller.
     */
    public JsonObject getChannelConfig() {
        return channelConfig;
    }

    public GCOSdkConfigBean getGcoSdkConfigBean() {
        return gcoSdkConfigBean;
    }

    public void setGcoSdkConfigBean(GCOSdkConfigBean gcoSdkConfigBean) {
        this.gcoSdkConfigBean = gcoSdkConfigBean;
    }

    public Boolean getIsInitStatus() {
        return isInitStatus;
    }

    public void setIsInitStatus(Boolean isInitStatus) {
        this.isInitStatus = isInitStatus;
    }

    /**
     * Null when the file had no "logo" key or loading failed.
     */
    public JsonArray getLogoArray() {
        return logoJson;
    }

    public boolean getTestMode() {
        return testMode;
    }

    /**
     * Null until setHandler is called.
     */
    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public Activity getActivityContext() {
        return activityContext;
    }

    public void setActivityContext(Activity activityContext) {
        this.activityContext = activityContext;
    }

    public GCOCallback getLoginGCOCallback() {
        return loginGCOCallback;
    }

    public void setLoginGCOCallback(GCOCallback loginGCOCallback) {
        this.loginGCOCallback = loginGCOCallback;
    }

    public GCOCallback getBindGCOCallback() {
        return bindGCOCallback;
    }

    public void setBindGCOCallback(GCOCallback bindGCOCallback) {
        this.bindGCOCallback = bindGCOCallback;
    }

    public GCOCallback getPayGCOCallback() {
        return payGCOCallback;
    }

    public void setPayGCOCallback(GCOCallback payGCOCallback) {
        this.payGCOCallback = payGCOCallback;
    }

    public GCOCallback getLogoutGCOCallback() {
        return logoutGCOCallback;
    }

    public void setLogoutGCOCallback(GCOCallback logoutGCOCallback) {
        this.logoutGCOCallback = logoutGCOCallback;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getGcSessionId() {
        return gcSessionId;
    }

    public void setGcSessionId(String gcSessionId) {
        this.gcSessionId = gcSessionId;
    }
}
