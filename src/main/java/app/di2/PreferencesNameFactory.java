/*
 * Supplies DatabaseModule.providePreferencesName as a Factory of String. get() delegates to the
 * static provide, which null-checks the name.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PreferencesNameFactory implements Factory {
  public final DatabaseModule module;

  public PreferencesNameFactory(DatabaseModule module) {
    this.module = module;
  }

  public static PreferencesNameFactory create(DatabaseModule module) {
    return new PreferencesNameFactory(module);
  }

  public static String provide(DatabaseModule module) {
    // The module returns a fixed literal, so every call yields an equal, non-null String.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePreferencesName());
  }

  @Override
  public String get() {
    return provide(module);
  }
}
