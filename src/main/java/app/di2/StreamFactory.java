/*
 * Wraps ActivityModule.provideMixerView in the Factory interface. get() draws a VideoCropPresenter
 * from its Provider and hands it with the module to the static provide, which null-checks the
 * view.
 */
package app.di2;

import app.contract.MixerView;
import app.contract.TrackNameView;
import app.presenter.VideoCropPresenter;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies the MixerView<TrackNameView> that ActivityModule.provideMixerView returns for a
 * VideoCropPresenter.
 */
public final class StreamFactory implements Factory {
  public final ActivityModule module;

  /**
   * Read on every get(); the constructor and create only store it.
   */
  public final Provider<VideoCropPresenter<TrackNameView>> provider;

  public StreamFactory(ActivityModule module,
      Provider<VideoCropPresenter<TrackNameView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static StreamFactory create(ActivityModule module,
      Provider<VideoCropPresenter<TrackNameView>> provider) {
    return new StreamFactory(module, provider);
  }

  public static MixerView<TrackNameView> provide(ActivityModule module,
      VideoCropPresenter<TrackNameView> provider) {
    // Throws NullPointerException via checkNotNullFromProvides when provideMixerView returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideMixerView(provider));
  }

  @Override
  public MixerView<TrackNameView> get() {
    return provide(module, provider.get());
  }
}
