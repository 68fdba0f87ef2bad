/*
 * Exposes ActivityModule.provideImportView through the Factory interface. get() draws a
 * VideoListPresenter from its Provider, then the static provide passes it to the module and checks
 * the result.
 */
package app.di2;

import app.contract.ImportView;
import app.contract.InstrumentListView;
import app.presenter.VideoListPresenter;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies the ImportView<InstrumentListView> that ActivityModule.provideImportView returns for a
 * VideoListPresenter.
 */
public final class ObjectHolderFactoryG implements Factory {
  public final ActivityModule module;

  /**
   * Queried afresh on every get(); the create method and the constructor both just store it.
   */
  public final Provider<VideoListPresenter<InstrumentListView>> provider;

  public ObjectHolderFactoryG(ActivityModule module,
      Provider<VideoListPresenter<InstrumentListView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ObjectHolderFactoryG create(ActivityModule module,
      Provider<VideoListPresenter<InstrumentListView>> provider) {
    return new ObjectHolderFactoryG(module, provider);
  }

  public static ImportView<InstrumentListView> provide(ActivityModule module,
      VideoListPresenter<InstrumentListView> provider) {
    // Without this check a null ImportView would be handed to callers; checkNotNullFromProvides
    // throws NullPointerException instead.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideImportView(provider));
  }

  @Override
  public ImportView<InstrumentListView> get() {
    return provide(module, provider.get());
  }
}
