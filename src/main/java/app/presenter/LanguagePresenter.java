/*
 * A presenter for the language screen. Its showPage, the PagerView callback, writes the chosen
 * language code to the DataStore; it changes no view itself.
 */
package app.presenter;

import app.model.DataStore;
import app.view.PagerView;

/**
 * Keeps the language chosen on the language screen in the settings, where it is read back at the
 * next start.
 */
public class LanguagePresenter<V> extends AudioBasePresenter<V> implements PagerView<V> {

    public LanguagePresenter(DataStore dataManager) {
        super(dataManager);
    }

    @Override
    public void showPage(String language) {
        getDataManager().setAppLanguage(language);
    }
}
