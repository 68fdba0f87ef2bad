package com.elnelin.framework.ui.splash;

import com.elnelin.framework.mvp.presenter.splash.SplashMvpPresenter;
import com.elnelin.framework.mvp.presenter.splash.SplashMvpView;

public final class SplashActivity_MembersInjector implements c.b_2<SplashActivity> {
  private final e.a.a_2<SplashMvpPresenter<SplashMvpView>> presenterProvider;

  public SplashActivity_MembersInjector(
          e.a.a_2<SplashMvpPresenter<SplashMvpView>> presenterProvider) {
    
    this.presenterProvider = presenterProvider;
  }

  public static c.b_2<SplashActivity> create(
      e.a.a_2<SplashMvpPresenter<SplashMvpView>> presenterProvider) {
    return new SplashActivity_MembersInjector(
            presenterProvider);
  }

  @Override
  public void a(SplashActivity instance) {
    // A null instance fails immediately with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
      // Each injection calls presenterProvider.get() once and assigns the result straight to the
      // package-visible presenter field.
      instance.presenter = presenterProvider.get();  
  }
}
