/*
 * Reports whether a string parses with Gson as a JSON object; arrays, primitives and strings that
 * fail to parse all give false.
 */
package com.bradaza.gcsdk.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * json校验类
 */
public class GCJsonCheckUtil {

    /**
     * 校验json字符串，是否符合json规则，并返回校验结果
     * @param jsonStr
     *            被校验的json字符串
     * @return boolean true标识校验通过，false标识校验不通过
     */
    public static boolean validate(String jsonStr){
        boolean flag = false;

        JsonElement jsonElement;

        try {
            // Any exception from parsing, including the one a null string causes, returns false.
            jsonElement = new JsonParser().parse(jsonStr);
        } catch (Exception e){
            return flag;
        }

        if (jsonElement == null || !jsonElement.isJsonObject()) {
            return flag;
        }

        flag = true;
        return flag;
    }



}
