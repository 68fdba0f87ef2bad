/*
 * Empty final class with no fields or methods.
 */
package com.elnelin.framework.utils;

public final class UnusedHolder {
}
