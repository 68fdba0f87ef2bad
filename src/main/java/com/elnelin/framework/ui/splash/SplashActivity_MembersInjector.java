/*
 * Sets a SplashActivity's presenter field from a Dagger Provider: create or the constructor holds
 * the provider, and injectMembers pulls one presenter from it per call.
 */
package com.elnelin.framework.ui.splash;

import com.elnelin.framework.mvp.presenter.splash.SplashMvpPresenter;
import com.elnelin.framework.mvp.presenter.splash.SplashMvpView;

public final class SplashActivity_MembersInjector implements dagger.MembersInjector<SplashActivity> {
  private final javax.inject.Provider<SplashMvpPresenter<SplashMvpView>> presenterProvider;

  public SplashActivity_MembersInjector(
          javax.inject.Provider<SplashMvpPresenter<SplashMvpView>> presenterProvider) {
    
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<SplashActivity> create(
      javax.inject.Provider<SplashMvpPresenter<SplashMvpView>> presenterProvider) {
    return new SplashActivity_MembersInjector(
            presenterProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A null instance fails fast with a NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
      // Calls get on every injection, so the provider decides whether instances are shared.
      instance.presenter = presenterProvider.get();  
  }
}
