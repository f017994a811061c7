/*
 * Holds the SDK-wide constants and static settings shared across the SDK: login and prompt-mode
 * keys, storage paths, database naming, log-sending parameters, SharedPreferences and callback
 * keys, and event identifiers. Most fields are public static but not final, so any code can
 * reassign them at runtime. BASE_DIR is read from external storage when the class first loads. The
 * error-log, data-log and user-info paths are concatenated from BASE_DIR at that same moment, so
 * reassigning BASE_DIR later does not move them. DEVICE_INFO_FILE_PATH, TEMP_FILE_PATH and
 * SQLITE_PATH are suffixes starting with a slash; GCDbHelper appends SQLITE_PATH to either the app
 * files directory or BASE_DIR. SEND_LOG_PACKAGE_TIME works out to 15 days, or 1,296,000,000 ms.
 */
package com.bradaza.gcsdk.config;

import android.os.Environment;

/**
 * @ Description: 核心配置类(用于初始化的时候使用)
 */
public class GCOSysConfig {

    /**
     * 渠道登录方式
     */
    public final static String ACCOUNT_TYPE_GUEST = "guest";        // 游客登陆

    /**
     * These account-type values are lowercase and compared case-sensitively, so "account" here
     * never equals any uppercase LOGIN_TYPE_* value below.
     */
    public final static String ACCOUNT_TYPE_ACCOUNT = "account";    // 账号登陆

    public final static String ACCOUNT_TYPE_PHONE = "phone";        // 手机登陆

    /**
     * 渠道过来的提示方式NoMsg -- Toast -- Dialog
     */
    public final static String GC_ACCOUNT_PROMPTMODE = "promptMode";

    /**
     * 渠道过来的提示方式NoMsg -- Toast -- Dialog
     */
    public final static String GC_ACCOUNT_PROMPTMODE_NOMSG = "NoMsg";

    /**
     * 渠道过来的提示方式NoMsg -- Toast -- Dialog
     */
    public final static String GC_ACCOUNT_PROMPTMODE_TOAST = "Toast";

    /**
     * 渠道过来的提示方式NoMsg -- Toast -- Dialog
     */
    public final static String GC_ACCOUNT_PROMPTMODE_DIALOG = "Dialog";

    /**
     * 玩家Token失效统一方式
     */
    public final static int GC_ACCOUNT_TOKENEXPIRE = 17;

    /**
     * 封号
     */
    public final static int GC_ACCOUNT_BAN_TEMP = 47;
    /**
     * As final int constants, the ban codes are inlined into callers at compile time, so changing
     * a value requires recompiling every class that uses it.
     */
    public final static int GC_ACCOUNT_BAN = 48;

    /**
     * 渠道过来封号统一描述
     */
    public final static String GC_ACCOUNT_LOGINDISABLEMSG = "loginDisableMsg";

    /**
     * sdk工作根目录
     */
    public static String BASE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.bradaza.framework";

    /**
     * 渠道配置文件
     */
    public static String CONFIT_FILE_PATH = "/assets/init.prop";

    /**
     * 错误日志文件路径
     */
    public static String ERROR_LOG_FILE_PATH = BASE_DIR + "/logs/crashLog/error.log";

    /**
     * 数据分析日志文件路径
     */
    public static String DATA_LOG_FILE_PATH = BASE_DIR + "/logs/dataLog/data.log";

    /**
     * 用户信息缓存文件路径
     */
    public static String USER_INFO_FILE_PATH = BASE_DIR + "/.user";

    /**
     * 设备信息缓存文件路径
     */
    public static String DEVICE_INFO_FILE_PATH = "/data";

    /**
     * 设备信息缓存文件
     */
    public static String DEVICE_INFO_FILE = ".d";

    /**
     * 临时文件路径
     */
    public static String TEMP_FILE_PATH = "/temp";

    /**
     * sqlite路径
     */
    public static String SQLITE_PATH = "/db";

    /**
     * sqlite 数据库名字
     */
    public static String SQLITE_DB_NAME = "gc.framework.db";

    /**
     * SQLITE版本号
     */
    public static int SQLITE_LITE_VERSION = 1;

    /**
     * sqlite action - insert
     */
    public static String SQLITE_ACTION_INSERT = "INSERT";

    /**
     * sqlite action - update
     */
    public static String SQLITE_ACTION_UPDATE = "UPDATE";

    /**
     * sqlite action - delete
     */
    public static String SQLITE_ACTION_DELETE = "DELETE";

    /**
     * SQLITE文件自动分割阀值
     */
    public static Integer SQLITE_CLEAR_THRESHOLD = 999999999;

    /**
     * 数据发送加密key
     */
    public static String SEND_DATA_KEY = "gcDevSendData001";

    /**
     * 通信加密key
     */
    public static String COMMUNICAT_KEY = "gcDevCommunicat1";

    /**
     * 数据文件是否放在私有目录
     */
    public static Boolean SQLITE_FILE_PATH_PRIVATE = true;

    /**
     * 平台type
     */
    public static String PLATFORM_TYPE_NUM = "2";

    /**
     * 平台名称
     */
    public static String PLATFORM_NAME = "Android";

    /**
     * sdk渠道自定义配置名称
     */
    public static String TAG = "GCOFFICIAL";

    /**
     * SDK日志打印开关-打开
     */
    public static boolean LOG_SWITCH_ON = true;

    /**
     * SDK日志打印开关-关闭
     */
    public static boolean LOG_SWITCH_OFF = false;

    /**
     * 发送日志线程池数量
     */
    public static int SEND_LOG_THREAD_COUNT = 10;

    /**
     * 发送日志类型 -- 数据分析日志
     */
    public static String SEND_LOG_TYPE_DATA = "DATA";

    /**
     * 发送日志类型 -- CRASH日志
     */
    public static String SEND_LOG_TYPE_CRASH = "CRASH";

    /**
     * 发送日志类型 -- 打包日志
     */
    public static String SEND_LOG_TYPE_PACKAGE = "PACKAGE";

    /**
     * crash日志标识
     */
    public static String ERRORLOGLABEL_CRASH = "crash";

    /**
     * error日志标识
     */
    public static String ERRORLOGLABEL_ERROR = "error";

    /**
     * SDK打包文件存储时间
     */
    public static Long SEND_LOG_PACKAGE_TIME = 15 * 24 * 60 * 60 * 1000L;

    /**
     * permission模式是否处于强制模式
     */
    public static Boolean PERMISSION_FORCE_MODEL = false;

    /**
     * 渠道反射包名称路径
     */
    public static String CHANNEL_PACKAGE_NAME_PATH = "com.bradaza.%s.GCChannelAccess";

    /**
     * 账号登陆类型
     */
    public static String LOGIN_TYPE = "LOGIN_TYPE";
    /**
     * 账号登陆类型-游客账号
     */
    public static String LOGIN_TYPE_DEAULT = "DEFAULT";
    /**
     * 账号登陆类型-微信账号
     */
    public static String LOGIN_TYPE_WEIXIN = "WEIXIN";
    /**
     * 账号登陆类型-QQ账号
     */
    public static String LOGIN_TYPE_QQ = "QQ";
    /**
     * 账号登陆类型-FACEBOOK账号
     */
    public static String LOGIN_TYPE_FB = "FACEBOOK";
    /**
     * 账号登陆类型-GOOGLE账号
     */
    public static String LOGIN_TYPE_GOOGLE = "GOOGLE";
    /**
     * 微博账号登陆类型
     */
    public static String LOGIN_TYPE_WEIBO = "WEIBO";

    /**
     * 游戏支付渠道
     */
    public static String PAY_TYPE = "PAY_TYPE";
    /**
     * 游戏支付渠道-游客默认支付
     */
    public static String PAY_TYPE_DEAULT = "DEFAULT";

    /**
     * The switch values are the strings "1" and "0", not booleans, so a stored flag must be
     * compared with equals against these strings.
     */
    public static String CONFIG_SWITCH_ON = "1";
    public static String CONFIG_SWITCH_OFF = "0";
    /**
     * 扣量条件
     */
    public static String ACTION_TYPE_REGISTER = "register";            // 注册
    /**
     * ACTION_TYPE_LOGIN has the value "login", which FLUSH_GAME_USER_DATA_LOGIN and SMS_LOGIN also
     * use, so the bare string does not reveal which group it came from.
     */
    public static String ACTION_TYPE_LOGIN = "login";                  // 登陆
    public static String ACTION_TYPE_LOGOUT = "logout";                // 退出登陆
    /**
     * The device actions use snake_case, so they must be written exactly as shown when matched.
     */
    public static String ACTION_TYPE_DEVICE_LOGIN = "device_login";    // 设备登陆
    public static String ACTION_TYPE_DEVICE_LOGOUT = "device_logout";  // 设备退出

    /**
     * 刷新游戏数据接口需要用到的数据
     */
    public static String FLUSH_GAME_USER_ACTION = "ACTION";
    /**
     * FLUSH_GAME_USER_ACTION is the key, and the values that follow mix uppercase and camelCase.
     * "LOGOUT" here therefore differs from ACTION_TYPE_LOGOUT "logout" under case-sensitive
     * comparison.
     */
    public static String FLUSH_GAME_USER_DATA_ACTIVITY = "ACTIVITY";
    public static String FLUSH_GAME_USER_DATA_LOGOUT = "LOGOUT";
    public static String FLUSH_GAME_USER_DATA_REGISTER = "REGISTER";
    /**
     * Unlike its uppercase neighbours, this value is lowercase "login".
     */
    public static String FLUSH_GAME_USER_DATA_LOGIN = "login";
    public static String FLUSH_GAME_USER_DATA_PAY = "payGameRole";
    public static String FLUSH_GAME_USER_DATA_HOME = "homeGameRole";
    public static String FLUSH_GAME_USER_DATA_EXIT = "exit";
    public static String FLUSH_GAME_USER_DATA_LEVEL_UP = "levelUp";
    public static String FLUSH_GAME_USER_DATA_CREATE_ROLE = "createRole";

    // HTTP请求接口字段
    public static String HTTP_DATA = "data";
    /**
     * HTTP_DATA and HTTP_MSG are JSON field names, kept here so request and response handling use
     * the same spelling.
     */
    public static String HTTP_MSG = "msg";

    /**
     * SDK_CONFIG_OFFICIAL and SDK_INIT_CONFIG_OFFICIAL differ only by "INIT". They are separate
     * keys in the SP_KEY preferences file, so one stored config does not overwrite the other.
     */
    public static String SDK_CONFIG_OFFICIAL = "SDKCONFIGOFFICIAL";     // sdk配置文件SP存储key
    public static String SP_KEY = "GCSDK_CONFIG";                       // sdk配置文件名
    public static String SDK_INIT_CONFIG_OFFICIAL = "SDKINITCONFIGOFFICIAL";     // sdk配置文件SP存储key

    // SDK配置文件中字段
    public static String SP_SDKVERSION = "SDK_VERSION";   // 版本号
    /**
     * Unlike SP_SDKVERSION, this key is camelCase "gcSessionId" and must be matched exactly.
     */
    public static String SP_GCSESSIONID = "gcSessionId";
    /**
     * 登录回调通知（key）
     */
    public static String LOGIN_CALLBACK = "LOGIN_CALLBACK";
    /**
     * 绑定回调信息key
     */
    public static String BINDPHONE_CALLBACK = "BINDPHONE_CALLBACK";
    /**
     * 支付回调通知
     */
    public static String PAY_CALLBACK = "PAY_CALLBACK";
    /**
     * 登出回调key
     */
    public static String LOGOUT_CALLBACK = "LOGOUT_CALLBACK";
    /**
     * 防沉迷
     */
    public static String CERTIFICATION_CLOSE = "close";
    /**
     * The modes close/open/force and the flags yes/no are separate lowercase string sets, so they
     * are compared as strings rather than as an enum.
     */
    public static String CERTIFICATION_OPEN = "open";
    public static String CERTIFICATION_FORCE = "force";
    public static String CERTIFICATION_YES = "yes";
    public static String CERTIFICATION_NO = "no";
    /**
     * 短信登录类型
     */
    public static String SMS_LOGIN = "login";
    /**
     * SMS_BIND is "bind", and SMS_LOGIN shares its "login" value with the action constants above.
     */
    public static String SMS_BIND = "bind";

    /**
     * 防沉迷埋点相关
     */
    public static String EVENT_AUTHENTICATION_TRACKING_ID = "101001";
    /**
     * The tracking ID and step values are numeric strings, so they are sent as text rather than as
     * numbers.
     */
    public static String EVENT_AUTHENTICATION_S1 = "4";
    public static String EVENT_AUTHENTICATION_S2 = "5";

}
