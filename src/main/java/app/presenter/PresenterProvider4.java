/*
 * Dagger factory that builds a new AudioSeparatePresenter on each get, taking the DataStore from
 * the wrapped provider at that moment.
 */
package app.presenter;

import javax.inject.Provider;

import app.model.DataStore;

import app.contract.ToastView;
import dagger.internal.Factory;

public final class PresenterProvider4<V extends ToastView> implements Factory<AudioSeparatePresenter<V>> {
  public final Provider<DataStore> delegateProvider;

  public PresenterProvider4(Provider<DataStore> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  @Override
  public AudioSeparatePresenter<V> get() {
    return createDelegate(delegateProvider.get());
  }

  public static <V extends ToastView> PresenterProvider4<V> ofProvider(
      Provider<DataStore> delegateProvider) {
    return new PresenterProvider4<V>(delegateProvider);
  }

  /**
   * Static creator used by get, and callable directly when a DataStore is already at hand.
   */
  public static <V extends ToastView> AudioSeparatePresenter<V> createDelegate(DataStore dataManager){
      return new AudioSeparatePresenter<V>(dataManager);
  }
}
