package app.di2;

import app.contract.ConfirmView2;
import app.contract.SyncView;
import app.presenter.ChannelSplitPresenter;
import ea.a_2;

/**
 * Supplies the SyncView<ConfirmView2> that ActivityModule.provideKilo returns for a
 * ChannelSplitPresenter.
 */
public final class ObjectHolderFactoryC implements a_2 {
  public final ActivityModule module;

  public final a_2<ChannelSplitPresenter<ConfirmView2>> provider;

  public ObjectHolderFactoryC(ActivityModule module,
      a_2<ChannelSplitPresenter<ConfirmView2>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ObjectHolderFactoryC create(ActivityModule module,
      a_2<ChannelSplitPresenter<ConfirmView2>> provider) {
    return new ObjectHolderFactoryC(module, provider);
  }

  public static SyncView<ConfirmView2> provide(ActivityModule module,
      ChannelSplitPresenter<ConfirmView2> provider) {
    return da.b_2.d(module.provideKilo(provider));
  }

  @Override
  public SyncView<ConfirmView2> get() {
    return provide(module, provider.get());
  }
}
