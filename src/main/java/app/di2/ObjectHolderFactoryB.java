package app.di2;

import app.contract.ToggleView;
import app.presenter.SplashPresenter;
import ea.a_2;

/**
 * Supplies the ToggleView<Object> that ActivityModule.provideJuliet returns for a SplashPresenter.
 */
public final class ObjectHolderFactoryB implements a_2 {
  public final ActivityModule module;

  public final a_2<SplashPresenter<Object>> provider;

  public ObjectHolderFactoryB(ActivityModule module,
      a_2<SplashPresenter<Object>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ObjectHolderFactoryB create(ActivityModule module,
      a_2<SplashPresenter<Object>> provider) {
    return new ObjectHolderFactoryB(module, provider);
  }

  public static ToggleView<Object> provide(ActivityModule module,
      SplashPresenter<Object> provider) {
    return da.b_2.d(module.provideJuliet(provider));
  }

  @Override
  public ToggleView<Object> get() {
    return provide(module, provider.get());
  }
}
