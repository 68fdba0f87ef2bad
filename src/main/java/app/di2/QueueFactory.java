/*
 * Bridges ActivityModule.provideChordView to the Factory interface. get() pulls an
 * EqualizerPresenter from its Provider and forwards it, with the module, to the static provide.
 */
package app.di2;

import app.contract.ChordView;
import app.contract.NoteView;
import app.presenter.EqualizerPresenter;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies the ChordView<NoteView> that ActivityModule.provideChordView returns for an
 * EqualizerPresenter.
 */
public final class QueueFactory implements Factory {
  public final ActivityModule module;

  public final Provider<EqualizerPresenter<NoteView>> provider;

  public QueueFactory(ActivityModule module,
      Provider<EqualizerPresenter<NoteView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static QueueFactory create(ActivityModule module,
      Provider<EqualizerPresenter<NoteView>> provider) {
    return new QueueFactory(module, provider);
  }

  public static ChordView<NoteView> provide(ActivityModule module,
      EqualizerPresenter<NoteView> provider) {
    // A null ChordView from the module causes a NullPointerException here via
    // checkNotNullFromProvides.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideChordView(provider));
  }

  @Override
  public ChordView<NoteView> get() {
    // Calls the Provider each time; this class stores no view.
    return provide(module, provider.get());
  }
}
