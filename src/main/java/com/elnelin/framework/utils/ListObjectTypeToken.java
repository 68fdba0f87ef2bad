/*
 * Captures the generic type List<Object> for Gson deserialization.
 */
package com.elnelin.framework.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ListObjectTypeToken extends TypeToken<List<Object>> {
    public ListObjectTypeToken() {}
}
