/*
 * Provides ExportView2<ToolbarView> from a MixPresenter provider, passing the presenter through
 * ActivityModule.provideExportView2.
 */
package app.di2;

import app.contract.ExportView2;
import app.contract.ToolbarView;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.presenter.MixPresenter;
import dagger.internal.Factory;

public final class ExportView2Factory implements Factory<ExportView2<ToolbarView>> {
  public final ActivityModule module;
  public final Provider<MixPresenter<ToolbarView>> provider;

  public ExportView2Factory(ActivityModule module,
      Provider<MixPresenter<ToolbarView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Delegates rather than repeating the null check, so get and direct delegate callers behave the
   * same.
   */
  @Override
  public ExportView2<ToolbarView> get() {
    return delegate(module, provider.get());
  }

  /**
   * Static creation point. The module is stored as given and only dereferenced when delegate runs.
   */
  public static ExportView2Factory create(ActivityModule module,
      Provider<MixPresenter<ToolbarView>> provider) {
    return new ExportView2Factory(module, provider);
  }

  public static ExportView2<ToolbarView> delegate(ActivityModule module,
      MixPresenter<ToolbarView> toolbarViewMixPresenter) {
    return Preconditions.checkNotNullFromProvides(module.provideExportView2(toolbarViewMixPresenter));
  }
}
