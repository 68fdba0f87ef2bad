/*
 * Declares an empty Util class with no fields or methods.
 */
package com.utils;

public class Util {
}
