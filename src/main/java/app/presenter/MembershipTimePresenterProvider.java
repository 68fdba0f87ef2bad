/*
 * A Dagger Factory that builds a new MembershipTimePresenter from the DataStore its provider
 * returns, once per get call.
 */
package app.presenter;

import javax.inject.Provider;

import app.contract.ErrorView2;
import app.model.DataStore;
import dagger.internal.Factory;

/**
 * MembershipTimePresenter 的 Provider
 */
public final class MembershipTimePresenterProvider<V extends ErrorView2> implements Factory {
    
    /**
     * Queried anew on every get call, so presenters do not share a DataStore unless the provider
     * returns the same one.
     */
    public final Provider<DataStore> dataManagerProvider;
    
    public MembershipTimePresenterProvider(Provider<DataStore> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }
    
    @Override
    public MembershipTimePresenter<V> get() {
        return createPresenter(dataManagerProvider.get());
    }
    
    public static <V extends ErrorView2> MembershipTimePresenter<V> createPresenter(DataStore dataManager) {
        return new MembershipTimePresenter<>(dataManager);
    }
    
    public static <V extends ErrorView2> MembershipTimePresenterProvider<V> create(Provider<DataStore> dataManagerProvider) {
        return new MembershipTimePresenterProvider<>(dataManagerProvider);
    }
}
