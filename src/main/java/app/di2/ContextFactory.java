/*
 * Supplies the Context held by DatabaseModule. get() delegates to the static provide, which calls
 * provideContext and throws NullPointerException if it yields null.
 */
package app.di2;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ContextFactory implements Factory {
  public final DatabaseModule module;

  public ContextFactory(DatabaseModule module) {
    this.module = module;
  }

  public static ContextFactory create(DatabaseModule module) {
    return new ContextFactory(module);
  }

  public static Context provide(DatabaseModule module) {
    // provideContext returns the Application, so this Context outlives any single Activity.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideContext());
  }

  @Override
  public Context get() {
    return provide(module);
  }
}
