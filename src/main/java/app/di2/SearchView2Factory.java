/*
 * Provides SearchView2<FilterView> by passing a KeyBpmPresenter from its provider through
 * ActivityModule.provideSearchView2.
 */
package app.di2;

import app.contract.FilterView;
import app.contract.SearchView2;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.presenter.KeyBpmPresenter;
import dagger.internal.Factory;

public final class SearchView2Factory implements Factory<SearchView2<FilterView>> {
  public final ActivityModule module;
  /**
   * Resolved lazily, inside get.
   */
  public final Provider<KeyBpmPresenter<FilterView>> provider;

  public SearchView2Factory(ActivityModule module,
      Provider<KeyBpmPresenter<FilterView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * The provider decides whether successive calls share a presenter, since this factory keeps
   * nothing between calls.
   */
  @Override
  public SearchView2<FilterView> get() {
    return delegate(module, provider.get());
  }

  /**
   * A plain static constructor with no argument checks.
   */
  public static SearchView2Factory create(ActivityModule module,
      Provider<KeyBpmPresenter<FilterView>> provider) {
    return new SearchView2Factory(module, provider);
  }

  /**
   * Converts a null module result into NullPointerException and otherwise returns it unchanged.
   */
  public static SearchView2<FilterView> delegate(ActivityModule module,
      KeyBpmPresenter<FilterView> filterViewKeyBpmPresenter) {
    return Preconditions.checkNotNullFromProvides(module.provideSearchView2(filterViewKeyBpmPresenter));
  }
}
