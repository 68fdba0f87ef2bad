package app.di2;

/**
 * Each get() takes a builder from builderProvider and runs buildOkHttpClient on it. That creates a
 * new cache object and interceptor set on every call, so sharing one client is up to the caller.
 */
public final class OkHttpClientFactory implements ea.a_2 {
  public final NetworkModule module;

  public final ea.a_2<lb.b0_2.a_2> builderProvider;

  public OkHttpClientFactory(NetworkModule module,
                             ea.a_2<lb.b0_2.a_2> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public lb.b0_2 get() {
    return provide(module, builderProvider.get());
  }

  public static OkHttpClientFactory create(NetworkModule module,
      ea.a_2<lb.b0_2.a_2> builderProvider) {
    return new OkHttpClientFactory(module, builderProvider);
  }

  public static lb.b0_2 provide(NetworkModule module, lb.b0_2.a_2 builder) {
    return da.b_2.d(module.buildOkHttpClient(builder));
  }
}
