/*
 * Reports whether the system has an active network, through ConnectivityManager and the
 * application context; it checks only that an active network exists, not isConnected().
 */
package com.elnelin.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elnelin.AudioApplication;

public class NetworkUtils {
	public static boolean isNetworkAvailable() {
        Context mCxt = AudioApplication.mCxt;
		ConnectivityManager connectivityManager = (ConnectivityManager) mCxt.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	}
}
