package com.bradaza.gcsdk.utils;

/**
 * Logs who is calling, for tracing where shared resources are reached from.
 */
public class GCThreadStack {

    private GCThreadStack() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Logs the current thread's name and stack, starting at the caller of getStack.
     */
    public static void getStack() {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // The thread name comes first, so traces from several threads can be told apart.
        StringBuilder sb = new StringBuilder("thread: ").append(Thread.currentThread().getName());
        // [0] is getStackTrace and [1] is this method.
        for (int i = 2; i < elements.length; i++) {
            sb.append("\n    at ").append(elements[i]);
        }
        // Logged at debug level with GCOSysConfig.TAG, one frame per line.
        GCLogUtil.d(sb.toString());
    }
}
