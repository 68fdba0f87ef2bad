/*
 * Presenter for a PreviewView whose showPreviewTitle stores the given name as the app language in
 * the DataStore.
 */
package app.presenter;

import app.base.BaseView;
import app.model.DataStore;

import app.contract.PreviewView;

public class FilePresenter<V extends BaseView> extends AudioBasePresenter<V> implements PreviewView<V> {

    public FilePresenter(DataStore dataManager) {
        super(dataManager);
    }

    @Override
    public void showPreviewTitle(String name) {
        getDataManager().setAppLanguage(name);
    }

}
