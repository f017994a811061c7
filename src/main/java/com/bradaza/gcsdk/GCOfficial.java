/*
 * Gives the game one lazily created object for init, login, phone binding, payment, the user
 * center and logout. Each entry point first stores the Activity in the GCOGlobalConfig singleton.
 * Where the method takes a GCOCallback, it stores that there too, except init, which passes its
 * callback on. It then hands the work to a presenter singleton. Results come back through
 * notifyOperationResult, which picks the stored callback by callbackType and code, so a login, pay
 * or bind callback has to be stored before its result arrives. Logout results are not callbacks
 * but a Message posted to GCOGlobalConfig's Handler.
 */
package com.bradaza.gcsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonObject;
import com.bradaza.gcsdk.callback.GCOCallback;
import com.bradaza.gcsdk.config.GCOCodeConfig;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.presenter.GCOInitPresenter;
import com.bradaza.gcsdk.presenter.GCOLoginPresenter;
import com.bradaza.gcsdk.presenter.GCOPayPresenter;
import com.bradaza.gcsdk.presenter.GCOUserCenterPresenter;

public class GCOfficial {

    /**
     * Created on the first getInstance call and reused for every later call.
     */
    protected static GCOfficial Instance = null;

    public static GCOfficial getInstance() {
        if (Instance == null) {
            Instance = new GCOfficial();
        }
        return Instance;
    }

    /**
     * init
     */
    public void init(Activity activity,Handler handle,GCOCallback gcoCallback){
        // The context goes into global config before the presenter runs; init keeps no callback
        // there but passes gcoCallback and the Handler straight to GCOInitPresenter.
        GCOGlobalConfig.getInstance().setActivityContext(activity);
        GCOInitPresenter.getInstance().init(activity,handle,gcoCallback);
    }

    /**
     * 登入
     */
    public void login(Activity activity, GCOCallback gcoCallback) {
        //上下文对象
        GCOGlobalConfig.getInstance().setActivityContext(activity);
        //登入回调
        GCOGlobalConfig.getInstance().setLoginGCOCallback(gcoCallback);
        // The presenter receives only the activity; the callback stored just above is what
        // notifyOperationResult later reads for LOGIN_CALLBACK.
        GCOLoginPresenter.getInstance().login(activity);
    }

    /**
     * 绑定手机号
     */
    public void bindPhone(Activity activity,GCOCallback gcoCallback){
        //上下文对象
        GCOGlobalConfig.getInstance().setActivityContext(activity);
        //绑定手机回调
        GCOGlobalConfig.getInstance().setBindGCOCallback(gcoCallback);

        GCOLoginPresenter.getInstance().bindPhone(activity);
    }

    /**
     * The ten order values reach the pay presenter unchanged and in this order; the pay callback
     * is stored first so a PAY_CALLBACK result can reach it.
     */
    public void startPay(Activity activity, String productName, String productNum, int price, String trackingId, String extInfo,
                         String roleId, String roleLevel, String vipLevel, String serverId, String roleName
            ,GCOCallback gcoCallback) {
        // 初始化信息
        GCOGlobalConfig.getInstance().setActivityContext(activity);
        //支付回调
        GCOGlobalConfig.getInstance().setPayGCOCallback(gcoCallback);
        GCOPayPresenter.getInstance().pay(activity, productName, productNum, price, trackingId, extInfo, roleId, roleLevel, vipLevel, serverId, roleName);
    }

    public void openUserCenter(Activity activity, String bradazaId){
        GCOGlobalConfig.getInstance().setActivityContext(activity);
        // No callback is stored here, and notifyOperationResult has no user-center branch.
        GCOUserCenterPresenter.getInstance().init(activity,bradazaId);
    }

    /**
     * gc 退出游戏界面
     */
    public void startLogout(Activity activity) {
        GCOGlobalConfig.getInstance().setActivityContext(activity);
        // The outcome reaches the game only through the Handler message sent from
        // notifyOperationResult.
        GCOLoginPresenter.getInstance().startLogout(activity);
    }

    /**
     * @param code         显示成功失败
     * @param callbackType 表示什么操作
     * @param result       结果信息
     */
    public void notifyOperationResult(int code, String callbackType, JsonObject result) {

        // A null result becomes an empty JsonObject so success and fail callbacks get the text {}
        // instead of null; a callbackType matching none of the four constants does nothing.
        if (result == null) {
            result = new JsonObject();
        }

        //如果是登入,回调
        if (GCOSysConfig.LOGIN_CALLBACK.equals(callbackType)) {

            // A code that is none of the three login codes fires no callback; cancel passes no
            // result text.
            if (code == GCOCodeConfig.GC_LOGIN_SUCCESS) {
                //登入成功
                GCOGlobalConfig.getInstance().getLoginGCOCallback().onSuccess(result.toString());
            } else if (code == GCOCodeConfig.GC_LOGIN_FAIL) {
                //登入失败
                GCOGlobalConfig.getInstance().getLoginGCOCallback().onFail(result.toString());
            } else if (code == GCOCodeConfig.GC_LOGIN_CANCEL) {
                GCOGlobalConfig.getInstance().getLoginGCOCallback().onCancel();
            }

        }
        //如果是支付,回调
        else if (GCOSysConfig.PAY_CALLBACK.equals(callbackType)) {
            //支付成功
            if (code == GCOCodeConfig.GC_PAY_SUCCESS) {
                GCOGlobalConfig.getInstance().getPayGCOCallback().onSuccess(result.toString());
            } else if (code == GCOCodeConfig.GC_PAY_FAIL) {
                //支付失败
                GCOGlobalConfig.getInstance().getPayGCOCallback().onFail(result.toString());
            }else if (code == GCOCodeConfig.GC_PAY_CANCEL) {
                //支付取消
                GCOGlobalConfig.getInstance().getPayGCOCallback().onCancel();
            }
        }
        //退出游戏，回调
        else if (GCOSysConfig.LOGOUT_CALLBACK.equals(callbackType)) {

            if (code == GCOCodeConfig.GC_LOGOUT_SUCCESS) {
                //退出游戏
                Message msg = new Message();
                // what carries the logout code itself and the result JSON is not attached;
                // sendMessage queues it, so the game reacts later on the Handler's thread, not
                // inside this call.
                msg.what = code;
                GCOGlobalConfig.getInstance().getHandler().sendMessage(msg);
            }

        }
        //绑定手机固话回调
        else if (GCOSysConfig.BINDPHONE_CALLBACK.equals(callbackType)) {
            // A bind result that arrives while no bind callback is stored is dropped.
            if (GCOGlobalConfig.getInstance().getBindGCOCallback() != null) {

                // Bind uses the generic GCOCodeConfig results rather than the 7000-series codes.
                if (code == GCOCodeConfig.SUCCESS) {
                    GCOGlobalConfig.getInstance().getBindGCOCallback().onSuccess(result.toString());
                } else if (code == GCOCodeConfig.FAILED) {
                    GCOGlobalConfig.getInstance().getBindGCOCallback().onFail(result.toString());
                } else if (code == GCOCodeConfig.CANCEL) {
                    GCOGlobalConfig.getInstance().getBindGCOCallback().onCancel();
                }
            }
        }
    }
}
