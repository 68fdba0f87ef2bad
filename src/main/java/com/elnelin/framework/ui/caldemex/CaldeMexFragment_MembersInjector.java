/*
 * Sets the fragment's presenter field from a Dagger provider. injectMembers must run on the
 * fragment before presenter is read, because nothing else in this code assigns it.
 */
package com.elnelin.framework.ui.caldemex;

import com.elnelin.framework.mvp.presenter.page.CaldeMexPresenter;
import com.elnelin.framework.mvp.presenter.page.CaldeMexView;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CaldeMexFragment_MembersInjector implements MembersInjector<CaldeMexFragment> {
  private final Provider<CaldeMexPresenter<CaldeMexView>> presenterProvider;

  public CaldeMexFragment_MembersInjector(Provider<CaldeMexPresenter<CaldeMexView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CaldeMexFragment> create(Provider<CaldeMexPresenter<CaldeMexView>> presenterProvider) {
    return new CaldeMexFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CaldeMexFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether two fragments share one presenter depends on
    // how the provider is scoped.
    instance.presenter = presenterProvider.get();
  }
}
