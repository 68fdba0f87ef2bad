/*
 * Screen for entering a coupon code and passing it to the presenter to redeem. initData injects
 * and attaches the presenter, calls clearInput and focuses the input field, and the confirm button
 * sends non-blank input to the presenter. The close button, the back key and the hideProgressBar
 * callback all end the screen with the same exit animation.
 */
package com.elnelin.framework.ui.mine.membership;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.utils.StatusBarUtils;

import app.contract.ProgressBarView;
import app.contract.TextInputView;

/**
 * 功 能：兑换优惠券
 */
public class RedeemCouponActivity extends BaseActivity implements ProgressBarView, View.OnClickListener {

    public TextInputView<ProgressBarView> presenter;

    public ImageButton closeButton;
    public TextView titleText;
    public View titleDivider;

    public EditText codeInput;
    public Button confirmButton;

    /**
     * Launches from a fragment and applies the enter transition on its host activity, so the
     * fragment must be attached or getActivity returns null.
     */
    public static void start(Fragment fragment) {
        Intent starter = new Intent(fragment.getContext(), RedeemCouponActivity.class);
        fragment.startActivity(starter);
        fragment.getActivity().overridePendingTransition(R.anim.f, R.anim.a);
    }

    @Override
    public int getLayoutId() {
        return R.layout.H;
    }

    @Override
    public void initData() {
        getAppComponent().injectRedeemCoupon(this);
        presenter.attachView(this);
        presenter.clearInput();
        StatusBarUtils.setStatusBarTint(this, R.color.e);

        titleText.setText(R.string.M8);

        codeInput.setFocusable(true);
        codeInput.requestFocus();
    }

    @Override
    public void setListeners() {
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        closeButton = findViewById(R.id.O5);
        closeButton.setVisibility(View.VISIBLE);
        titleText = findViewById(R.id.qi);
        titleDivider = findViewById(R.id.Jj);
        titleDivider.setVisibility(View.GONE);
        codeInput = findViewById(R.id.r4);
        confirmButton = findViewById(R.id.b2);
    }

    @Override
    public void hideProgressBar() {
        // hideProgressBar is also the ProgressBarView callback, so every way out of this screen
        // shares this exit animation.
        finish();
        overridePendingTransition(0, R.anim.c);
    }

    @Override
    public void onBackPressed() {
        hideProgressBar();
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            hideProgressBar();
        } else if (v == confirmButton) {
            // The blank check uses the trimmed text, but the untrimmed text is sent. For example,
            // "  " shows a toast, while " AB1 " is passed on with its spaces.
            if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
                showToast(R.string.Z4);
            } else {
                presenter.showInput(codeInput.getText().toString()); // 兑换优惠券
            }
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter attached in initData before the activity is torn down.
        presenter.detachView();
        super.onDestroy();
    }
}
