/*
 * Connects ActivityModule.provideExportDialogView to the Factory interface. get() fetches a
 * VideoMixPresenter from its Provider and passes it, with the module, to the static provide, which
 * both get() and direct callers use.
 */
package app.di2;

import app.contract.ExportDialogView;
import app.contract.HintView;
import app.presenter.VideoMixPresenter;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies the ExportDialogView<HintView> that ActivityModule.provideExportDialogView returns for a
 * VideoMixPresenter.
 */
public final class ObjectHolderFactoryI implements Factory {
  public final ActivityModule module;

  public final Provider<VideoMixPresenter<HintView>> provider;

  public ObjectHolderFactoryI(ActivityModule module,
      Provider<VideoMixPresenter<HintView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ObjectHolderFactoryI create(ActivityModule module,
      Provider<VideoMixPresenter<HintView>> provider) {
    return new ObjectHolderFactoryI(module, provider);
  }

  public static ExportDialogView<HintView> provide(ActivityModule module,
      VideoMixPresenter<HintView> provider) {
    // A null ExportDialogView from the module triggers NullPointerException via
    // checkNotNullFromProvides.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideExportDialogView(provider));
  }

  @Override
  public ExportDialogView<HintView> get() {
    // The presenter Provider runs on each call, so this class reuses no view.
    return provide(module, provider.get());
  }
}
