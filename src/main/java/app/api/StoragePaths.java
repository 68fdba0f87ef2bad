/*
 * Resolves storage directory strings once, at class load, so AudioApplication.appContext must
 * already be set before any field here is first read.
 */
package app.api;

import android.os.Environment;

import com.elnelin.framework.AudioApplication;

import java.io.File;

public class StoragePaths {
    public final static String DATA_DIR = AudioApplication.appContext.getCacheDir().getAbsolutePath() + File.separator + "data";
    public final static String DTP_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dtp";


    public final static String NET_CACHE_DIR = DATA_DIR + "/NetCache";


}
