/*
 * Supplies AudioService instances: get() takes a Retrofit from retrofitProvider and passes it to
 * NetworkModule.createApiService, and a null result is rejected with a NullPointerException.
 */
package app.di2;

public final class ApiServiceFactory implements dagger.internal.Factory {
  public final NetworkModule module;

  public final javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;

  public ApiServiceFactory(NetworkModule module, javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public app.api.AudioService get() {
    // Nothing is cached, so each call fetches a Retrofit again and gets a new service proxy from
    // it.
    return provide(module, retrofitProvider.get());
  }

  public static ApiServiceFactory create(
      NetworkModule module, javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    return new ApiServiceFactory(module, retrofitProvider);
  }

  public static app.api.AudioService provide(NetworkModule module, retrofit2.Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createApiService(retrofit));
  }
}
