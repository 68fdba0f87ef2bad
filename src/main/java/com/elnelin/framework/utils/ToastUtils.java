/*
 * Shows short or long toasts, optionally centred. show runs the toast directly on the main thread,
 * and from any other thread it posts to a main-looper Handler. Most entry points use the
 * application-wide context.
 */
package com.elnelin.framework.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.elnelin.AudioApplication;

/**
 * Short messages over the screen, from a string resource or a text, plain or centered. Callable
 * from any thread: a toast is always shown on the main thread.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    private static void show(Context context, CharSequence text, int duration, boolean centered) {
        Runnable action = () -> {
            Toast toast = Toast.makeText(context, text, duration);
            if (centered) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        };
        // A Toast needs a Looper, so off the main thread the work is posted to the main one
        // instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            // A new Handler per post is enough because nothing is kept or cancelled later.
            new Handler(Looper.getMainLooper()).post(action);
        }
    }

    public static void showText(String text) {
        show(AudioApplication.mCxt, text, Toast.LENGTH_SHORT, false);
    }

    public static void showById(int resId) {
        // The string is resolved on the calling thread before the toast is built.
        showText(AudioApplication.mCxt.getString(resId));
    }

    public static void showCenteredText(String text) {
        show(AudioApplication.mCxt, text, Toast.LENGTH_SHORT, true);
    }

    public static void showCenteredById(int resId) {
        showCenteredText(AudioApplication.mCxt.getString(resId));
    }

    public static void showShortToast(int resId) {
        showById(resId);
    }

    public static void showShortToast(String text) {
        showText(text);
    }

    public static void showShortCenteredToast(int resId) {
        showCenteredById(resId);
    }

    public static void showLongResource(Context context, int resId) {
        // Uses the caller's context rather than the application one, and the long duration.
        show(context, context.getString(resId), Toast.LENGTH_LONG, false);
    }
}
