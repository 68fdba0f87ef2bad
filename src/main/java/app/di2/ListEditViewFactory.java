package app.di2;

import app.contract.ListEditView;
import app.contract.TagView;
import da.b_2;
import ea.a_2;
import app.presenter.AudioExtractPresenter;

/**
 * Builds a ListEditView from an AudioExtractPresenter through ActivityModule. The presenter is the
 * resulting view.
 */
public final class ListEditViewFactory implements a_2<ListEditView<TagView>> {
  public final ActivityModule module;
  public final a_2<AudioExtractPresenter<TagView>> provider;

  public ListEditViewFactory(ActivityModule module,
      a_2<AudioExtractPresenter<TagView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ListEditView<TagView> get() {
    return delegate(module, provider.get());
  }

  public static ListEditViewFactory create(ActivityModule module,
      a_2<AudioExtractPresenter<TagView>> provider) {
    return new ListEditViewFactory(module, provider);
  }

  /**
   * Static form of get() for callers that already hold a presenter. The provider is not touched.
   */
  public static ListEditView<TagView> delegate(ActivityModule module,
      AudioExtractPresenter<TagView> tagViewAudioExtractPresenter) {
    return b_2.d(module.provideListEditView(tagViewAudioExtractPresenter));
  }
}
