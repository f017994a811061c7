/*
 * Provides a reversible text encoding: encode turns each UTF-8 byte of a string into two
 * characters from a fixed 16-character alphabet, high nibble first, and decode maps character
 * pairs back to bytes and then to UTF-8 text. If an exception occurs, each method returns its
 * input unchanged, and encode of null returns null.
 */
package com.bradaza.gcsdk.utils;

import java.io.ByteArrayOutputStream;

public final class GCJSEncodingUtil {


    public static String encode(String str) {
        try {
            char[] codes = "0A1B2C3D4E5F6789".toCharArray();
            StringBuffer buffer = new StringBuffer();
            byte[] bytes = str.getBytes("utf-8");
            int i = 0;
            for (int len = bytes.length; i < len; i++) {
                // Each byte yields two characters, so a character that takes 3 UTF-8 bytes becomes
                // 6 output characters.
                int nibble = (bytes[i] & 0xF0) >> 4;
                buffer.append(codes[nibble]);
                nibble = bytes[i] & 0xF;
                buffer.append(codes[nibble]);
            }
            str = buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    public static String decode(String str) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int len = str.length();
            // Two characters are read per byte. An odd-length input makes charAt(i + 1) throw, and
            // the catch returns the input unchanged. A pair containing a character outside the
            // alphabet becomes byte 32.
            for (int i = 0, high, low; i < len; i += 2) {
                char c1 = str.charAt(i);
                char c2 = str.charAt(i + 1);
                high = "0A1B2C3D4E5F6789".indexOf(c1);
                low = "0A1B2C3D4E5F6789".indexOf(c2);
                if (high == -1 || low == -1)
                    out.write(new byte[]{32});
                else
                    out.write(new byte[] {
                            (byte) (high << 4 | low)
                    });
            }
            str = new String(out.toByteArray(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}
