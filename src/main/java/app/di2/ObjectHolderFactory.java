/*
 * Wraps ActivityModule.provideTitleView as a Factory. get() obtains an ExpiryCheckPresenter from
 * the stored Provider and passes it, with the module, to the static provide.
 */
package app.di2;

import app.contract.TitleView;
import app.presenter.ExpiryCheckPresenter;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies the TitleView<Object> that ActivityModule.provideTitleView returns for an
 * ExpiryCheckPresenter.
 */
public final class ObjectHolderFactory implements Factory {
  public final ActivityModule module;

  public final Provider<ExpiryCheckPresenter<Object>> provider;

  public ObjectHolderFactory(ActivityModule module,
      Provider<ExpiryCheckPresenter<Object>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ObjectHolderFactory create(ActivityModule module,
      Provider<ExpiryCheckPresenter<Object>> provider) {
    return new ObjectHolderFactory(module, provider);
  }

  public static TitleView<Object> provide(ActivityModule module,
      ExpiryCheckPresenter<Object> provider) {
    // A null TitleView from the module makes checkNotNullFromProvides throw NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTitleView(provider));
  }

  @Override
  public TitleView<Object> get() {
    // The presenter is looked up on every call, so any reuse of instances comes from the Provider.
    return provide(module, provider.get());
  }
}
