/*
 * Fills a CouponRedeDialog's presenter field with a RedeemPresenter from a Provider. Dagger builds
 * this once through create or the constructor, then calls injectMembers on each dialog. Each call
 * asks the provider again, so the provider's scope decides whether dialogs share one presenter.
 */
package com.elnelin.framework.ui.dialog.dialomine;

import com.elnelin.framework.mvp.presenter.redeem.RedeemMvpView;
import com.elnelin.framework.mvp.presenter.redeem.RedeemPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CouponRedeMembersInjector implements MembersInjector<CouponRedeDialog> {
    private final Provider<RedeemPresenter<RedeemMvpView>> presenterProvider;

    public CouponRedeMembersInjector(
            Provider<RedeemPresenter<RedeemMvpView>> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<CouponRedeDialog> create(
            Provider<RedeemPresenter<RedeemMvpView>> presenterProvider) {
        return new CouponRedeMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(CouponRedeDialog instance) {
        // A null dialog fails with NullPointerException before the provider is asked for anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }
}
