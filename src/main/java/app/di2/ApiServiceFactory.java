package app.di2;

/**
 * Turns the supplied Retrofit instance into AudioService on each get(). No result is kept here.
 */
public final class ApiServiceFactory implements ea.a_2 {
  public final NetworkModule module;

  public final ea.a_2<mc.f0_2> retrofitProvider;

  public ApiServiceFactory(NetworkModule module, ea.a_2<mc.f0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public app.api.AudioService get() {
    return provide(module, retrofitProvider.get());
  }

  public static ApiServiceFactory create(
      NetworkModule module, ea.a_2<mc.f0_2> retrofitProvider) {
    return new ApiServiceFactory(module, retrofitProvider);
  }

  /**
   * Static form for callers that already hold a Retrofit instance.
   */
  public static app.api.AudioService provide(NetworkModule module, mc.f0_2 retrofit) {
    return da.b_2.d(module.createApiService(retrofit));
  }
}
