package app.di2;

import app.contract.ItemListView;
import app.contract.KeyboardView;
import da.b_2;
import ea.a_2;
import app.presenter.MediaFileListPresenter;

/**
 * Builds a KeyboardView from a MediaFileListPresenter through ActivityModule. The presenter itself
 * is the returned view.
 */
public final class KeyboardViewFactory implements a_2<KeyboardView<ItemListView>> {
  public final ActivityModule module;
  public final a_2<MediaFileListPresenter<ItemListView>> provider;

  public KeyboardViewFactory(ActivityModule module,
      a_2<MediaFileListPresenter<ItemListView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public KeyboardView<ItemListView> get() {
    return delegate(module, provider.get());
  }

  public static KeyboardViewFactory create(ActivityModule module,
      a_2<MediaFileListPresenter<ItemListView>> provider) {
    return new KeyboardViewFactory(module, provider);
  }

  /**
   * Static form of get() for callers that already hold a presenter. It skips the provider
   * entirely.
   */
  public static KeyboardView<ItemListView> delegate(ActivityModule module,
      MediaFileListPresenter<ItemListView> itemListViewMediaFileListPresenter) {
    return b_2.d(module.provideKeyboardView(itemListViewMediaFileListPresenter));
  }
}
