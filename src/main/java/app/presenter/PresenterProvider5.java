package app.presenter;

import ea.a_2;

import app.contract.ListingView;
import app.model.DataStore;

/**
 * Builds a new ListingPresenter from the current DataStore on every get(); nothing is cached.
 */
public final class PresenterProvider5<V extends ListingView>
    implements a_2<ListingPresenter<V>> {
  public final a_2<DataStore> provider;

  public PresenterProvider5(a_2<DataStore> provider) {
    this.provider = provider;
  }

  public static <V extends ListingView> PresenterProvider5<V> of(a_2<DataStore> provider) {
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
