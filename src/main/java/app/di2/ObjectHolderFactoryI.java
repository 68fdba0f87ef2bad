package app.di2;

import app.contract.ExportDialogView;
import app.contract.HintView;
import app.presenter.VideoMixPresenter;
import ea.a_2;

/**
 * Supplies the ExportDialogView<HintView> that ActivityModule.provideQuebec returns for a
 * VideoMixPresenter.
 */
public final class ObjectHolderFactoryI implements a_2 {
  public final ActivityModule module;

  public final a_2<VideoMixPresenter<HintView>> provider;

  public ObjectHolderFactoryI(ActivityModule module,
      a_2<VideoMixPresenter<HintView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ObjectHolderFactoryI create(ActivityModule module,
      a_2<VideoMixPresenter<HintView>> provider) {
    return new ObjectHolderFactoryI(module, provider);
  }

  public static ExportDialogView<HintView> provide(ActivityModule module,
      VideoMixPresenter<HintView> provider) {
    return da.b_2.d(module.provideQuebec(provider));
  }

  @Override
  public ExportDialogView<HintView> get() {
    return provide(module, provider.get());
  }
}
