/*
 * Applies the language picked from a settings list by mapping the tapped row to a code stored in
 * AppPaths.language. When the row differs from the activity's selectedIndex, the code is passed to
 * the presenter. The application locale is then refreshed and AppState reset, and MainActivity
 * restarts in a cleared task before this activity finishes.
 */
package com.elnelin.framework.ui.mine.setting;

import android.content.Intent;
import android.view.View;

import com.elnelin.framework.AudioApplication;
import com.elnelin.framework.config.AppState;
import com.elnelin.framework.ui.main.MainActivity;

import app.settings3.AppPaths;

class LanguageItemClickListener implements com.chad.library.adapter.base.listener.OnItemChildClickListener {
  final LanguageSettingActivity activity;

  LanguageItemClickListener(LanguageSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
    // The tap is ignored if the adapter or its data is missing, the position lies outside the data
    // list, or the view is null.
    if (adapter == null || adapter.getData() == null) return;
    if (position < 0 || position >= adapter.getData().size()) return;
    if (view == null) return;
    switch (position) {
      case 0:
        AppPaths.language = "";
        break;
      case 1:
        AppPaths.language = "en";
        break;
      case 2:
        AppPaths.language = "zh";
        break;
      case 3:
        AppPaths.language = "zh-rHK";
        break;
      case 4:
        AppPaths.language = "ko";
        break;
      case 5:
        AppPaths.language = "ja";
        break;
      case 6:
        AppPaths.language = "es";
        break;
      case 7:
        AppPaths.language = "fr";
        break;
      // Rows past 7 leave AppPaths.language unchanged. They still reach the restart below whenever
      // they differ from selectedIndex.
      default:
        break;
    }

    // A different language was picked: store it and restart the main screen in a fresh task
    if (activity.selectedIndex != position) {
      activity.presenter.showPage(AppPaths.language);
      // The locale is refreshed and AppState reset before the new task starts, so the restarted
      // screens are built after both changes.
      AudioApplication.updateLocale(AudioApplication.instance);
      AppState.reset();
      Intent intent = new Intent(activity, MainActivity.class);
      // NEW_TASK together with CLEAR_TASK removes every existing activity in the task, so no
      // screen built under the previous language stays on the back stack.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      activity.startActivity(intent);
      activity.finish();
    }
  }
}
