package com.bradaza.gcsdk.helper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bradaza.gcsdk.converter.StringConverter;

/**
 * gson管理
 *
 */
public class GCGsonHelper {

    /**
     * A new Gson instance is built on every call rather than shared.
     */
    public static Gson gson() {

        Gson gson = new GsonBuilder()
                .enableComplexMapKeySerialization() // 支持Map的key为复杂对象的形式
                .serializeNulls() //支持序列化null的参数
                .setLenient()// 设置gson的宽松解析模式
                .disableHtmlEscaping() //默认是GSON把HTML元素转义
                .registerTypeAdapter(String.class, new StringConverter())
                .create();
        return gson;
    }

}
