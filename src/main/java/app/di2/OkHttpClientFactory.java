/*
 * Supplies the configured HTTP client: get() takes a builder from builderProvider and hands it to
 * NetworkModule.buildOkHttpClient, which adds the cache, interceptors, timeouts and proxy
 * selector; a null result raises NullPointerException.
 */
package app.di2;

public final class OkHttpClientFactory implements dagger.internal.Factory {
  public final NetworkModule module;

  public final javax.inject.Provider<okhttp3.OkHttpClient.Builder> builderProvider;

  public OkHttpClientFactory(NetworkModule module,
                             javax.inject.Provider<okhttp3.OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public okhttp3.OkHttpClient get() {
    // Nothing is kept between calls, so each call builds a separate client on whatever builder the
    // provider supplies.
    return provide(module, builderProvider.get());
  }

  public static OkHttpClientFactory create(NetworkModule module,
      javax.inject.Provider<okhttp3.OkHttpClient.Builder> builderProvider) {
    return new OkHttpClientFactory(module, builderProvider);
  }

  public static okhttp3.OkHttpClient provide(NetworkModule module, okhttp3.OkHttpClient.Builder builder) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.buildOkHttpClient(builder));
  }
}
