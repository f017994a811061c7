/*
 * Requests an SMS verification code from the server. The action string picks between a binding
 * endpoint and a general endpoint. The JSON parameters are serialized with Gson, encoded with the
 * communication key, and posted asynchronously as bytes. The server's success or failure string is
 * relayed unchanged to the caller's GCODataCallbackInterface, and one shared instance is reached
 * through getInstance.
 */
package com.bradaza.gcsdk.model;

import com.google.gson.JsonObject;
import com.bradaza.gcsdk.callback.GCODataCallbackInterface;
import com.bradaza.gcsdk.callback.GCOHttpResultCallback;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.helper.GCGsonHelper;
import com.bradaza.gcsdk.helper.GCHttpHelper;
import com.bradaza.gcsdk.helper.GCUrlHelper;
import com.bradaza.gcsdk.utils.GCParamsUtil;

public class GCOGetSmsCodeModel {
	private static GCOGetSmsCodeModel instance = null;
	
	/**
	 * Synchronized and double-checked, so only one instance is ever created.
	 */
	public static synchronized GCOGetSmsCodeModel getInstance() {
		if (instance == null) {
			synchronized (GCOGetSmsCodeModel.class) {
				if (instance == null) {
					instance = new GCOGetSmsCodeModel();
				}
			}
		}
		return instance;
	}

	public void getSmsCodeRequest(JsonObject sendParams, String action, final GCODataCallbackInterface gCODataCallbackInterface) {
		String url;
		// Only an action equal to SMS_BIND selects the binding URL; every other action uses the
		// general SMS code URL.
		if (GCOSysConfig.SMS_BIND.equals(action)) {
			url = GCUrlHelper.GET_SMS_CODE_BIND_URL;
		} else {
			url = GCUrlHelper.GET_SMS_CODE_URL;
		}
		
		String postValue = GCGsonHelper.gson().toJson(sendParams);
		byte[] byteData = GCParamsUtil.enParams(GCOSysConfig.COMMUNICAT_KEY, postValue);
		// The post is asynchronous, so this method returns before either callback method runs.
		GCHttpHelper.getInstance().asyncPostByteData(url, byteData, GCOSysConfig.COMMUNICAT_KEY, false, new GCOHttpResultCallback() {
			
				@Override
				public void onSuccess(String dataJsonString) {
					
					gCODataCallbackInterface.onSuccess(dataJsonString);
				}
				
				@Override
				public void onFailed(String errorString) {
					
					gCODataCallbackInterface.onFailed(errorString);
				}
			});
	}

}
