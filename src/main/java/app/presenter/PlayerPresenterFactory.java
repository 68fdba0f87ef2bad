/*
 * Builds an AudioPresenter for an EditorView from a DataStore provider. get asks the provider for
 * a DataStore on each call and passes it to newInstance, so every call yields a new presenter,
 * while create only wraps the provider.
 */
package app.presenter;

import javax.inject.Provider;

import app.contract.EditorView;
import app.model.DataStore;
import dagger.internal.Factory;

public final class PlayerPresenterFactory<V extends EditorView> implements Factory<AudioPresenter<V>> {
  public final Provider<DataStore> dataManagerProvider;

  public PlayerPresenterFactory(Provider<DataStore> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static <V extends EditorView> PlayerPresenterFactory<V> create(Provider<DataStore> dataManagerProvider) {
    return new PlayerPresenterFactory<V>(dataManagerProvider);
  }

  public static <V extends EditorView> AudioPresenter<V> newInstance(DataStore dataManager) {
    return new AudioPresenter<V>(dataManager);
  }

  @Override
  public AudioPresenter<V> get() {
    return newInstance(dataManagerProvider.get());
  }
}
