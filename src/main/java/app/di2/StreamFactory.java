package app.di2;

import app.contract.MixerView;
import app.contract.TrackNameView;
import app.presenter.VideoCropPresenter;
import ea.a_2;

/**
 * Supplies the MixerView<TrackNameView> that ActivityModule.provideSecondLima returns for a
 * VideoCropPresenter.
 */
public final class StreamFactory implements a_2 {
  public final ActivityModule module;

  public final a_2<VideoCropPresenter<TrackNameView>> provider;

  public StreamFactory(ActivityModule module,
      a_2<VideoCropPresenter<TrackNameView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static StreamFactory create(ActivityModule module,
      a_2<VideoCropPresenter<TrackNameView>> provider) {
    return new StreamFactory(module, provider);
  }

  public static MixerView<TrackNameView> provide(ActivityModule module,
      VideoCropPresenter<TrackNameView> provider) {
    return da.b_2.d(module.provideSecondLima(provider));
  }

  @Override
  public MixerView<TrackNameView> get() {
    return provide(module, provider.get());
  }
}
