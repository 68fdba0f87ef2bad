package app.di2;

import app.contract.FolderView;
import app.contract.ShareView2;

import app.presenter.AudioMixPresenter4;

/**
 * Static-only provider: passes the presenter to provideShareView2.
 */
public final class InjectedFactoryY {
  public static ShareView2<FolderView> provide(ActivityModule component,
      AudioMixPresenter4<FolderView> presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideShareView2(presenter));
  }
}
