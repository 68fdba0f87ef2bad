/*
 * Dagger factory for StepPresenter, typed by a view that extends ListingView.
 */
package app.presenter;

import javax.inject.Provider;

import app.contract.ListingView;
import app.model.DataStore;
import presenter.StepPresenter;
import dagger.internal.Factory;

/**
 * Builds a new StepPresenter from the current DataStore on every get(); nothing is cached.
 */
public final class PresenterProvider5<V extends ListingView>
    implements Factory<StepPresenter<V>> {
  /**
   * Asked for a DataStore on every get(), so each presenter sees the provider's current instance.
   */
  public final Provider<DataStore> provider;

  public PresenterProvider5(Provider<DataStore> provider) {
    this.provider = provider;
  }

  public static <V extends ListingView> PresenterProvider5<V> of(Provider<DataStore> provider) {
    return new PresenterProvider5<>(provider);
  }

  /**
   * Lets callers build a presenter straight from a DataStore, without a Provider.
   */
  public static <V extends ListingView> StepPresenter<V> newPresenter(DataStore dataManager) {
    return new StepPresenter<>(dataManager);
  }

  @Override
  public StepPresenter<V> get() {
    return newPresenter(provider.get());
  }
}
