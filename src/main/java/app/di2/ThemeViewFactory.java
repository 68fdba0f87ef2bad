/*
 * Supplies ThemeView<FolderView2> from a ThemePresenter provider via
 * ActivityModule.provideThemeView. The presenter type comes from the top-level presenter package.
 */
package app.di2;

import app.contract.FolderView2;
import app.contract.ThemeView;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import presenter.ThemePresenter;
import dagger.internal.Factory;

public final class ThemeViewFactory implements Factory<ThemeView<FolderView2>> {
  public final ActivityModule module;
  /**
   * Not touched until the first get.
   */
  public final Provider<ThemePresenter<FolderView2>> provider;

  public ThemeViewFactory(ActivityModule module,
      Provider<ThemePresenter<FolderView2>> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Performs the provider lookup and then delegate, with no caching between calls.
   */
  @Override
  public ThemeView<FolderView2> get() {
    return delegate(module, provider.get());
  }

  public static ThemeViewFactory create(ActivityModule module,
      Provider<ThemePresenter<FolderView2>> provider) {
    return new ThemeViewFactory(module, provider);
  }

  /**
   * A null from the module turns into NullPointerException here.
   */
  public static ThemeView<FolderView2> delegate(ActivityModule module,
      ThemePresenter<FolderView2> folderView2ThemePresenter) {
    return Preconditions.checkNotNullFromProvides(module.provideThemeView(folderView2ThemePresenter));
  }
}
