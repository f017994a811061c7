/*
 * Builds JSON error responses. Each echo method fills a GCErrorBean, or a GCErrorJsonArrayBean
 * when the data is a JsonArray, with a code, a message and optional data, and then serializes it
 * with the shared Gson instance. echoString returns the JSON text, while echoJsonObject and
 * echoThrowable parse that same text back into a JsonObject tree. echoThrowable uses getStackTrace
 * as its message, which is empty for host-lookup failures.
 */
package com.bradaza.gcsdk.utils;

import android.annotation.TargetApi;
import android.os.Build;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bradaza.gcsdk.bean.GCErrorBean;
import com.bradaza.gcsdk.bean.GCErrorJsonArrayBean;
import com.bradaza.gcsdk.helper.GCGsonHelper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

//消息工具
public class GCMessageUtil {

    /**
     * @param errorCode
     * @param errorMessage
     * @param jsonObject
     * @return 返回JsonString，含有错误信息，对象信息
     */
    @TargetApi(value = Build.VERSION_CODES.KITKAT)
    public static String echoString(int errorCode, String errorMessage, JsonObject jsonObject) {

        GCErrorBean gcErrorBean = new GCErrorBean();
        gcErrorBean.setCode(errorCode);
        gcErrorBean.setMessage(errorMessage);
        gcErrorBean.setData(jsonObject);

        return GCGsonHelper.gson().toJson(gcErrorBean);

    }

    @TargetApi(value = Build.VERSION_CODES.KITKAT)
    public static String echoString(int errorCode, String errorMessage, JsonArray jsonArray) {

        // A separate bean type is used because its data setter takes a JsonArray rather than a
        // JsonObject.
        GCErrorJsonArrayBean gcErrorJsonArrayBean = new GCErrorJsonArrayBean();
        gcErrorJsonArrayBean.setCode(errorCode);
        gcErrorJsonArrayBean.setMessage(errorMessage);
        gcErrorJsonArrayBean.setData(jsonArray);

        return GCGsonHelper.gson().toJson(gcErrorJsonArrayBean);

    }

    /**
     * @param errorCode
     * @param errorMessage
     * @return 返回JsonString，含有错误信息
     */
    @TargetApi(value = Build.VERSION_CODES.KITKAT)
    public static String echoString(int errorCode, String errorMessage) {

        GCErrorBean gcErrorBean = new GCErrorBean();
        gcErrorBean.setCode(errorCode);
        gcErrorBean.setMessage(errorMessage);

        return GCGsonHelper.gson().toJson(gcErrorBean);

    }


    /**
     * @param errorCode
     * @param errorMessage
     * @param jsonObject
     * @return 返回JsonObject，含有错误信息，对象信息
     */
    @TargetApi(value = Build.VERSION_CODES.KITKAT)
    public static JsonObject echoJsonObject(int errorCode, String errorMessage, JsonObject jsonObject) {

        GCErrorBean gcErrorBean = new GCErrorBean();
        gcErrorBean.setCode(errorCode);
        gcErrorBean.setMessage(errorMessage);
        gcErrorBean.setData(jsonObject);


        // Serializing and then parsing gives a JsonObject that holds exactly the fields the Gson
        // instance writes, so it matches the text echoString would return.
        return GCGsonHelper.gson().fromJson(GCGsonHelper.gson().toJson(gcErrorBean), JsonObject.class);

    }

    /**
     * @param errorCode
     * @param errorMessage
     * @return 返回JsonObject，含有错误信息
     */
    @TargetApi(value = Build.VERSION_CODES.KITKAT)
    public static JsonObject echoJsonObject(int errorCode, String errorMessage) {

        GCErrorBean gcErrorBean = new GCErrorBean();
        gcErrorBean.setCode(errorCode);
        gcErrorBean.setMessage(errorMessage);


        return GCGsonHelper.gson().fromJson(GCGsonHelper.gson().toJson(gcErrorBean), JsonObject.class);

    }

    /**
     * @param errorCode
     * @param throwable
     * @return 返回JsonObject，含有错误信息
     */
    @TargetApi(value = Build.VERSION_CODES.KITKAT)
    public static JsonObject echoThrowable(int errorCode, Throwable throwable) {

        GCErrorBean gcErrorBean = new GCErrorBean();
        gcErrorBean.setCode(errorCode);
        gcErrorBean.setMessage(getStackTrace(throwable));

        return GCGsonHelper.gson().fromJson(GCGsonHelper.gson().toJson(gcErrorBean), JsonObject.class);

    }

    /**
     * Walks the whole cause chain first; if any link is an UnknownHostException, it returns an
     * empty string. For example, A caused by B caused by UnknownHostException gives "". Otherwise
     * it prints the trace of the throwable and then, in the loop below, the full trace of each
     * cause.
     */
    public static String getStackTrace(Throwable throwable) {
        Throwable t = throwable;
        while (t != null) {
            if (t instanceof UnknownHostException) {
                return "";
            }
            t = t.getCause();
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        // printStackTrace already includes the cause chain as "Caused by" sections, so each cause
        // appears both there and in its own trace added here.
        Throwable cause = throwable.getCause();
        // 循环打印异常链
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.flush();
        return sw.toString();
    }
}
