/*
 * Whenever the presenter hides the progress bar, the coupon dialog is dismissed instead.
 */
package com.elnelin.framework.mvp.presenter.redeem;

import app.contract.ProgressBarView;

/**
 * The coupon dialog as the redeem presenter's view: the membership screens' view contract, closed
 * once the code has been handled.
 */
public interface RedeemMvpView extends ProgressBarView {

    void dismissDialog();

    @Override
    default void hideProgressBar() {
        dismissDialog();
    }
}
