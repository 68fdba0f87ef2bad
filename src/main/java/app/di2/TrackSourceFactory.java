package app.di2;

import app.contract.ListingView;
import app.contract.StepView;
import app.presenter.TrackPresenter;
import ea.a_2;

/**
 * Supplies the StepView<ListingView> that ActivityModule.provideSecondGolf returns for a
 * TrackPresenter.
 */
public final class TrackSourceFactory implements a_2 {
  public final ActivityModule module;

  public final a_2<TrackPresenter<ListingView>> provider;

  public TrackSourceFactory(ActivityModule module,
      a_2<TrackPresenter<ListingView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static TrackSourceFactory create(ActivityModule module,
      a_2<TrackPresenter<ListingView>> provider) {
    return new TrackSourceFactory(module, provider);
  }

  public static StepView<ListingView> provide(ActivityModule module,
      TrackPresenter<ListingView> provider) {
    return da.b_2.d(module.provideSecondGolf(provider));
  }

  @Override
  public StepView<ListingView> get() {
    return provide(module, provider.get());
  }
}
