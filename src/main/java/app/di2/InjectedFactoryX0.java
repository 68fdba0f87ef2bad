/*
 * Passes the presenter to ActivityModule.providePreviewView and throws NullPointerException
 * instead of returning a null view.
 */
package app.di2;

import app.base.BaseView;
import app.presenter.FilePresenter;

public final class InjectedFactoryX0 {
  public static app.contract.PreviewView<BaseView> provide(ActivityModule component,
      FilePresenter<BaseView> presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.providePreviewView(presenter));
  }
}
