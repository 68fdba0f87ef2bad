/*
 * Fills a FuncSetDialog's presenter field from a Dagger provider: create builds the injector and
 * injectMembers assigns the field.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import com.elnelin.framework.mvp.base.MixView;
import com.elnelin.framework.mvp.presenter.dialog.Presenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FuncSetDialog_MembersInjector implements MembersInjector<FuncSetDialog> {
  private final Provider<Presenter<MixView>> presenterProvider;

  public FuncSetDialog_MembersInjector(Provider<Presenter<MixView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FuncSetDialog> create(Provider<Presenter<MixView>> presenterProvider) {
    return new FuncSetDialog_MembersInjector(presenterProvider);
  }

  /**
   * This must run before the dialog's switch listeners fire, because they call dialog.presenter.
   */
  @Override
  public void injectMembers(FuncSetDialog instance) {
    // A null dialog fails at once with a message, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each call, so its scope decides whether dialogs share one
    // presenter.
    instance.presenter = presenterProvider.get();
  }
}
