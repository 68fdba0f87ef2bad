package app.di2;

import app.contract.CounterView;
import app.contract.FormView;
import app.presenter.MetadataPresenter;
import ea.a_2;

/**
 * Supplies the FormView<CounterView> that ActivityModule.provideSecondIndia returns for a
 * MetadataPresenter.
 */
public final class SessionFactory implements a_2 {
  public final ActivityModule module;

  public final a_2<MetadataPresenter<CounterView>> provider;

  public SessionFactory(ActivityModule module,
      a_2<MetadataPresenter<CounterView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static SessionFactory create(ActivityModule module,
      a_2<MetadataPresenter<CounterView>> provider) {
    return new SessionFactory(module, provider);
  }

  public static FormView<CounterView> provide(ActivityModule module,
      MetadataPresenter<CounterView> provider) {
    return da.b_2.d(module.provideSecondIndia(provider));
  }

  @Override
  public FormView<CounterView> get() {
    return provide(module, provider.get());
  }
}
