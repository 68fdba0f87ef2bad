package app.di2;

import app.contract.LoginView;
import app.contract.NoteListView;
import app.presenter.AudioProcessPresenter;
import ea.a_2;

/**
 * Supplies the NoteListView<LoginView> that ActivityModule.provideSecondOscar returns for an
 * AudioProcessPresenter.
 */
public final class OptionalFactory implements a_2 {
  public final ActivityModule module;

  public final a_2<AudioProcessPresenter<LoginView>> provider;

  public OptionalFactory(ActivityModule module,
      a_2<AudioProcessPresenter<LoginView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static OptionalFactory create(ActivityModule module,
      a_2<AudioProcessPresenter<LoginView>> provider) {
    return new OptionalFactory(module, provider);
  }

  public static NoteListView<LoginView> provide(ActivityModule module,
      AudioProcessPresenter<LoginView> provider) {
    return da.b_2.d(module.provideSecondOscar(provider));
  }

  @Override
  public NoteListView<LoginView> get() {
    return provide(module, provider.get());
  }
}
