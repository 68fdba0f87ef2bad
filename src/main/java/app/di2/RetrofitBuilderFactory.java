package app.di2;

/**
 * newRetrofitBuilder constructs a fresh builder, so no two get() calls share one.
 */
public final class RetrofitBuilderFactory implements ea.a_2 {
  public final NetworkModule module;

  public RetrofitBuilderFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public mc.f0_2.b_2 get() {
    return provide(module);
  }

  public static RetrofitBuilderFactory create(NetworkModule module) {
    return new RetrofitBuilderFactory(module);
  }

  public static mc.f0_2.b_2 provide(NetworkModule module) {
    return da.b_2.d(module.newRetrofitBuilder());
  }
}
