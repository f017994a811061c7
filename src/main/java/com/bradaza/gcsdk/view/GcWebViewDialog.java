/*
 * Hosts a web page in a full-size dialog built in code: an optional title bar with a close control
 * sits above a WebView that loads the given URL once onCreate runs. The page talks back through
 * two JavaScript bridges, "android" and "jsb", to close the dialog, report identity and phone
 * updates, switch account or report payment results to the SDK's operation callback.
 * GcWebViewClient routes navigation: payment-app URLs go to external apps, links to other hosts
 * open outside, and same-host links load in place. Closing through closeDialog reports a pay
 * cancel on payment dialogs, while bridge-driven closes call cancel() directly after reporting
 * their own result.
 */
package com.bradaza.gcsdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.bradaza.gcsdk.GCOfficial;
import com.bradaza.gcsdk.config.GCOCodeConfig;
import com.bradaza.gcsdk.config.GCOCodeMsgConfig;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.presenter.GCOLocalUserChangePresenter;
import com.bradaza.gcsdk.presenter.GCOLoginPresenter;
import com.bradaza.gcsdk.utils.GCLogUtil;

public class GcWebViewDialog extends Dialog {

    protected LinearLayout mContent;
    protected RelativeLayout dialogTitle;
    protected TextView titleView;
    protected WebView webView;
    protected String url;
    protected WebViewClient webViewClient;

    /**
     * Fixed per dialog: withTitle adds the title bar, handleBack lets the page handle back
     * presses, enterPay marks a payment page where a user close counts as a pay cancel, and
     * canCancel lets the back key close or navigate at all.
     */
    final boolean withTitle;
    final boolean handleBack;
    final boolean enterPay;
    final boolean canCancel;

    protected Activity mActivity;

    /**
     * Defaults to no title bar, page-handled back, not a payment page, and cancelable by back.
     */
    public GcWebViewDialog(Activity context, String url) {
        this(context,url,false,true,false,true );
    }

    public GcWebViewDialog(Activity context, String url, boolean withTitle, boolean handleBack, boolean enterPay, boolean canCancel){
        super(context);
        this.withTitle=withTitle;
        this.handleBack=handleBack;
        this.enterPay=enterPay;
        this.canCancel=canCancel;
        mActivity=context;
        this.url = url;
        this.webViewClient = new GcWebViewClient();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done in onCreate before any content is added, since window features must be requested
        // before a content view exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getContext().setTheme(android.R.style.Theme_Black_NoTitleBar);
        // mContent must exist before setUpTitle and setUpWebView, which both add into it; the
        // title goes in first so it sits above the page in the vertical layout.
        mContent = new LinearLayout(getContext());
        mContent.setOrientation(LinearLayout.VERTICAL);

        if (withTitle){
            setUpTitle();
        }
        setUpWebView();
        addContentView(mContent, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    }


    /**
     * Posts the load to the WebView's queue so callers off the UI thread, such as bridge methods,
     * can use it; it needs onCreate to have created webView.
     */
    public void loadUrl(final String url)
    {
        webView.post(new Runnable()
        {
            public void run()
            {
                webView.loadUrl(url);
            }
        });

    }
    @SuppressLint("JavascriptInterface")
    private void setUpWebView() {
        webView = new WebView(getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.getSettings().setSafeBrowsingEnabled(false);
        }

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setVisibility(View.VISIBLE);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Page alerts appear as a native dialog; result.confirm() is called at once so the
                // script resumes without waiting for the button, and returning true stops the
                // WebView from showing its own alert.
                new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                result.confirm();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Only a dialog built with a title bar shows the page title.
                if (titleView != null){
                    titleView.setText(title);
                }
            }
        });
        webView.setWebViewClient(webViewClient);
        webView.requestFocus();
        // Page script reaches these objects as window.android and window.jsb, and only their
        // @JavascriptInterface methods can be called.
        webView.addJavascriptInterface(createAndroidBridge(), "android");
        webView.addJavascriptInterface(createJsbBridge(), "jsb");
        // Downloads are not handled here: the file URL goes to whatever activity handles
        // ACTION_VIEW for it.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mActivity.startActivity(intent);
            }
        });

        WebSettings ws = webView.getSettings();
        ws.setSavePassword(true);
        ws.setAllowFileAccess(true);
        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(false);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDomStorageEnabled(true);
        // 1024*1024*8 is 8,388,608 bytes, an 8 MB app cache kept in the app-private "cache"
        // directory set below.
        ws.setAppCacheMaxSize(1024*1024*8);

        String appCacheDir = getContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        ws.setAppCachePath(appCacheDir);
        ws.setAllowFileAccess(true);
        ws.setAppCacheEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);

        // The first load is posted rather than run inline, so it executes after setUpWebView
        // returns and the view has been added to mContent.
        webView.post(new Runnable()
        {
            public void run()
            {
                webView.loadUrl(url);
            }
        });
        
        mContent.addView(webView);
    }

    /**
     * Package-visible factories, so a subclass can expose different objects under the "android"
     * and "jsb" names.
     */
    Object createAndroidBridge() {
        return new AndroidBridge();
    }

    Object createJsbBridge() {
        return new JsbBridge();
    }

    private void setUpTitle() {
        dialogTitle = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The close control is pinned to the right edge, while the title is centred across the
        // full bar.
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setLayoutParams(titleLayoutParams);
        TextView close = new TextView(getContext());
        close.setText("  ×  ");
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        close.setLayoutParams(closeLayoutParams);
        close.setClickable(true);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog();
            }
        });
        dialogTitle.addView(titleView);
        dialogTitle.addView(close);
        dialogTitle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Padding is in pixels: 3 above and below, and 8 on the right beside the close control.
        dialogTitle.setPadding(0, 3, 8, 3);
        mContent.addView(dialogTitle);
    }

    void closeDialog(){
        // Only payment dialogs report GC_PAY_CANCEL, sent before cancelling; this path serves the
        // close control, back with no history, a failed payment-app launch and load errors.
        if (enterPay){
            GCOfficial.getInstance().notifyOperationResult(GCOCodeConfig.GC_PAY_CANCEL,GCOSysConfig.PAY_CALLBACK, null);
        }

        cancel();
    }

    @Override
    public void onBackPressed() {
        // With canCancel false the back key does nothing. Without page history the dialog closes.
        // With history, handleBack lets the page's own onBackPressed function decide, falling back
        // to history.go(-1); otherwise the WebView goes back natively.
        if (this.canCancel){
            if (!webView.canGoBack()){
                closeDialog();
            } else {
                if (handleBack){
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:if(typeof onBackPressed=='function') onBackPressed();else history.go(-1);");
                        }
                    });
                } else {
                    webView.goBack();
                }
            }
        }
    }

    /**
     * Page script calls these methods on a WebView background thread, not the UI thread.
     */
    class AndroidBridge {
        @JavascriptInterface
        public void showHTML(String url, String html) {
            
        }

        @JavascriptInterface
        public void close(){
			System.out.println("js call sdk close");
           cancel();
        }

        @JavascriptInterface
        public void identifyComplete(){
			System.out.println("js call sdk identifyComplete");
            GCOLocalUserChangePresenter.changeIdentifyState(mActivity);
        }

        @JavascriptInterface
        public void bindPhoneComplete(String phone){
			System.out.println("js call sdk bindPhoneComplete" +phone);
            GCOLocalUserChangePresenter.bindPhone(mActivity, phone);
        }



        @JavascriptInterface
        public void changeAccount(){
			System.out.println("js call sdk changeAccount");
			// Logs out through the presenter first, then tells the game that logout succeeded,
			// then closes.
			GCOLoginPresenter.getInstance().startLogout(mActivity);
			GCOfficial.getInstance().notifyOperationResult(GCOCodeConfig.GC_LOGOUT_SUCCESS, GCOSysConfig.LOGOUT_CALLBACK, null);
			cancel();
        }

        @JavascriptInterface
        public void notifyPaySuccessResult(String gcOrderId, String msg){
            // The game receives {"gcOrderId": gcOrderId}, and msg is only logged. The dialog
            // closes with cancel() rather than closeDialog(), so no pay cancel follows the success
            // report.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("gcOrderId", gcOrderId);
            GCOfficial.getInstance().notifyOperationResult(GCOCodeConfig.GC_PAY_SUCCESS,GCOSysConfig.PAY_CALLBACK, jsonObject);
				System.out.println("js call sdk notifyPaySuccessResult" + gcOrderId + "msg:" +msg);
            cancel();
        }

        @JavascriptInterface
        public void notifyPayFailResult(String gcOrderId, String msg){
            // Uses the same payload and close path as the success case, but reports GC_PAY_FAIL.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("gcOrderId", gcOrderId);
            GCOfficial.getInstance().notifyOperationResult(GCOCodeConfig.GC_PAY_FAIL,GCOSysConfig.PAY_CALLBACK, jsonObject);
				System.out.println("js call sdk notifyPayFailResult");
            cancel();
        }
    }

    class JsbBridge {
        @JavascriptInterface
        public void close(int userCancel) {
           cancel();
        }
    }

    private class GcWebViewClient extends WebViewClient {
        private ProgressDialog progressDialog = new ProgressDialog(getContext());

        public GcWebViewClient() {
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // true means the WebView does not load the URL itself; only the wx.tenpay branch hands
            // the decision back to the default handling, and URLs that match no branch, such as
            // other custom schemes, are dropped.
            boolean ret = true;
			System.out.println("url:" + url);
            //alipays:相关逻辑
            if (url.startsWith("alipays:")||url.startsWith("alipay")) {
                // startActivity throws when no installed app handles the scheme, and the catch
                // turns that into a prompt offering an install page or cancel.
                try {
                    mActivity.startActivity(new Intent("android.intent.action.VIEW", Uri
                            .parse(url)));
                } catch (Exception e) {
                    new AlertDialog.Builder(mActivity)
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {

                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    mActivity.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                }
                            }).setNegativeButton("取消", null).show();
                }
            }else if(url.startsWith("weixin://wap/pay?")){


                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // The handler is checked with resolveActivity before launching; if there is none,
                // the user sees a toast and the dialog closes through closeDialog.
                if (intent != null && intent.resolveActivity(mActivity.getPackageManager()) != null) {
                    mActivity.startActivity(intent);
                } else {
                    Toast.makeText(mActivity, GCOCodeMsgConfig.TOAST_EXCEPTION_WXACTIVITY_MSG, Toast.LENGTH_LONG).show();
                    closeDialog();
                }

            }else if(url.startsWith("https://wx.tenpay.com") || url.startsWith("http://wx.tenpay.com")){
                ret = super.shouldOverrideUrlLoading(view, url);
            }else if (url.startsWith("http") || url.startsWith("https") ) {
                // Only pages on the dialog's own host load in place, with the bridges; other
                // links open in the browser.
                if (!Uri.parse(GcWebViewDialog.this.url).getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return ret;
                }
                // Same-host links are reloaded through a posted loadUrl while true is returned;
                // with a dialog URL on a.example.com, a link to a.example.com/next loads here and
                // one to b.example.com opens outside.
                webView.post(new Runnable() {

                    @Override
                    public void run() {
                        webView.loadUrl(url);
                    }
                });
            }

            return ret;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // The error is logged as one bracketed line, such as
            // [errorCode:N][description:...][failingUrl:...], and then the dialog closes,
            // reporting a pay cancel on payment dialogs.
            String errorMsg = "[errorCode:" + errorCode + "][description:"+description + "][failingUrl:"+ failingUrl + "]";
            GCLogUtil.d(errorMsg);
            closeDialog();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (url.startsWith("aaa") || url.startsWith("aaa")) {
                view.stopLoading();
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Before Lollipop, CookieSyncManager.createInstance must be called before cookies can
            // be synced, so it is created here on older devices; cookie acceptance is turned on
            // after each finished page.
            CookieManager cookieManager = CookieManager.getInstance();
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(mActivity);
            }
            cookieManager.setAcceptCookie(true);

        }
    }
}
