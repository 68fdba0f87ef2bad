package app.di2;

import app.contract.ExportView2;
import app.contract.ToolbarView;
import da.b_2;
import ea.a_2;
import app.presenter.MixPresenter;

/**
 * Builds an ExportView2 from a MixPresenter through ActivityModule. The presenter is the returned
 * view.
 */
public final class ExportView2Factory implements a_2<ExportView2<ToolbarView>> {
  public final ActivityModule module;
  public final a_2<MixPresenter<ToolbarView>> provider;

  public ExportView2Factory(ActivityModule module,
      a_2<MixPresenter<ToolbarView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ExportView2<ToolbarView> get() {
    return delegate(module, provider.get());
  }

  public static ExportView2Factory create(ActivityModule module,
      a_2<MixPresenter<ToolbarView>> provider) {
    return new ExportView2Factory(module, provider);
  }

  /**
   * Static path for callers already holding a presenter. The provider is bypassed.
   */
  public static ExportView2<ToolbarView> delegate(ActivityModule module,
      MixPresenter<ToolbarView> toolbarViewMixPresenter) {
    return b_2.d(module.provideExportView2(toolbarViewMixPresenter));
  }
}
