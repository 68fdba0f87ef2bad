package app.di2;

import app.contract.FileBrowserView;
import app.contract.OptionsView2;

import app.presenter.FileBrowserPresenter2;

/**
 * Static-only provider: passes the presenter to ActivityModule.provideTango.
 */
public final class InjectedFactoryU0 {
  public static OptionsView2<FileBrowserView> provide(ActivityModule component,
      FileBrowserPresenter2<FileBrowserView> presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideTango(presenter));
  }
}
