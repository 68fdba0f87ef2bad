/*
 * Exposes a DataStoreImpl as a DataStore through DatabaseModule.bindCache. get() fetches the
 * implementation from its Provider and passes it through the static provide, which rejects a null
 * result.
 */
package app.di2;

import app.model.DataStore;
import app.model.DataStoreImpl;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class CacheFactory implements Factory {
  public final DatabaseModule module;

  public final Provider<DataStoreImpl> provider;

  public CacheFactory(DatabaseModule module, Provider<DataStoreImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static CacheFactory create(DatabaseModule module,
      Provider<DataStoreImpl> provider) {
    return new CacheFactory(module, provider);
  }

  public static DataStore provide(DatabaseModule module, DataStoreImpl provider) {
    // bindCache returns its argument unchanged, so the DataStore handed out is the very object the
    // Provider supplied.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.bindCache(provider));
  }

  @Override
  public DataStore get() {
    return provide(module, provider.get());
  }
}
