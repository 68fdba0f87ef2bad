package app.di2;

import app.contract.ChordView;
import app.contract.NoteView;
import app.presenter.EqualizerPresenter;
import ea.a_2;

/**
 * Supplies the ChordView<NoteView> that ActivityModule.provideSecondKilo returns for an
 * EqualizerPresenter.
 */
public final class QueueFactory implements a_2 {
  public final ActivityModule module;

  public final a_2<EqualizerPresenter<NoteView>> provider;

  public QueueFactory(ActivityModule module,
      a_2<EqualizerPresenter<NoteView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static QueueFactory create(ActivityModule module,
      a_2<EqualizerPresenter<NoteView>> provider) {
    return new QueueFactory(module, provider);
  }

  public static ChordView<NoteView> provide(ActivityModule module,
      EqualizerPresenter<NoteView> provider) {
    return da.b_2.d(module.provideSecondKilo(provider));
  }

  @Override
  public ChordView<NoteView> get() {
    return provide(module, provider.get());
  }
}
