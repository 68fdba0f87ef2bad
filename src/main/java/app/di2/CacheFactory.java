package app.di2;

import app.model.DataStore;
import app.model.DataStoreImpl;
import ea.a_2;

/**
 * Exposes DataStoreImpl as DataStore through DatabaseModule.bindCache, which returns the same
 * object.
 */
public final class CacheFactory implements a_2 {
  public final DatabaseModule module;

  public final a_2<DataStoreImpl> provider;

  public CacheFactory(DatabaseModule module, a_2<DataStoreImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static CacheFactory create(DatabaseModule module,
      a_2<DataStoreImpl> provider) {
    return new CacheFactory(module, provider);
  }

  public static DataStore provide(DatabaseModule module, DataStoreImpl provider) {
    return da.b_2.d(module.bindCache(provider));
  }

  @Override
  public DataStore get() {
    return provide(module, provider.get());
  }
}
