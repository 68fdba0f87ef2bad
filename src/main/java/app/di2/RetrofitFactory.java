/*
 * Supplies the Retrofit used for AudioService: get() pulls a builder and then a client from its
 * two providers and passes both to NetworkModule.createDefaultRetrofit, which sets the base URL,
 * client, Gson converter and RxJava2 adapter. A null result raises NullPointerException.
 */
package app.di2;

public final class RetrofitFactory implements dagger.internal.Factory {
  public final NetworkModule module;

  public final javax.inject.Provider<retrofit2.Retrofit.Builder> builderProvider;

  public final javax.inject.Provider<okhttp3.OkHttpClient> clientProvider;

  public RetrofitFactory(NetworkModule module,
                         javax.inject.Provider<retrofit2.Retrofit.Builder> builderProvider,
      javax.inject.Provider<okhttp3.OkHttpClient> clientProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public retrofit2.Retrofit get() {
    // Both providers are queried on every call and nothing is cached, so each call builds a new
    // Retrofit.
    return provide(module, builderProvider.get(), clientProvider.get());
  }

  public static RetrofitFactory create(NetworkModule module,
      javax.inject.Provider<retrofit2.Retrofit.Builder> builderProvider, javax.inject.Provider<okhttp3.OkHttpClient> clientProvider) {
    return new RetrofitFactory(module, builderProvider, clientProvider);
  }

  public static retrofit2.Retrofit provide(NetworkModule module, retrofit2.Retrofit.Builder builder, okhttp3.OkHttpClient client) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createDefaultRetrofit(builder, client));
  }
}
