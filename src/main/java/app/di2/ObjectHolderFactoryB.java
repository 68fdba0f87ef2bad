/*
 * Wraps ActivityModule.provideToggleView as a Factory. get() draws a SplashPresenter from its
 * Provider field and forwards both module and presenter to the static provide.
 */
package app.di2;

import app.contract.ToggleView;
import app.presenter.SplashPresenter;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies the ToggleView<Object> that ActivityModule.provideToggleView returns for a SplashPresenter.
 */
public final class ObjectHolderFactoryB implements Factory {
  public final ActivityModule module;

  public final Provider<SplashPresenter<Object>> provider;

  public ObjectHolderFactoryB(ActivityModule module,
      Provider<SplashPresenter<Object>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ObjectHolderFactoryB create(ActivityModule module,
      Provider<SplashPresenter<Object>> provider) {
    return new ObjectHolderFactoryB(module, provider);
  }

  public static ToggleView<Object> provide(ActivityModule module,
      SplashPresenter<Object> provider) {
    // Throws NullPointerException via checkNotNullFromProvides if provideToggleView returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideToggleView(provider));
  }

  @Override
  public ToggleView<Object> get() {
    // No result is kept between calls, so each get() repeats the presenter lookup and the module
    // call.
    return provide(module, provider.get());
  }
}
