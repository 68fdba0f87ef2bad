package app.di2;

import app.settings.impl.SettingsStore;
import app.settings.impl.SharedPrefsSettings;
import ea.a_2;

/**
 * Exposes SharedPrefsSettings as SettingsStore through DatabaseModule.bindFilter, which returns
 * the same object.
 */
public final class FilterFactory implements a_2 {
  public final DatabaseModule module;

  public final a_2<SharedPrefsSettings> provider;

  public FilterFactory(DatabaseModule module, a_2<SharedPrefsSettings> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static FilterFactory create(DatabaseModule module,
      a_2<SharedPrefsSettings> provider) {
    return new FilterFactory(module, provider);
  }

  public static SettingsStore provide(DatabaseModule module, SharedPrefsSettings provider) {
    return da.b_2.d(module.bindFilter(provider));
  }

  @Override
  public SettingsStore get() {
    return provide(module, provider.get());
  }
}
