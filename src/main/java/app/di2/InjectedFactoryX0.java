package app.di2;

import app.presenter.FilePresenter;

/**
 * Static-only provider: passes the presenter to providePreviewView.
 */
public final class InjectedFactoryX0 {
  public static app.contract.PreviewView<Object> provide(ActivityModule component,
      FilePresenter<Object> presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.providePreviewView(presenter));
  }
}
