package app.di2;

import app.contract.ImportView;
import app.contract.InstrumentListView;
import app.presenter.VideoListPresenter;
import ea.a_2;

/**
 * Supplies the ImportView<InstrumentListView> that ActivityModule.provideOscar returns for a
 * VideoListPresenter.
 */
public final class ObjectHolderFactoryG implements a_2 {
  public final ActivityModule module;

  public final a_2<VideoListPresenter<InstrumentListView>> provider;

  public ObjectHolderFactoryG(ActivityModule module,
      a_2<VideoListPresenter<InstrumentListView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ObjectHolderFactoryG create(ActivityModule module,
      a_2<VideoListPresenter<InstrumentListView>> provider) {
    return new ObjectHolderFactoryG(module, provider);
  }

  public static ImportView<InstrumentListView> provide(ActivityModule module,
      VideoListPresenter<InstrumentListView> provider) {
    return da.b_2.d(module.provideOscar(provider));
  }

  @Override
  public ImportView<InstrumentListView> get() {
    return provide(module, provider.get());
  }
}
