package app.presenter;

import ea.a_2;

import app.contract.EditorView;
import app.model.DataStore;

/**
 * Despite the class name, this supplies AudioPresenter instances, creating a new one on each get()
 * call.
 */
public final class PlayerPresenterFactory<V extends EditorView> implements a_2<AudioPresenter<V>> {
  public final a_2<DataStore> dataManagerProvider;

  public PlayerPresenterFactory(a_2<DataStore> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static <V extends EditorView> PlayerPresenterFactory<V> create(a_2<DataStore> dataManagerProvider) {
    return new PlayerPresenterFactory<V>(dataManagerProvider);
  }

  public static <V extends EditorView> AudioPresenter<V> newInstance(DataStore dataManager) {
    return new AudioPresenter<V>(dataManager);
  }

  @Override
  public AudioPresenter<V> get() {
    // The DataStore is fetched from the provider on every call.
    return newInstance(dataManagerProvider.get());
  }
}
