/*
 * Turns an error report into a stored crash record. handleCrashLog fills a crash bean with the
 * code, label, message, timestamps, game and channel ids, versions and session. It attaches a
 * device bean holding a snapshot of network, phone and hardware state. Both are serialized with
 * Gson into one JSON string, and an insert is queued for the database writer thread. When the SDK
 * config exists and its log switch is on, a crash upload is also queued on the log sender thread.
 */
package com.bradaza.gcsdk.presenter;

import android.annotation.SuppressLint;
import android.support.annotation.RequiresApi;

import com.bradaza.gcsdk.bean.GCParamCrashBean;
import com.bradaza.gcsdk.bean.GCParamDeviceBean;
import com.bradaza.gcsdk.bean.db.GCDbCrashLogBean;
import com.bradaza.gcsdk.bean.db.GCDbThreadBean;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.global.GCOGlobalGame;
import com.bradaza.gcsdk.helper.GCDeviceHelper;
import com.bradaza.gcsdk.helper.GCGsonHelper;
import com.bradaza.gcsdk.thread.GCSendLogThread;
import com.bradaza.gcsdk.thread.GCWriteDbThread;
import com.bradaza.gcsdk.utils.GCDeviceUtil;
import com.bradaza.gcsdk.utils.GCDisplayMetricsUtil;
import com.bradaza.gcsdk.utils.GCEmptyUtil;
import com.bradaza.gcsdk.utils.GCNetworkUtil;
import com.bradaza.gcsdk.utils.GCPhoneUtil;

import java.util.Arrays;
import java.util.Date;

/**
 * 错误处理写入数据库
 *
 */
public class GCOCrashPresenter extends GCOBasePresenter {

    private static final int START_STACK_INDEX = 4; //开始打印堆栈的编号
    private static final int PRINT_STACK_COUTN = 2; // 打印堆栈的个数

    @SuppressLint("MissingPermission")
    @RequiresApi(api = android.os.Build.VERSION_CODES.KITKAT)
    public void handleCrashLog(int code, String crashLog, String errorLogLabel) {
        GCParamCrashBean gcParamCrashBean = new GCParamCrashBean();

        // A null or empty log becomes an empty string, so the record holds "" rather than null.
        if (GCEmptyUtil.isEmpty(crashLog)) {
            gcParamCrashBean.setCrashLog("");
        } else {
            gcParamCrashBean.setCrashLog(crashLog);
        }

        gcParamCrashBean.setPlatType(GCOSysConfig.PLATFORM_TYPE_NUM);
        // The two time fields come from separate currentTimeMillis calls. optime_client is epoch
        // milliseconds, and crashDate is Date.toString text in the device's default time zone.
        gcParamCrashBean.setOptime_client(System.currentTimeMillis());
        gcParamCrashBean.setCrashDate(String.valueOf(new Date(System.currentTimeMillis())));
        gcParamCrashBean.setGameId(GCOGlobalConfig.getInstance().getGameId());
        gcParamCrashBean.setChannelId(GCOGlobalConfig.getInstance().getChannelId());
        gcParamCrashBean.setBrandType(GCDeviceUtil.getModel());
        gcParamCrashBean.setGameVersion(GCOGlobalGame.getInstance().getGameVersion());
        gcParamCrashBean.setManufacturer(GCDeviceUtil.getManufacturer());
        gcParamCrashBean.setDeviceId(GCDeviceHelper.getGCDeviceId());
        gcParamCrashBean.setOsVersion(GCDeviceUtil.getSDKVersionName());
        gcParamCrashBean.setResolution(GCDisplayMetricsUtil.getMetrics());
        // getNetworkType() is dereferenced with toString, so it must not return null here.
        gcParamCrashBean.setNetenvir(GCNetworkUtil.getNetworkType().toString());
        gcParamCrashBean.setTelecomoper(GCNetworkUtil.getNetworkOperatorName());
        gcParamCrashBean.setCrashLabel(errorLogLabel);
        gcParamCrashBean.setCode(code);
        gcParamCrashBean.setGcSdk_Lite_Version(GCOGlobalConfig.getInstance().getSdkVersion());
        gcParamCrashBean.setGcSessionId(GCOGlobalConfig.getInstance().getGcSessionId());

        // Every network and phone value is read now through its own helper call, so the snapshot
        // describes the device as it is when this method runs.
        GCParamDeviceBean gcParamDeviceBean = new GCParamDeviceBean();
        gcParamDeviceBean.setIsConnected(GCNetworkUtil.isConnected());// 判断当前网络是否是可用的
        gcParamDeviceBean.setGetMobileDataEnabled(GCNetworkUtil.getMobileDataEnabled()); // 获取移动数据是否开启
        gcParamDeviceBean.setIsMobileData(GCNetworkUtil.isMobileData()); // 获取移动数据是否可用
        gcParamDeviceBean.setIs4G(GCNetworkUtil.is4G()); // 判断当前网络是否是4G
        gcParamDeviceBean.setGetWifiEnabled(GCNetworkUtil.getWifiEnabled()); // 获取wifi是否开启
        gcParamDeviceBean.setIsWifiConnected(GCNetworkUtil.isWifiConnected()); // 判断wifi是否连接可用
        gcParamDeviceBean.setIsWifiAvailable(GCNetworkUtil.isWifiAvailable()); // 判断wifi是否可用
        gcParamDeviceBean.setGetNetworkOperatorName(GCNetworkUtil.getNetworkOperatorName()); // 获取当前接入的网络运营商名称
        gcParamDeviceBean.setGetNetworkType(GCNetworkUtil.getNetworkType().toString()); // 获取当前网络类型
        gcParamDeviceBean.setGetIPAddress(GCNetworkUtil.getIPAddress(true)); // 获取 IP 地址
        gcParamDeviceBean.setGetIpAddressByWifi(GCNetworkUtil.getIpAddressByWifi()); // 获取 IP 地址
        gcParamDeviceBean.setGetGatewayByWifi(GCNetworkUtil.getGatewayByWifi()); // 获取网关地址
        gcParamDeviceBean.setGetNetMaskByWifi(GCNetworkUtil.getNetMaskByWifi()); // 获取子网掩码地址
        gcParamDeviceBean.setGetServerAddressByWifi(GCNetworkUtil.getServerAddressByWifi()); // 获取服务器地址
        gcParamDeviceBean.setGetSDKVersionName(GCDeviceUtil.getSDKVersionName()); // 获取 Android SDK 版本名称
        gcParamDeviceBean.setGetSDKVersionCode(String.valueOf(GCDeviceUtil.getSDKVersionCode())); // 获取 Android SDK 版本号
        gcParamDeviceBean.setGetAndroidID(GCDeviceUtil.getAndroidID()); // 获取AndroidID
        gcParamDeviceBean.setGetManufacturer(GCDeviceUtil.getManufacturer()); // 获取生产厂商(小米,华为)
        gcParamDeviceBean.setGetModel(GCDeviceUtil.getModel()); // 获取设备型号
        // getABIs returns an array. Wrapping it in a list makes String.valueOf print the elements,
        // such as "[arm64-v8a, armeabi-v7a]", instead of the array's identity text.
        gcParamDeviceBean.setGetABIs(String.valueOf(Arrays.asList(GCDeviceUtil.getABIs()))); // 获取 ABIs
        gcParamDeviceBean.setIsPhone(GCPhoneUtil.isPhone()); // 设备是否是手机
        gcParamDeviceBean.setGetIMEI(GCDeviceHelper.getGCImei()); // 获取唯一标识 IMEI
        gcParamDeviceBean.setGetPhoneType(String.valueOf(GCPhoneUtil.getPhoneType())); // 获取手机类型(GSM, CDMA)
        gcParamDeviceBean.setIsSimCardReady(String.valueOf(GCPhoneUtil.isSimCardReady())); // 是否 Sim 卡就绪状态
        gcParamDeviceBean.setGetSimOperatorName(GCPhoneUtil.getSimOperatorName()); // 获取 Sim 卡运营商名称
        gcParamDeviceBean.setGetSimOperatorByMnc(GCPhoneUtil.getSimOperatorByMnc()); // 通过 MNC 获取 Sim 卡运营商
        gcParamDeviceBean.setGcDeviceId(GCDeviceHelper.getGCDeviceId());

        gcParamCrashBean.setDeviceBean(gcParamDeviceBean);
        // The crash bean, with the device bean nested inside it, becomes one JSON string, and that
        // string is the only payload stored.
        String logString = GCGsonHelper.gson().toJson(gcParamCrashBean);

        // 写入数据库
        GCDbCrashLogBean gcDbCrashLogBean = new GCDbCrashLogBean();
        gcDbCrashLogBean.setData(logString);

        GCDbThreadBean gcDbThreadBean = new GCDbThreadBean();
        // The insert action tells the writer thread what to do with the wrapped crash record.
        gcDbThreadBean.setActionType(GCOSysConfig.SQLITE_ACTION_INSERT);
        gcDbThreadBean.setGcDbBaseBean(gcDbCrashLogBean);
        GCWriteDbThread.getInstance().addEnqueue(gcDbThreadBean);

        // The upload is queued only when the SDK config is loaded and its enableLog equals the on
        // constant. Otherwise only the database insert is queued.
        if (GCOGlobalConfig.getInstance().getGcoSdkConfigBean() != null && GCOSysConfig.CONFIG_SWITCH_ON.equals(GCOGlobalConfig.getInstance().getGcoSdkConfigBean().getEnableLog()))
            GCSendLogThread.getInstance().addEnqueue(GCOSysConfig.SEND_LOG_TYPE_CRASH);
    }
}
