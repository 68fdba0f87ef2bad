/*
 * Android screen that collects a complaint text and a contact string, checks both in onClick, and
 * passes them to an injected presenter. initData injects the presenter and attaches this activity
 * as its LoadingView, and onDestroy detaches it. The presenter reports back through
 * onLoginSuccess, which closes the form.
 */
package com.elnelin.framework.ui.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnelin.framework.R;
import com.elnelin.framework.ui.base.BaseActivity;

import app.contract.LoadingView;
import app.contract.PitchView;

import javax.inject.Inject;

/**
 * Complaint form. It shares the feedback presenter with FeedBackActivity and checks input locally, so
 * the presenter only receives non-empty contact and content longer than 6 characters.
 */
public class ComplaintActivity extends BaseActivity implements LoadingView, View.OnClickListener {

    @Inject public PitchView<LoadingView> presenter;

    /**
     * These views come from the shared toolbar ids (mineClose, mineTitle, mineComplaint) plus the
     * two inputs, and onClick switches on the same ids.
     */
    public TextView closeComplaint;
    public TextView mComplaintSubmit;
    public TextView mComplaintTitle;
    public EditText mComplaintContentEdit;
    public EditText mComplaintContactEdit;


    @Override
    public int getLayoutId() {
        return R.layout.activity_complaint;
    }

    @Override
    public void initData() {
        // Injection has to come first, because presenter stays null until it runs and the next two
        // calls would fail.
        getAppComponent().inject(this);
        presenter.attachView(this);
        presenter.resetPitch();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, ComplaintActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setListeners() {
        closeComplaint.setOnClickListener(this);
        mComplaintSubmit.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        closeComplaint = findViewById(R.id.mineClose);
        mComplaintTitle = findViewById(R.id.mineTitle);
        mComplaintSubmit = findViewById(R.id.mineComplaint);
        mComplaintContentEdit = findViewById(R.id.mineUserContent);
        mComplaintContactEdit = findViewById(R.id.mineUserContact);

        closeComplaint.setVisibility(View.VISIBLE);
        closeComplaint.setText(R.string.dialog_close);
        mComplaintSubmit.setVisibility(View.VISIBLE);
        mComplaintSubmit.setText(R.string.toolbar_state_one);
        mComplaintTitle.setText(R.string.mine_complaint);
    }

    @Override
    public void onDestroy() {
        // Pairs with attachView in initData, so the presenter drops this view before the activity
        // is torn down.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onLoginSuccess() {
        // The presenter calls this LoadingView callback after a submit succeeds, so the form
        // closes.
        finish();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mineClose:
                finish();
                break;
            case R.id.mineComplaint:
                // The checks run in order and stop at the first failure, so only one message is
                // shown per tap.
                if (TextUtils.isEmpty(mComplaintContentEdit.getText())) {
                    showMessage(R.string.complaint_empty);
                    return;
                }
                // Length counts UTF-16 chars, spaces included: "abcdef" (6) is rejected and
                // "abcdefg" (7) passes.
                if (mComplaintContentEdit.getText().toString().length() <= 6) {
                    showMessage(R.string.complaint_less_num);
                    return;
                }

                if (TextUtils.isEmpty(mComplaintContactEdit.getText())) {
                    showMessage(R.string.complaint_contact_empty);
                    return;
                }
                // Contact goes first and content second.
                presenter.showPitch(mComplaintContactEdit.getText().toString(), mComplaintContentEdit.getText().toString()
                );
                break;
        }
    }
}
