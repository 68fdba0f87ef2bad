/*
 * Hides the on-screen keyboard for whatever view currently has focus in an activity, and does
 * nothing when no view has focus.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

//控制软件盘
public class SoftInputUtil {
    /**
     * 隐藏键盘
     */
    public static void hideSoftInput(Context cxt){
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        View focus = ((Activity)cxt).getCurrentFocus();
        if (focus == null) {
            return;
        }
        ((InputMethodManager)cxt.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(focus
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
