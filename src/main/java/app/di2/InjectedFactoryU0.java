/*
 * Holds no state; the static method returns whatever provideDetailView builds from the presenter,
 * raising NullPointerException rather than returning null.
 */
package app.di2;

import app.contract.DetailView;
import app.contract.PanelView;

import app.presenter.FileBrowserPresenter2;

/**
 * Static-only provider: passes the presenter to ActivityModule.provideDetailView.
 */
public final class InjectedFactoryU0 {
  public static DetailView<PanelView> provide(ActivityModule component,
      FileBrowserPresenter2<PanelView> presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideDetailView(presenter));
  }
}
