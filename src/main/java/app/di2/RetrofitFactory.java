package app.di2;

/**
 * Combines a Retrofit builder and an HTTP client into the default Retrofit. Both providers are
 * asked on every get().
 */
public final class RetrofitFactory implements ea.a_2 {
  public final NetworkModule module;

  public final ea.a_2<mc.f0_2.b_2> builderProvider;

  public final ea.a_2<lb.b0_2> clientProvider;

  public RetrofitFactory(NetworkModule module,
                         ea.a_2<mc.f0_2.b_2> builderProvider,
      ea.a_2<lb.b0_2> clientProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public mc.f0_2 get() {
    return provide(module, builderProvider.get(), clientProvider.get());
  }

  public static RetrofitFactory create(NetworkModule module,
      ea.a_2<mc.f0_2.b_2> builderProvider, ea.a_2<lb.b0_2> clientProvider) {
    return new RetrofitFactory(module, builderProvider, clientProvider);
  }

  /**
   * Always uses the fixed base URL from createDefaultRetrofit. Pass a different one through
   * createRetrofit instead.
   */
  public static mc.f0_2 provide(NetworkModule module, mc.f0_2.b_2 builder, lb.b0_2 client) {
    return da.b_2.d(module.createDefaultRetrofit(builder, client));
  }
}
