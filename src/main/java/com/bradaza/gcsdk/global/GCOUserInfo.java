/*
 * Value object for a user's account fields, held as public strings that default to "". It can be
 * built from separate values or from a JSONObject, and toJson and toString write the same seven
 * keys back out. A result of toJson can be passed to the JSONObject constructor to rebuild an
 * equal set of fields.
 */
package com.bradaza.gcsdk.global;

import org.json.JSONException;
import org.json.JSONObject;

public class GCOUserInfo {
    /**
     * Fields are public, so other code can read or write them directly as well as through the
     * accessors.
     */
    public String gcUserName = "";
    public String gcOpenId = "";
    public String gcToken = "";
    public String deviceId = "";
    public String gcNickName = "";
    public String gcAccountType = "";
    public String hasIdentify = "";

    public GCOUserInfo() {
    }

    /**
     * The first parameter fills gcUserName; null arguments are stored as given and replace the ""
     * defaults.
     */
    public GCOUserInfo(String userName, String gcOpenId, String gcToken, String deviceId, String gcNickName, String gcAccountType, String hasIdentify) {
        this.gcUserName = userName;
        this.gcOpenId = gcOpenId;
        this.gcToken = gcToken;
        this.deviceId = deviceId;
        this.gcNickName = gcNickName;
        this.gcAccountType = gcAccountType;
        this.hasIdentify = hasIdentify;
    }

    /**
     * Only JSONException is caught, so a null jo fails with NullPointerException at the first has
     * call.
     */
    public GCOUserInfo(JSONObject jo) {
        try {
            // Each key is read only when present, so a missing key leaves its field as "".
            if (jo.has("gcUserName")) {
                this.gcUserName = jo.getString("gcUserName");
            }
            if (jo.has("gcOpenId")) {
                this.gcOpenId = jo.getString("gcOpenId");
            }
            if (jo.has("gcToken")) {
                this.gcToken = jo.getString("gcToken");
            }
            if (jo.has("deviceId")) {
                this.deviceId = jo.getString("deviceId");
            }
            if (jo.has("gcNickName")) {
                this.gcNickName = jo.getString("gcNickName");
            }
            if (jo.has("gcAccountType")) {
                this.gcAccountType = jo.getString("gcAccountType");
            }
            if (jo.has("hasIdentify")) {
                this.hasIdentify = jo.getString("hasIdentify");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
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

    @Override
    public String toString() {
        // A field set to null is left out of the output, because putting a null value removes that
        // key from a JSONObject.
        JSONObject jo = new JSONObject();
        try {
            jo.put("gcUserName", this.gcUserName);
            jo.put("gcOpenId", this.gcOpenId);
            jo.put("gcToken", this.gcToken);
            jo.put("deviceId", this.deviceId);
            jo.put("gcNickName", this.gcNickName);
            jo.put("gcAccountType", this.gcAccountType);
            jo.put("hasIdentify", this.hasIdentify);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result is the same JSON text that toJson().toString() would give.
        return jo.toString();
    }

    public JSONObject toJson() {
        // A new JSONObject is built on each call, so changing it does not affect this object.
        JSONObject jo = new JSONObject();
        try {
            jo.put("gcUserName", this.gcUserName);
            jo.put("gcOpenId", this.gcOpenId);
            jo.put("gcToken", this.gcToken);
            jo.put("deviceId", this.deviceId);
            jo.put("gcNickName", this.gcNickName);
            jo.put("gcAccountType", this.gcAccountType);
            jo.put("hasIdentify", this.hasIdentify);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }
}
