/*
 * Dagger factory that builds a NoiseReducePresenter from a DataStore provider; each get() fetches
 * the DataStore and returns a new presenter, with no caching in this class.
 */
package app.presenter;

import javax.inject.Provider;

import app.model.DataStore;
import app.contract.ScoreSaveView;
import dagger.internal.Factory;

public final class PresenterProvider6<V extends ScoreSaveView> implements Factory<NoiseReducePresenter<V>> {
  public final Provider<DataStore> provider;

  public PresenterProvider6(Provider<DataStore> provider) {
    this.provider = provider;
  }

  public static <V extends ScoreSaveView> PresenterProvider6<V> of(Provider<DataStore> provider) {
    return new PresenterProvider6<V>(provider);
  }

  @Override
  public NoiseReducePresenter<V> get() {
    return create(provider.get());
  }

  /**
   * get() also goes through this method, so both paths build the presenter the same way.
   */
  public static <V extends ScoreSaveView> NoiseReducePresenter<V> create(DataStore dataStore) {
    return new NoiseReducePresenter<V>(dataStore);
  }
}
