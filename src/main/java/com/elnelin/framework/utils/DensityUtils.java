/*
 * Converts dp to whole pixels and reads the screen size, either from the system resources or from
 * a given Context. It also sets a TextView's compound icon. The many short names are aliases that
 * hand off to dpToPx, setTopIcon or setStartIcon.
 */
package com.elnelin.framework.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Dimensions in dp turned into pixels (rounded), the screen size, and the icon drawn beside a
 * button's text.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5 + 0.5, which gives 28. Resources.getSystem() ignores any configuration the app has
        // applied to its own resources.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        // Uses the context's display metrics, which follow that context's configuration.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(float dp) {
        return dpToPx(dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(float dp) {
        return dpToPx(dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int getScreenWidth() {
        // The system display metrics; the size reported may leave out areas the system keeps for
        // its bars.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * The width of the given screen in pixels, and its density (pixels per dp).
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Puts the icon above the text, replacing the icons the view had.
     */
    public static void setTopIcon(Context context, TextView view, int drawableRes) {
        // Loading the drawable with the context's theme resolves theme attributes inside it.
        Drawable icon = context.getResources().getDrawable(drawableRes, context.getTheme());
        // The intrinsic-bounds variant sizes the icon to its own width and height; the nulls clear
        // the left, right and bottom slots.
        view.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }

    /**
     * Puts the icon before the text, replacing the icons the view had.
     */
    public static void setStartIcon(Context context, TextView view, int drawableRes) {
        Drawable icon = context.getResources().getDrawable(drawableRes, context.getTheme());
        // The relative variant puts the icon at the start edge, which is the right edge in a
        // right-to-left layout.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
    }

    public static void setDrawable(Context context, TextView view, int drawableRes) {
        setTopIcon(context, view, drawableRes);
    }

    public static void setCompoundDrawable(Context context, TextView view, int drawableRes) {
        setTopIcon(context, view, drawableRes);
    }

    public static void setTextDrawable(Context context, TextView view, int drawableRes) {
        setStartIcon(context, view, drawableRes);
    }
}
