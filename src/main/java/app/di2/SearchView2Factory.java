package app.di2;

import app.contract.FilterView;
import app.contract.SearchView2;
import da.b_2;
import ea.a_2;
import app.presenter.KeyBpmPresenter;

/**
 * Builds a SearchView2 from a KeyBpmPresenter through ActivityModule. The presenter is the
 * resulting view.
 */
public final class SearchView2Factory implements a_2<SearchView2<FilterView>> {
  public final ActivityModule module;
  public final a_2<KeyBpmPresenter<FilterView>> provider;

  public SearchView2Factory(ActivityModule module,
      a_2<KeyBpmPresenter<FilterView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public SearchView2<FilterView> get() {
    return delegate(module, provider.get());
  }

  public static SearchView2Factory create(ActivityModule module,
      a_2<KeyBpmPresenter<FilterView>> provider) {
    return new SearchView2Factory(module, provider);
  }

  /**
   * Static form of get() for callers that already hold a presenter. The provider is not touched.
   */
  public static SearchView2<FilterView> delegate(ActivityModule module,
      KeyBpmPresenter<FilterView> filterViewKeyBpmPresenter) {
    return b_2.d(module.provideSearchView2(filterViewKeyBpmPresenter));
  }
}
