/*
 * Adapts ActivityModule.provideStepView to Dagger's Factory. get() takes a StepPresenter from the
 * stored Provider and forwards it, with the module, to the static provide.
 */
package app.di2;

import app.contract.ListingView;
import app.contract.StepView;
import presenter.StepPresenter;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies the StepView<ListingView> that ActivityModule.provideStepView returns for a
 * StepPresenter.
 */
public final class TrackSourceFactory implements Factory {
  public final ActivityModule module;

  public final Provider<StepPresenter<ListingView>> provider;

  public TrackSourceFactory(ActivityModule module,
      Provider<StepPresenter<ListingView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static TrackSourceFactory create(ActivityModule module,
      Provider<StepPresenter<ListingView>> provider) {
    return new TrackSourceFactory(module, provider);
  }

  public static StepView<ListingView> provide(ActivityModule module,
      StepPresenter<ListingView> provider) {
    // checkNotNullFromProvides returns the StepView as is, or throws NullPointerException if the
    // module gives null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideStepView(provider));
  }

  @Override
  public StepView<ListingView> get() {
    // No view is cached; each call consults the Provider and the module again.
    return provide(module, provider.get());
  }
}
