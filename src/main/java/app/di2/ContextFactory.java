package app.di2;

import android.content.Context;

import ea.a_2;

/**
 * Hands out DatabaseModule's Context, which is the Application. It needs no provider.
 */
public final class ContextFactory implements a_2 {
  public final DatabaseModule module;

  public ContextFactory(DatabaseModule module) {
    this.module = module;
  }

  public static ContextFactory create(DatabaseModule module) {
    return new ContextFactory(module);
  }

  public static Context provide(DatabaseModule module) {
    return da.b_2.d(module.provideContext());
  }

  @Override
  public Context get() {
    return provide(module);
  }
}
