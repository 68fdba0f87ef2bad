/*
 * Produces SelectionView2<BadgeView>: get takes a VideoAudioMixPresenter from the provider, and
 * delegate runs it through ActivityModule.provideSelectionView2.
 */
package app.di2;

import app.contract.BadgeView;
import app.contract.SelectionView2;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.presenter.VideoAudioMixPresenter;
import dagger.internal.Factory;

public final class SelectionView2Factory implements Factory<SelectionView2<BadgeView>> {
  public final ActivityModule module;
  public final Provider<VideoAudioMixPresenter<BadgeView>> provider;

  public SelectionView2Factory(ActivityModule module,
      Provider<VideoAudioMixPresenter<BadgeView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * There is no memoisation here, so each call repeats the lookup and the null check.
   */
  @Override
  public SelectionView2<BadgeView> get() {
    return delegate(module, provider.get());
  }

  /**
   * Mirrors the constructor. Module and provider are kept without validation.
   */
  public static SelectionView2Factory create(ActivityModule module,
      Provider<VideoAudioMixPresenter<BadgeView>> provider) {
    return new SelectionView2Factory(module, provider);
  }

  /**
   * Throws NullPointerException via checkNotNullFromProvides if the module yields null, so callers
   * never see a null view.
   */
  public static SelectionView2<BadgeView> delegate(ActivityModule module,
      VideoAudioMixPresenter<BadgeView> badgeViewVideoAudioMixPresenter) {
    return Preconditions.checkNotNullFromProvides(module.provideSelectionView2(badgeViewVideoAudioMixPresenter));
  }
}
