/*
 * Holds the SDK's user-facing and log texts as public static Strings, mostly in Chinese, grouped
 * much like the status codes: general notices, local and network errors, channel init, login,
 * logout, share and pay, user and device logout, avatar and OSS upload, server list, redeem code,
 * questionnaire, exit-dialog labels and toast texts. None of these fields is final, so any code
 * can replace a text at runtime, and every later read returns the replacement.
 */
package com.bradaza.gcsdk.config;

/**
 * GCOCodeMsgConfig
 *
 * 状态码MSG
 */

public class GCOCodeMsgConfig {
    //------------------------------------通用MSG Start------------------------------------------------------------------
    public static String INIT_SUCCESS_MSG = "初始化成功";
    public static String TEST_MODE_TIP_MSG = "您当前正在使用测试模式！请注意！！！";
    public static String CHANNEL_INIT_BASE_PACKAGE_MSG = "当前模式为母包模式，没有任何渠道接入。";

    //------------------------------------通用MSG End--------------------------------------------------------------------

    //------------------------------------本地错误MSG Start------------------------------------------------------------------

    public static String LOCAL_PARAM_CHECK_ERROR_MSG = "本地参数检测异常，无法执行任何方法";
    public static String NETWORK_ERROR_MSG = "网络异常，无法访问服务器或连接超时！";
    public static String NETWORK_ERROR_RETRY_MSG = "网络异常，请重试";
    public static String URL_NULL_MSG = "请求地址url为null";
    public static String NETWORK_RESULT_ERROR_MSG = "服务器返回异常，请检查返回CODE";
    public static String NETWORK_RESULT_CONTENT_ERROR_MSG = "服务器返回内容异常，请检查日志！";
    public static String JSON_PARSE_ERROR_MSG = "JSON解析失败";
    public static String PERMISSION_AUTHORZE_FAILED_MGS = "您拒绝了我们申请的权限，请您同意授权，否则游戏无法正常使用！";
    public static String PERMISSION_DENIED_FOREVER_MGS = "我们需要一些您拒绝的权限或者系统阻止的权限，请您到配置中心手动设置权限。否则游戏功能无法正常使用！";
    public static String PERMISSION_RESTART_TIP_MGS = "请点击确定重新启动应用！";

    public static String RESULT_EMPTY_MSG = "返回结果为空！";
    public static String RESULT_PARSE_MSG = "返回内容解析错误！";

    public static String SYSTEM_ERROR_MSG = "系统错误，请退出重试！";
    public static String WRITE_LOG_FILE_TYPE_ERROR_MSG = "无法识别文本操作类型！";
    public static String SQLITE_CREATE_ERROR_MSG = "无法创建数据库！！";
    /**
     * Carries a %s placeholder, so it has to go through String.format with the table name; used
     * unformatted, the placeholder is shown literally.
     */
    public static String SQLITE_RESET_SEQ_MSG = "重置了TABLE:%s的SEQ序列";
    /**
     * Names GCDaoConfig in its text and reports that this DAO configuration is empty.
     */
    public static String SQLITE_DAO_EMPTY_MSG = "GCDaoConfig 是空！！";

    public static String CHANNEL_CONFIG_FILE_ERROR_MSG = "渠道配置文件参数有问题。";
    //------------------------------------本地错误MSG End--------------------------------------------------------------------

    //-----渠道状态MSG Start--------------------------
    public static String CHANNEL_INIT_MSG = "渠道初始化：";
    public static String CHANNEL_INIT_REPETITION_ERROR_MSG = "重复调用初始化错误！";
    public static String CHANNEL_INIT_NO_FOUND_CHANNEL_ERROR_MSG = "无法找到渠道接入文件";

    /**
     * Like CHANNEL_INIT_MSG above, this ends in a full-width colon, so it reads as a label with a
     * detail appended after it.
     */
    public static String CHANNEL_LOGIN_MSG = "渠道登录：";
    /**
     * Despite FAILED in its name, this text reports that the user cancelled, while
     * CHANNEL_LOGIN_ERROR_MSG below reports an error.
     */
    public static String CHANNEL_LOGIN_FAILED_MSG = "渠道登录失败，用户取消!";
    public static String CHANNEL_LOGIN_ERROR_MSG = "渠道登录失败，出现错误！";
    public static String CHANNEL_LOGIN_SUCCESS_MSG = "渠道登录成功！";
    public static String CHANNEL_LOGIN_INIT_ERROR_MSG = "登陆失败，原因：初始化失败！";


    public static String CHANNEL_LOGOUT_FLOAT_ERROR_MSG = "渠道悬浮窗注销失败";
    /**
     * Refers to channeltype literally: this float-window logout fails because no channel type is
     * set.
     */
    public static String CHANNEL_LOGOUT_FLOAT_NOCHANNELTYPE_ERROR_MSG = "渠道悬浮窗没有channeltype注销失败";

    public static String CHANNEL_SHARE_CANCEL_MSG = "渠道分享取消";
    public static String CHANNEL_SHARE_FAIL_MSG = "渠道分享失败";
    public static String CHANNEL_SHARE_SUCCESS_MSG = "渠道分享成功";

    public static String APP_LOGIN_SUCCESS_MSG = "应用登录成功！";
    public static String APP_LOGOUT_SUCCESS_MSG = "应用登出成功！";

    public static String STATUS_SUCCESS_MSG = "成功";
    public static String STATUS_CANCEL_MSG = "取消";
    public static String STATUS_FAIL_MSG = "失败";
    public static String STATUS_ERROR_MSG = "错误";

    /**
     * Starts with a space and ends with a full-width colon, so it fits between a status word and
     * the error detail when the three are joined.
     */
    public static String STATUS_ERROR_INFO_MSG = " 错误信息:";

    public static String INIT_NO_EXECUTE_ERROR_MSG = "没有进行初始化操作。";
    public static String INIT_ERROR_MSG = "初始化异常，请重新进入游戏！";

    //渠道支付
    public static String CHANNEL_PAY_ERROR_MSG = "支付失败，出现错误。";

    public static String LOGIN_NO_ACCESS_MSG = "抱歉，暂时不允许登录，请稍后再试！！";

    //-----渠道状态MSG End--------------------------

    //-----用户状态MSG Start--------------------------
    public static String LOGOUT_SUCCESS_MSG = "注销成功！！";
    public static String LOGOUT_ERROR_MSG = "注销失败！！";
    /**
     * This text says the logout was cancelled, so FAILED here stands for a user cancel.
     */
    public static String LOGOUT_FAILED_MSG = "取消注销！！";
    public static String LOGOUT_NO_LOGIN_ERROR_MSG = "注销异常！！没有登录！";
    public static String LOGOUT_INIT_ERROR_MSG = "注销异常！！初始化失败";

    public static String LOGOUT_DEVICE_SUCCESS_MSG = "设备退出成功！！";
    public static String LOGOUT_DEVICE_ERROR_MSG = "设备退出失败！！";
    /**
     * Unlike LOGOUT_FAILED_MSG, the device FAILED text reports an abnormal exit rather than a
     * cancel.
     */
    public static String LOGOUT_DEVICE_FAILED_MSG = "设备退出异常！！";
    public static String LOGOUT_DEVICE_INIT_ERROR_MSG = "设备退出异常！！初始化失败";

    public static String BIND_RETURN_DATA_ERROR = "绑定接口返回参数错误！";

    public static String HEAD_PIC_CAMERA = "打开照相机";
    public static String HEAD_PIC_GALLERY = "打开相册";
    /**
     * Holds the same text as STATUS_CANCEL_MSG but is a separate field, so changing one leaves the
     * other unchanged.
     */
    public static String HEAD_PIC_CANCEL = "取消";

    public static String HEAD_PIC_NO_FIND_CAMERA_ERROR = "找不到摄像头！";
    //-----用户状态MSG End--------------------------

    //-----OSS状态MSG Start--------------------------
    public static String OSS_NO_INIT_ERROR_MSG = "OSS未能初始化！";
    /**
     * Despite the OSS prefix, its text reports a successful avatar upload.
     */
    public static String OSS_UPLOAD_SUCCESS_MSG = "上传头像成功！";

    //-----OSS状态MSG End--------------------------


    public static String BASE_USER_NO_LOGIN_ERROR_MSG = "用户未登录！";

    //-----AVATAR状态MSG Start--------------------------
    public static String AVATAR_GET_ERROR_MSG = "获取用户头像失败！";
    //-----AVATAR状态MSG End--------------------------

    //-----SERVERLIST状态MSG Start--------------------------
    public static String SERVERLIST_NO_GAMEVERSION_ERROR_MSG = "没有传递Game Version";
    /**
     * The URL and JSON texts match SERVERLIST_URL_ERROR_CODE and
     * SERVERLIST_CONTENT_JSON_ERROR_CODE by name; the missing game version text above has no code
     * named like it.
     */
    public static String SERVERLIST_NO_URL_ERROR_MSG = "URL路径错误";
    public static String SERVERLIST_CONTENT_JSON_ERROR_MSG = "Json解析错误";
    //-----SERVERLIST状态MSG End--------------------------


    //-----REDEEMCODE 兑换码状态MSG Start--------------------------

    public static String REDEEMCODE_NO_URL_ERROR_MSG = "兑换码URL地址为空";
    /**
     * The two redeem code texts cover an empty URL and an empty user input, matching codes 4300
     * and 4301 by name.
     */
    public static String REDEEMCODE_NULL_ERROR_MSG = "兑换码输入为空";
    //-----REDEEMCODE 兑换码状态MSG End--------------------------

    //-----ShoeQuestionnaire 问卷调查状态MSG Start--------------------------

    public static String SHOWQUESTIONNAIRE_NO_URL_ERROR_MSG = "问卷调查url为空";
    //-----ShoeQuestionnaire 问卷调查状态MSG End--------------------------

    //---------弹出框字段---------------------------------
    //---------主标题---------------------------------
    public static String DIALOG_TITLE_MSG = "请确认";
    //---------内容提示---------------------------------
    public static String DIALOG_EXIT_ASK_MSG = "请确认是否要退出游戏";
    //---------内容提示---------------------------------
    //---------按钮---------------------------------
    public static String DIALOG_EXIT_GAME_MSG = "退出游戏";

    /**
     * The exit dialog uses DIALOG_TITLE_MSG as its heading and DIALOG_EXIT_ASK_MSG as its
     * question, with two buttons that either quit the game or continue it.
     */
    public static String DIALOG_CONTINUE_MSG = "继续游戏";

    /**
     * A third label for cancelling the exit, kept separate from the continue button text.
     */
    public static String DIALOG_CANCEL_LOGOUT_MSG = "退出取消";
    //---------按钮---------------------------------

    //---------弹出框字段---------------------------------

    //----------主动报案Toast提示字段--------------------------------
    public static String TOAST_EXCEPTION_WXACTIVITY_MSG = "微信客户端启动异常，请检查手机";
    /**
     * Toast texts for a third-party client: the first reports a failed launch of its activity, and
     * this one reports any other failure of that client.
     */
    public static String TOAST_EXCEPTION_WX_MSG = "微信异常，请检查手机";
    //----------主动报案Toast提示字段--------------------------------
}
