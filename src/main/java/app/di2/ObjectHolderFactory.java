package app.di2;

import app.contract.TitleView;
import app.presenter.ExpiryCheckPresenter;
import ea.a_2;

/**
 * Supplies the TitleView<Object> that ActivityModule.provideIndia returns for an
 * ExpiryCheckPresenter.
 */
public final class ObjectHolderFactory implements a_2 {
  public final ActivityModule module;

  public final a_2<ExpiryCheckPresenter<Object>> provider;

  public ObjectHolderFactory(ActivityModule module,
      a_2<ExpiryCheckPresenter<Object>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ObjectHolderFactory create(ActivityModule module,
      a_2<ExpiryCheckPresenter<Object>> provider) {
    return new ObjectHolderFactory(module, provider);
  }

  public static TitleView<Object> provide(ActivityModule module,
      ExpiryCheckPresenter<Object> provider) {
    return da.b_2.d(module.provideIndia(provider));
  }

  @Override
  public TitleView<Object> get() {
    return provide(module, provider.get());
  }
}
