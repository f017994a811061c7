/*
 * Holds relative page paths and full endpoint addresses for the SDK. The GET_*_URL fields are
 * static, non-final strings computed once, when this class is initialized, from the login host in
 * GCOGlobalConfig. The config must therefore hold that host before this class is first used, and
 * later host changes do not reach these fields. GET_CRASH_URL is a method, so its address is
 * worked out again on every call.
 */
package com.bradaza.gcsdk.helper;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.utils.GCEmptyUtil;

/**
 * url相关参数
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class GCUrlHelper {

    /**
     * These four constants are paths only, with no host; the code that uses them supplies the
     * host.
     */
    public final static String USERPROTOCOL = "/userProtocol";//用户协议
    public final static String USERCENTER = "/userCenter";//用户中心
    public final static String FORGETPSD = "/forgetPassword";//忘记密码
    public final static String GCPAY = "/pay";//支付页面

    public static String GET_QUICK_LOGIN_URL = GCOGlobalConfig.getInstance().getLoginHost() + "/fastLogin";
    /**
     * Uses the data URL from the SDK config bean when the bean exists and the URL is non-empty,
     * otherwise the global data host; either way "/dsp_crash" is appended.
     */
    public static String GET_CRASH_URL() {
        String dataHost="";
        if((GCOGlobalConfig.getInstance().getGcoSdkConfigBean())!=null){
            dataHost=GCOGlobalConfig.getInstance().getGcoSdkConfigBean().getDataUrl();
        }
        return GCEmptyUtil.isNotEmpty(dataHost)?dataHost+"/dsp_crash":GCOGlobalConfig.getInstance().getDataHost() + "/dsp_crash";
    }
    public static String GET_SMS_CODE_URL = GCOGlobalConfig.getInstance().getLoginHost() + "/phoneRegMsg";

    public static String GET_SMS_CODE_BIND_URL = GCOGlobalConfig.getInstance().getLoginHost() + "/phoneBindMsg";

    public static String GET_FIRST_LOGIN_URL = GCOGlobalConfig.getInstance().getLoginHost() + "/phoneLogin";

    public static String GET_GUEST_BINDING_PHONE_URL = GCOGlobalConfig.getInstance().getLoginHost() + "/guestBindingPhone";

    public static String GET_ACCOUNT_LOGIN_URL = GCOGlobalConfig.getInstance().getLoginHost() + "/accountLogin";

    public static String GET_GUEST_REGISTER_URL = GCOGlobalConfig.getInstance().getLoginHost() + "/fastRegister";



    public static String GET_AUTHENTICATION_URL = GCOGlobalConfig.getInstance().getLoginHost() + "/userIdentify";



}
