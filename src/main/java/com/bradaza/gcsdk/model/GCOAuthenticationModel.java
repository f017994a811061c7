/*
 * Sends an authentication request to the server. The JSON parameters are serialized with Gson,
 * encoded by GCParamsUtil.enParams with the communication key, and posted asynchronously as bytes
 * to the authentication URL. Success and failure strings from the HTTP callback are passed
 * unchanged to the caller's GCODataCallbackInterface. One shared instance is reached through
 * getInstance.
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

public class GCOAuthenticationModel {
	private static GCOAuthenticationModel instance = null;
	
	/**
	 * The method is synchronized and also re-checks inside a class lock, so concurrent first calls
	 * still create only one instance.
	 */
	public static synchronized GCOAuthenticationModel getInstance() {
		if (instance == null) {
			synchronized (GCOAuthenticationModel.class) {
				if (instance == null) {
					instance = new GCOAuthenticationModel();
				}
			}
		}
		return instance;
	}
	
	public void getAuthenticationRequest(JsonObject sendParams, final GCODataCallbackInterface gCODataCallbackInterface) {
		String postValue = GCGsonHelper.gson().toJson(sendParams);
		byte[] byteData = GCParamsUtil.enParams(GCOSysConfig.COMMUNICAT_KEY, postValue);
		// The same key that encoded the body is handed to the HTTP helper along with the URL and
		// the encoded bytes.
		GCHttpHelper.getInstance().asyncPostByteData(GCUrlHelper.GET_AUTHENTICATION_URL, byteData, GCOSysConfig.COMMUNICAT_KEY, false, new GCOHttpResultCallback() {
			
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
