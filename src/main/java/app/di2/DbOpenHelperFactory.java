package app.di2;

import android.content.Context;

import com.elnelin.framework.data.db.DbOpenHelper;

import ea.a_2;

/**
 * Builds the DbOpenHelper from a Context and a database name, both taken from providers.
 */
public final class DbOpenHelperFactory implements a_2 {
  public final DatabaseModule module;

  public final a_2<Context> contextProvider;

  public final a_2<String> nameProvider;

  public DbOpenHelperFactory(DatabaseModule module, a_2<Context> contextProvider,
      a_2<String> nameProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
  }

  public static DbOpenHelperFactory create(DatabaseModule module,
      a_2<Context> contextProvider, a_2<String> nameProvider) {
    return new DbOpenHelperFactory(module, contextProvider, nameProvider);
  }

  public static DbOpenHelper provide(DatabaseModule module, Context contextArgument,
      String nameArgument) {
    return da.b_2.d(module.provideDbOpenHelper(contextArgument, nameArgument));
  }

  @Override
  public DbOpenHelper get() {
    return provide(module, contextProvider.get(), nameProvider.get());
  }
}
