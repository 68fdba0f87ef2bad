/*
 * Keeps the Application and provides the data layer: the Application as Context, a Room-built
 * database, four implementations returned as their interface types, and two fixed names. Factories
 * in this package call these methods and null-check each result.
 */
package app.di2;

import android.app.Application;
import android.content.Context;

import com.elnelin.framework.data.db.DbOpenHelper;

import app.api.ApiServiceImpl;
import app.api.AudioRepository;
import app.data.MediaDao;
import app.data.MediaStoreRepository;
import app.model.DataStore;
import app.model.DataStoreImpl;
import app.settings.impl.SettingsStore;
import app.settings.impl.SharedPrefsSettings;

public class DatabaseModule {

  public final Application application;

  public DatabaseModule(Application application) {
    this.application = application;
  }

  public Context provideContext() {
    return application;
  }

  /**
   * Every call runs build() again and produces a separate database object, so sharing one instance
   * depends on how callers hold the result.
   */
  public DbOpenHelper provideDbOpenHelper(Context context, String databaseName) {
    // Builds the database instance stored under the given name.
    return (DbOpenHelper) androidx.room.Room.databaseBuilder(context, DbOpenHelper.class, databaseName).build();
  }

  public DataStore bindCache(DataStoreImpl engine) {
    return engine;
  }

  public SettingsStore bindFilter(SharedPrefsSettings engine) {
    return engine;
  }

  public AudioRepository bindEngine(ApiServiceImpl engine) {
    return engine;
  }

  public MediaDao bindPreferences(MediaStoreRepository helper) {
    return helper;
  }

  public String provideDatabaseName() {
    return "audio_pretty";
  }

  public String providePreferencesName() {
    return "user_config";
  }
}
