/*
 * Builds the database object through DatabaseModule.provideDbOpenHelper, taking its Context and
 * name from two Providers. get() resolves both, then calls the static provide, which null-checks
 * the result.
 */
package app.di2;

import android.content.Context;

import com.elnelin.framework.data.db.DbOpenHelper;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class DbOpenHelperFactory implements Factory {
  public final DatabaseModule module;

  public final Provider<Context> contextProvider;

  public final Provider<String> nameProvider;

  public DbOpenHelperFactory(DatabaseModule module, Provider<Context> contextProvider,
      Provider<String> nameProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
  }

  public static DbOpenHelperFactory create(DatabaseModule module,
      Provider<Context> contextProvider, Provider<String> nameProvider) {
    return new DbOpenHelperFactory(module, contextProvider, nameProvider);
  }

  public static DbOpenHelper provide(DatabaseModule module, Context contextArgument,
      String nameArgument) {
    // Reaches Room's build() each time, so every get() creates a new database object; this class
    // holds none.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideDbOpenHelper(contextArgument, nameArgument));
  }

  @Override
  public DbOpenHelper get() {
    // The Context is resolved before the name because Java evaluates arguments left to right, and
    // both Providers run on every call.
    return provide(module, contextProvider.get(), nameProvider.get());
  }
}
