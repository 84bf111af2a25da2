/*
 * Gson helpers over one shared Gson instance: parse text into one bean or a list of beans, and
 * read one top-level field as text.
 */
package com.ixvera.commoncore.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JSONUtils {
    private static final Gson GSON = new Gson();

    public static <T> T jsonString2Bean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> List<T> jsonString2Beans(String json, Class<T> cls) {
        // TypeToken builds the type List<cls> at run time, which a plain class literal can't
        // express because generic types are erased.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    /** The value of one top-level field: a string as it is, anything else as JSON text, "" when absent. */
    public static String getNoteJson(String json, String key) {
        // Throws if the text is not valid JSON or is not an object at the top level.
        JsonElement value = JsonParser.parseString(json).getAsJsonObject().get(key);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        // A number 5 gives "5"; an object {"b":1} gives its JSON text {"b":1}.
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
