package com.bradaza.gcsdk.utils;

import android.util.Base64;

import com.bradaza.gcsdk.config.GCOSysConfig;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * MD5 digests and AES with Base64 text (standard alphabet, no line breaks) both ways.
 */
public class GCEncryptUtil {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private GCEncryptUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * MD5 of the UTF-8 bytes as upper-case hex, for example "E10ADC3949BA59ABBE56E057F20F883E" for
     * "123456".
     */
    public static String encryptMD5ToString(String data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null data throws a NullPointerException here, since only GeneralSecurityException
            // is caught.
            byte[] digest = md.digest(data.getBytes(StandardCharsets.UTF_8));
            // Two hex characters per byte: the 16 MD5 bytes give 32 characters.
            char[] hex = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // A byte is sign-extended to int before the shift, and the mask keeps only the
                // high nibble. For example, 0xE1 gives 14, which is 'E'.
                hex[i * 2] = HEX_DIGITS[(digest[i] >>> 4) & 0x0f];
                hex[i * 2 + 1] = HEX_DIGITS[digest[i] & 0x0f];
            }
            return new String(hex);
        } catch (GeneralSecurityException e) {
            GCLogUtil.eTag(GCOSysConfig.TAG, e);
            // Callers get "" instead of an exception when MD5 is unavailable.
            return "";
        }
    }

    /**
     * AES-encrypts data and returns the result as Base64 text bytes; null when the key or the
     * transformation is rejected.
     */
    public static byte[] encryptAES2Base64(byte[] data, byte[] key, String transformation, byte[] iv) {
        byte[] encrypted = aes(data, key, transformation, iv, Cipher.ENCRYPT_MODE);
        // NO_WRAP matches the decoder below, so the text round-trips without line breaks.
        return encrypted == null ? null : Base64.encode(encrypted, Base64.NO_WRAP);
    }

    /**
     * Decodes Base64 text bytes and AES-decrypts them; null when the key, the transformation or the
     * data is rejected.
     */
    public static byte[] decryptBase64AES(byte[] data, byte[] key, String transformation, byte[] iv) {
        return aes(Base64.decode(data, Base64.NO_WRAP), key, transformation, iv, Cipher.DECRYPT_MODE);
    }

    /**
     * iv is left out of the cipher setup when null, as ECB modes take none.
     */
    private static byte[] aes(byte[] data, byte[] key, String transformation, byte[] iv, int mode) {
        try {
            // The key length picks AES-128, -192 or -256 (16, 24 or 32 bytes). Any other length is
            // rejected at init with an InvalidKeyException, which yields null.
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance(transformation);
            if (iv == null) {
                cipher.init(mode, keySpec);
            } else {
                cipher.init(mode, keySpec, new IvParameterSpec(iv));
            }
            // A wrong key or bad padding on decrypt raises BadPaddingException, a
            // GeneralSecurityException, so the result is null.
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            GCLogUtil.eTag(GCOSysConfig.TAG, e);
            return null;
        }
    }
}
