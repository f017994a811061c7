/*
 * Sends the login-related account requests: quick login, first login, guest phone binding, account
 * login and guest registration. Each of the five request methods follows the same path: it
 * serializes the JSON parameters with Gson, encodes them with the communication key through
 * GCParamsUtil.enParams, and posts the bytes asynchronously to its own URL from GCUrlHelper.
 * Success and failure strings are relayed unchanged to the caller's GCODataCallbackInterface. The
 * constructor is private, so the single shared instance comes only from getInstance.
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

public class GCOLoginModel {
	private static GCOLoginModel instance = null;

	/**
	 * Private so that no code outside getInstance can create a second instance.
	 */
	private GCOLoginModel() {
	}

	/**
	 * Synchronized and double-checked, so concurrent first calls still yield one instance.
	 */
	public static synchronized GCOLoginModel getInstance() {
		if (instance == null) {
			synchronized (GCOLoginModel.class) {
				if (instance == null) {
					instance = new GCOLoginModel();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Posts the encoded parameters to the quick login URL; the method returns before the result
	 * arrives.
	 */
	public void sendQuickLoginRequest(JsonObject sendParams, final GCODataCallbackInterface gCODataCallbackInterface) {
		String postValue = GCGsonHelper.gson().toJson(sendParams);
		byte[] byteData = GCParamsUtil.enParams(
				GCOSysConfig.COMMUNICAT_KEY, postValue);

		// The communication key goes to the HTTP helper as well as to the encoder, matching the
		// key used for the body.
		GCHttpHelper.getInstance().asyncPostByteData(GCUrlHelper.GET_QUICK_LOGIN_URL, byteData,
				GCOSysConfig.COMMUNICAT_KEY, false, new GCOHttpResultCallback(){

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
	
	/**
	 * Same flow as the quick login request, but posted to the first login URL.
	 */
	public void sendFirstLoginRequest(JsonObject sendParams, final GCODataCallbackInterface gCODataCallbackInterface) {
		
		String postValue = GCGsonHelper.gson().toJson(sendParams);
		byte[] byteData = GCParamsUtil.enParams(
				GCOSysConfig.COMMUNICAT_KEY, postValue);

		GCHttpHelper.getInstance().asyncPostByteData(GCUrlHelper.GET_FIRST_LOGIN_URL, byteData,
				GCOSysConfig.COMMUNICAT_KEY, false, new GCOHttpResultCallback(){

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
	
	
	/**
	 * Posts to the guest phone binding URL; the caller supplies the binding details in sendParams.
	 */
	public void sendGuestBindingPhoneRequest(JsonObject sendParams, final GCODataCallbackInterface gCODataCallbackInterface) {
		
		String postValue = GCGsonHelper.gson().toJson(sendParams);
		byte[] byteData = GCParamsUtil.enParams(
				GCOSysConfig.COMMUNICAT_KEY, postValue);

		GCHttpHelper.getInstance().asyncPostByteData(GCUrlHelper.GET_GUEST_BINDING_PHONE_URL, byteData,
				GCOSysConfig.COMMUNICAT_KEY, false, new GCOHttpResultCallback(){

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
	
	
	/**
	 * Posts to the account login URL; the caller supplies the credentials in sendParams.
	 */
	public void sendAccountLoginRequest(JsonObject sendParams, final GCODataCallbackInterface gCODataCallbackInterface) {
		String postValue = GCGsonHelper.gson().toJson(sendParams);
		byte[] byteData = GCParamsUtil.enParams(
				GCOSysConfig.COMMUNICAT_KEY, postValue);

		GCHttpHelper.getInstance().asyncPostByteData(GCUrlHelper.GET_ACCOUNT_LOGIN_URL, byteData,
				GCOSysConfig.COMMUNICAT_KEY, false, new GCOHttpResultCallback(){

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
	
	/**
	 * Posts to the guest register URL; as with the other requests, the server's response string is
	 * passed on unchanged.
	 */
	public void sendGuestRegisterRequest(JsonObject sendParams, final GCODataCallbackInterface gCODataCallbackInterface) {
		String postValue = GCGsonHelper.gson().toJson(sendParams);
		byte[] byteData = GCParamsUtil.enParams(
				GCOSysConfig.COMMUNICAT_KEY, postValue);

		GCHttpHelper.getInstance().asyncPostByteData(GCUrlHelper.GET_GUEST_REGISTER_URL, byteData,
				GCOSysConfig.COMMUNICAT_KEY, false, new GCOHttpResultCallback(){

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
