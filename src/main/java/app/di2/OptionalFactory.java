/*
 * Makes ActivityModule.provideNoteListView available as a Factory. get() takes an
 * AudioProcessPresenter from the stored Provider and sends it through the static provide, which
 * rejects null views.
 */
package app.di2;

import app.contract.LoginView;
import app.contract.NoteListView;
import app.presenter.AudioProcessPresenter;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies the NoteListView<LoginView> that ActivityModule.provideNoteListView returns for an
 * AudioProcessPresenter.
 */
public final class OptionalFactory implements Factory {
  public final ActivityModule module;

  /**
   * Looked up once per get(); this Provider decides any sharing of instances.
   */
  public final Provider<AudioProcessPresenter<LoginView>> provider;

  public OptionalFactory(ActivityModule module,
      Provider<AudioProcessPresenter<LoginView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static OptionalFactory create(ActivityModule module,
      Provider<AudioProcessPresenter<LoginView>> provider) {
    return new OptionalFactory(module, provider);
  }

  public static NoteListView<LoginView> provide(ActivityModule module,
      AudioProcessPresenter<LoginView> provider) {
    // checkNotNullFromProvides passes a non-null view straight through and throws
    // NullPointerException on null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideNoteListView(provider));
  }

  @Override
  public NoteListView<LoginView> get() {
    return provide(module, provider.get());
  }
}
