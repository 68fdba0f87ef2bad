/*
 * The constructor and create only store their arguments; the work happens in get(), which pulls a
 * presenter from the provider on every call and passes it through the static provide method, where
 * a null view from ActivityModule raises NullPointerException.
 */
package app.di2;

import app.contract.EditorView2;
import app.contract.SettingsView2;

import app.presenter.AudioMixPresenter;

/**
 * Supplies EditorView2 by passing an AudioMixPresenter to ActivityModule.provideEditorView2.
 */
public final class InjectedFactoryW0 implements dagger.internal.Factory {
  public final ActivityModule component;

  public final javax.inject.Provider<AudioMixPresenter<SettingsView2>> provider;

  public InjectedFactoryW0(ActivityModule component,
      javax.inject.Provider<AudioMixPresenter<SettingsView2>> provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public EditorView2<SettingsView2> get() {
    // No result is kept, so repeated calls reach provideEditorView2 each time.
    return provide(component, provider.get());
  }

  public static InjectedFactoryW0 create(ActivityModule component,
      javax.inject.Provider<AudioMixPresenter<SettingsView2>> provider) {
    return new InjectedFactoryW0(component, provider);
  }

  public static EditorView2<SettingsView2> provide(ActivityModule component,
      AudioMixPresenter<SettingsView2> presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideEditorView2(presenter));
  }
}
