/*
 * Opens the payment web page inside an in-app dialog. pay gathers game, channel, device, role,
 * price and order values from the caller and the global config singletons into a Bundle.
 * openSdkDialog turns that Bundle into one encoded requestBody query parameter via encodeUrl, adds
 * a timestamp, then reloads the dialog if it is showing or builds a new one. getHeepmeta and
 * getApplicationName supply the metaOption value that describes the host app. One lazily created
 * instance keeps the last Activity and dialog between calls.
 */
package com.bradaza.gcsdk.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.global.GCOGlobalGame;
import com.bradaza.gcsdk.helper.GCDeviceHelper;
import com.bradaza.gcsdk.utils.GCJSEncodingUtil;
import com.bradaza.gcsdk.utils.GCLogUtil;
import com.bradaza.gcsdk.utils.GCOUserInfoUtil;
import com.bradaza.gcsdk.view.GcWebViewDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GCOPayPresenter extends GCOBasePresenter {

    /**
     * Created on the first getInstance call, with no locking.
     */
    protected static GCOPayPresenter Instance = null;
    /**
     * Kept across pay calls: it is reused while showing and replaced by a new dialog when hidden.
     */
    protected GcWebViewDialog gcDialog;
    /**
     * Activity from the latest pay call, used for both the dialog and the fallback toast.
     */
    private Activity mContext;

    public static GCOPayPresenter getInstance(){
        if(Instance==null){
            Instance = new GCOPayPresenter();
        }
        return Instance;
    }

    public void pay(Activity context,String productname,String productid,int price,String otherOrder,String openId,String roleid,String rolelevel,String viplevel,String gamezoneid,String rolename){
        mContext=context;
        Map<String, String> map = new HashMap<String, String>();
        Bundle bundle = new Bundle();
        bundle.putString("gid", GCOGlobalConfig.getInstance().getGameId());
        bundle.putString("cid", GCOGlobalConfig.getInstance().getChannelId());
        bundle.putString("deviceId", GCDeviceHelper.getGCDeviceId());
        bundle.putString("platform", "Android");
        // The configured pay type has every "[" and "]" removed, each checked on its own, so a
        // value such as "[1,2]" becomes "1,2" and a lone bracket is dropped too.
        String payType = GCOGlobalConfig.getInstance().getGcoSdkConfigBean().getPayType();
        if(payType.contains("[")){
            payType=payType.replace("[","");
        }
        if(payType.contains("]")){
            payType=payType.replace("]","");
        }
        bundle.putString("gcPayType", payType);
        bundle.putString("productName", productname);
        bundle.putString("productId", productid);
        bundle.putString("gameVersion",GCOGlobalGame.getInstance().getGameVersion());
        bundle.putString("gcSdk_Lite_Version", GCOGlobalConfig.getInstance().getSdkVersion());
        bundle.putString("roleId", roleid);
        // The int price is sent as its decimal text, e.g. 600 becomes "600".
        bundle.putString("rechargeAmount",""+price);
        bundle.putString("userLevel", rolelevel);
        bundle.putString("vipLevel", viplevel);
        bundle.putString("gameServerId",gamezoneid);
        bundle.putString("gcOpenId",openId);
        bundle.putString("channelServerVersion", GCOGlobalConfig.getInstance().getChannelServerVersion());
        bundle.putString("roleName", rolename);
        bundle.putString("gcOrderId",otherOrder);//游戏应用订单号
        // This can be null when an encoding fails; encodeUrl then leaves the key out, because a
        // null value fails its instanceof String test.
        bundle.putString("metaOption",getHeepmeta(context));
        if(map != null && map.isEmpty() == false) {
            bundle.putString("extra", GCOUserInfoUtil.mapToJson(map));
        }
        // A dialog opens at base URL + "/pay" only when the web URL is not an empty string;
        // otherwise the user only sees a short toast.
        if(!"".equals(GCOGlobalConfig.getInstance().getGcoSdkConfigBean().getWebUrl())){
            openSdkDialog(mContext, GCOGlobalConfig.getInstance().getGcoSdkConfigBean().getWebUrl()+"/pay", bundle);}
        else{
            Toast.makeText(mContext, "网络出现问题，请稍后重新进入游戏再试", Toast.LENGTH_SHORT).show();
        }
    }

    protected void openSdkDialog(Activity context, String actionUrl, Bundle parameters) {
        // encodeUrl returns a single "requestBody=..." pair, so the whole Bundle becomes one
        // parameter, joined with "&" if the URL already has a query and "?" if not, e.g. base/pay
        // becomes base/pay?requestBody=....
        if(parameters != null && parameters.size() > 0) {
            if(actionUrl.contains("?")) {
                actionUrl = actionUrl + "&" + this.encodeUrl(parameters);
            } else {
                actionUrl = actionUrl + "?" + this.encodeUrl(parameters);
            }
        }

        // The permission check runs before any dialog work, so a missing INTERNET permission
        // throws IllegalStateException out of pay.
        if(context.checkCallingOrSelfPermission("android.permission.INTERNET") != PackageManager.PERMISSION_GRANTED) {
            throw new IllegalStateException("Application requires permission \'android.permission.INTERNET\'.");
        }else {
            long current = System.currentTimeMillis();
            // The millisecond timestamp makes each URL differ from the previous one, even for
            // identical parameters.
            actionUrl = actionUrl + "&t=" + current;
            GCLogUtil.d(actionUrl);
            // There are three cases: with no dialog yet, one is created; if one is showing, the
            // new URL loads in place; if one exists but is hidden, it is replaced by a new dialog
            // bound to the current context. show() runs in every case.
            if(gcDialog==null){ gcDialog=createWebViewDialog(context,actionUrl);
            }else if(gcDialog.isShowing()){
                gcDialog.loadUrl(actionUrl);
            }else{
                gcDialog=createWebViewDialog(context,actionUrl);
            }
            gcDialog.show();
        }

    }

    /**
     * Protected, so a subclass can supply a different dialog; the four boolean options are fixed
     * here.
     */
    protected GcWebViewDialog createWebViewDialog(Activity context, String url) {

        GcWebViewDialog dialog = new GcWebViewDialog(context,url,false,true,true,true);
        return dialog;
    }

    /**
     * Only String values are included, and keys are written as-is in the order keySet iteration
     * gives them.
     */
    protected String encodeUrl(Bundle parameters) {
        StringBuilder sb = new StringBuilder();
        // The first flag keeps a "&" from leading the string, e.g. a="1", b="x y" gives
        // "a=1&b=x+y", since URLEncoder writes a space as "+".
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
                    // Values are URL-encoded as UTF-8, with the platform default charset used if
                    // UTF-8 is reported unsupported.
                    sb.append(key + "=" + URLEncoder.encode(parameters.getString(key), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    sb.append(key + "=" + URLEncoder.encode(parameters.getString(key)));
                }
            }
        }

        // The joined string goes through GCJSEncodingUtil.encode, and that result is appended to
        // the URL without further URL encoding here.
        String requestBody = "requestBody=" + GCJSEncodingUtil.encode(sb.toString());
        return requestBody;
    }
    /**
     * 获取应用元信息参数（gb2312 编码后 Base64，再做 URL 编码）
     */
    public String getHeepmeta(Context context) {
        // This builds a one-element array: [{"s":"Android","n":<app label>,"id":<package name>}].
        JSONArray ja = new JSONArray();
        JSONObject android = new JSONObject();
        try {
            android.put("s", "Android");
            android.put("n", getApplicationName(context));
            android.put("id", context.getPackageName());
        } catch (JSONException e) {
            // A JSONException here is only printed, and the partly filled object is still added.
            e.printStackTrace();
        }
        ja.put(android);

        String meta = null;
        try {
            // Base64.DEFAULT adds line breaks to its output, and the URL encoding turns them into
            // %0A; if either charset is unsupported, meta stays null.
            meta = URLEncoder.encode(Base64.encodeToString(ja.toString().getBytes("gb2312"), Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        return meta;
    }

    /**
     * Looks up the app label through the application context's PackageManager, using the package
     * name of the given context.
     */
    public String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // When the package is not found, applicationInfo is set to null before the label
            // lookup.
            applicationInfo = null;
        }
        final String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }

}
