/*
 * Resolves BitmapView<ColorView> by fetching a StartupPresenter from its provider and routing it
 * through ActivityModule.provideBitmapView.
 */
package app.di2;

import app.contract.BitmapView;
import app.contract.ColorView;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.presenter.StartupPresenter;
import dagger.internal.Factory;

public final class BitmapViewFactory implements Factory<BitmapView<ColorView>> {
  public final ActivityModule module;
  public final Provider<StartupPresenter<ColorView>> provider;

  public BitmapViewFactory(ActivityModule module,
      Provider<StartupPresenter<ColorView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Calls the provider each time, so whether presenters are shared is up to that provider, not
   * this factory.
   */
  @Override
  public BitmapView<ColorView> get() {
    return delegate(module, provider.get());
  }

  public static BitmapViewFactory create(ActivityModule module,
      Provider<StartupPresenter<ColorView>> provider) {
    return new BitmapViewFactory(module, provider);
  }

  /**
   * Usable without a Provider. A null from the module method throws NullPointerException instead
   * of being returned.
   */
  public static BitmapView<ColorView> delegate(ActivityModule module,
      StartupPresenter<ColorView> colorViewStartupPresenter) {
    return Preconditions.checkNotNullFromProvides(module.provideBitmapView(colorViewStartupPresenter));
  }
}
