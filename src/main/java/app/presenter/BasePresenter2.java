/*
 * Pairs AudioBasePresenter with AdapterContentView and adds nothing beyond forwarding the
 * DataStore.
 */
package app.presenter;

import app.contract.AdapterContentView;
import app.model.DataStore;

public class BasePresenter2<V> extends AudioBasePresenter<V> implements AdapterContentView<V> {
    public BasePresenter2(DataStore dataManager) {
        super(dataManager);
    }
}
