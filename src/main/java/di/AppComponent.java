/*
 * Builds the object graph by hand in the constructor, chaining each factory's Provider into the
 * next: context, database helper, media repository, settings, HTTP client, Retrofit, API service,
 * engine repository and finally the DataStore. Providers wrapped in DoubleCheck create their
 * object on the first get() and return that same object afterwards. The intermediate providers
 * left unwrapped (repository, preferences, apiService, dataStore) are only pulled by a cached
 * provider, so what they build ends up inside one cached object. The two getters are the way out:
 * callers receive the cached DataStore and SettingsStore.
 */
package di;

import android.content.Context;

import com.elnelin.framework.data.db.DbOpenHelper;

import app.api.ApiServiceFactory;
import app.api.ApiServiceImpl;
import app.api.AudioRepository;
import app.api.AudioService;
import app.data.MediaDao;
import app.data.MediaStoreRepository;
import app.data.RepositoryFactory;
import app.di2.CacheFactory;
import app.di2.ContextFactory;
import app.di2.DatabaseModule;
import app.di2.DatabaseNameFactory;
import app.di2.DbOpenHelperFactory;
import app.di2.EngineBindingFactory;
import app.di2.FilterFactory;
import app.di2.NetworkModule;
import app.di2.OkHttpClientBuilderFactory;
import app.di2.OkHttpClientFactory;
import app.di2.PreferencesFactory;
import app.di2.PreferencesNameFactory;
import app.di2.RetrofitBuilderFactory;
import app.di2.RetrofitFactory;
import app.model.DataStore;
import app.model.DataStoreFactory;
import app.model.DataStoreImpl;
import app.settings.impl.SettingsStore;
import app.settings.impl.SharedPrefsSettings;
import app.settings.impl.SharedPrefsSettingsFactory;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The application component: one instance per process, built in AudioApplication.onCreate. It
 * joins the factories of DatabaseModule and NetworkModule into the app-wide objects, each made once
 * on first use (the database, the media store, the settings, the server API and the DataStore over
 * them), and hands the DataStore to every activity's FragmentHost.
 */
public final class AppComponent {
    public final Provider<Context> contextProvider;
    public final Provider<DbOpenHelper> dbOpenHelperProvider;
    public final Provider<MediaDao> mediaDaoProvider;
    public final Provider<SettingsStore> settingsProvider;
    public final Provider<AudioService> audioServiceProvider;
    public final Provider<AudioRepository> repositoryProvider;
    public final Provider<DataStore> dataManagerProvider;

    /**
     * Each provider is built from the ones assigned above it, so a line cannot move above what it
     * takes without reading an unassigned provider.
     */
    @SuppressWarnings("unchecked")
    AppComponent(DatabaseModule databaseModule, NetworkModule networkModule) {
        contextProvider = ContextFactory.create(databaseModule);
        dbOpenHelperProvider = DoubleCheck.provider(DbOpenHelperFactory.create(databaseModule,
                contextProvider, DatabaseNameFactory.create(databaseModule)));
        Provider<MediaStoreRepository> repository = RepositoryFactory.create(contextProvider, dbOpenHelperProvider);
        mediaDaoProvider = DoubleCheck.provider(PreferencesFactory.create(databaseModule, repository));
        Provider<SharedPrefsSettings> preferences = SharedPrefsSettingsFactory.create(contextProvider,
                PreferencesNameFactory.create(databaseModule));
        settingsProvider = DoubleCheck.provider(FilterFactory.create(databaseModule, preferences));
        // Cached, so Retrofit and every later user share one client instance.
        Provider<OkHttpClient> client = DoubleCheck.provider(OkHttpClientFactory.create(networkModule,
                OkHttpClientBuilderFactory.create(networkModule)));
        Provider<Retrofit> retrofit = DoubleCheck.provider(RetrofitFactory.create(networkModule,
                RetrofitBuilderFactory.create(networkModule), client));
        // Fully qualified because app.api.ApiServiceFactory is also imported and is a different
        // factory: this one makes the AudioService from Retrofit, and the imported one wraps that
        // service in an ApiServiceImpl.
        audioServiceProvider = DoubleCheck.provider(app.di2.ApiServiceFactory.create(networkModule, retrofit));
        Provider<ApiServiceImpl> apiService = ApiServiceFactory.create(audioServiceProvider);
        repositoryProvider = DoubleCheck.provider(EngineBindingFactory.create(databaseModule, apiService));
        Provider<DataStoreImpl> dataStore = DataStoreFactory.create(contextProvider, mediaDaoProvider,
                settingsProvider, repositoryProvider);
        // Cached as well, so every getDataManager call returns the same DataStore, holding the
        // same media DAO, settings and repository.
        dataManagerProvider = DoubleCheck.provider(CacheFactory.create(databaseModule, dataStore));
    }

    /** The app's one DataStore (settings, media store and server API behind one interface). */
    public DataStore getDataManager() {
        return dataManagerProvider.get();
    }

    /**
     * The same cached SettingsStore that the DataStore was built with.
     */
    public SettingsStore getSettings() {
        return settingsProvider.get();
    }
}
