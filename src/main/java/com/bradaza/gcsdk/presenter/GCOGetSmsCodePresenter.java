/*
 * Requests an SMS verification code for a phone number and reports the outcome with toasts.
 * getSmsCode adds the number to the common parameters and passes the action through to the model.
 * The model's callback results are moved onto the given activity's UI thread for display.
 */
package com.bradaza.gcsdk.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.bradaza.gcsdk.callback.GCODataCallbackInterface;
import com.bradaza.gcsdk.config.GCOCodeMsgConfig;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.helper.GCGsonHelper;
import com.bradaza.gcsdk.model.GCOGetSmsCodeModel;
import com.bradaza.gcsdk.utils.GCLogUtil;
import com.bradaza.gcsdk.view.GCOBaseView;

/**
 * 短信验证码
 *
 */
public class GCOGetSmsCodePresenter extends GCOBasePresenter {

    private GCOBaseView gcoBaseView;

    public GCOGetSmsCodePresenter(GCOBaseView gcoBaseView) {
        this.gcoBaseView = gcoBaseView;
    }

    /**
     * Both callback paths post to this activity's UI thread, so it must still exist when the
     * response arrives.
     */
    public void getSmsCode(Activity context, String phoneNum, String action) {
        JsonObject getSmsCodeJsonParams = super.makePublicParams();
        getSmsCodeJsonParams.addProperty("phoneNum", phoneNum);

        GCOGetSmsCodeModel.getInstance().getSmsCodeRequest(getSmsCodeJsonParams, action, new GCODataCallbackInterface() {

            // 错误信息
            @Override
            public void onFailed(String errorString) {
                // A network or request failure logs the error and shows the generic retry message.
                // Nothing else reacts.
                GCLogUtil.eTag(GCOSysConfig.TAG, errorString);
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, GCOCodeMsgConfig.NETWORK_ERROR_RETRY_MSG, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            // 成功
            @Override
            public void onSuccess(final String dataJsonString) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // errCode and the message field are read before the check, so both must be
                        // present even on success.
                        JsonObject dataJson = GCGsonHelper.gson().fromJson(dataJsonString, JsonObject.class);
                        // 状态码
                        int status = dataJson.get("errCode").getAsInt();
                        // 返回提示
                        String returnMsg = dataJson.get(GCOSysConfig.HTTP_MSG).getAsString();

                        // For errCode 0 the server text is replaced with a fixed confirmation. Any
                        // other code shows the server's own message.
                        if (status == 0) {
                            returnMsg = "验证码已发送，请查收";
                        }
                        if (returnMsg != null) {
                            Toast.makeText(context, returnMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

}
