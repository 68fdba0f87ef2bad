/*
 * Connects ActivityModule.provideTimingView to Dagger's Factory. get() resolves a
 * VideoTrimPresenter from the stored Provider and forwards it, along with the module, to the
 * static provide.
 */
package app.di2;

import app.contract.TempoView;
import app.contract.TimingView;
import app.presenter.VideoTrimPresenter;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies the TimingView<TempoView> that ActivityModule.provideTimingView returns for a
 * VideoTrimPresenter.
 */
public final class ObjectHolderFactoryH implements Factory {
  public final ActivityModule module;

  public final Provider<VideoTrimPresenter<TempoView>> provider;

  public ObjectHolderFactoryH(ActivityModule module,
      Provider<VideoTrimPresenter<TempoView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ObjectHolderFactoryH create(ActivityModule module,
      Provider<VideoTrimPresenter<TempoView>> provider) {
    return new ObjectHolderFactoryH(module, provider);
  }

  public static TimingView<TempoView> provide(ActivityModule module,
      VideoTrimPresenter<TempoView> provider) {
    // Returns the module's TimingView as is, unless it is null, in which case
    // checkNotNullFromProvides throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTimingView(provider));
  }

  @Override
  public TimingView<TempoView> get() {
    // Nothing is cached; each call repeats the lookup.
    return provide(module, provider.get());
  }
}
