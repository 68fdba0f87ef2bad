/*
 * Adapts ActivityModule.provideReaderView to Dagger's Factory. get() fetches a Text2AudioPresenter
 * from its Provider and passes it through the public static provide, which other code may call
 * with a presenter it already holds.
 */
package app.di2;

import app.contract.DrawerView;
import app.contract.ReaderView;
import app.presenter.Text2AudioPresenter;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies the ReaderView<DrawerView> that ActivityModule.provideReaderView returns for a
 * Text2AudioPresenter.
 */
public final class ObjectHolderFactoryD implements Factory {
  public final ActivityModule module;

  public final Provider<Text2AudioPresenter<DrawerView>> provider;

  public ObjectHolderFactoryD(ActivityModule module,
      Provider<Text2AudioPresenter<DrawerView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ObjectHolderFactoryD create(ActivityModule module,
      Provider<Text2AudioPresenter<DrawerView>> provider) {
    return new ObjectHolderFactoryD(module, provider);
  }

  public static ReaderView<DrawerView> provide(ActivityModule module,
      Text2AudioPresenter<DrawerView> provider) {
    // checkNotNullFromProvides turns a null ReaderView into a NullPointerException at this point.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideReaderView(provider));
  }

  @Override
  public ReaderView<DrawerView> get() {
    // No caching: the Provider and provideReaderView run on every call.
    return provide(module, provider.get());
  }
}
