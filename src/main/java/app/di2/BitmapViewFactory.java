package app.di2;

import app.contract.BitmapView;
import app.contract.ColorView;
import da.b_2;
import ea.a_2;
import app.presenter.StartupPresenter;

/**
 * Builds a BitmapView from a StartupPresenter through ActivityModule. The presenter is the
 * returned view.
 */
public final class BitmapViewFactory implements a_2<BitmapView<ColorView>> {
  public final ActivityModule module;
  public final a_2<StartupPresenter<ColorView>> provider;

  public BitmapViewFactory(ActivityModule module,
      a_2<StartupPresenter<ColorView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BitmapView<ColorView> get() {
    return delegate(module, provider.get());
  }

  public static BitmapViewFactory create(ActivityModule module,
      a_2<StartupPresenter<ColorView>> provider) {
    return new BitmapViewFactory(module, provider);
  }

  /**
   * Static path for callers already holding a presenter. The provider is bypassed.
   */
  public static BitmapView<ColorView> delegate(ActivityModule module,
      StartupPresenter<ColorView> colorViewStartupPresenter) {
    return b_2.d(module.provideBitmapView(colorViewStartupPresenter));
  }
}
