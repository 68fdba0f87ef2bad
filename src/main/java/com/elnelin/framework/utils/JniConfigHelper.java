/*
 * Holds one compile-time flag; the constructor throws, so no instance is made.
 */
package com.elnelin.framework.utils;

public final class JniConfigHelper {
    public static final boolean googlePlayApp = false;

    public JniConfigHelper() {
        throw new UnsupportedOperationException();
    }
}
