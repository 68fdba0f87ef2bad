/*
 * Dagger factory for AudioExtractPresenter. Each get() pulls a DataStore from the provider and
 * returns a new presenter, so presenters are not shared. The static create and newInstance methods
 * let generated code build the factory or a presenter without an instance.
 */
package app.presenter;

import javax.inject.Provider;

import app.contract.TagView;
import app.model.DataStore;
import dagger.internal.Factory;

public final class AudioExtractPresenterFactory<V extends TagView> implements Factory {
  public final Provider<DataStore> dataManagerProvider;

  public AudioExtractPresenterFactory(Provider<DataStore> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public AudioExtractPresenter<V> get() {
    // A new presenter is returned on every call, wired to whatever DataStore the provider gives at
    // that moment.
    return newInstance(dataManagerProvider.get());
  }

  public static <V extends TagView> AudioExtractPresenterFactory<V> create(
      Provider<DataStore> dataManagerProvider) {
    return new AudioExtractPresenterFactory<V>(dataManagerProvider);
  }

  public static <V extends TagView> AudioExtractPresenter<V> newInstance(
      DataStore dataManager) {
    return new AudioExtractPresenter<V>(dataManager);
  }
}
