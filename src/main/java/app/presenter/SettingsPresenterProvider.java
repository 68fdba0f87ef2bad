/*
 * Dagger factory producing a MixPresenter3 for views extending ShareView2, taking a DataStore from
 * the injected provider on each get call. The static newInstance and of helpers build a presenter
 * or a factory without going through an instance.
 */
package app.presenter;

import app.contract.ShareView2;
import app.model.DataStore;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class SettingsPresenterProvider<V extends ShareView2>
        implements Factory<MixPresenter3<V>> {

  public final Provider<DataStore> dataManagerProvider;

  public SettingsPresenterProvider(Provider<DataStore> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MixPresenter3<V> get() {
    // Every call builds a new presenter around whatever DataStore the provider returns at that
    // moment.
    return newInstance(dataManagerProvider.get());
  }

  public static <V extends ShareView2> MixPresenter3<V> newInstance(DataStore dataManager) {
    return new MixPresenter3<V>(dataManager);
  }

  public static <V extends ShareView2> app.presenter.SettingsPresenterProvider<V> of(Provider<DataStore> dataManagerProvider) {
    return new app.presenter.SettingsPresenterProvider<V>(dataManagerProvider);
  }
}
