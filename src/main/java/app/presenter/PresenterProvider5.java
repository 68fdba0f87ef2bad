package app.presenter;

import javax.inject.Provider;

import app.contract.ListingView;
import app.model.DataStore;
import dagger.internal.Factory;

/**
 * Builds a new ListingPresenter from the current DataStore on every get(); nothing is cached.
 */
public final class PresenterProvider5<V extends ListingView>
    implements Factory<ListingPresenter<V>> {
  public final Provider<DataStore> provider;

  public PresenterProvider5(Provider<DataStore> provider) {
    this.provider = provider;
  }

  public static <V extends ListingView> PresenterProvider5<V> of(Provider<DataStore> provider) {
    return new PresenterProvider5<>(provider);
  }

  public static <V extends ListingView> ListingPresenter<V> newPresenter(DataStore dataManager) {
    return new ListingPresenter<>(dataManager);
  }

  @Override
  public ListingPresenter<V> get() {
    return newPresenter(provider.get());
  }
}
