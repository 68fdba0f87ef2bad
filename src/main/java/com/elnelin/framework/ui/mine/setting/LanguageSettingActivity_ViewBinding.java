/*
 * Binds the language settings screen into LanguageSettingActivity: the title texts and the
 * language RecyclerView. The left title text is the only click source. Unlike the other settings
 * bindings, it calls onBackClicked with no argument, so the handler cannot see which view was
 * tapped. unbind clears the fields once and throws on any later call.
 */
package com.elnelin.framework.ui.mine.setting;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class LanguageSettingActivity_ViewBinding implements Unbinder {
  private LanguageSettingActivity target;

  private View titleLeftView;

  public LanguageSettingActivity_ViewBinding(final LanguageSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_title_left_tx, "field 'tvTitleLeftTx' and method 'onBackClicked'");
    target.tvTitleLeftTx = Utils.castView(view, R.id.tv_title_left_tx, "field 'tvTitleLeftTx'", TextView.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped here because onBackClicked takes no parameter.
        target.onBackClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvLangSetting = Utils.findRequiredViewAsType(source, R.id.rv_lang_setting, "field 'rvLangSetting'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LanguageSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLeftTx = null;
    target.tvTitle = null;
    target.rvLangSetting = null;

    // The one stored listener view is detached last, after the activity's fields are set to null.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
