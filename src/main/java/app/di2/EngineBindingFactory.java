/*
 * Exposes ApiServiceImpl as AudioRepository via DatabaseModule.bindEngine. get() takes the
 * implementation from its Provider and passes it through the static provide, which throws
 * NullPointerException on null.
 */
package app.di2;

import app.api.ApiServiceImpl;
import app.api.AudioRepository;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class EngineBindingFactory implements Factory {
  public final DatabaseModule module;

  public final Provider<ApiServiceImpl> provider;

  public EngineBindingFactory(DatabaseModule module, Provider<ApiServiceImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static EngineBindingFactory create(DatabaseModule module,
      Provider<ApiServiceImpl> provider) {
    return new EngineBindingFactory(module, provider);
  }

  public static AudioRepository provide(DatabaseModule module, ApiServiceImpl provider) {
    // bindEngine returns the same object it receives, so no new AudioRepository is made here and
    // identity follows the Provider.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.bindEngine(provider));
  }

  @Override
  public AudioRepository get() {
    return provide(module, provider.get());
  }
}
