/*
 * Collects feedback text and a contact entry, checks them, and passes both to an injected
 * presenter that calls back through LoadingView; onLoginSuccess then closes the screen. Two text
 * watchers restyle the submit button as either field changes. That styling is only a hint, because
 * onClick checks the fields again however the button looks. initViews must create the views before
 * setListeners and initData run; initData injects and attaches the presenter, and onDestroy
 * detaches it.
 */
package com.elnelin.framework.ui.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;

import javax.inject.Inject;

import app.rx.observer.TextWatcherAdapter;
import app.contract.LoadingView;
import app.contract.PitchView;

public class FeedBackActivity extends BaseActivity implements LoadingView, View.OnClickListener {

    @Inject
    public PitchView<LoadingView> presenter;
    public EditText contentInput;
    public EditText contactInput;
    public Button submitButton;
    public TextView titleText;
    public ImageButton backButton;
    public TextView tipText1;
    public TextView tipText2;

    public static void launch(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onLoginSuccess() {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == submitButton) {
            // Checks run in order and stop at the first failure, each with its own message: empty
            // content, then content of 6 characters or fewer, then empty contact. For example, 6
            // characters fail the length check and 7 pass it. Contact text is not trimmed, so a
            // single space counts as given.
            if (TextUtils.isEmpty(contentInput.getText())) {
                showMessage(R.string.K9);
                return;
            }
            if (contentInput.getText().toString().length() <= 6) {
                showMessage(R.string.L9);
                return;
            }
            if (TextUtils.isEmpty(contactInput.getText())) {
                showMessage(R.string.J9);
                return;
            }
            // The contact is the first argument and the content the second.
            presenter.showPitch(contactInput.getText().toString(), contentInput.getText().toString());
        }
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.p;
    }

    @Override
    public void initData() {
        // Injection goes through the app-level component here and must happen before onAttach,
        // since the presenter field is null until then.
        getAppComponent().inject(this);
        presenter.onAttach(this);
        presenter.resetPitch();

        // Html.fromHtml renders markup inside these string resources, so the tips can carry
        // formatting.
        tipText1.setText(Html.fromHtml(getString(R.string.R1)));
        tipText2.setText(Html.fromHtml(getString(R.string.Q1)));
    }

    @Override
    public void setListeners() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // The submit button looks enabled only while the content is longer than 6 chars and a contact is given
        contentInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each watcher reads its own new text from charSequence and the other field from
                // its view. Typing in either one therefore applies the same rule as the submit
                // checks: content over 6 characters and a non-empty contact.
                if (charSequence.length() > 6 && !TextUtils.isEmpty(contactInput.getText())) {
                    submitButton.setTextColor(getResources().getColor(R.color.Y));
                    submitButton.setBackgroundResource(R.drawable.p);
                } else {
                    submitButton.setTextColor(getResources().getColor(R.color.V));
                    submitButton.setBackgroundResource(R.drawable.q);
                }
            }
        });
        contactInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0 && contentInput.getText().length() > 6) {
                    submitButton.setTextColor(getResources().getColor(R.color.Y));
                    submitButton.setBackgroundResource(R.drawable.p);
                } else {
                    submitButton.setTextColor(getResources().getColor(R.color.V));
                    submitButton.setBackgroundResource(R.drawable.q);
                }
            }
        });
    }

    @Override
    public void initViews() {
        backButton = findViewById(R.id.m5);
        backButton.setVisibility(View.VISIBLE);
        titleText = findViewById(R.id.Eh);
        findViewById(R.id.Wi).setVisibility(View.GONE);
        tipText1 = findViewById(R.id.df);
        tipText2 = findViewById(R.id.cf);
        contentInput = findViewById(R.id.f4);
        contactInput = findViewById(R.id.e4);
        titleText.setText(R.string.help_func_state_six);
        submitButton = findViewById(R.id.w0);
    }
}
