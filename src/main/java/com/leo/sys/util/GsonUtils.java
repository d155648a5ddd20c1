/*
 * Converts between JSON text and objects using one static Gson, which is created lazily by
 * whichever method runs first.
 */
package com.leo.sys.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
    static Gson gson;

    /**
     * The Class parameter is raw, so the result is cast to T without a check, and a type mismatch
     * fails only where the caller uses the value.
     */
    public static <T> T fromJson(String json, Class c) {
        if (gson == null) {
            gson = new Gson();
        }
        gson.fromJson(json, c);
        return (T) gson.fromJson(json, c);
    }

    public static  <T> List<T> fromJsonList(String json, Class<T> cls) {
        if (gson == null) {
            gson = new Gson();
        }
        List<T> list = new ArrayList<>();
        // The input must be a JSON array, since getAsJsonArray throws for a top-level object or
        // primitive; each element is converted with cls, so the element type survives erasure.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (final JsonElement elem : array) {
            list.add(gson.fromJson(elem, cls));
        }
        return list;
    }

    public static String toJson(Object json) {
        if (gson == null) {
            gson = new Gson();
        }
        return gson.toJson(json);
    }
}
