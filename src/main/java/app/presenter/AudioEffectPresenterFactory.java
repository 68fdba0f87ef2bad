/*
 * Provider for AudioEffectPresenter: each get() builds a new presenter from whatever DataStore
 * dataManagerProvider returns at that call. create wraps a DataStore provider, and newInstance
 * builds a presenter directly from a DataStore without one.
 */
package app.presenter;

import javax.inject.Provider;

import app.model.DataStore;

import app.contract.ScoreTitleView;

public final class AudioEffectPresenterFactory<V extends ScoreTitleView> implements Provider {
  public final Provider<DataStore> dataManagerProvider;

  public AudioEffectPresenterFactory(Provider<DataStore> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public AudioEffectPresenter<V> get() {
    return newInstance(dataManagerProvider.get());
  }

  public static <V extends ScoreTitleView> AudioEffectPresenterFactory<V> create(Provider<DataStore> dataManagerProvider) {
    return new AudioEffectPresenterFactory<V>(dataManagerProvider);
  }

  public static <V extends ScoreTitleView> AudioEffectPresenter<V> newInstance(DataStore dataManager) {
    return new AudioEffectPresenter<V>(dataManager);
  }
}
