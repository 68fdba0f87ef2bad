/*
 * Formats a byte as two lowercase hex digits and exposes this as a Kotlin one-argument function,
 * so it can be the transform passed to joinToString.
 */
package com.elnelin.framework.utils;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * 字节转两位小写十六进制
 */
public final class HexFormatter extends Lambda implements Function1 {
    public static final HexFormatter instance = new HexFormatter();

    public final CharSequence toHex(byte it) {
        // %02x on a Byte prints its unsigned value, so -1 gives "ff" and 10 gives "0a".
        String hex = String.format("%02x", Arrays.copyOf(new Object[]{it}, 1));
        return hex;
    }

    @Override
    public Object invoke(Object value) {
        // A non-Number argument throws ClassCastException.
        return this.toHex(((Number)value).byteValue());
    }

    public HexFormatter() {
        super(1);
    }
}
