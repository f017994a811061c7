package com.bradaza.gcsdk.converter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * gson 转换String自定义: a value that is not a JSON primitive reads as ""
 */
public class StringConverter implements JsonDeserializer<String>, JsonSerializer<String> {

    /**
     * Reads a JSON primitive as its text, for example 12 as "12"; an object or array gives "".
     * JSON null never gets here: Gson maps it to null itself.
     */
    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Starts at "" so that a failed read, such as an object or array, returns "" rather than
        // throwing.
        String string = "";
        try {
            // getAsJsonPrimitive throws for an object or array. A number or boolean reads as its
            // text, so true gives "true".
            string = json.getAsJsonPrimitive().getAsString();
        } catch (Exception e) {
            // 解析失败时返回""
        }
        // A JSON value that is not a primitive gives "", so such a field never fails the whole
        // parse.
        return string;
    }

    /**
     * Writes the String as a JSON string. A null String never gets here: Gson writes null itself.
     */
    @Override
    public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
