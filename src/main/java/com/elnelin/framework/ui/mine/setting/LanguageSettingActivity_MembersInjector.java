package com.elnelin.framework.ui.mine.setting;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.elnelin.framework.di.component.SubtitlePresenter;
import com.elnelin.framework.di.component.SubtitleView;

/**
 * Fills the two injected fields of LanguageSettingActivity.
 */
public final class LanguageSettingActivity_MembersInjector implements c.b_2<LanguageSettingActivity> {
  private final e.a.a_2<LinearLayoutManager> layoutManagerProvider;

  private final e.a.a_2<SubtitlePresenter<SubtitleView>> presenterProvider;

  public LanguageSettingActivity_MembersInjector(
      e.a.a_2<LinearLayoutManager> layoutManagerProvider,
      e.a.a_2<SubtitlePresenter<SubtitleView>> presenterProvider) {
    this.layoutManagerProvider = layoutManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static c.b_2<LanguageSettingActivity> create(
      e.a.a_2<LinearLayoutManager> layoutManagerProvider,
      e.a.a_2<SubtitlePresenter<SubtitleView>> presenterProvider) {
    return new LanguageSettingActivity_MembersInjector(layoutManagerProvider, presenterProvider);
  }

  @Override
  public void a(LanguageSettingActivity instance) {
    // A null target throws before either field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields must be set before onCreate builds the list and attaches the presenter.
    instance.layoutManager = layoutManagerProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
