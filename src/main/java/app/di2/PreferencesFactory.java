/*
 * Exposes MediaStoreRepository as MediaDao through DatabaseModule.bindPreferences. get() takes the
 * repository from its Provider and routes it through the static provide, which throws
 * NullPointerException on null.
 */
package app.di2;

import app.data.MediaDao;
import app.data.MediaStoreRepository;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class PreferencesFactory implements Factory {
  public final DatabaseModule module;

  public final Provider<MediaStoreRepository> provider;

  public PreferencesFactory(DatabaseModule module,
      Provider<MediaStoreRepository> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static PreferencesFactory create(DatabaseModule module,
      Provider<MediaStoreRepository> provider) {
    return new PreferencesFactory(module, provider);
  }

  public static MediaDao provide(DatabaseModule module, MediaStoreRepository provider) {
    // bindPreferences returns its argument, so the MediaDao given out is the Provider's own
    // object.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.bindPreferences(provider));
  }

  @Override
  public MediaDao get() {
    return provide(module, provider.get());
  }
}
