/*
 * Fills MainActivity's presenter field from a Provider after the activity exists, instead of
 * through a constructor. create builds the injector, and injectMembers sets the field, so
 * presenter stays unset until it runs.
 */
package com.elnelin.framework.ui.main;

import com.elnelin.framework.di.component.PanelPresenter;
import com.elnelin.framework.di.component.PanelView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector
    implements MembersInjector<MainActivity> {
  private final Provider<PanelPresenter<PanelView>> presenterProvider;

  public MainActivity_MembersInjector(Provider<PanelPresenter<PanelView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<PanelPresenter<PanelView>> presenterProvider) {
    return new MainActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Rejects null with an explicit message before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get anew; whether instances are shared depends on the provider.
    instance.presenter = presenterProvider.get();
  }
}
