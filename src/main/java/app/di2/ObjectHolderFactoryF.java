/*
 * Exposes ActivityModule.providePlaylistView through Dagger's Factory. get() obtains a
 * VideoEditPresenter from the Provider field and routes it through the static provide, which
 * null-checks the view.
 */
package app.di2;

import app.contract.PlaylistView;
import app.contract.ToastView2;
import app.presenter.VideoEditPresenter;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies the PlaylistView<ToastView2> that ActivityModule.providePlaylistView returns for a
 * VideoEditPresenter.
 */
public final class ObjectHolderFactoryF implements Factory {
  public final ActivityModule module;

  /**
   * Consulted on each get(); this class keeps no presenter of its own.
   */
  public final Provider<VideoEditPresenter<ToastView2>> provider;

  public ObjectHolderFactoryF(ActivityModule module,
      Provider<VideoEditPresenter<ToastView2>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ObjectHolderFactoryF create(ActivityModule module,
      Provider<VideoEditPresenter<ToastView2>> provider) {
    return new ObjectHolderFactoryF(module, provider);
  }

  public static PlaylistView<ToastView2> provide(ActivityModule module,
      VideoEditPresenter<ToastView2> provider) {
    // checkNotNullFromProvides returns the view unchanged, or throws NullPointerException when it
    // is null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePlaylistView(provider));
  }

  @Override
  public PlaylistView<ToastView2> get() {
    return provide(module, provider.get());
  }
}
