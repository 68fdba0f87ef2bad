package app.di2;

import app.api.ApiServiceImpl;
import app.api.AudioRepository;
import ea.a_2;

/**
 * Exposes ApiServiceImpl as AudioRepository through DatabaseModule.bindEngine, which returns the
 * same object.
 */
public final class EngineBindingFactory implements a_2 {
  public final DatabaseModule module;

  public final a_2<ApiServiceImpl> provider;

  public EngineBindingFactory(DatabaseModule module, a_2<ApiServiceImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static EngineBindingFactory create(DatabaseModule module,
      a_2<ApiServiceImpl> provider) {
    return new EngineBindingFactory(module, provider);
  }

  public static AudioRepository provide(DatabaseModule module, ApiServiceImpl provider) {
    return da.b_2.d(module.bindEngine(provider));
  }

  @Override
  public AudioRepository get() {
    return provide(module, provider.get());
  }
}
