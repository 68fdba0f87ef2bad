/*
 * Reads the Android release, brand and model straight from Build on each call.
 */
package com.elnelin.framework.utils;

import android.os.Build;

/**
 * Device facts sent with every request (NetworkModule's header interceptor).
 */
public class DeviceUtils {

    /**
     * Android version name, e.g. "14".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
