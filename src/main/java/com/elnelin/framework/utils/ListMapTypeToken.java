/*
 * Captures the generic type List<Map<String, Object>> for Gson deserialization.
 */
package com.elnelin.framework.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class ListMapTypeToken extends TypeToken<List<Map<String, Object>>> {
    public ListMapTypeToken() {}
}
