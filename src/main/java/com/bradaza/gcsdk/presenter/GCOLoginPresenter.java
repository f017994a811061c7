/*
 * Runs the SDK's sign-in flows: it picks the quick, saved-account or first-time login UI, sends
 * login, register and phone-binding requests through GCOLoginModel, and handles each reply on the
 * UI thread. The reply's errCode picks the path. Zero saves the returned account locally and
 * reports it to GCOfficial, while other codes lead to phone binding, re-sign-in views or an error
 * prompt shown by the calling view. State is shared through the lazily created singleton and
 * bwUserInfo, which the save methods fill and guestBindingPhone reads later. login needs the SDK
 * config the constructor loads from shared preferences; without it, login only shows an init
 * error.
 */
package com.bradaza.gcsdk.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.bradaza.gcframework.GcFramework;
import com.google.gson.JsonObject;
import com.bradaza.gcsdk.GCOfficial;
import com.bradaza.gcsdk.bean.GCOSdkConfigBean;
import com.bradaza.gcsdk.callback.GCODataCallbackInterface;
import com.bradaza.gcsdk.callback.GCOFinishCallback;
import com.bradaza.gcsdk.config.GCOCodeConfig;
import com.bradaza.gcsdk.config.GCOCodeMsgConfig;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.global.GCOGlobalGuest;
import com.bradaza.gcsdk.global.GCOUserInfo;
import com.bradaza.gcsdk.helper.GCDeviceHelper;
import com.bradaza.gcsdk.helper.GCGsonHelper;
import com.bradaza.gcsdk.model.GCOLoginModel;
import com.bradaza.gcsdk.task.GCBatchSendLogTask;
import com.bradaza.gcsdk.utils.GCLogUtil;
import com.bradaza.gcsdk.utils.GCNetworkUtil;
import com.bradaza.gcsdk.utils.GCOUserInfoUtil;
import com.bradaza.gcsdk.utils.GCSPUtil;
import com.bradaza.gcsdk.utils.GCThreadUtil;
import com.bradaza.gcsdk.view.GCOBaseView;
import com.bradaza.gcsdk.view.GCOFirstLoginView;
import com.bradaza.gcsdk.view.GCOGuestBindingPhoneView;
import com.bradaza.gcsdk.view.GCOQuickLoginView;
import com.bradaza.gcsdk.view.GCOTokenexpireAuthCodeSignView;
import com.bradaza.gcsdk.view.GCOTokenexpirePsdSignView;
import com.bradaza.gcsdk.view.GCOUserAgreementView;

import org.json.JSONObject;

/**
 * Singleton presenter; views call back into it with themselves as gcoBaseView so that results can
 * dismiss or update them.
 */
public class GCOLoginPresenter extends GCOBasePresenter {

	/**
	 * Holds the one instance getInstance creates on its first call.
	 */
	protected static GCOLoginPresenter Instance = null;
	/**
	 * The account last built by saveLoginResult, saveBindLoginResult or saveGuestLoginResult;
	 * guestBindingPhone reads its gcOpenId, so one of those must have run first in this process.
	 */
	private GCOUserInfo bwUserInfo;

	/**
	 * Loads the SDK config cached in shared preferences; when nothing is cached the string is
	 * empty, the global bean stays null and login shows INIT_ERROR_MSG instead of any UI.
	 */
	public GCOLoginPresenter() {
		String sdkConfigStr = GCSPUtil.getInstance(GCOSysConfig.SDK_CONFIG_OFFICIAL).getString(GCOSysConfig.SDK_INIT_CONFIG_OFFICIAL);
		if (!"".equals(sdkConfigStr)) {
			// Publishing the bean globally is what lets later null checks of getGcoSdkConfigBean
			// pass in login, guestBindingPhone and saveLoginResult.
			GCOSdkConfigBean gcoSdkConfigBean = GCGsonHelper.gson().fromJson(sdkConfigStr, GCOSdkConfigBean.class);
			GCOGlobalConfig.getInstance().setGcoSdkConfigBean(gcoSdkConfigBean);
			// Logs stored before the config was known, or whose upload failed, are sent once per process.
			if (GCOSysConfig.CONFIG_SWITCH_ON.equals(gcoSdkConfigBean.getEnableLog()))
				GCThreadUtil.executeByFixed(GCOSysConfig.SEND_LOG_THREAD_COUNT, new GCBatchSendLogTask());
		}
	}

	/**
	 * The constructor's side effects (config load and log upload) run here on the first call only.
	 */
	public static GCOLoginPresenter getInstance() {
		if (Instance == null) {
			Instance = new GCOLoginPresenter();
		}
		return Instance;
	}

	/**
	 * Chooses the entry UI from local state: a last-login record, then the saved account list,
	 * then the first-login view.
	 */
	public void login(final Activity context) {
		// Without config no request or view is started, only the toast.
		if (GCOGlobalConfig.getInstance().getGcoSdkConfigBean() == null) {
			Toast.makeText(context, GCOCodeMsgConfig.INIT_ERROR_MSG, Toast.LENGTH_SHORT).show();
		} else {

			// An empty string means no current account; startLogout writes exactly that.
			String userInfo = GCOUserInfoUtil.getLastLoginInfo(context);
			if (userInfo.length() > 0) {
				// 1. 有上次登录信息
				try {

					JSONObject jo = new JSONObject(userInfo);
					GCOUserInfo storedUserInfo = new GCOUserInfo(jo);
					// A stored non-guest account goes straight to a server quick login with no
					// view (gcoBaseView null), unless the game id is "40"; guest accounts, and
					// that game, instead show the quick-login view so the user picks an account.
					if (!"guest".equals(storedUserInfo.getGcAccountType()) && !"40".equals(GCOGlobalConfig.getInstance().getGameId())) {
						quickLogin(context, userInfo, null);
					} else {
						GCOQuickLoginView.getInstance().init(context);
					}

				} catch (Exception e) {
					// Even when the record cannot be read here, quickLogin is still tried with the
					// raw string.
					quickLogin(context, userInfo, null);
				}
			} else {
				// 2. 无上次登录信息
				String userInfos = GCOUserInfoUtil.getLoginInfo(context);
				// No current account but a non-empty saved list: let the user choose one.
				if (userInfos.length() > 0) {
					// 有保存的登录信息,弹出快速登录UI
					GCOQuickLoginView.getInstance().init(context);

				} else {
					// 3. 无登录信息,走首次登录流程
					GCOFirstLoginView.getInstance().init(context, true);
				}

			}
		}
	}

	/**
	 * false marks a binding the user asked for; the guest-timeout paths pass true instead.
	 */
	public void bindPhone(final Activity context) {
		GCOGuestBindingPhoneView.getInstance().init(context, false);
	}

	// ****快速登录,本地登录信息解析失败时走首次登录****
	public void quickLogin(final Activity context, final String userInfo, final GCOBaseView gcoBaseView) {

		// gcoBaseView null means the call came from login with no view open; failures then clear
		// the last login and reopen the quick-login view, while with a view the view receives the
		// message.
		try {

			JSONObject jo = new JSONObject(userInfo);
			final GCOUserInfo storedUserInfo = new GCOUserInfo(jo);
			// makePublicParams from the base presenter supplies the common fields; the stored
			// token and user name identify the account to renew.
			JsonObject quickLoginJsonParams = super.makePublicParams();
			quickLoginJsonParams.addProperty("gcToken", storedUserInfo.getGcToken());
			quickLoginJsonParams.addProperty("gcUserName", storedUserInfo.getGcUserName());
			quickLoginJsonParams.addProperty("ip", GCNetworkUtil.getIPAddress(true));

			// Every UI step in these callbacks is posted with runOnUiThread, so the model may call
			// back on any thread.
			GCOLoginModel.getInstance().sendQuickLoginRequest(quickLoginJsonParams, new GCODataCallbackInterface() {
				@Override
				public void onFailed(String errorString) {
					GCLogUtil.eTag(GCOSysConfig.TAG, errorString);
					context.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(context, GCOCodeMsgConfig.NETWORK_ERROR_RETRY_MSG, Toast.LENGTH_SHORT).show();
						}
					});
					// Clearing the last login before reopening the view stops the next login call
					// from retrying this quick login automatically.
					if (gcoBaseView == null) {
						context.runOnUiThread(new Runnable() {
							public void run() {
								startLogout(context);
								GCOQuickLoginView.getInstance().init(context);
							}
						});
					} else {
						// With a view open the view also gets NETWORK_ERROR_MSG as a "Toast"
						// prompt, on top of the retry toast above.
						gcoUpdateUI(gcoBaseView, "Toast", GCOCodeMsgConfig.NETWORK_ERROR_MSG);
					}

				}

				@Override
				public void onSuccess(final String dataJsonString) {
					context.runOnUiThread(new Runnable() {
						public void run() {

							// errCode drives every branch below; 0 is success.
							JsonObject dataJson = GCGsonHelper.gson().fromJson(dataJsonString, JsonObject.class);
							int status = dataJson.get("errCode").getAsInt();

							// An empty object stands in when the reply has no data section, so the
							// has checks below just fail instead of needing null checks.
							JsonObject returnDataJsonObject = new JsonObject();
							if (dataJson.has(GCOSysConfig.HTTP_DATA)) {
								returnDataJsonObject = dataJson.get(GCOSysConfig.HTTP_DATA).getAsJsonObject();
							}

							// Absent stays "", a value that cannot be read as a string becomes the
							// fixed fallback text; the same pattern repeats in each request below.
							String loginDisableMsg = "";
							if (returnDataJsonObject.has("loginDisableMsg")) {
								try {
									loginDisableMsg = returnDataJsonObject.get("loginDisableMsg").getAsString();
								} catch (Exception e) {
									loginDisableMsg = "账号异常";
									e.printStackTrace();
								}
							}
							String gcAccountType = "";
							if (status == 0) {

								// The view is dismissed before saving; saveLoginResult then
								// persists the account and reports login to GCOfficial.
								gcoViewDismiss(gcoBaseView, status);
								saveLoginResult(context, returnDataJsonObject);

							} else {

								// The returned guest account is saved as the last login and the
								// binding view opens in forced mode; this check is separate from
								// the chain below, so for this status the prompt branch after the
								// token-expired check runs as well.
								if (status == GCOCodeConfig.GUEST_TIME_OUT) {

									saveBindLoginResult(context, returnDataJsonObject);
									GCOGuestBindingPhoneView.getInstance().init(context, true);

								}
								// Token expired: the account type picks a password or an auth-code
								// sign-in view, both prefilled with the stored user name; any
								// other or missing type opens nothing and leaves the view as it
								// is.
								if (status == GCOSysConfig.GC_ACCOUNT_TOKENEXPIRE) {
									if (returnDataJsonObject.has("gcAccountType")) {
										gcAccountType = returnDataJsonObject.get("gcAccountType").getAsString();
									}
									if ("account".equals(gcAccountType)) {
										// 账号
										GCOTokenexpirePsdSignView.getInstance().init(context, storedUserInfo.getGcUserName(), "account");
										gcoViewDismiss(gcoBaseView, status);
									} else if ("phone".equals(gcAccountType)) {
										// 手机号

										GCOTokenexpireAuthCodeSignView.getInstance().init(context, storedUserInfo.getGcUserName(), "phone");
										gcoViewDismiss(gcoBaseView, status);
									}
								} else {

									// As in firstLogin, a response without promptMode defaults
									// to "Toast".
									String promptMode = returnDataJsonObject.has("promptMode") ? returnDataJsonObject.get("promptMode").getAsString() : "Toast";

									// Without a view, the stored last login is dropped and the
									// quick-login view reopened, then the message is shown as a
									// dialog or toast; any other promptMode value shows nothing.
									if (gcoBaseView == null) {

										startLogout(context);
										GCOQuickLoginView.getInstance().init(context);

										if ("Dialog".equals(promptMode)) {
											AlertDialog.Builder ab = new AlertDialog.Builder(context);
											ab.setMessage(loginDisableMsg).setTitle("警告").setPositiveButton("确定", null).show();
										} else if ("Toast".equals(promptMode)) {
											Toast.makeText(context, loginDisableMsg, Toast.LENGTH_LONG).show();
										}

									} else {
										// With a view, the view decides how to present promptMode
										// and the message.
										gcoUpdateUI(gcoBaseView, promptMode, loginDisableMsg);
									}

								}

							}

						}

					});
				}
			});
		} catch (Exception e) {
			// Reached when the stored record cannot be parsed or the request cannot be built.
			GCOFirstLoginView.getInstance().init(context, true);
		}

	}

	// ****首次登陆*****
	public void firstLogin(final Activity context, String messageCode, String phoneNum, final boolean isFirstLogin, final GCOBaseView gcoBaseView) {
		// Phone-number login with an SMS code; isFirstLogin true sends the new account to the user
		// agreement view instead of saving it, false saves and reports at once.
		JsonObject firstLoginJsonParams = super.makePublicParams();
		firstLoginJsonParams.addProperty("messageCode", messageCode);
		firstLoginJsonParams.addProperty("phoneNum", phoneNum);
		firstLoginJsonParams.addProperty("ip", GCNetworkUtil.getIPAddress(true));
		GCOLoginModel.getInstance().sendFirstLoginRequest(firstLoginJsonParams, new GCODataCallbackInterface() {
			@Override
			public void onFailed(String errorString) {
				GCLogUtil.eTag(GCOSysConfig.TAG, errorString);
				context.runOnUiThread(new Runnable() {
					public void run() {
						// Network failure only toasts; the calling view stays open for a retry.
						Toast.makeText(context, GCOCodeMsgConfig.NETWORK_ERROR_RETRY_MSG, Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onSuccess(final String dataJsonString) {
				context.runOnUiThread(new Runnable() {
					public void run() {

						JsonObject dataJson = GCGsonHelper.gson().fromJson(dataJsonString, JsonObject.class);
						int status = dataJson.get("errCode").getAsInt();

						JsonObject returnDataJsonObject = new JsonObject();
						if (dataJson.has(GCOSysConfig.HTTP_DATA)) {
							returnDataJsonObject = dataJson.get(GCOSysConfig.HTTP_DATA).getAsJsonObject();
						}

						if (status == 0) {

							if (isFirstLogin) {
								gcoViewDismiss(gcoBaseView, status);
								// The agreement view receives the raw data object; saving is left
								// to that view's flow.
								GCOUserAgreementView.getInstance().init(context, returnDataJsonObject);
							} else {
								gcoViewDismiss(gcoBaseView, status);
								saveLoginResult(context, returnDataJsonObject);
							}

						} else {

							String loginDisableMsg = "";
							if (returnDataJsonObject.has("loginDisableMsg")) {
								try {
									loginDisableMsg = returnDataJsonObject.get("loginDisableMsg").getAsString();
								} catch (Exception e) {
									loginDisableMsg = "账号异常";
									e.printStackTrace();
								}
							}
							// A missing key makes get return null and the chained call throw, so
							// the empty catch keeps "Toast" as the default.
							String promptMode = "Toast";
							try {
								promptMode = returnDataJsonObject.get("promptMode").getAsString();
							} catch (Exception e) {
							}

							gcoUpdateUI(gcoBaseView, promptMode, loginDisableMsg);
						}

					}
				});
			}
		});
	}

	// ****账号登录*****
	public void accountLogin(final Activity context, String gcUserName, String gcPassword, final boolean isFirstLogin, final GCOBaseView gcoBaseView) {
		// User name and password login; same reply handling as firstLogin, except that the view is
		// dismissed after saving rather than before.
		JsonObject accountLoginJsonParams = super.makePublicParams();
		accountLoginJsonParams.addProperty("password", gcPassword);
		accountLoginJsonParams.addProperty("gcUserName", gcUserName);
		accountLoginJsonParams.addProperty("ip", GCNetworkUtil.getIPAddress(true));
		GCOLoginModel.getInstance().sendAccountLoginRequest(accountLoginJsonParams, new GCODataCallbackInterface() {
			@Override
			public void onFailed(String errorString) {
				GCLogUtil.eTag(GCOSysConfig.TAG, errorString);
				context.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(context, GCOCodeMsgConfig.NETWORK_ERROR_RETRY_MSG, Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onSuccess(final String dataJsonString) {

				// Parsed on the callback's thread before posting; both values are final so the
				// Runnable can capture them.
				final JsonObject dataJson = GCGsonHelper.gson().fromJson(dataJsonString, JsonObject.class);
				final int status = dataJson.get("errCode").getAsInt();

				context.runOnUiThread(new Runnable() {
					public void run() {
						JsonObject returnDataJsonObject = new JsonObject();
						if (dataJson.has(GCOSysConfig.HTTP_DATA)) {
							returnDataJsonObject = dataJson.get(GCOSysConfig.HTTP_DATA).getAsJsonObject();
						}

						if (status == 0) {

							if (isFirstLogin) {
								GCOUserAgreementView.getInstance().init(context, returnDataJsonObject);
							} else {
								saveLoginResult(context, returnDataJsonObject);
							}

							// Runs after the agreement view is opened or the account saved, so the
							// next view is already up when this one closes.
							gcoViewDismiss(gcoBaseView, status);

						} else {

							String loginDisableMsg = "";
							if (returnDataJsonObject.has("loginDisableMsg")) {
								try {
									loginDisableMsg = returnDataJsonObject.get("loginDisableMsg").getAsString();
								} catch (Exception e) {
									loginDisableMsg = "账号异常";
									e.printStackTrace();
								}
							}

							String promptMode = returnDataJsonObject.has("promptMode") ? returnDataJsonObject.get("promptMode").getAsString() : "Toast";

							gcoUpdateUI(gcoBaseView, promptMode, loginDisableMsg);

						}
					}
				});

			}
		});
	}

	// ****游客注册*****
	public void guestRegister(final Activity context, final boolean isFirstLogin, final GCOBaseView gcoBaseView) {
		// Creates a guest account from the public params and IP alone; no user input is sent.
		JsonObject guestRegisterJsonParams = super.makePublicParams();
		guestRegisterJsonParams.addProperty("ip", GCNetworkUtil.getIPAddress(true));
		GCOLoginModel.getInstance().sendGuestRegisterRequest(guestRegisterJsonParams, new GCODataCallbackInterface() {
			@Override
			public void onFailed(String errorString) {
				GCLogUtil.eTag(GCOSysConfig.TAG, errorString);
				context.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(context, GCOCodeMsgConfig.NETWORK_ERROR_RETRY_MSG, Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onSuccess(final String dataJsonString) {
				context.runOnUiThread(new Runnable() {
					public void run() {

						JsonObject dataJson = GCGsonHelper.gson().fromJson(dataJsonString, JsonObject.class);
						int status = dataJson.get("errCode").getAsInt();

						JsonObject returnDataJsonObject = new JsonObject();
						if (dataJson.has(GCOSysConfig.HTTP_DATA)) {
							returnDataJsonObject = dataJson.get(GCOSysConfig.HTTP_DATA).getAsJsonObject();
						}

						if (status == 0) {

							if (isFirstLogin) {
								GCOUserAgreementView.getInstance().init(context, returnDataJsonObject);
							} else {
								saveLoginResult(context, returnDataJsonObject);
							}

						} else {

							// As in quickLogin, the guest account is saved and forced binding
							// opened, and then the error prompt below still goes to the view.
							if (status == GCOCodeConfig.GUEST_TIME_OUT) {
								GCLogUtil.d("GCOCodeConfig.GUEST_TIME_OUT");
								saveBindLoginResult(context, returnDataJsonObject);
								GCOGuestBindingPhoneView.getInstance().init(context, true);
							}

							String loginDisableMsg = "";
							if (returnDataJsonObject.has("loginDisableMsg")) {
								try {
									loginDisableMsg = returnDataJsonObject.get("loginDisableMsg").getAsString();
								} catch (Exception e) {
									loginDisableMsg = "账号异常";
									e.printStackTrace();
								}
							}

							String promptMode = returnDataJsonObject.has("promptMode") ? returnDataJsonObject.get("promptMode").getAsString() : "Toast";

							gcoUpdateUI(gcoBaseView, promptMode, loginDisableMsg);
						}

						// Runs for every status, success and error alike, after any prompt has
						// been posted, so the view closes either way.
						gcoViewDismiss(gcoBaseView, status);

					}
				});

			}
		});
	}

	// ****游客绑定手机号*****
	public void guestBindingPhone(final Activity context, String messageCode, final String phoneNum, final boolean isNeedLogin, final GCOBaseView gcoBaseView) {
		// Binds the phone to the current guest; the guest's user name comes from the last-login
		// record rather than from the caller.
		JsonObject guestBindingPhoneJsonParams = super.makePublicParams();
		guestBindingPhoneJsonParams.addProperty("messageCode", messageCode);
		guestBindingPhoneJsonParams.addProperty("phoneNum", phoneNum);
		String userInfo = GCOUserInfoUtil.getLastLoginInfo(context);
		String guestGcUserName = null;
		try {
			JSONObject jo = new JSONObject(userInfo);
			GCOUserInfo storedUserInfo = new GCOUserInfo(jo);
			guestGcUserName = storedUserInfo.getGcUserName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the record is missing or unreadable, guestGcUserName stays null and Gson sends it as
		// JSON null.
		guestBindingPhoneJsonParams.addProperty("gcUserName", guestGcUserName);
		GCOLoginModel.getInstance().sendGuestBindingPhoneRequest(guestBindingPhoneJsonParams, new GCODataCallbackInterface() {
			@Override
			public void onFailed(String errorString) {
				GCLogUtil.eTag(GCOSysConfig.TAG, errorString);
				context.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(context, GCOCodeMsgConfig.NETWORK_ERROR_RETRY_MSG, Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onSuccess(final String dataJsonString) {
				context.runOnUiThread(new Runnable() {
					public void run() {

						JsonObject dataJson = GCGsonHelper.gson().fromJson(dataJsonString, JsonObject.class);
						int status = dataJson.get("errCode").getAsInt();

						JsonObject returnDataJsonObject = new JsonObject();
						if (dataJson.has(GCOSysConfig.HTTP_DATA)) {
							returnDataJsonObject = dataJson.get(GCOSysConfig.HTTP_DATA).getAsJsonObject();
						}

						if (status == 0) {
							// Local storage is updated before the view closes, so a following
							// login call reads the bound account.
							GCLogUtil.d("绑定成功1");
							// 绑定成功后更新本地保存的账号信息
							GCOLocalUserChangePresenter.bindPhone(context, phoneNum);
							GCLogUtil.d("绑定成功2");

							gcoViewDismiss(gcoBaseView, status);

							// isNeedLogin true restarts the whole login flow with the updated
							// record; false reports the bind to the game, through authentication
							// when config exists.
							if (isNeedLogin) {
								login(context);
							} else {

								if (GCOGlobalConfig.getInstance().getGcoSdkConfigBean() != null) {
									// Identity check uses bwUserInfo's openId with the phone
									// number as user name; both callbacks report SUCCESS for the
									// bind and log the same tracking event, and only the reported
									// data differs.
									GCOAuthenticationPresenter.getInstance().authentication(context, bwUserInfo.gcOpenId, phoneNum, GCOGlobalConfig.getInstance().getGcoSdkConfigBean().getEnableCertification(), new GCOFinishCallback() {

										@Override
										public void onFailed() {
											JsonObject returnDataJsonObject = new JsonObject();
											returnDataJsonObject.addProperty("gcUserName", phoneNum);
											// On failure only the phone number is reported, as
											// gcUserName.
											GCOfficial.getInstance().notifyOperationResult(GCOCodeConfig.SUCCESS, GCOSysConfig.BINDPHONE_CALLBACK, returnDataJsonObject);

											JsonObject eventJsonObject = new JsonObject();
											eventJsonObject.addProperty("eventValue01", "0");
											eventJsonObject.addProperty("eventValue02", GCOSysConfig.EVENT_AUTHENTICATION_S2);
											GcFramework.getInstance().sdkDataEvent(GCOSysConfig.EVENT_AUTHENTICATION_TRACKING_ID, "0", eventJsonObject.toString(), 0, 0);
										}

										public void onFinish(JsonObject data) {
											GCOfficial.getInstance().notifyOperationResult(GCOCodeConfig.SUCCESS, GCOSysConfig.BINDPHONE_CALLBACK, data);

											JsonObject eventJsonObject = new JsonObject();
											eventJsonObject.addProperty("eventValue01", "0");
											eventJsonObject.addProperty("eventValue02", GCOSysConfig.EVENT_AUTHENTICATION_S2);
											GcFramework.getInstance().sdkDataEvent(GCOSysConfig.EVENT_AUTHENTICATION_TRACKING_ID, "0", eventJsonObject.toString(), 0, 0);
										};

									});
								} else {
									// Without config the bind is still reported as SUCCESS, with
									// no data.
									GCOfficial.getInstance().notifyOperationResult(GCOCodeConfig.SUCCESS, GCOSysConfig.BINDPHONE_CALLBACK, null);
								}

							}
						} else {

							String loginDisableMsg = "";
							if (returnDataJsonObject.has("loginDisableMsg")) {
								try {
									loginDisableMsg = returnDataJsonObject.get("loginDisableMsg").getAsString();
								} catch (Exception e) {
									loginDisableMsg = "账号异常";
									e.printStackTrace();
								}
							}
							// Same defaulting as firstLogin: a missing or unreadable promptMode
							// stays "Toast".
							String promptMode = "Toast";
							try {
								promptMode = returnDataJsonObject.get("promptMode").getAsString();
							} catch (Exception e) {
							}

							gcoUpdateUI(gcoBaseView, promptMode, loginDisableMsg);

						}

					}
				});
			}
		});
	}

	/**
	 * Fills the global guest object from the response and persists these guest values as the
	 * saved account and last login.
	 */
	public void saveGuestLoginResult(Activity context, JsonObject loginDataJson) {
		// *****************保存用户信息******************
		GCOGlobalGuest.getInstance().setDeviceId(GCDeviceHelper.getGCDeviceId());
		// Each field is copied only when present, so an absent key keeps the value the global
		// guest singleton already held from an earlier guest.
		if (loginDataJson.has("gcUserName")) {
			GCOGlobalGuest.getInstance().setGcUserName(loginDataJson.get("gcUserName").getAsString());
		}
		if (loginDataJson.has("gcOpenId")) {
			GCOGlobalGuest.getInstance().setGcOpenId(loginDataJson.get("gcOpenId").getAsString());
		}
		if (loginDataJson.has("gcToken")) {
			GCOGlobalGuest.getInstance().setGcToken(loginDataJson.get("gcToken").getAsString());
		}
		if (loginDataJson.has("gcNickName")) {
			GCOGlobalGuest.getInstance().setGcNickName(loginDataJson.get("gcNickName").getAsString());
		}
		if (loginDataJson.has("gcAccountType")) {
			GCOGlobalGuest.getInstance().setGcAccountType(loginDataJson.get("gcAccountType").getAsString());
		}
		if (loginDataJson.has("hasIdentify")) {
			GCOGlobalGuest.getInstance().setHasIdentify(loginDataJson.get("hasIdentify").getAsString());
		}
		GCOGlobalGuest guest = GCOGlobalGuest.getInstance();
		// Snapshot of the guest state; it is added to the saved account list and also written as
		// the last login, which makes login take the guest path next time.
		bwUserInfo = new GCOUserInfo(guest.getGcUserName(), guest.getGcOpenId(), guest.getGcToken(), guest.getDeviceId(), guest.getGcNickName(), guest.getGcAccountType(), guest.getHasIdentify());
		GCOUserInfoUtil.addLoginInfo(context, bwUserInfo);
		GCOUserInfoUtil.setLastLoginInfo(context, bwUserInfo.toString());
	}

	/**
	 * Stores a returned account without reporting it: a fresh GCOUserInfo, so absent keys keep its
	 * defaults, written to the account list and as the last login, with no toast, identity check
	 * or GCOfficial callback.
	 */
	public void saveBindLoginResult(Activity context, JsonObject loginDataJson) {
		// *****************保存用户信息******************
		bwUserInfo = new GCOUserInfo();
		bwUserInfo.deviceId = GCDeviceHelper.getGCDeviceId();
		if (loginDataJson.has("gcUserName")) {
			bwUserInfo.gcUserName = loginDataJson.get("gcUserName").getAsString();
		}
		if (loginDataJson.has("gcOpenId")) {
			bwUserInfo.gcOpenId = loginDataJson.get("gcOpenId").getAsString();
		}
		if (loginDataJson.has("gcToken")) {
			bwUserInfo.gcToken = loginDataJson.get("gcToken").getAsString();
		}
		if (loginDataJson.has("gcNickName")) {
			bwUserInfo.gcNickName = loginDataJson.get("gcNickName").getAsString();
		}
		if (loginDataJson.has("gcAccountType")) {
			bwUserInfo.gcAccountType = loginDataJson.get("gcAccountType").getAsString();
		}
		if (loginDataJson.has("hasIdentify")) {
			bwUserInfo.hasIdentify = loginDataJson.get("hasIdentify").getAsString();
		}
		GCOUserInfoUtil.addLoginInfo(context, bwUserInfo);
		GCOUserInfoUtil.setLastLoginInfo(context, bwUserInfo.toString());
	}

	public void saveLoginResult(Activity context, JsonObject loginDataJson) {
		// Two results are built: bwUserInfo for local storage and jsonObject for the game's login
		// callback; the callback copy leaves out deviceId and gcNickName but adds action, age,
		// nonageTime, gcUserNum and userCreateTime.
		final JsonObject jsonObject = new JsonObject();
		// *****************保存用户信息******************
		bwUserInfo = new GCOUserInfo();
		bwUserInfo.deviceId = GCDeviceHelper.getGCDeviceId();
		// Stays null when the reply has no account type, which counts as non-guest in the checks
		// below.
		String gcAccountType = null;
		if (loginDataJson.has("gcUserName")) {
			bwUserInfo.gcUserName = loginDataJson.get("gcUserName").getAsString();
			jsonObject.addProperty("gcUserName", bwUserInfo.gcUserName);
		}
		if (loginDataJson.has("gcOpenId")) {
			bwUserInfo.gcOpenId = loginDataJson.get("gcOpenId").getAsString();
			jsonObject.addProperty("gcOpenId", bwUserInfo.gcOpenId);
		}
		if (loginDataJson.has("gcToken")) {
			bwUserInfo.gcToken = loginDataJson.get("gcToken").getAsString();
			jsonObject.addProperty("gcToken", bwUserInfo.gcToken);
		}
		if (loginDataJson.has("gcNickName")) {
			bwUserInfo.gcNickName = loginDataJson.get("gcNickName").getAsString();
		}
		if (loginDataJson.has("gcAccountType")) {
			gcAccountType = loginDataJson.get("gcAccountType").getAsString();
			bwUserInfo.gcAccountType = gcAccountType;
			jsonObject.addProperty("gcAccountType", gcAccountType);
		}
		if (loginDataJson.has("hasIdentify")) {
			bwUserInfo.hasIdentify = loginDataJson.get("hasIdentify").getAsString();
			jsonObject.addProperty("hasIdentify", loginDataJson.get("hasIdentify").getAsString());
		}
		if (loginDataJson.has("action")) {
			jsonObject.addProperty("action", loginDataJson.get("action").getAsString());
		}
		if (loginDataJson.has("age")) {
			jsonObject.addProperty("age", loginDataJson.get("age").getAsInt());
		}
		if (loginDataJson.has("nonageTime")) {
			jsonObject.addProperty("nonageTime", loginDataJson.get("nonageTime").getAsString());
		}
		// Guests are reminded to bind a phone, but their login is reported at once without an
		// identity check.
		if ("guest".equals(gcAccountType)) {
			Toast.makeText(context, "为了您的账号安全，请尽快绑定手机号", Toast.LENGTH_LONG).show();

		}
		if (loginDataJson.has("gcUserNum")) {
			jsonObject.addProperty("gcUserNum", loginDataJson.get("gcUserNum").getAsInt());
		}
		if (loginDataJson.has("userCreateTime")) {
            jsonObject.addProperty("userCreateTime", loginDataJson.get("userCreateTime").getAsLong());
		}
		// The account is persisted before the callback, so the game sees the login only after the
		// last-login record names this account.
		GCOUserInfoUtil.addLoginInfo(context, bwUserInfo);
		GCOUserInfoUtil.setLastLoginInfo(context, bwUserInfo.toString());

		// The identity check runs only when hasIdentify matches CERTIFICATION_NO ignoring case,
		// config is loaded and the account is not a guest; a null hasIdentify fails
		// equalsIgnoreCase and reports directly.
		if (GCOSysConfig.CERTIFICATION_NO.equalsIgnoreCase(bwUserInfo.hasIdentify) && GCOGlobalConfig.getInstance().getGcoSdkConfigBean() != null && !"guest".equals(gcAccountType)) {

			GCOAuthenticationPresenter.getInstance().authentication(context, bwUserInfo.gcOpenId, bwUserInfo.gcUserName, GCOGlobalConfig.getInstance().getGcoSdkConfigBean().getEnableCertification(), new GCOFinishCallback() {

				@Override
				public void onFailed() {
					// A failed check still reports login success, with the login data unchanged.
					GCOfficial.getInstance().notifyOperationResult(GCOCodeConfig.GC_LOGIN_SUCCESS, GCOSysConfig.LOGIN_CALLBACK, jsonObject);

					JsonObject eventJsonObject = new JsonObject();
					eventJsonObject.addProperty("eventValue01", "0");
					eventJsonObject.addProperty("eventValue02", GCOSysConfig.EVENT_AUTHENTICATION_S2);
					GcFramework.getInstance().sdkDataEvent(GCOSysConfig.EVENT_AUTHENTICATION_TRACKING_ID, "0", eventJsonObject.toString(), 0, 0);
				}

				public void onFinish(JsonObject data) {
					// -1 when the check returns no age; addProperty replaces any age taken from
					// the login data, so a login age of 20 followed by check data without age
					// reports -1.
					int age = -1;

					if (data.has("age")) {
						age = data.get("age").getAsInt();
					}
					jsonObject.addProperty("age", age);
					GCOfficial.getInstance().notifyOperationResult(GCOCodeConfig.GC_LOGIN_SUCCESS, GCOSysConfig.LOGIN_CALLBACK, jsonObject);

					JsonObject eventJsonObject = new JsonObject();
					eventJsonObject.addProperty("eventValue01", "0");
					eventJsonObject.addProperty("eventValue02", GCOSysConfig.EVENT_AUTHENTICATION_S2);
					GcFramework.getInstance().sdkDataEvent(GCOSysConfig.EVENT_AUTHENTICATION_TRACKING_ID, "0", eventJsonObject.toString(), 0, 0);
				};

			});

		} else {
			// No identity check needed: report immediately with the fields collected above.
			GCOfficial.getInstance().notifyOperationResult(GCOCodeConfig.GC_LOGIN_SUCCESS, GCOSysConfig.LOGIN_CALLBACK, jsonObject);
		}

	}

	public void notifyLoginCancelResult() {
		// Reports the user backing out of login, with no data.
		GCOfficial.getInstance().notifyOperationResult(GCOCodeConfig.GC_LOGIN_CANCEL, GCOSysConfig.LOGIN_CALLBACK, null);
	}

	public void notifyBindCancelResult() {
		// Reports a cancelled bind through the bind callback, not the login one.
		GCOfficial.getInstance().notifyOperationResult(GCOCodeConfig.CANCEL, GCOSysConfig.BINDPHONE_CALLBACK, null);
	}

	/**
	 * Only the last-login record is cleared; the saved account list stays, so a later login shows
	 * the quick-login view when accounts remain.
	 */
	public void startLogout(final Context context) {

		GCOUserInfoUtil.setLastLoginInfo(context, "");
	}

	private void gcoViewDismiss(final GCOBaseView gcoBaseView, final int status) {
		// Does nothing when there is no view or no activity in the global config; the dismiss is
		// posted to that global activity, not to the caller's.
		if (gcoBaseView != null && GCOGlobalConfig.getInstance().getActivityContext() != null) {
			GCOGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
				public void run() {
					gcoBaseView.gcoViewDismiss(status);
				}
			});
		}
	}

	private void gcoUpdateUI(final GCOBaseView gcoBaseView, final String promptMode, final String msg) {
		// Same guards and posting as gcoViewDismiss, so results for a closed or absent view are
		// dropped.
		if (gcoBaseView != null && GCOGlobalConfig.getInstance().getActivityContext() != null) {
			GCOGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
				public void run() {
					gcoBaseView.gcoUpdateUI(promptMode, msg);
				}
			});
		}
	}

}
