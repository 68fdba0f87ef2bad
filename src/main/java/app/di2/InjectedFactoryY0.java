/*
 * Stores the module and presenter provider without using them; each get() fetches a presenter and
 * passes it through the static provide method, where a null from the module raises
 * NullPointerException.
 */
package app.di2;

import app.contract.ImportView2;

import app.presenter.ExpiryPresenter;

/**
 * Supplies ImportView2 by passing an ExpiryPresenter to ActivityModule.provideExpiryView.
 */
public final class InjectedFactoryY0 implements dagger.internal.Factory {
  public final ActivityModule component;

  public final javax.inject.Provider<ExpiryPresenter<Object>> provider;

  public InjectedFactoryY0(ActivityModule component,
      javax.inject.Provider<ExpiryPresenter<Object>> provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public ImportView2<Object> get() {
    // Nothing is cached, so every call reaches the provider and provideExpiryView again.
    return provide(component, provider.get());
  }

  public static InjectedFactoryY0 create(ActivityModule component,
      javax.inject.Provider<ExpiryPresenter<Object>> provider) {
    return new InjectedFactoryY0(component, provider);
  }

  public static ImportView2<Object> provide(ActivityModule component,
      ExpiryPresenter<Object> presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideExpiryView(presenter));
  }
}
