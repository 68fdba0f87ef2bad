/*
 * Dagger members injector that fills MineFragment's presenter field from a provider. The
 * constructor and create build the same injector. injectMembers has to run before any fragment
 * code reads presenter.
 */
package com.elnelin.framework.ui.mine;

import com.elnelin.framework.mvp.presenter.mine.MinePresenter;
import com.elnelin.framework.mvp.presenter.mine.MineView;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MineFragmentInjector implements MembersInjector<MineFragment> {
  private final Provider<MinePresenter<MineView>> presenterProvider;

  public MineFragmentInjector(
      Provider<MinePresenter<MineView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MineFragment> create(
      Provider<MinePresenter<MineView>> presenterProvider) {
    return new MineFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MineFragment instance) {
    // A null fragment fails at once with a NullPointerException, and no field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get once, and the provider decides whether the presenter is new or
    // shared.
    instance.presenter = presenterProvider.get();
  }
}
