package app.di2;

import app.contract.ListingView;
import app.contract.StepView;
import app.presenter.TrackPresenter;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies the StepView<ListingView> that ActivityModule.provideSecondGolf returns for a
 * TrackPresenter.
 */
public final class TrackSourceFactory implements Factory {
  public final ActivityModule module;

  public final Provider<TrackPresenter<ListingView>> provider;

  public TrackSourceFactory(ActivityModule module,
      Provider<TrackPresenter<ListingView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static TrackSourceFactory create(ActivityModule module,
      Provider<TrackPresenter<ListingView>> provider) {
    return new TrackSourceFactory(module, provider);
  }

  public static StepView<ListingView> provide(ActivityModule module,
      TrackPresenter<ListingView> provider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSecondGolf(provider));
  }

  @Override
  public StepView<ListingView> get() {
    return provide(module, provider.get());
  }
}
