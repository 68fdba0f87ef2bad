/*
 * Fragment dialog that asks for a URL and hands the trimmed text to a UrlListener when confirm is
 * tapped; cancel closes it. bindViews looks up the three views and attachListeners wires the two
 * buttons, so both must run before any click is handled. setListener must be called before confirm
 * is tapped, because onClick calls the listener without a null check.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import base.BaseDialogFragment;

import com.elnelin.R;

public class UrlExtractDialog extends BaseDialogFragment implements View.OnClickListener {
    public UrlListener listener;
    public EditText urlEditText;
    public TextView confirmButton, cancelButton;

    public interface UrlListener {
        void onUrlEntered(String url);
    }

    public static UrlExtractDialog newInstance() {
        UrlExtractDialog dialog = new UrlExtractDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    public void setListener(UrlListener listener) {
        this.listener = listener;
    }

    public void showDialog(FragmentManager fm) {
        // Shown under a fixed tag in the given FragmentManager.
        super.show(fm, "ViUrlExtractDialog");
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_url_extract, container, false);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        urlEditText = view.findViewById(R.id.et_url);
        confirmButton = view.findViewById(R.id.tv_url_confirm);
        cancelButton = view.findViewById(R.id.tv_url_cancel);
    }

    @Override
    public void attachListeners() {
        super.attachListeners();
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // The empty test runs before trimming, so text of only spaces passes it and reaches
            // the listener as an empty string.
            if (TextUtils.isEmpty(urlEditText.getText())) {
                showToast(R.string.url_empty_tip);
            } else {
                String link = urlEditText.getText().toString().trim();
                // Confirm leaves the dialog open; only the cancel button dismisses it here.
                listener.onUrlEntered(link);
            }
        } else if (v == cancelButton) {
            dismiss();
        }
    }
}
