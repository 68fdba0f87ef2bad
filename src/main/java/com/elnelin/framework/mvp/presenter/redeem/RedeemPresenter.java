/*
 * Adds one entry point to MembershipPresenter: redeemCoupon hands the code unchanged to the
 * inherited showInput.
 */
package com.elnelin.framework.mvp.presenter.redeem;

import app.model.DataStore;
import app.presenter.MembershipPresenter;

/**
 * Redeems a coupon code as the redeem-coupon screen does, through MembershipPresenter.
 */
public class RedeemPresenter<V extends RedeemMvpView> extends MembershipPresenter<V> {

    public RedeemPresenter(DataStore dataStore) {
        super(dataStore);
    }

    public void redeemCoupon(String code) {
        showInput(code);
    }
}
