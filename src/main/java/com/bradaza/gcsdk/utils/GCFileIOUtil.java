/*
 * Reads a whole file into a string and overwrites a file with a string, both as UTF-8. Failures
 * are logged under GCOSysConfig.TAG and returned as null or false instead of thrown. Each method
 * opens and closes its own stream, so the methods share no state and need no call order.
 */
package com.bradaza.gcsdk.utils;

import com.bradaza.gcsdk.config.GCOSysConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Whole-file reads and writes as UTF-8 text.
 */
public class GCFileIOUtil {

    private GCFileIOUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Returns the file's text, or null when it cannot be read.
     */
    public static String readFile2String(String filePath) {
        try (InputStream is = new FileInputStream(filePath)) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // Copies the stream in 8 KB chunks until read returns -1, so an empty file gives ""
            // rather than null.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            // Decoding the collected bytes once keeps a multi-byte character split across two
            // chunks intact.
            return new String(os.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            GCLogUtil.eTag(GCOSysConfig.TAG, e);
            return null;
        }
    }

    /**
     * Replaces the file's content with the text, creating missing parent directories; false when
     * it cannot be written.
     */
    public static boolean writeFileFromString(String filePath, String content) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        // Short-circuits so mkdirs runs only for a missing parent; a bare file name has no parent
        // and skips the check.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            GCLogUtil.eTag(GCOSysConfig.TAG, "create dir failed: " + parent);
            return false;
        }
        // Passing false truncates any old content. Try-with-resources closes the stream even when
        // write throws.
        try (OutputStream os = new FileOutputStream(file, false)) {
            os.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            GCLogUtil.eTag(GCOSysConfig.TAG, e);
            return false;
        }
    }
}
