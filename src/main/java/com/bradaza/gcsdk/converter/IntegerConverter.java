/*
 * Reads JSON into an Integer for Gson, mapping the value 1002 to 0 and mapping anything that
 * cannot be read as an int primitive to 0. Serialization returns null.
 */
package com.bradaza.gcsdk.converter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * gson 转换int自定义 修改1002 只返回0
 */

public class IntegerConverter implements JsonDeserializer<Integer>, JsonSerializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The value starts at 0, so a JSON object, an array or the text "abc" makes
        // getAsJsonPrimitive or getAsInt throw and leaves 0.
        Integer integer = 0;
        try {
            int value = json.getAsJsonPrimitive().getAsInt();
            // For example, 1002 becomes 0 and 5 stays 5.
            if (value == 1002) {
                integer = 0;
            } else {
                integer = Integer.valueOf(value);
            }
        } catch (Exception e) {
            // 解析失败时返回0
        }

        return integer;
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        return null;
    }
}
