/*
 * Shares one lazily created Gson for converting objects to and from JSON text. toJson and fromJson
 * call getGson first, so the field is set before use. fromJsonList parses the text as a JSON array
 * and converts each element to the given class with a Gson of its own.
 */
package com.elnelin.framework.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {

    public static Gson gson;

    /**
     * Throws, so the class is used only through its static members.
     */
    public GsonUtils() {
        throw new UnsupportedOperationException();
    }

    public static String toJson(Object object) {
        getGson();
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    public static <T> T fromJson(String gsonString, Class<T> cls) {
        getGson();
        T t = null;
        if (gson != null) {
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }

    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        getGson();

        Gson gson = new Gson();
        List<T> mList = new ArrayList<>();

        JsonArray array = new JsonParser().parse(json).getAsJsonArray();

        for (final JsonElement elem : array) {
            mList.add(gson.fromJson(elem, cls));
        }
        return mList;
    }

    public static Gson getGson() {
        if (gson == null) {
            synchronized (GsonUtils.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }
}
