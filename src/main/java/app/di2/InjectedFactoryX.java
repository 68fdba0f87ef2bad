/*
 * Resolves the wizard view on demand: the module and provider are only stored at construction, and
 * each get() obtains a presenter and routes it through the static provide method, which rejects a
 * null from ActivityModule with NullPointerException.
 */
package app.di2;

import app.contract.WizardView;
import app.contract.ErrorView2;

import app.presenter.MembershipTimePresenter;

/**
 * Supplies WizardView by passing a MembershipTimePresenter to ActivityModule.provideWizardView.
 */
public final class InjectedFactoryX implements dagger.internal.Factory {
  public final ActivityModule component;

  public final javax.inject.Provider<MembershipTimePresenter<ErrorView2>> provider;

  public InjectedFactoryX(ActivityModule component,
      javax.inject.Provider<MembershipTimePresenter<ErrorView2>> provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public WizardView<ErrorView2> get() {
    // Nothing is cached; every call asks the provider for a presenter and builds the view again.
    return provide(component, provider.get());
  }

  public static InjectedFactoryX create(ActivityModule component,
      javax.inject.Provider<MembershipTimePresenter<ErrorView2>> provider) {
    return new InjectedFactoryX(component, provider);
  }

  public static WizardView<ErrorView2> provide(ActivityModule component,
      MembershipTimePresenter<ErrorView2> presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideWizardView(presenter));
  }
}
