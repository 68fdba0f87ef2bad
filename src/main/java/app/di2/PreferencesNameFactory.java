package app.di2;

import ea.a_2;

/**
 * Hands out the fixed name "user_config" from DatabaseModule. No provider is needed.
 */
public final class PreferencesNameFactory implements a_2 {
  public final DatabaseModule module;

  public PreferencesNameFactory(DatabaseModule module) {
    this.module = module;
  }

  public static PreferencesNameFactory create(DatabaseModule module) {
    return new PreferencesNameFactory(module);
  }

  public static String provide(DatabaseModule module) {
    return da.b_2.d(module.providePreferencesName());
  }

  @Override
  public String get() {
    return provide(module);
  }
}
