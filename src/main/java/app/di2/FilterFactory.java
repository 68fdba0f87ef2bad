/*
 * Exposes SharedPrefsSettings as SettingsStore via DatabaseModule.bindFilter. get() pulls the
 * implementation from its Provider and routes it through the static provide, which throws
 * NullPointerException if the binding yields null.
 */
package app.di2;

import app.settings.impl.SettingsStore;
import app.settings.impl.SharedPrefsSettings;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class FilterFactory implements Factory {
  public final DatabaseModule module;

  public final Provider<SharedPrefsSettings> provider;

  public FilterFactory(DatabaseModule module, Provider<SharedPrefsSettings> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static FilterFactory create(DatabaseModule module,
      Provider<SharedPrefsSettings> provider) {
    return new FilterFactory(module, provider);
  }

  public static SettingsStore provide(DatabaseModule module, SharedPrefsSettings provider) {
    // bindFilter hands back its argument, so the store returned is whatever object the Provider
    // supplied.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.bindFilter(provider));
  }

  @Override
  public SettingsStore get() {
    return provide(module, provider.get());
  }
}
