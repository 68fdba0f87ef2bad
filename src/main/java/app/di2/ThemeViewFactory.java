package app.di2;

import app.contract.FolderView2;
import app.contract.ThemeView;
import da.b_2;
import ea.a_2;
import presenter.ThemePresenter;

/**
 * Builds a ThemeView from a ThemePresenter through ActivityModule. The presenter is the returned
 * view.
 */
public final class ThemeViewFactory implements a_2<ThemeView<FolderView2>> {
  public final ActivityModule module;
  public final a_2<ThemePresenter<FolderView2>> provider;

  public ThemeViewFactory(ActivityModule module,
      a_2<ThemePresenter<FolderView2>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ThemeView<FolderView2> get() {
    return delegate(module, provider.get());
  }

  public static ThemeViewFactory create(ActivityModule module,
      a_2<ThemePresenter<FolderView2>> provider) {
    return new ThemeViewFactory(module, provider);
  }

  /**
   * Static path for callers already holding a presenter. The provider is bypassed.
   */
  public static ThemeView<FolderView2> delegate(ActivityModule module,
      ThemePresenter<FolderView2> folderView2ThemePresenter) {
    return b_2.d(module.provideThemeView(folderView2ThemePresenter));
  }
}
