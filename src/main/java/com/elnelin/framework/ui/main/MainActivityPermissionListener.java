package com.elnelin.framework.ui.main;

import android.Manifest;

import com.elnelin.framework.R;
import com.elnelin.framework.ui.dialog.CommonMsgDialog;
import com.elnelin.framework.utils.PermissionUtils;

/**
 * Handles the permission dialog: sure asks again with code REQUEST_STORAGE, cancel shows the reason and closes
 * the activity.
 */
class MainActivityPermissionListener implements CommonMsgDialog.Callback {

  final MainActivity activity;

  MainActivityPermissionListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSure() {
    // The permission list and code REQUEST_STORAGE must stay in step with checkPermissionsAndInit.
    activity.requestPermissionsCompat(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.INTERNET},
            PermissionUtils.REQUEST_STORAGE);
  }

  @Override
  public void onCancel() {
    // The toast is shown before finish.
    activity.showToastId(R.string.permission_tip_content);
    activity.finish();
  }
}
