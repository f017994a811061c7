/*
 * Computes a lowercase hex MD5 fingerprint of the calling app's first signing certificate and
 * caches it in a static field, so the package manager is queried only once per process. Any
 * failure yields "" and leaves the cache empty, so the next call tries again.
 */
package com.bradaza.gcsdk.helper;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** 获取apk 签名 */
public class GCPackageHelper {

    private static String packageSignMD5="";

    public static String getPackageSignMD5(Activity context){
        if(TextUtils.isEmpty(packageSignMD5)){
            try {
                // 获取包管理器
                PackageManager pm =context.getPackageManager();
                // 通过包管理器获得指定包名包含签名的包信息
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),PackageManager.GET_SIGNATURES);
                // 通过返回的包信息获得签名数组
                Signature[] signatures = packageInfo.signatures;
                // Only the first signature is hashed; a null context or an empty array throws, and
                // the outer catch then makes the method return "".
                Signature signature = signatures[0];
                StringBuffer md5StrBuff = new StringBuffer();
                try {
                    MessageDigest md5 = MessageDigest.getInstance("MD5");
                    // 先重置摘要
                    md5.reset();
                    // 更新签名内容到摘要中
                    md5.update(signature.toByteArray());
                    // 从摘要的字节数组中取出摘要的MD5值
                    byte[] md5Bytes = md5.digest();

                    for (int i = 0; i < md5Bytes.length; i++) {

                        // The 0xFF mask keeps a negative byte from sign-extending (byte -1 becomes
                        // "ff", not "ffffffff"), and single digits are padded, so 0x0A becomes
                        // "0a" and a 16-byte digest always gives 32 characters.
                        if (Integer.toHexString(0xFF & md5Bytes[i]).length() == 1) {
                            md5StrBuff.append("0").append(
                                    Integer.toHexString(0xFF & md5Bytes[i]));
                        } else {
                            md5StrBuff.append(Integer.toHexString(0xFF & md5Bytes[i]));
                        }
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                // If the MD5 algorithm is unavailable the buffer is still empty here, so "" is
                // stored and returned, and the cache stays unfilled.
                packageSignMD5 =md5StrBuff.toString();

                return packageSignMD5;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            return packageSignMD5;
        }
        // Reached only after the outer catch has run.
        return "";
    }

}
