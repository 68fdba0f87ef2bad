package app.di2;

import ea.a_2;

/**
 * Hands out the fixed name "audio_pretty" from DatabaseModule. No provider is needed.
 */
public final class DatabaseNameFactory implements a_2 {
  public final DatabaseModule module;

  public DatabaseNameFactory(DatabaseModule module) {
    this.module = module;
  }

  public static DatabaseNameFactory create(DatabaseModule module) {
    return new DatabaseNameFactory(module);
  }

  public static String provide(DatabaseModule module) {
    return da.b_2.d(module.provideDatabaseName());
  }

  @Override
  public String get() {
    return provide(module);
  }
}
