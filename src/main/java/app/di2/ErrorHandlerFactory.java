package app.di2;

import app.contract.SettingsView;
import app.presenter.SettingsPresenter;
import ea.a_2;

public final class ErrorHandlerFactory implements a_2 {
  /**
   * Static only: the caller passes a SettingsPresenter it has already resolved.
   */
  public static SettingsView<Object> provideErrorHandler(ActivityModule module, SettingsPresenter<Object> presenter) {
    return da.b_2.d(module.provideSecondPapa(presenter));
  }
}
