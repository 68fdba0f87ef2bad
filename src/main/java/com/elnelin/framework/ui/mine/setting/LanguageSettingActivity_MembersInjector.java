/*
 * Dagger members injector for LanguageSettingActivity that sets its layoutManager and presenter
 * fields from two providers. The providers are held from construction, or from the static create
 * factory, and are only queried when injectMembers is called.
 */
package com.elnelin.framework.ui.mine.setting;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.elnelin.framework.di.component.SubtitlePresenter;
import com.elnelin.framework.di.component.SubtitleView;

public final class LanguageSettingActivity_MembersInjector implements dagger.MembersInjector<LanguageSettingActivity> {
  private final javax.inject.Provider<LinearLayoutManager> layoutManagerProvider;

  private final javax.inject.Provider<SubtitlePresenter<SubtitleView>> presenterProvider;

  /**
   * Both providers are stored as given. Nothing is resolved until injectMembers runs.
   */
  public LanguageSettingActivity_MembersInjector(
      javax.inject.Provider<LinearLayoutManager> layoutManagerProvider,
      javax.inject.Provider<SubtitlePresenter<SubtitleView>> presenterProvider) {
    this.layoutManagerProvider = layoutManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<LanguageSettingActivity> create(
      javax.inject.Provider<LinearLayoutManager> layoutManagerProvider,
      javax.inject.Provider<SubtitlePresenter<SubtitleView>> presenterProvider) {
    return new LanguageSettingActivity_MembersInjector(layoutManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(LanguageSettingActivity instance) {
    // A null target fails with an explicit NullPointerException before either provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in order, layout manager first and then presenter. Each provider is asked
    // anew per injection, so the instances depend on each provider's scope.
    instance.layoutManager = layoutManagerProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
