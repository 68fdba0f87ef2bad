/*
 * Yields KeyboardView<ItemListView> by taking a MediaFileListPresenter from its provider and
 * passing it through ActivityModule.provideKeyboardView.
 */
package app.di2;

import app.contract.ItemListView;
import app.contract.KeyboardView;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.presenter.MediaFileListPresenter;
import dagger.internal.Factory;

public final class KeyboardViewFactory implements Factory<KeyboardView<ItemListView>> {
  public final ActivityModule module;
  public final Provider<MediaFileListPresenter<ItemListView>> provider;

  public KeyboardViewFactory(ActivityModule module,
      Provider<MediaFileListPresenter<ItemListView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Every call goes back to the provider, so two calls return the same object only if the provider
   * does.
   */
  @Override
  public KeyboardView<ItemListView> get() {
    return delegate(module, provider.get());
  }

  public static KeyboardViewFactory create(ActivityModule module,
      Provider<MediaFileListPresenter<ItemListView>> provider) {
    return new KeyboardViewFactory(module, provider);
  }

  /**
   * checkNotNullFromProvides turns a null module result into NullPointerException, and a non-null
   * one is returned as the same object.
   */
  public static KeyboardView<ItemListView> delegate(ActivityModule module,
      MediaFileListPresenter<ItemListView> itemListViewMediaFileListPresenter) {
    return Preconditions.checkNotNullFromProvides(module.provideKeyboardView(itemListViewMediaFileListPresenter));
  }
}
