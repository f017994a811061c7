/*
 * Shows a non-cancelable dialog whose WebView loads the configured web base URL with
 * "/userProtocol" appended. Pressing the agree button stores the login result passed to init
 * through the login presenter, when there is one, and closes the dialog.
 */
package com.bradaza.gcsdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.presenter.GCOLoginPresenter;

/*
* 用户协议界面*/

public class GCOUserAgreementView {
	protected static GCOUserAgreementView Instance = null;
	private Activity mContext;
	public static GCOUserAgreementView getInstance(){
		if(Instance == null){
			Instance = new GCOUserAgreementView();
		}
		return Instance;
	}
	
	public void init(Activity context, final JsonObject data) {
		mContext=context;
		// Kept as a final local so the button listener dismisses this particular dialog, even if
		// init runs again and creates another.
		final AlertDialog gcUserAgreementDialog = new AlertDialog.Builder(mContext,context.getResources().getIdentifier("BwDialog", "style", context.getPackageName())).create();
		gcUserAgreementDialog.show();
		gcUserAgreementDialog.setCancelable(false);
		Window window = gcUserAgreementDialog.getWindow();
		window.setContentView(context.getResources().getIdentifier("gc_user_agreement_dialog","layout",context.getPackageName()));
		WebView webView = (WebView)window.findViewById(context.getResources()
				.getIdentifier("gc_user_agreement_webView", "id",context.getPackageName())); 
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
			webView.loadUrl(GCOGlobalConfig.getInstance().getGcoSdkConfigBean().getWebUrl()+"/userProtocol");
        Button agreementBtn = (Button)window.findViewById(context.getResources()
				.getIdentifier("gc_agreement", "id",context.getPackageName())); 
        agreementBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With null data the button only closes the dialog, and nothing is saved.
				if(data != null){
					GCOLoginPresenter.getInstance().saveLoginResult(mContext,data);
				}
				gcUserAgreementDialog.dismiss();
			}
		});
	}

}
