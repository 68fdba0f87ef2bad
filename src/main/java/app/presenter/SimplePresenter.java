/*
 * Binds a ContentView to AudioBasePresenter, passing the DataStore through and adding no behavior.
 */
package app.presenter;

import app.model.DataStore;

import app.contract.ContentView;

public class SimplePresenter<V> extends AudioBasePresenter<V> implements ContentView<V> {

    public SimplePresenter(DataStore dataStore) {
        super(dataStore);
    }
}
