/*
 * Wraps ActivityModule.provideFormView in Dagger's Factory. get() obtains a MetadataPresenter from
 * the stored Provider and routes it through the static provide along with the module.
 */
package app.di2;

import app.contract.CounterView;
import app.contract.FormView;
import app.presenter.MetadataPresenter;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies the FormView<CounterView> that ActivityModule.provideFormView returns for a
 * MetadataPresenter.
 */
public final class SessionFactory implements Factory {
  public final ActivityModule module;

  public final Provider<MetadataPresenter<CounterView>> provider;

  public SessionFactory(ActivityModule module,
      Provider<MetadataPresenter<CounterView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static SessionFactory create(ActivityModule module,
      Provider<MetadataPresenter<CounterView>> provider) {
    return new SessionFactory(module, provider);
  }

  public static FormView<CounterView> provide(ActivityModule module,
      MetadataPresenter<CounterView> provider) {
    // Returns the FormView unchanged, or throws NullPointerException through
    // checkNotNullFromProvides when it is null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideFormView(provider));
  }

  @Override
  public FormView<CounterView> get() {
    // There is no caching, so repeated calls repeat both the presenter lookup and the module call.
    return provide(module, provider.get());
  }
}
