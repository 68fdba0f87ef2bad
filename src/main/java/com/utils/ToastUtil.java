/*
 * Shows short or long toasts, optionally centered, from string resource ids or plain text through
 * one shared Toast, so a new message replaces the text of the current one instead of stacking. The
 * toast is created from AudioApplication.mCxt on the first call of any method and keeps the
 * duration chosen then; later calls change only its text and, for the centered variants, its
 * gravity, which stays centered for all calls after that.
 */
package com.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.elnelin.AudioApplication;

public class ToastUtil {

    /*
     * 避免同时显示多个toast 一般应该用此方法更新toast文本 避免同时显示多个
     */
    private static Toast mToastInstance = null;


    // Toast.LENGTH_SHORT 2s
    public static void showToastShort(int toastText) {
        // Resource ids are resolved to text through the application context, then the String
        // overload does the work.
        showToastShort(AudioApplication.mCxt.getString(toastText));
    }

    // Toast.LENGTH_SHORT 2s
    public static void showToastShort(String toastText) {
        if (null == mToastInstance) {
            mToastInstance = Toast.makeText(AudioApplication.mCxt, toastText,
                    Toast.LENGTH_SHORT);
        }
        mToastInstance.setText(toastText);
        mToastInstance.show();
    }

    // Toast.LENGTH_SHORT 2s
    public static void showToastShortCenter(int toastText) {
        showToastShortCenter(AudioApplication.mCxt.getString(toastText));
    }

    // Toast.LENGTH_SHORT 2s
    public static void showToastShortCenter(String toastText) {
        if (null == mToastInstance) {
            mToastInstance = Toast.makeText(AudioApplication.mCxt, toastText,
                    Toast.LENGTH_SHORT);
        }
        mToastInstance.setText(toastText);
        mToastInstance.setGravity(Gravity.CENTER, 0, 0);
        mToastInstance.show();
    }

    // Toast.LENGTH_LONG 3.5s
    public static void showToastLong(int toastText) {
        showToastLong(AudioApplication.mCxt.getString(toastText));
    }

    // Toast.LENGTH_LONG 3.5s
    public static void showToastLong(String toastText) {
        // If a short variant ran first, the instance already exists and this LENGTH_LONG value is
        // never applied.
        if (null == mToastInstance) {
            mToastInstance = Toast.makeText(AudioApplication.mCxt, toastText,
                    Toast.LENGTH_LONG);
        }
        mToastInstance.setText(toastText);
        mToastInstance.show();
    }

    // Toast.LENGTH_LONG 3.5s
    public static void showToastLongCenter(int toastText) {
        showToastLongCenter(AudioApplication.mCxt.getString(toastText));
    }

    // Toast.LENGTH_LONG 3.5s
    public static void showToastLongCenter(String toastText) {
        if (null == mToastInstance) {
            mToastInstance = Toast.makeText(AudioApplication.mCxt, toastText,
                    Toast.LENGTH_LONG);
        }
        mToastInstance.setText(toastText);
        mToastInstance.setGravity(Gravity.CENTER, 0, 0);
        mToastInstance.show();
    }

}
