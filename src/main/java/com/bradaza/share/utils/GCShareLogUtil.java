/*
 * Logs any number of values under the GCShare tag at debug or error level, joined by single
 * spaces. A Throwable is expanded to its full stack trace text. Any other value goes through
 * StringBuilder.append(Object), so null prints as "null".
 */
package com.bradaza.share.utils;

import android.util.Log;

/**
 * 分享模块日志工具类
 */
public class GCShareLogUtil {

    private static final String TAG = "GCShare";

    public static void d(Object... contents) {
        Log.d(TAG, getMessage(contents));
    }

    public static void e(Object... contents) {
        Log.e(TAG, getMessage(contents));
    }

    /**
     * 拼接日志内容，异常输出其堆栈
     */
    private static String getMessage(Object... contents) {
        StringBuilder message = new StringBuilder();
        for (Object content : contents) {
            if (message.length() > 0) {
                message.append(" ");
            }
            if (content instanceof Throwable) {
                message.append(Log.getStackTraceString((Throwable) content));
            } else {
                message.append(content);
            }
        }
        return message.toString();
    }
}
