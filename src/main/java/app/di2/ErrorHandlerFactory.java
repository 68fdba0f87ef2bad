package app.di2;

import app.contract.SettingsView;
import app.presenter.SettingsPresenter;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ErrorHandlerFactory implements Factory {
  /**
   * Static only: the caller passes a SettingsPresenter it has already resolved.
   */
  public static SettingsView<Object> provideErrorHandler(ActivityModule module, SettingsPresenter<Object> presenter) {
    return dagger.internal.Preconditions.d(module.provideSecondPapa(presenter));
  }
}
