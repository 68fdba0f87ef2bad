/*
 * Supplies DatabaseModule.provideDatabaseName as a Factory of String. get() defers to the static
 * provide, which throws NullPointerException on a null name.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class DatabaseNameFactory implements Factory {
  public final DatabaseModule module;

  public DatabaseNameFactory(DatabaseModule module) {
    this.module = module;
  }

  public static DatabaseNameFactory create(DatabaseModule module) {
    return new DatabaseNameFactory(module);
  }

  public static String provide(DatabaseModule module) {
    // The name is a constant, so every call yields an equal String.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideDatabaseName());
  }

  @Override
  public String get() {
    return provide(module);
  }
}
