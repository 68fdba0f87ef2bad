/*
 * Sets the window's status bar colour or makes it transparent with dark icons, and reads the
 * status bar height. The several color setters are aliases of setStatusBarColor.
 */
package com.elnelin.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar of a screen: its colour (given as a colour resource), dark icons on a light
 * splash, and its height for the screens that draw a spacer under it.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        // The window draws its own bar background only with this flag; without it
        // setStatusBarColor has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // A translucent status bar takes precedence over the colour, so the flag is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The resource is resolved against the activity's theme.
        window.setStatusBarColor(activity.getResources().getColor(colorRes, activity.getTheme()));
    }

    public static void setColor(Activity activity, int colorRes) {
        setStatusBarColor(activity, colorRes);
    }

    public static void applyColor(Activity activity, int colorRes) {
        setStatusBarColor(activity, colorRes);
    }

    public static void setStatusBarTint(Activity activity, int colorRes) {
        setStatusBarColor(activity, colorRes);
    }

    /**
     * A transparent status bar over the screen's own background, with dark icons.
     */
    public static void applyLightStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Colour 0 is fully transparent black, so the screen behind shows through.
        window.setStatusBarColor(0);
        // setSystemUiVisibility replaces all the previous flags. LAYOUT_FULLSCREEN lets content
        // draw under the bar, which is why screens add a spacer of getStatusBarHeight.
        // LIGHT_STATUS_BAR turns the icons dark.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * A dialog window that keeps the status bar visible and draws behind it.
     */
    public static void setupWindow(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(0);
    }

    /**
     * In pixels; 0 when the system gives none.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimen does not exist, hence the check.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
