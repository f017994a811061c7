package com.bradaza.gcsdk.utils;

import java.io.ByteArrayOutputStream;

/**
 * Hex-style encoding of UTF-8 bytes over a 16-character alphabet. Each byte becomes two
 * characters, high nibble first.
 */
public final class GCJSEncodingUtil {


    public static String encode(String str) {
        try {
            char[] codes = "0A1B2C3D4E5F6789".toCharArray();
            StringBuffer buffer = new StringBuffer();
            byte[] bytes = str.getBytes("utf-8");
            int i = 0;
            for (int j = bytes.length; i < j; i++) {
                // Example: byte 0x41 gives nibble 4, which maps to '2', and nibble 1, which maps
                // to 'A', so the pair is "2A".
                int k = (bytes[i] & 0xF0) >> 4;
                buffer.append(codes[k]);
                k = bytes[i] & 0xF;
                buffer.append(codes[k]);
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
            int i = str.length();
            for (int j = 0, k, m; j < i; j += 2) {
                char c1 = str.charAt(j);
                // An odd length throws here. The exception is caught, and the original string is
                // returned.
                char c2 = str.charAt(j + 1);
                k = "0A1B2C3D4E5F6789".indexOf(c1);
                m = "0A1B2C3D4E5F6789".indexOf(c2);
                // A character outside the alphabet yields a space byte (32) for that pair.
                if (k == -1 || m == -1)
                    out.write(new byte[]{32});
                else
                    out.write(new byte[] {
                            (byte) (k << 4 | m)
                    });
            }
            str = new String(out.toByteArray(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}
