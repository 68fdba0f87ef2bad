package app.di2;

import app.contract.FileBrowserView;
import app.contract.OptionsView2;

import app.presenter.FileBrowserPresenter2;

/**
 * Static-only provider: passes the presenter to ActivityModule.provideTango.
 */
public final class InjectedFactoryU0 implements dagger.internal.Factory {
  public static OptionsView2<FileBrowserView> provide(ActivityModule component,
      FileBrowserPresenter2<FileBrowserView> presenter) {
    return dagger.internal.Preconditions.d(component.provideTango(presenter));
  }
}
