/*
 * Encrypts and decrypts request parameters by handing the UTF-8 bytes of a parameter string and of
 * a caller key to GCEncryptUtil with the transformation "AES/ECB/PKCS5Padding". enParams returns
 * the bytes GCEncryptUtil produces. deParams passes the UTF-8 bytes of its input to the matching
 * decrypt call with the same key derivation, then reads the result as UTF-8 text.
 */
package com.bradaza.gcsdk.utils;

import com.bradaza.gcsdk.config.GCOSysConfig;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 参数类
 */
public class GCParamsUtil {

    private static final byte[] getKey(String key) {
        // An encoding failure yields an empty key array instead of an exception; Java always
        // supports UTF-8, so this catch is not expected to run.
        byte[] keyByte = new byte[0];
        try {
            keyByte = key.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            GCLogUtil.eTag(GCOSysConfig.TAG, e);
        }

        return keyByte;
    }
    /**
     * 加密传送参数
     * @param key   自定义密钥
     * @param params    自定义参数
     * @return
     */
	public static byte[] enParams(String key, String params){
        byte[] paramsByte = new byte[0];
        try {
            paramsByte = params.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            GCLogUtil.eTag(GCOSysConfig.TAG, e);
        }
		byte[] byteData = GCEncryptUtil.encryptAES2Base64(paramsByte,getKey(key), "AES/ECB/PKCS5Padding",null);
        return byteData;
	}

    /**
     * 解密传送的参数
     * @param key
     * @param params
     * @return
     */
	public static String deParams(String key, String params){
        byte[] responseByte = new byte[0];
        try {
            responseByte = params.getBytes("UTF-8");
        } catch (IOException e) {
            GCLogUtil.eTag(GCOSysConfig.TAG, e);
        }
		byte[] byteData = GCEncryptUtil.decryptBase64AES(responseByte,getKey(key), "AES/ECB/PKCS5Padding",null);
        // An empty string is returned when the decrypted bytes cannot be read as UTF-8.
        String returnStr = "";
        try {
            returnStr = new String(byteData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            GCLogUtil.eTag(GCOSysConfig.TAG, e);
        }
		return returnStr;
	}
	
}
