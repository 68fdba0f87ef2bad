/*
 * Turns ActivityModule.provideSyncView into a Factory. get() pulls a ChannelSplitPresenter from
 * the stored Provider and hands it, with the module, to the static provide, which can also be
 * called directly with a presenter.
 */
package app.di2;

import app.contract.ConfirmView2;
import app.contract.SyncView;
import app.presenter.ChannelSplitPresenter;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies the SyncView<ConfirmView2> that ActivityModule.provideSyncView returns for a
 * ChannelSplitPresenter.
 */
public final class ObjectHolderFactoryC implements Factory {
  public final ActivityModule module;

  public final Provider<ChannelSplitPresenter<ConfirmView2>> provider;

  public ObjectHolderFactoryC(ActivityModule module,
      Provider<ChannelSplitPresenter<ConfirmView2>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ObjectHolderFactoryC create(ActivityModule module,
      Provider<ChannelSplitPresenter<ConfirmView2>> provider) {
    return new ObjectHolderFactoryC(module, provider);
  }

  public static SyncView<ConfirmView2> provide(ActivityModule module,
      ChannelSplitPresenter<ConfirmView2> provider) {
    // A null SyncView from the module is rejected here with NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSyncView(provider));
  }

  @Override
  public SyncView<ConfirmView2> get() {
    // Each call goes back to the Provider; this class stores no view.
    return provide(module, provider.get());
  }
}
