/*
 * Shows a fixed error message through the TestActivity whenever the attached view is clicked.
 */
package com.elnelin.framework.ui.splash;

import android.view.View;

class TestClickListener implements View.OnClickListener {
  final TestActivity activity;

  TestClickListener(TestActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.showErrorMessage("sssssssssssss");
  }
}
