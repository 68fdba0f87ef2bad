/*
 * Closes MainActivity when the user confirms a CommonMsgDialog, by calling finish on the activity
 * given at construction.
 */
package com.elnelin.framework.ui.main;

import com.elnelin.framework.ui.dialog.CommonMsgDialog;

class MainActivityFinishListener implements CommonMsgDialog.OnSureListener {
  MainActivityFinishListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSure() {
    activity.finish();
  }

  final MainActivity activity;
}
