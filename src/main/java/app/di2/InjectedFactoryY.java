package app.di2;

import app.contract.FolderView;
import app.contract.ShareView2;

import app.presenter.AudioMixPresenter4;

/**
 * Static-only provider: passes the presenter to provideShareView2.
 */
public final class InjectedFactoryY implements ea.a_2 {
  public static ShareView2<FolderView> provide(ActivityModule component,
      AudioMixPresenter4<FolderView> presenter) {
    return da.b_2.d(component.provideShareView2(presenter));
  }
}
