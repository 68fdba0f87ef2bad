package app.model;

import android.content.Context;

import app.api.AudioRepository;
import app.data.MediaDao;
import app.settings.impl.SettingsStore;

import ea.a_2;

/**
 * Builds a DataStoreImpl from four a_2 sources. Every get call creates a new instance and caches
 * nothing.
 */
public final class DataStoreFactory implements a_2<DataStoreImpl> {

    public final a_2<Context> contextProvider;
    public final a_2<MediaDao> fileStoreProvider;
    public final a_2<SettingsStore> preferencesProvider;
    public final a_2<AudioRepository> databaseProvider;

    public DataStoreFactory(a_2<Context> contextProvider,
                           a_2<MediaDao> fileStoreProvider,
                           a_2<SettingsStore> preferencesProvider,
                           a_2<AudioRepository> databaseProvider) {
        this.contextProvider = contextProvider;
        this.fileStoreProvider = fileStoreProvider;
        this.preferencesProvider = preferencesProvider;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public DataStoreImpl get() {
        return newInstance(
                contextProvider.get(),
                fileStoreProvider.get(),
                preferencesProvider.get(),
                databaseProvider.get());
    }

    /**
     * Static shortcut to the constructor. The sources are not null-checked here.
     */
    public static DataStoreFactory create(a_2<Context> contextProvider,
                                        a_2<MediaDao> fileStoreProvider,
                                        a_2<SettingsStore> preferencesProvider,
                                        a_2<AudioRepository> databaseProvider) {
        return new DataStoreFactory(contextProvider, fileStoreProvider, preferencesProvider, databaseProvider);
    }

    /**
     * Builds directly from ready dependencies and skips the a_2 sources.
     */
    public static DataStoreImpl newInstance(Context context, MediaDao fileStore,
                                           SettingsStore preferences, AudioRepository database) {
        return new DataStoreImpl(context, fileStore, preferences, database);
    }
}
