/*
 * Dagger members injector that sets FeedBackActivity's presenter field from a provider each time
 * injectMembers runs. The provider is held from construction, or from the static create factory,
 * and is not queried until injection.
 */
package com.elnelin.framework.ui.mine.setting;

import com.elnelin.framework.di.component.DialogPresenter;
import com.elnelin.framework.di.component.DialogView;

public final class FeedBackActivity_MembersInjector implements dagger.MembersInjector<FeedBackActivity> {
  private final javax.inject.Provider<DialogPresenter<DialogView>> presenterProvider;

  public FeedBackActivity_MembersInjector(javax.inject.Provider<DialogPresenter<DialogView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<FeedBackActivity> create(
      javax.inject.Provider<DialogPresenter<DialogView>> presenterProvider) {
    return new FeedBackActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FeedBackActivity instance) {
    // A null target fails fast with an explicit NullPointerException and a clear message, before
    // any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get call is made for each injection, so whether the activity receives a new or a
    // shared presenter depends on the provider's scope.
    instance.presenter = presenterProvider.get();
  }
}
