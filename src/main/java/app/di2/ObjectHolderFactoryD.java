package app.di2;

import app.contract.DrawerView;
import app.contract.ReaderView;
import app.presenter.Text2AudioPresenter;
import ea.a_2;

/**
 * Supplies the ReaderView<DrawerView> that ActivityModule.provideLima returns for a
 * Text2AudioPresenter.
 */
public final class ObjectHolderFactoryD implements a_2 {
  public final ActivityModule module;

  public final a_2<Text2AudioPresenter<DrawerView>> provider;

  public ObjectHolderFactoryD(ActivityModule module,
      a_2<Text2AudioPresenter<DrawerView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ObjectHolderFactoryD create(ActivityModule module,
      a_2<Text2AudioPresenter<DrawerView>> provider) {
    return new ObjectHolderFactoryD(module, provider);
  }

  public static ReaderView<DrawerView> provide(ActivityModule module,
      Text2AudioPresenter<DrawerView> provider) {
    return da.b_2.d(module.provideLima(provider));
  }

  @Override
  public ReaderView<DrawerView> get() {
    return provide(module, provider.get());
  }
}
