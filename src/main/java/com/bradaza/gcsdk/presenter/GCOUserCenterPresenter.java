/*
 * Opens the user-center web page for the user whose login was last stored. init parses the saved
 * login JSON into a GCOUserInfo and, if that works, puts game, channel, device, account and role
 * values into a Bundle. openSdkDialog packs that Bundle into one requestBody parameter, adds a
 * timestamp, and shows or reuses a GcWebViewDialog. Like GCOPayPresenter, it is a lazily created
 * single instance with no locking that keeps the last Activity and dialog.
 */
package com.bradaza.gcsdk.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.global.GCOUserInfo;
import com.bradaza.gcsdk.helper.GCDeviceHelper;
import com.bradaza.gcsdk.utils.GCJSEncodingUtil;
import com.bradaza.gcsdk.utils.GCOUserInfoUtil;
import com.bradaza.gcsdk.view.GcWebViewDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GCOUserCenterPresenter {
    protected static GCOUserCenterPresenter Instance = null;
    protected GcWebViewDialog gcDialog;
    private AlertDialog gc_usercenter_dialog;
    private Activity mContext;
    public static GCOUserCenterPresenter getInstance(){
        if(Instance==null){
            Instance = new GCOUserCenterPresenter();
        }
        return Instance;
    }

    public void init(Activity context,String roleid){
        mContext=context;
        Map<String, String> map = new HashMap<String, String>();
        GCOUserInfo bwUserInfo=initLoginInfo(context);
        // initLoginInfo returns null both when no login is stored and when the stored JSON fails
        // to parse; either way only a toast is shown.
        if(bwUserInfo==null){
            Toast.makeText(context,"用户未登陆",Toast.LENGTH_SHORT).show();
        }else {
            Bundle bundle = new Bundle();
            bundle.putString("gid", GCOGlobalConfig.getInstance().getGameId());
            bundle.putString("cid", GCOGlobalConfig.getInstance().getChannelId());
            bundle.putString("deviceId", GCDeviceHelper.getGCDeviceId());
            bundle.putString("platform", "Android");
            bundle.putString("username", bwUserInfo.getGcUserName());
            bundle.putString("openId", bwUserInfo.getGcOpenId());
            bundle.putString("accountStatus", bwUserInfo.getHasIdentify());
            bundle.putString("accountType", bwUserInfo.getGcAccountType());
            bundle.putString("roleId", roleid);
            if(map != null && map.isEmpty() == false) {
                bundle.putString("extra", GCOUserInfoUtil.mapToJson(map));
            }
                // The dialog opens at base URL + "/userCenter" only when the configured web URL is
                // not an empty string.
                if(!"".equals(GCOGlobalConfig.getInstance().getGcoSdkConfigBean().getWebUrl())){
                    openSdkDialog(mContext, GCOGlobalConfig.getInstance().getGcoSdkConfigBean().getWebUrl()+"/userCenter", bundle);}
                else{
                    Toast.makeText(mContext, "网络出现问题，请稍后重新进入游戏再试", Toast.LENGTH_SHORT).show();
                }
        }
    }

    protected void openSdkDialog(Activity context, String actionUrl, Bundle parameters) {
        if(parameters != null && parameters.size() > 0) {
            if(actionUrl.contains("?")) {
                actionUrl = actionUrl + "&" + this.encodeUrl(parameters);
            } else {
                actionUrl = actionUrl + "?" + this.encodeUrl(parameters);
            }
        }
        // Here the timestamp is appended before the permission check, but a missing INTERNET
        // permission still throws before any dialog is touched.
        long current = System.currentTimeMillis();
        actionUrl = actionUrl + "&t=" + current;
        if(context.checkCallingOrSelfPermission("android.permission.INTERNET") != PackageManager.PERMISSION_GRANTED) {
            throw new IllegalStateException("Application requires permission \'android.permission.INTERNET\'.");
        }

        // This prints the full URL, including the encoded requestBody, to standard output.
        System.out.println("actionurl:"+actionUrl);
        // With no dialog, one is created; if one is showing, the URL loads in place; if one exists
        // but is hidden, a new dialog bound to the current context replaces it.
        if(gcDialog==null){ gcDialog=createWebViewDialog(context,actionUrl);
        }else if(gcDialog.isShowing()){
            gcDialog.loadUrl(actionUrl);
        }else{
            gcDialog=createWebViewDialog(context,actionUrl);
        }
        gcDialog.show();
    }

    protected GcWebViewDialog createWebViewDialog(Activity context, String url) {
        // Uses the two-argument constructor, unlike the pay presenter's dialog with its explicit
        // flags.
        GcWebViewDialog dialog = new GcWebViewDialog(context,url);
        return dialog;
    }
    /**
     * Keeps only String values, URL-encodes each value as UTF-8 (platform default as fallback),
     * joins the pairs with "&", then wraps the whole string with GCJSEncodingUtil.encode as
     * requestBody.
     */
    protected String encodeUrl(Bundle parameters) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        Iterator iterator = parameters.keySet().iterator();
        while(iterator.hasNext()) {
            String key = (String)iterator.next();
            Object parameter = parameters.get(key);
            if(parameter instanceof String) {
                if(first) {
                    first = false;
                } else {
                    sb.append("&");
                }
                try {
                    sb.append(key + "=" + URLEncoder.encode(parameters.getString(key), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    sb.append(key + "=" + URLEncoder.encode(parameters.getString(key)));
                }
            }
        }
        String requestBody = "requestBody=" + GCJSEncodingUtil.encode(sb.toString());
        return requestBody;
    }
    /**
     * Returns a GCOUserInfo built from the stored login JSON, or null for an empty stored string
     * or a JSONException.
     */
    private GCOUserInfo initLoginInfo(Context context){
        String loginInfo = GCOUserInfoUtil.getLastLoginInfo(context);
        if(loginInfo.length()>0){
            GCOUserInfo info = null;
            try {
                JSONObject bwUserInfoJson=new JSONObject(loginInfo);
                info=new GCOUserInfo(bwUserInfoJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return info;
        }else{
            return null;
        }
    }

}
