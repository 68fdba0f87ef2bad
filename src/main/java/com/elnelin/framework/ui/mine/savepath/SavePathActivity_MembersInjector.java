/*
 * Sets a SavePathActivity's presenter field from a Dagger provider of TitlePresenter<TitleView>.
 * The static create is a plain alias for the constructor. Each injectMembers call takes a fresh
 * get from the provider, so injecting the same activity again reassigns the field.
 */
package com.elnelin.framework.ui.mine.savepath;

import dagger.MembersInjector;

import com.elnelin.framework.di.component.TitlePresenter;
import com.elnelin.framework.di.component.TitleView;

import javax.inject.Provider;

public final class SavePathActivity_MembersInjector implements MembersInjector<SavePathActivity> {
  private final Provider<TitlePresenter<TitleView>> presenterProvider;

  public SavePathActivity_MembersInjector(
      Provider<TitlePresenter<TitleView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SavePathActivity> create(
      Provider<TitlePresenter<TitleView>> presenterProvider) {
    return new SavePathActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SavePathActivity instance) {
    // Null targets are rejected before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
