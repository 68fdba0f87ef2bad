package app.di2;

import app.data.MediaDao;
import app.data.MediaStoreRepository;
import ea.a_2;

/**
 * Exposes MediaStoreRepository as MediaDao through DatabaseModule.bindPreferences, which returns
 * the same object.
 */
public final class PreferencesFactory implements a_2 {
  public final DatabaseModule module;

  public final a_2<MediaStoreRepository> provider;

  public PreferencesFactory(DatabaseModule module,
      a_2<MediaStoreRepository> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static PreferencesFactory create(DatabaseModule module,
      a_2<MediaStoreRepository> provider) {
    return new PreferencesFactory(module, provider);
  }

  public static MediaDao provide(DatabaseModule module, MediaStoreRepository provider) {
    return da.b_2.d(module.bindPreferences(provider));
  }

  @Override
  public MediaDao get() {
    return provide(module, provider.get());
  }
}
