/*
 * Checks whether storage access is granted and runs the callback if it is. Otherwise it opens the
 * all-files settings page on Android R and later, or the runtime permission request below R.
 * Either way the answer arrives later at the activity.
 */
package com.elnelin.framework.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

/**
 * Asks for the shared storage the saved results go to, as the main screen does: all-files access
 * from Android R on (its settings page), the storage permissions below it.
 */
public final class PermissionUtils {
    /**
     * The runtime request uses this code, and the settings page uses this code plus one (889). The
     * activity's result handlers tell the two apart by these codes.
     */
    public static final int REQUEST_STORAGE = 888;

    private PermissionUtils() {
    }

    /**
     * onGranted runs at once when the storage is already granted; otherwise the request is shown.
     */
    public static void requestPermission(Activity activity, Runnable onGranted) {
        // From R on, all-files access replaces the write permission as the test.
        boolean granted = AndroidVersion.isAtLeastR() ? Environment.isExternalStorageManager()
                : activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            if (onGranted != null) {
                onGranted.run();
            }
        } else if (AndroidVersion.isAtLeastR()) {
            // onGranted is not called on this path. The caller has to check again in
            // onActivityResult.
            activity.startActivityForResult(new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION",
                    Uri.parse("package:" + activity.getPackageName())), REQUEST_STORAGE + 1);
        } else {
            // The answer comes back in onRequestPermissionsResult; onGranted is not called from
            // here.
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }
}
