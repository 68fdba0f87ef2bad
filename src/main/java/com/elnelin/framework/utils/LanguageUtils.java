/*
 * Decides whether the screens show their Chinese variants. It reads the chosen language code from
 * AppPaths and falls back to the device locale when no explicit choice was made.
 */
package com.elnelin.framework.utils;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

import app.settings3.AppPaths;

/**
 * The language the user chose on the language screen (app.settings3.AppPaths.language: "" or
 * "default" for the system's, else a code such as "en", "zh" or "zh-rHK"), and whether the
 * screens should show their Chinese variants (help pages, prompts, tutorials).
 */
public final class LanguageUtils {

    private LanguageUtils() {
    }

    public static String getLanguage() {
        return AppPaths.language;
    }

    public static boolean isChinese() {
        String code = getLanguage();
        // An empty or "default" choice means the device language decides.
        if (TextUtils.isEmpty(code) || code.equals("default")) {
            return isChineseLocale();
        }
        // Any code with the zh prefix counts, so "zh" and "zh-rHK" give true and "en" gives false.
        return code.startsWith("zh");
    }

    /**
     * The device's own language, whatever the user chose.
     */
    public static boolean isChineseLocale() {
        return Locale.getDefault().getLanguage().equals("zh");
    }

    /**
     * Whether the current locale is written right to left (Arabic, Hebrew, ...).
     */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Returns the same answer as isChinese.
     */
    public static boolean isPrimaryLanguage() {
        return isChinese();
    }
}
