package com.bradaza.gcsdk.utils;

import android.util.Log;

import com.bradaza.gcsdk.config.GCOSysConfig;

/**
 * SDK log output through android.util.Log; d/e use GCOSysConfig.TAG, the *Tag methods a given tag.
 */
public class GCLogUtil {

    private GCLogUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void d(Object... contents) {
        Log.d(GCOSysConfig.TAG, toMessage(contents));
    }

    public static void e(Object... contents) {
        Log.e(GCOSysConfig.TAG, toMessage(contents));
    }

    public static void eTag(String tag, Object... contents) {
        Log.e(tag, toMessage(contents));
    }

    public static void vTag(String tag, Object... contents) {
        Log.v(tag, toMessage(contents));
    }

    /**
     * Joins the contents with a space; a Throwable is written with its stack trace.
     */
    private static String toMessage(Object... contents) {
        // A null varargs array, as from d((Object[]) null), logs "null" instead of throwing.
        if (contents == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < contents.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            Object content = contents[i];
            if (content instanceof Throwable) {
                // Writes the whole trace with its causes, not just the Throwable's toString.
                sb.append(Log.getStackTraceString((Throwable) content));
            } else {
                // StringBuilder appends a null element as "null".
                sb.append(content);
            }
        }
        return sb.toString();
    }
}
