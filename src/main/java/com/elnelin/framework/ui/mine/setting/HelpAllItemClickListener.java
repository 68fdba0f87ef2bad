/*
 * Routes taps on the help list's child views by row position. The first three rows each open a
 * fixed help page in CommonWebActivity, and the fourth opens the feedback screen.
 */
package com.elnelin.framework.ui.mine.setting;

import android.view.View;

import com.elnelin.framework.ui.web.CommonWebActivity;

class HelpAllItemClickListener implements com.chad.library.adapter.base.listener.OnItemChildClickListener {
  final HelpAllActivity activity;

  HelpAllItemClickListener(HelpAllActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
    // Only the position is read here, not the adapter or the view. A tap at position 2, for
    // example, opens the help centre page.
    switch (position) {
      case 0:
        CommonWebActivity.launch(activity, "http://app-site.example/helpfunction.html");
        break;
      case 1:
        CommonWebActivity.launch(activity, "http://app-site.example/helpeffect.html");
        break;
      case 2:
        CommonWebActivity.launch(activity, "http://app-site.example/helpcenter.html");
        break;
      case 3:
        FeedBackActivity.launch(activity);
        break;
      // Any other position, including a negative one, returns without navigating anywhere.
      default:
        break;
    }
  }
}
