/*
 * Shows a forgotten-password dialog with back, self-service and people-service buttons.
 * Self-service collects game, channel and device ids into a Bundle and appends them to the
 * configured web URL plus "/forgetPassword" as a single requestBody query parameter. It then opens
 * that address in a GcWebViewDialog. People-service opens GCOPeopleServiceView, and back only
 * closes the dialog. init must run first, since it builds the dialog and binds the buttons the
 * click handlers use.
 */
package com.bradaza.gcsdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.helper.GCDeviceHelper;
import com.bradaza.gcsdk.utils.GCJSEncodingUtil;
import com.bradaza.gcsdk.utils.GCLogUtil;
import com.bradaza.gcsdk.utils.GCOUserInfoUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class GCOForgetPsdView {

    /**
     * Lazily created shared instance. Each init replaces the context and the dialog.
     */
    protected static GCOForgetPsdView Instance = null;
    private AlertDialog gc_forget_psd__dialog;
    private Activity mContext;
    private ImageButton gc_selfservice;
    private ImageButton gc_back;
    private ImageButton gc_peopleservice;
    /**
     * Kept across clicks so that a web dialog still on screen is reused instead of a second one
     * being stacked.
     */
    protected GcWebViewDialog gcDialog;

    public static GCOForgetPsdView getInstance() {
        if (Instance == null) {
            Instance = new GCOForgetPsdView();
        }
        return Instance;
    }

    public void init(final Activity context) {
        this.mContext = context;

        gc_forget_psd__dialog = new AlertDialog.Builder(context, context.getResources()
                .getIdentifier("BwDialog", "style", context.getPackageName())).create();
        gc_forget_psd__dialog.show();
        gc_forget_psd__dialog.setCancelable(false);
        Window window = gc_forget_psd__dialog.getWindow();
        window.setContentView(context.getResources()
                .getIdentifier("gc_forgetpsd_dialog", "layout", context.getPackageName()));
        gc_selfservice = (ImageButton) window.findViewById(context.getResources()
                .getIdentifier("gc_selfservice", "id", context.getPackageName()));
        gc_peopleservice = (ImageButton) window.findViewById(context.getResources()
                .getIdentifier("gc_peopleservice", "id", context.getPackageName()));

        gc_back = (ImageButton) window.findViewById(context.getResources()
                .getIdentifier("gc_back", "id", context.getPackageName()));
        setOnClick();
    }

    private void setOnClick() {
        gc_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gc_forget_psd__dialog.dismiss();
            }
        });
        gc_selfservice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,String> map = new HashMap<String, String>();
                Bundle bundle = new Bundle();
                // Four string values are always set. Each becomes one key=value pair inside
                // requestBody.
                bundle.putString("gid", GCOGlobalConfig.getInstance().getGameId());
                bundle.putString("cid", GCOGlobalConfig.getInstance().getChannelId());
                bundle.putString("deviceId", GCDeviceHelper.getGCDeviceId());
                bundle.putString("platform", "Android");
                if (map != null && !map.isEmpty()) {
                    bundle.putString("extra", GCOUserInfoUtil.mapToJson(map));
                }
                // An empty web URL shows a toast instead of opening the page.
                if(!"".equals(GCOGlobalConfig.getInstance()
                        .getGcoSdkConfigBean().getWebUrl())){
                    GCLogUtil.d(GCOGlobalConfig.getInstance()
                            .getGcoSdkConfigBean().getWebUrl());
                    // The path is appended directly to webUrl, so a webUrl ending in "/" produces
                    // a double slash.
                    openSdkDialog(mContext, GCOGlobalConfig.getInstance()
                            .getGcoSdkConfigBean().getWebUrl()+"/forgetPassword", bundle);
                }else {
                    Toast.makeText(mContext, "网络出现问题，请稍后重新进入游戏再试", Toast.LENGTH_SHORT).show();
                }
            }
        });
        gc_peopleservice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the people-service view on top. This dialog stays open.
                GCOPeopleServiceView.getInstance().init(mContext);
            }
        });
    }

    /**
     * Parameters are joined with "&" if the URL already has "?", and start a query otherwise. For
     * example, ".../forgetPassword" becomes ".../forgetPassword?requestBody=...". Without the
     * INTERNET permission, an IllegalStateException is thrown after the URL is built but before
     * any dialog is touched.
     */
    protected void openSdkDialog(Activity context, String actionUrl, Bundle parameters) {
        if (parameters != null && parameters.size() > 0) {
            if (actionUrl.contains("?"))
                actionUrl += "&" + encodeUrl(parameters);
            else
                actionUrl += "?"
                        + encodeUrl(parameters);
        }

        if (context.checkCallingOrSelfPermission("android.permission.INTERNET") != PackageManager.PERMISSION_GRANTED) {
            throw new IllegalStateException("Application requires permission 'android.permission.INTERNET'.");
        }

        System.out.println("actionurl:" + actionUrl);

        // A showing dialog just loads the new URL. A null or hidden one is replaced by a fresh
        // dialog for this context. show() runs in all three cases.
        if (gcDialog == null)
            gcDialog = createWebViewDialog(context, actionUrl);
        else if (gcDialog.isShowing()) {
            gcDialog.loadUrl(actionUrl);
        } else {
            gcDialog = createWebViewDialog(context, actionUrl);
        }
        gcDialog.show();
    }

    /**
     * Factory for the web dialog. It is protected so a subclass can return its own
     * GcWebViewDialog.
     */
    protected GcWebViewDialog createWebViewDialog(Activity context, String url) {
        return new GcWebViewDialog(context, url);
    }

    // Builds the query string from the string values, then sends it encoded as one requestBody parameter.
    protected String encodeUrl(Bundle parameters) {
        // Only String values are written, with "&" placed before every pair except the first.
        // Order follows keySet iteration. For example, gid "g1" and platform "Android" give
        // "gid=g1&platform=Android", in whichever order the keys come.
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String key : parameters.keySet()) {
            Object parameter = parameters.get(key);
            if ((parameter instanceof String)) {
                if (first)
                    first = false;
                else
                    sb.append("&");
                try {
                    // Values are URL-encoded as UTF-8. If that charset throws, the single-argument
                    // encode is used instead.
                    sb.append(key + "=" + URLEncoder.encode(parameters.getString(key), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    sb.append(key + "=" + URLEncoder.encode(parameters.getString(key)));
                }
            }
        }
        GCLogUtil.d(sb.toString());
        String requestBody = "requestBody=" + GCJSEncodingUtil.encode(sb.toString());

        return requestBody;
    }
}
