/*
 * Captures the generic type Map<String, Object> for Gson deserialization.
 */
package com.elnelin.framework.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, Object>> {
    public MapTypeToken() {}
}
