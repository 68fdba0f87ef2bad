/*
 * Stores the Application instance in the static mCxt at process start, so code can reach a context
 * without an activity.
 */
package com.elnelin;

import android.app.Application;
import android.content.Context;

/**
 * @Title: AudioApplication
 * @Package com.elnelin
 */

public class AudioApplication extends Application{

    public static Context mCxt;

    @Override
    public void onCreate() {
        super.onCreate();
        mCxt = this;
    }
}
