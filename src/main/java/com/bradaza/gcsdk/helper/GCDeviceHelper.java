/*
 * Builds and caches a per-device identifier string made of an IMEI part (or "0") and an Android ID
 * part (or a UUID), joined by an underscore. getGCDeviceId first checks the static cache. If the
 * cache is empty it looks for a copy stored in a file, and only generates a new value when no file
 * is found, writing the new value back so later launches reuse it. On Android Q and above only the
 * app-private file is used, and a new value's first part is always "0". Below Q a copy on external
 * storage is preferred. GCOGlobalConfig must already hold the activity context before the first
 * call.
 */
package com.bradaza.gcsdk.helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;

import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.utils.GCDeviceUtil;
import com.bradaza.gcsdk.utils.GCEmptyUtil;
import com.bradaza.gcsdk.utils.GCFileIOUtil;
import com.bradaza.gcsdk.utils.GCFileUtil;
import com.bradaza.gcsdk.utils.GCPhoneUtil;
import com.bradaza.gcsdk.utils.GCUUIDS;

import java.io.File;

/**
 * 设备帮助类
 */
public class GCDeviceHelper {

    /**
     * Holds the result of the first full lookup for the rest of the process; the empty string
     * means it has not been filled yet.
     */
    private static String deviceInfo = "";

    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static String getGCDeviceId() {
        if("".equals(deviceInfo)){
            // Without write permission sdcardDeviceInfoPath stays empty, and the isNotEmpty guard
            // below then keeps anything from being written to it.
            int writePermission = ContextCompat.checkSelfPermission(GCOGlobalConfig.getInstance().getActivityContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            String sdcardDeviceInfoPath = "";
            String privateDeviceInfoPath ="";
            // getFilesDir is app-private storage; both paths append the same relative folder and
            // file name, so the private copy mirrors the external one.
            File filePath = GCOGlobalConfig.getInstance().getActivityContext().getFilesDir();
            if (writePermission == PackageManager.PERMISSION_GRANTED) {
                sdcardDeviceInfoPath = GCOSysConfig.BASE_DIR +GCOSysConfig.DEVICE_INFO_FILE_PATH+"/"+GCOSysConfig.DEVICE_INFO_FILE;
                privateDeviceInfoPath =  filePath.toString() +GCOSysConfig.DEVICE_INFO_FILE_PATH+"/"+GCOSysConfig.DEVICE_INFO_FILE;
            }else{
                privateDeviceInfoPath =  filePath.toString() +GCOSysConfig.DEVICE_INFO_FILE_PATH+"/"+GCOSysConfig.DEVICE_INFO_FILE;
            }

            // From Q on, only the private file is read or written, and a new value looks like "0_"
            // plus the Android ID, because the IMEI is not consulted here.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                if (GCFileUtil.isFileExists(privateDeviceInfoPath)) {
                    deviceInfo = GCFileIOUtil.readFile2String(privateDeviceInfoPath);
                }else{
                    deviceInfo = "0_"+getAndroidId();
                    if(GCEmptyUtil.isNotEmpty(privateDeviceInfoPath)){
                        GCFileIOUtil.writeFileFromString(privateDeviceInfoPath,deviceInfo);
                    }
                }
            }else{
                // Below Q the lookup order is external file, then private file, then generate; a
                // value found in one file is not copied into the other.
                if (GCFileUtil.isFileExists(sdcardDeviceInfoPath)) {
                    deviceInfo = GCFileIOUtil.readFile2String(sdcardDeviceInfoPath);
                }else if(GCFileUtil.isFileExists(privateDeviceInfoPath)){
                    deviceInfo = GCFileIOUtil.readFile2String(privateDeviceInfoPath);
                } else {
                    // For example, with READ_PHONE_STATE denied this yields "0_" plus the Android
                    // ID; the value is written to both locations so that either one can restore it
                    // later.
                    deviceInfo = getGCImei()+"_"+getAndroidId();
                    if(GCEmptyUtil.isNotEmpty(sdcardDeviceInfoPath)){
                        GCFileIOUtil.writeFileFromString(sdcardDeviceInfoPath,deviceInfo);
                    }
                    if(GCEmptyUtil.isNotEmpty(privateDeviceInfoPath)){
                        GCFileIOUtil.writeFileFromString(privateDeviceInfoPath,deviceInfo);
                    }
                }
            }
            return deviceInfo;
        }else{
            return deviceInfo;
        }
    }


    /**
     * Returns "0" when there is no activity context, when READ_PHONE_STATE is not granted, or when
     * GCPhoneUtil.getIMEI returns null; otherwise it returns that call's value, which is fetched
     * once for the null check and again for the result.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static String getGCImei() {
        String imei = "0";
        if (GCOGlobalConfig.getInstance().getActivityContext() == null) {
            return imei;
        }
        int readPhoneStatePermission = ContextCompat.checkSelfPermission(GCOGlobalConfig.getInstance().getActivityContext(), Manifest.permission.READ_PHONE_STATE);
        if (readPhoneStatePermission == PackageManager.PERMISSION_GRANTED) {
            if (GCPhoneUtil.getIMEI() == null) {
                return imei;
            }
            return GCPhoneUtil.getIMEI();
        } else {
            return imei;
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private static String getAndroidId() {
        String androidId;
        androidId = GCDeviceUtil.getAndroidID();
        // When the ID is null or equals the one fixed value tested here, a UUID built from the
        // activity context and checked is returned instead.
        if ("9774d56d682e549c".equals(androidId) || (androidId == null)) {
            GCUUIDS.buidleID(GCOGlobalConfig.getInstance().getActivityContext()).check();
            androidId = GCUUIDS.getUUID();
        }
        return androidId;
    }


}
