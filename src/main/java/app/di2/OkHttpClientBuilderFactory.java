package app.di2;

/**
 * newOkHttpClientBuilder constructs a new builder each time, so every get() returns a separate
 * builder.
 */
public final class OkHttpClientBuilderFactory implements ea.a_2 {
  public final NetworkModule module;

  public OkHttpClientBuilderFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public lb.b0_2.a_2 get() {
    return provide(module);
  }

  public static OkHttpClientBuilderFactory create(NetworkModule module) {
    return new OkHttpClientBuilderFactory(module);
  }

  public static lb.b0_2.a_2 provide(NetworkModule module) {
    return da.b_2.d(module.newOkHttpClientBuilder());
  }
}
