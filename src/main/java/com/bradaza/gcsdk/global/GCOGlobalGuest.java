/*
 * Holds the guest account fields in one shared, lazily created instance, with every field starting
 * as an empty string. Unlike plain lazy creation, setInstance lets callers swap in another object
 * or clear the shared one. After clearing, the next getInstance call builds a new empty instance.
 * The getters and setters store values as given.
 */
package com.bradaza.gcsdk.global;

import android.os.Build;
import android.support.annotation.RequiresApi;

public class GCOGlobalGuest {

    private static GCOGlobalGuest gcoGlobalGuest = null;

    private String gcUserName;
    private String gcOpenId;
    private String gcToken;
    private String deviceId;
    private String gcNickName;
    private String gcAccountType;
    private String hasIdentify;

    /**
     * 静态方法获取类的实例
     *
     * @return 游客信息对象
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public synchronized static GCOGlobalGuest getInstance() {
        // The method is static synchronized and already holds the class monitor, so the inner
        // block re-enters that same monitor.
        if (gcoGlobalGuest == null) {
            synchronized (GCOGlobalGuest.class) {
                if (gcoGlobalGuest == null) {
                    gcoGlobalGuest = new GCOGlobalGuest();
                }
            }
        }
        return gcoGlobalGuest;
    }

    /**
     * Replaces the shared object directly, without the lock getInstance uses; passing null makes
     * the next getInstance create a fresh empty instance.
     */
    public static void setInstance(GCOGlobalGuest instance) {
        gcoGlobalGuest = instance;
    }

    /**
     * Each field starts as "" so getters return empty text, not null, until a setter runs.
     */
    public GCOGlobalGuest() {
        this.gcUserName = "";
        this.gcOpenId = "";
        this.gcToken = "";
        this.deviceId = "";
        this.gcNickName = "";
        this.gcAccountType = "";
        this.hasIdentify = "";
    }

    public String getGcUserName() {
        return gcUserName;
    }

    public void setGcUserName(String gcUserName) {
        this.gcUserName = gcUserName;
    }

    public String getGcOpenId() {
        return gcOpenId;
    }

    public void setGcOpenId(String gcOpenId) {
        this.gcOpenId = gcOpenId;
    }

    public String getGcToken() {
        return gcToken;
    }

    public void setGcToken(String gcToken) {
        this.gcToken = gcToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getGcNickName() {
        return gcNickName;
    }

    public void setGcNickName(String gcNickName) {
        this.gcNickName = gcNickName;
    }

    public String getGcAccountType() {
        return gcAccountType;
    }

    public void setGcAccountType(String gcAccountType) {
        this.gcAccountType = gcAccountType;
    }

    public String getHasIdentify() {
        return hasIdentify;
    }

    public void setHasIdentify(String hasIdentify) {
        this.hasIdentify = hasIdentify;
    }
}
