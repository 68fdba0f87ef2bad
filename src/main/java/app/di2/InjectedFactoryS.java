/*
 * Builds the view lazily: create and the constructor only store the module and presenter provider,
 * and each get() pulls a presenter and hands it to the static provide method, which throws
 * NullPointerException if ActivityModule returns null.
 */
package app.di2;

import app.contract.ChannelView;
import app.presenter.MixPresenter3;

/**
 * Supplies ChannelView by passing a MixPresenter3 to ActivityModule.provideChannelView.
 */
public final class InjectedFactoryS implements dagger.internal.Factory {
  public final ActivityModule component;

  public final javax.inject.Provider<MixPresenter3<app.contract.ShareView2>> provider;

  public InjectedFactoryS(ActivityModule component,
      javax.inject.Provider<MixPresenter3<app.contract.ShareView2>> provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public ChannelView<app.contract.ShareView2> get() {
    // No caching here; every call asks the provider again and reaches provideChannelView again.
    return provide(component, provider.get());
  }

  public static InjectedFactoryS create(
      ActivityModule component, javax.inject.Provider<MixPresenter3<app.contract.ShareView2>> provider) {
    return new InjectedFactoryS(component, provider);
  }

  public static ChannelView<app.contract.ShareView2> provide(ActivityModule component,
      MixPresenter3<app.contract.ShareView2> presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideChannelView(presenter));
  }
}
