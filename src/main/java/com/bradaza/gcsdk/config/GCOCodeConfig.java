/*
 * Holds the SDK's numeric status codes as static ints, grouped into blocks: 0 to 2 for generic
 * outcomes, 1000s for JSON, 2000 for function errors, 3000 for parameter checks, 4000s for network
 * and per-endpoint requests, 5000s for result content, 6000s for channel and account errors, 7000s
 * for login and pay results, 8000 for the log upload task and 10008 for guest timeout. No two
 * constants share a value, so a code alone identifies its case, and a new code belongs on an
 * unused number inside its block.
 */
package com.bradaza.gcsdk.config;

/**
 * GCOCodeConfig
 *
 * 状态码
 */

public class GCOCodeConfig {
    /**
     * Only this block of seven is final, so these are compile-time constants that are inlined into
     * callers and can serve as switch case labels; none of the constants below are final.
     */
    public static final int GC_LOGIN_SUCCESS = 7000;
    public static final int GC_LOGIN_FAIL = 7001;
    public static final int GC_LOGIN_CANCEL = 7002;
    public static final int GC_LOGOUT_SUCCESS = 7003;
    public static final int GC_PAY_SUCCESS = 7004;
    public static final int GC_PAY_FAIL = 7005;
    public static final int GC_PAY_CANCEL = 7006;

    //------------------------------------通用错误MSG Start--------------------------------------------------------------
    public static int SUCCESS = 0;
    /**
     * FAILED, like SUCCESS above and CANCEL below, is not final, so any code can reassign it and
     * every reader then sees the new value; these generic values are separate from the 7000 block,
     * where login and pay have their own cancel codes.
     */
    public static int FAILED = 1;
    public static int CANCEL = 2;

    //------------------------------------通用错误MSG End-----------------------------------------------------------------

    //------------------------------------返回接口错误CODE Start----------------------------------------------------------
    public static int JSON_PUT_ERROR_CODE = 1000;
    /**
     * 1000 and 1001 separate failing to build a JSON value from failing to parse one.
     */
    public static int JSON_PARSE_ERROR_CODE = 1001;

    //------------------------------------返回接口错误CODE End-----------------------------------------------------------

    //------------------------------------本地错误CODE Start--------------------------------------------------------------

    public static int FUN_ERROR_CODE = 2000;

    //------------------本地参数检查错误CODE Start--------------------------------------------------------------
    public static int LOCAL_PARAM_CHECK_ERROR_CODE = 3000;
    //------------------本地参数检查错误CODE End--------------------------------------------------------------

    //------------------网络错误CODE Start--------------------------------------------------------------
    public static int NETWORK_ERROR_CODE = 4000;
    /**
     * 4001 through 4003 narrow the generic 4000 network code down to a missing URL, a bad response
     * code, or a bad response body.
     */
    public static int URL_NULL_CODE = 4001;
    //服务器返回CODE错误
    public static int NETWORK_RESPONSE_CODE_ERROR = 4002;
    //服务器返回RESPONSE BODY错误
    public static int NETWORK_RESPONSE_BODY_ERROR = 4003;

    //------------oss接口错误CODE Start-----------
    public static int OSS_CLIENT_ERROR_CODE = 4100;
    /**
     * Endpoint blocks step by 100 inside the 4000s: 4100 for OSS, 4200 for server list, 4300 for
     * redeem code and 4400 for questionnaire, each starting at its own hundred.
     */
    public static int OSS_SERVICE_ERROR_CODE = 4101;
    public static int OSS_NO_INIT_ERROR_CODE = 4102;
    //------------oss接口错误CODE End-----------

    //------------serverlist接口错误CODE Start-----------
    public static int SERVERLIST_URL_ERROR_CODE = 4200;
    public static int SERVERLIST_CONTENT_JSON_ERROR_CODE = 4201;
    //------------serverlist接口错误CODE End-----------

    //------------兑换码 CDK接口错误CODE Start-----------
    public static int REDEEMCODE_URL_ERROR_CODE = 4300;
    public static int REDEEMCODE_NULL_ERROR_CODE = 4301;
    //------------兑换码 CDK接口错误CODE End-----------

    //------------问卷调查 接口错误CODE Start-----------
    public static int SHOWQUESTIONNAIRE_URL_ERROR_CODE = 4400;
    //------------问卷调查 接口错误CODE End-----------

    //------------------网络错误CODE End--------------------------------------------------------------

    //------------------返回结果错误CODE Start--------------------------------------------------------------
    public static int RESULT_EMPTY_ERROR_CODE = 5000;
    public static int RESULT_PARSE_ERROR_CODE = 5001;
    public static int RESULT_CONTENT_ERROR_CODE = 5002;
    //------------------返回结果错误CODE End--------------------------------------------------------------

    //------------------渠道错误CODE Start--------------------------------------------------------------

    //------------------渠道初始化错误CODE Start--------------------------------------------------------------
    public static int CHANNEL_INIT_ERROR_CODE = 6000;
    public static int CHANNEL_CONFIG_FILE_ERROR_CODE = 6001;
    /**
     * 6002 marks a repeated init call, kept apart from 6000 for a general init failure and 6001
     * for a bad config file.
     */
    public static int CHANNEL_INIT_REPETITION_ERROR_CODE = 6002;

    //------------------渠道初始化错误CODE End--------------------------------------------------------------

    //------------------渠道登陆错误CODE Start--------------------------------------------------------------
    public static int CHANNEL_LOGIN_FAILED_CODE = 6100;
    public static int CHANNEL_LOGIN_ERROR_CODE = 6101;
    public static int CHANNEL_LOGIN_CHANNEL_NAME_ERROR_CODE = 6102;
    public static int CHANNEL_LOGIN_INIT_ERROR_CODE = 6103;

    //------------------渠道登陆错误CODE End--------------------------------------------------------------

    public static int CHANNEL_LOGOUT_INIT_ERROR_CODE = 6110;
    /**
     * Logout at 6110 and device logout at 6120 sit between the 6100 login codes and the 6201 pay
     * code, so each keeps a tens slot of its own.
     */
    public static int CHANNEL_DEVICE_LOGOUT_INIT_ERROR_CODE = 6120;
   
    //------------------渠道支付错误CODE Start--------------------------------------------------------------
    public static int CHANNEL_PAY_CHANNEL_NAME_ERROR_CODE = 6201;
    //------------------渠道支付错误CODE End--------------------------------------------------------------

    //------------------渠道错误CODE End--------------------------------------------------------------

    //------------------基础渠道错误CODE Start--------------------------------------------------------------

    public static int BASE_LOING_BINDING_ERROR_CODE = 6301;
    /**
     * 6301 to 6307 form the base-channel block, counting up by one with no gaps; the ERROR and
     * FAILED variants of logout and of device logout are separate codes.
     */
    public static int BASE_LOGOUT_ERROR_CODE = 6302;
    public static int BASE_LOGOUT_FAILED_CODE = 6303;
    public static int BASE_USER_NO_LOGIN_ERROR_CODE = 6304;//用户未登录
    public static int BASE_DEVICE_LOGOUT_ERROR_CODE = 6305;//用户设备退出
    public static int BASE_DEVICE_LOGOUT_FAILED_CODE = 6306;//用户设备推出失败
    public static int BASE_LOGOUT_NO_LOGIN_CODE = 6307;//渠道没有登陆，无法注销

    //------------------基础渠道错误CODE End--------------------------------------------------------------


    //头像
    public static int AVATAR_GET_ERROR_CODE = 6400;

    //------------------GCSendLogToServerTask错误CODE Start--------------------------------------------------------------

    public static int GCSENDLOGTOSERVERTASK_FAILED = 8000;

    //------------------GCSendLogToServerTask错误CODE End--------------------------------------------------------------

    //-----------------------GCUserManager中错误-----------------------
    public static int GUEST_TIME_OUT = 10008;
}
