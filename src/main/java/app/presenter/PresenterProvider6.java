package app.presenter;

import ea.a_2;

import app.model.DataStore;
import app.contract.ScoreSaveView;

/**
 * Each get builds a new NoiseReducePresenter from the DataStore the provider returns.
 */
public final class PresenterProvider6<V extends ScoreSaveView> implements a_2<NoiseReducePresenter<V>> {
  public final a_2<DataStore> provider;

  public PresenterProvider6(a_2<DataStore> provider) {
    this.provider = provider;
  }

  public static <V extends ScoreSaveView> PresenterProvider6<V> of(a_2<DataStore> provider) {
    return new PresenterProvider6<V>(provider);
  }

  @Override
  public NoiseReducePresenter<V> get() {
    return create(provider.get());
  }

  /**
   * Lets callers build the presenter directly without a provider instance.
   */
  public static <V extends ScoreSaveView> NoiseReducePresenter<V> create(DataStore dataStore) {
    return new NoiseReducePresenter<V>(dataStore);
  }
}
