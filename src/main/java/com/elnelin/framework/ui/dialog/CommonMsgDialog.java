/*
 * Message dialog fragment that shows an optional title, a message and up to two buttons. Callers
 * create it with newInstance, store texts and listeners through the setters, and then call
 * showDialog. initView copies the stored values into the views bound in onCreateView and wires the
 * button clicks. Each text can come from a resource id or a string, and the string wins when both
 * are set. Show and dismiss both use the same fixed tag.
 */
package com.elnelin.framework.ui.dialog;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnelin.framework.R;
import com.elnelin.framework.base.dialog.BaseDialogFragment;
import com.elnelin.framework.utils.ClickableLinkMovementMethod;

public class CommonMsgDialog extends BaseDialogFragment {

    /**
     * Package-private so that CommonMsgDialog_ViewBinding, in the same package, can assign it; it
     * stays null until onCreateView binds the layout.
     */
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.btnCancel)
    TextView btnCancel;
    @BindView(R.id.btnSure)
    TextView btnSure;
    /**
     * Found by hand in onCreateView, because the binding class does not set it.
     */
    View divider;

    /**
     * -1 marks an unset resource id; the setters accept only positive ids, so once set these never
     * go back to -1.
     */
    private int titleResId = -1;
    private String titleText;
    private int messageResId = -1;
    private String messageText;
    private int cancelResId = -1;
    private String cancelText;
    private int sureResId = -1;
    private String sureText;

    private OnSureListener sureListener;
    private OnCancelListener cancelListener;
    private Callback callback;

    /**
     * Attaches an empty Bundle so the fragment has arguments from the start.
     */
    public static CommonMsgDialog newInstance() {
        Bundle args = new Bundle();
        CommonMsgDialog fragment = new CommonMsgDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setCancelResId(int cancelResId) {
        if (cancelResId > 0) {
            this.cancelResId = cancelResId;
        }
    }

    public void setMessageResId(int messageResId) {
        if (messageResId > 0) {
            this.messageResId = messageResId;
        }
    }

    /**
     * A null or empty string is ignored and keeps any earlier message; the stored text is later
     * parsed as HTML.
     */
    public void setMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            messageText = message;
        }
    }

    public void setSureListener(OnSureListener sureListener) {
        this.sureListener = sureListener;
    }

    public void setSureResId(int sureResId) {
        if (sureResId > 0) {
            this.sureResId = sureResId;
        }
    }

    public void setTitleResId(int titleResId) {
        if (titleResId > 0) {
            this.titleResId = titleResId;
        }
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleText = title;
        }
    }

    /**
     * Shows under the tag CommonMsgDialog; dismissDialog looks up the same tag, so the two strings
     * must stay equal.
     */
    public void showDialog(FragmentManager fm) {
        super.showWithTag(fm, "CommonMsgDialog");
    }

    public void dismissDialog() {
        super.dismissWithTag("CommonMsgDialog");
    }

    @Override
    protected void initView(View target) {
        // The string check runs second, so calling setTitleResId and then setTitle("Hi") ends with
        // "Hi" shown.
        if (titleResId > 0) {
            tvTitle.setText(titleResId);
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(titleText)) {
            tvTitle.setText(titleText);
            tvTitle.setVisibility(View.VISIBLE);
        }

        if (messageResId > 0) {
            tvMessage.setText(messageResId);
            tvMessage.setMovementMethod(ClickableLinkMovementMethod.getInstance());
        }
        if (!TextUtils.isEmpty(messageText)) {
            // Html.fromHtml turns markup into styled text, so "<b>Note</b>" shows a bold Note.
            tvMessage.setText(Html.fromHtml(messageText));
        }

        if (cancelResId > 0) {
            btnCancel.setText(cancelResId);
            btnCancel.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            btnCancel.setText(cancelText);
            btnCancel.setVisibility(View.VISIBLE);
        }

        if (sureResId > 0) {
            btnSure.setText(sureResId);
            btnSure.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(sureText)) {
            btnSure.setText(sureText);
            btnSure.setVisibility(View.VISIBLE);
        }

        // When one button is hidden, the other takes the wide background and the divider is
        // hidden; if both are hidden, both checks run.
        if (btnCancel.getVisibility() == View.GONE) {
            btnSure.setBackgroundResource(R.drawable.selector_big_button);
            divider.setVisibility(View.GONE);
        }
        if (btnSure.getVisibility() == View.GONE) {
            btnCancel.setBackgroundResource(R.drawable.selector_big_button);
            divider.setVisibility(View.GONE);
        }

        // On cancel the order is the cancel listener, then the callback, then dismissal, which
        // happens whatever autoDismiss holds.
        btnCancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            if (callback != null) {
                callback.onCancel();
            }
            dismissDialog();
        });
        btnSure.setOnClickListener(v -> {
            if (sureListener != null) {
                sureListener.onSure();
            }
            if (callback != null) {
                callback.onSure();
            }
            // Sure closes the dialog only while autoDismiss is true; otherwise the caller must
            // call dismissDialog.
            if (autoDismiss) dismissDialog();
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_common_msg, container, false);

        // The Unbinder goes to the base class; the bound fields stay null until this call.
        setUnbinder(ButterKnife.bind(this, rootView));
        divider = rootView.findViewById(R.id.horizontalDivider);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface OnSureListener {
        void onSure();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface Callback {
        void onSure();

        void onCancel();
    }

    /**
     * Public and true by default; setAutoDismiss(false) keeps the dialog open after a sure click.
     */
    public boolean autoDismiss = true;

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }
}
