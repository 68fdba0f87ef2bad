/*
 * Dagger factory that builds DataStoreImpl from four providers: context, media DAO, settings store
 * and audio repository. get() asks each provider for one object per call and passes them to
 * newInstance. Whether those objects are shared or fresh is decided by the providers' bindings,
 * not here. create only wraps the providers, and newInstance builds an instance directly from
 * ready objects.
 */
package app.model;

import android.content.Context;

import app.api.AudioRepository;
import app.data.MediaDao;
import app.settings.impl.SettingsStore;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class DataStoreFactory implements Factory<DataStoreImpl> {

    /**
     * Stored as given; none is queried until get() runs.
     */
    public final Provider<Context> contextProvider;
    public final Provider<MediaDao> fileStoreProvider;
    public final Provider<SettingsStore> preferencesProvider;
    public final Provider<AudioRepository> databaseProvider;

    public DataStoreFactory(Provider<Context> contextProvider,
                           Provider<MediaDao> fileStoreProvider,
                           Provider<SettingsStore> preferencesProvider,
                           Provider<AudioRepository> databaseProvider) {
        this.contextProvider = contextProvider;
        this.fileStoreProvider = fileStoreProvider;
        this.preferencesProvider = preferencesProvider;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Each call builds a new DataStoreImpl. The providers are queried in constructor order:
     * context, file store, preferences, database.
     */
    @Override
    public DataStoreImpl get() {
        return newInstance(
                contextProvider.get(),
                fileStoreProvider.get(),
                preferencesProvider.get(),
                databaseProvider.get());
    }

    /**
     * Only stores the providers; no dependency is requested at this point.
     */
    public static DataStoreFactory create(Provider<Context> contextProvider,
                                        Provider<MediaDao> fileStoreProvider,
                                        Provider<SettingsStore> preferencesProvider,
                                        Provider<AudioRepository> databaseProvider) {
        return new DataStoreFactory(contextProvider, fileStoreProvider, preferencesProvider, databaseProvider);
    }

    /**
     * Builds an instance without providers; the arguments go to the constructor in the same order.
     */
    public static DataStoreImpl newInstance(Context context, MediaDao fileStore,
                                           SettingsStore preferences, AudioRepository database) {
        return new DataStoreImpl(context, fileStore, preferences, database);
    }
}
