/*
 * Supplies Retrofit builders from NetworkModule.newRetrofitBuilder, throwing NullPointerException
 * if the module returns null.
 */
package app.di2;

public final class RetrofitBuilderFactory implements dagger.internal.Factory {
  public final NetworkModule module;

  public RetrofitBuilderFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public retrofit2.Retrofit.Builder get() {
    // No caching; every call returns a new, unconfigured builder.
    return provide(module);
  }

  public static RetrofitBuilderFactory create(NetworkModule module) {
    return new RetrofitBuilderFactory(module);
  }

  public static retrofit2.Retrofit.Builder provide(NetworkModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.newRetrofitBuilder());
  }
}
