/*
 * Supplies OkHttpClient builders from NetworkModule.newOkHttpClientBuilder, rejecting a null with
 * NullPointerException.
 */
package app.di2;

public final class OkHttpClientBuilderFactory implements dagger.internal.Factory {
  public final NetworkModule module;

  public OkHttpClientBuilderFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public okhttp3.OkHttpClient.Builder get() {
    // Nothing is cached, so each call yields a separate builder and interceptors added to one
    // never reach another.
    return provide(module);
  }

  public static OkHttpClientBuilderFactory create(NetworkModule module) {
    return new OkHttpClientBuilderFactory(module);
  }

  public static okhttp3.OkHttpClient.Builder provide(NetworkModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.newOkHttpClientBuilder());
  }
}
