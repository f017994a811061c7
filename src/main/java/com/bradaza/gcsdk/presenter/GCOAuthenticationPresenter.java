/*
 * Drives the real-name verification flow. authentication records a tracking event and stores the
 * player's open id, username and finish callback in the shared instance. It then either fails at
 * once, when verification is switched off, or hands control to the verification view. The view
 * later calls authenticationRequest, which sends the stored ids with the entered name and ID
 * number on top of the common parameters. The response is handled on the UI thread: success marks
 * the saved user as verified, fires the finish callback and dismisses the view, while a non-zero
 * code shows the server message. authentication must run first, since the request reads the fields
 * it sets.
 */
package com.bradaza.gcsdk.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.bradaza.gcframework.GcFramework;
import com.google.gson.JsonObject;
import com.bradaza.gcsdk.callback.GCODataCallbackInterface;
import com.bradaza.gcsdk.callback.GCOFinishCallback;
import com.bradaza.gcsdk.config.GCOCodeMsgConfig;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.helper.GCGsonHelper;
import com.bradaza.gcsdk.model.GCOAuthenticationModel;
import com.bradaza.gcsdk.utils.GCLogUtil;
import com.bradaza.gcsdk.view.GCOAuthenticationView;
import com.bradaza.gcsdk.view.GCOBaseView;

/**
 * 实名认证
 *
 */
public class GCOAuthenticationPresenter extends GCOBasePresenter {

    /**
     * Only authentication sets these and authenticationRequest reads them, so a request uses the
     * values from the most recent authentication call.
     */
    private String gcOpenId;
    private String username;
    private GCOFinishCallback gcoFinishCallback;
    private Activity mContext;
    protected static GCOAuthenticationPresenter Instance = null;

    /**
     * Created lazily on first use; the entry call and the view's later request reach the same
     * stored fields through this one instance.
     */
    public static GCOAuthenticationPresenter getInstance() {
        if (Instance == null)
            Instance = new GCOAuthenticationPresenter();
        return Instance;
    }

    /**
     * @param context
     * @param gcOpenId              游戏用户唯一id
     * @param username              用户名
     * @param enableCertification   实名认证开关
     */
    public void authentication(Activity context, String gcOpenId, String username, String enableCertification, GCOFinishCallback gcoFinishCallback) {
        //埋点
        JsonObject eventJsonObject = new JsonObject();
        // The tracking event is sent before anything else, so it is recorded even when
        // verification is turned off.
        eventJsonObject.addProperty("eventValue01", "0");
        eventJsonObject.addProperty("eventValue02", GCOSysConfig.EVENT_AUTHENTICATION_S1);
        GcFramework.getInstance().sdkDataEvent(GCOSysConfig.EVENT_AUTHENTICATION_TRACKING_ID, "0", eventJsonObject.toString(), 0, 0);
        mContext = context;
        this.gcOpenId = gcOpenId;
        this.username = username;
        this.gcoFinishCallback = gcoFinishCallback;
        // The constant is the receiver, so a null switch value does not throw and simply goes to
        // the view. Only a value equal to the close constant ends the flow through onFailed
        // without opening the view.
        if (GCOSysConfig.CERTIFICATION_CLOSE.equals(enableCertification)) {
            gcoFinishCallback.onFailed();
        } else {
            GCOAuthenticationView.getInstance().init(context, enableCertification, gcoFinishCallback);
        }
    }

    /**
     * The request starts from the common parameters, so it also carries the platform, game,
     * channel, device, session and sign fields. gcOpenId and username are null if authentication
     * was never called.
     */
    public void authenticationRequest(String realName, String idcard, final GCOBaseView gcoBaseView) {
        JsonObject authenticationJsonParams = super.makePublicParams();
        authenticationJsonParams.addProperty("gcOpenId", gcOpenId);
        authenticationJsonParams.addProperty("username", username);
        authenticationJsonParams.addProperty("idcard", idcard);
        authenticationJsonParams.addProperty("realName", realName);
        GCOAuthenticationModel.getInstance().getAuthenticationRequest(authenticationJsonParams, new GCODataCallbackInterface() {

            // 错误信息
            @Override
            public void onFailed(String errorString) {
                GCLogUtil.eTag(GCOSysConfig.TAG, errorString);
                // A failure only logs and shows a retry toast. The view stays open and the finish
                // callback is not called, so the user can submit again.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, GCOCodeMsgConfig.NETWORK_ERROR_RETRY_MSG, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            // 成功
            @Override
            public void onSuccess(final String dataJsonString) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The response must carry errCode and the message field. errCode 0 means
                        // success, and only in that case is the data object read.
                        JsonObject dataJson = GCGsonHelper.gson().fromJson(dataJsonString, JsonObject.class);
                        int status = dataJson.get("errCode").getAsInt();
                        String returnMsg = dataJson.get(GCOSysConfig.HTTP_MSG).getAsString();

                        if (status == 0) {
                            JsonObject returnDataJson = dataJson.get(GCOSysConfig.HTTP_DATA).getAsJsonObject();

                            // The saved login record is marked verified before the game is told
                            // through onFinish, and the view is dismissed last with status 0.
                            GCOLocalUserChangePresenter.changeIdentifyState(mContext);// 改变本地保存的认证状态
                            gcoFinishCallback.onFinish(returnDataJson);
                            obtainPlayStatus(gcoBaseView, status);
                        } else {
                            // A non-zero code keeps the view open and shows the server message
                            // with an empty status string.
                            obtainUiStatus(gcoBaseView, "", returnMsg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts the dismiss to the global activity's UI thread, and does nothing if either the view or
     * that activity is null.
     */
    private void obtainPlayStatus(GCOBaseView gcoBaseView, int status) {
        if (gcoBaseView != null && GCOGlobalConfig.getInstance().getActivityContext() != null) {
            GCOGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gcoBaseView.gcoViewDismiss(status);
                        }
                    }
            );
        }
    }

    /**
     * Same guard as the dismiss path, but it only updates the view's status and message text.
     */
    private void obtainUiStatus(GCOBaseView gcoBaseView, String status, String msg) {
        if (gcoBaseView != null && GCOGlobalConfig.getInstance().getActivityContext() != null) {
            GCOGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gcoBaseView.gcoUpdateUI(status, msg);
                        }
                    }
            );
        }
    }

}
