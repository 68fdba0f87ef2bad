/*
 * Shows a screen where the user types a redemption code and hands it to an injected presenter,
 * which talks back through the ProgressBarView interface this class implements. initViews must
 * fill the view fields before setListeners and initData use them. initData must inject the
 * presenter before attaching it, and onDestroy detaches it again. Every exit path, on-screen back
 * or system back, goes through hideProgressBar.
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

import javax.inject.Inject;

import app.contract.ProgressBarView;
import app.contract.TextInputView;

public class CouponRedeActivity extends BaseActivity implements ProgressBarView, View.OnClickListener {

    @Inject
    public TextInputView<ProgressBarView> presenter;

    public EditText codeInput;
    public Button redeemButton;
    public TextView titleText;
    public ImageButton backButton;
    public View hiddenView;

    /**
     * Needs a fragment that is attached to an activity, because both its context and its host
     * activity are used; the host activity, not the fragment, gets the enter transition.
     */
    public static void launchFrom(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), CouponRedeActivity.class);
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.f, R.anim.a);
    }

    @Override
    public void hideProgressBar() {
        finish();
        overridePendingTransition(0, R.anim.c);
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through hideProgressBar() so it uses the same exit animation as
        // the on-screen back button.
        hideProgressBar();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            hideProgressBar();
            return;
        }
        if (v == redeemButton) {
            // Whitespace-only input counts as empty here, but the code is sent as typed, spaces
            // included; for example "  AB1 " is accepted and passed on with its spaces.
            if (!TextUtils.isEmpty(codeInput.getText().toString().trim())) {
                presenter.showInput(codeInput.getText().toString());
            } else {
                showMessage(R.string.Q4);
            }
        }
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.m;
    }

    @Override
    public void initData() {
        // The presenter field is null until injection, so this must run before onAttach and
        // clearInput (the membership check at start).
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        presenter.clearInput();
        StatusBarUtils.setStatusBarColor(this, R.color.e);
        titleText.setText(R.string.w8);
        codeInput.setFocusable(true);
        codeInput.requestFocus();
    }

    @Override
    public void setListeners() {
        backButton.setOnClickListener(this);
        redeemButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        backButton = findViewById(R.id.m5);
        backButton.setVisibility(View.VISIBLE);
        titleText = findViewById(R.id.Eh);
        hiddenView = findViewById(R.id.Wi);
        hiddenView.setVisibility(View.GONE);
        codeInput = findViewById(R.id.T3);
        redeemButton = findViewById(R.id.H1);
    }
}
