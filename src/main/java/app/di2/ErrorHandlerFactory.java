/*
 * Holds only a static helper that passes a SettingsPresenter to ActivityModule.provideSettingsView
 * and rejects a null view with NullPointerException.
 */
package app.di2;

import app.contract.SettingsView;
import app.presenter.SettingsPresenter;
import javax.inject.Provider;

public final class ErrorHandlerFactory {
  public static SettingsView<Object> provideErrorHandler(ActivityModule module, SettingsPresenter<Object> presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSettingsView(presenter));
  }
}
