/*
 * Shows a full-screen dialog where the user types a coupon code and saves it through an injected
 * RedeemPresenter, which can close the dialog through the RedeemMvpView contract. onCreate keeps a
 * fixed order. It requests the title feature before any content exists, then injects the
 * presenter, then binds the views, and only after that attaches the presenter and styles the title
 * bar and code field.
 */
package com.elnelin.framework.ui.dialog.dialomine;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import app.di.FragmentHost;
import com.elnelin.framework.mvp.base.BaseDialog;
import com.elnelin.framework.mvp.presenter.redeem.RedeemMvpView;
import com.elnelin.framework.mvp.presenter.redeem.RedeemPresenter;

public class CouponRedeDialog extends BaseDialog implements RedeemMvpView {
    public Window window;
    private View contentView;

    @BindView(R.id.tv_title_left_tx)
    TextView tvTitleLeftTx;
    @BindView(R.id.tv_title_right_tx)
    TextView tvTitleRightTx;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ed_rede_coupon)
    EditText edRedeCoupon;

    RedeemPresenter<RedeemMvpView> presenter;

    public CouponRedeDialog(Context context) {
        super(context);
    }

    /**
     * Reached through the RedeemMvpView contract; it closes the dialog the same way the cancel
     * text does.
     */
    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        window = getWindow();
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_coupon_rede, null);
        setContentView(contentView);
        // Injection fills presenter and binding fills the @BindView fields; the views styled below
        // depend on this branch having run.
        FragmentHost dialogComponent = getDialogComponent();
        if (dialogComponent != null) {
            dialogComponent.inject(this);
            setUnBinder(ButterKnife.bind(this, contentView));
            presenter.onAttach(this);
        }
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.black_80)));
        tvTitleLeftTx.setVisibility(View.VISIBLE);
        tvTitleLeftTx.setText(R.string.txt_cancel);
        tvTitleLeftTx.setTextColor(getContext().getResources().getColor(R.color.red));
        tvTitleRightTx.setVisibility(View.VISIBLE);
        tvTitleRightTx.setText(R.string.txt_save);
        tvTitleRightTx.setTextColor(getContext().getResources().getColor(R.color.red));
        tvTitle.setText(R.string.txt_rede_coupon);
        // Focus goes to the code field so typing can start without tapping it first.
        edRedeCoupon.setFocusable(true);
        edRedeCoupon.requestFocus();
        getWindow().setWindowAnimations(R.style.AnimDownInOut);
        // MATCH_PARENT in both directions lets the dialog window cover the whole screen, with the
        // black_80 background behind the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    @OnClick({R.id.tv_title_left_tx, R.id.tv_title_right_tx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_left_tx:
                dismiss();
                break;
            case R.id.tv_title_right_tx:
                // Space-only input is rejected with a message; otherwise the text is passed as
                // typed, so "  ABC " reaches the presenter with its spaces.
                if (!TextUtils.isEmpty(edRedeCoupon.getText().toString().trim())) {
                    presenter.redeemCoupon(edRedeCoupon.getText().toString());
                } else {
                    showMessage(R.string.cost_cannot_empty);
                }
                break;
        }
    }
}
