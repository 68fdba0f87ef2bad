/*
 * Adds a single-line EditText under the message dialog's content and checks its text when the user
 * confirms. Settings made before the dialog shows (start text, hint, length limits, keyboard,
 * touch-outside) are kept in fields and applied in initView once the field exists. On confirm, the
 * positive button checks the text, dismisses the dialog when auto-dismiss is set, then calls up to
 * three listeners in a fixed order: the base confirmListener, OnConfirmListener, then
 * EditDialogListener. The many setters with older names forward to the same few settings.
 */
package dialog;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

/**
 * A CommonMsgDialog with a text field (renaming a file, naming a recording or a folder). Confirming
 * hands the text to the listeners and leaves the dialog open, so a listener that refuses the text
 * keeps it; the listener closes it (dismissDialog) when the text is taken, unless auto-dismiss is
 * on. An empty text, when not allowed, or one shorter than the minimum length, is not confirmed.
 */
public class CommonEditDialog extends CommonMsgDialog {
    /**
     * Null until onCreateView runs; while it is null, getInputText falls back to inputText.
     */
    protected EditText inputView;
    protected String inputText = "";
    /**
     * -1 means no hint; initView sets a hint only for values above zero.
     */
    protected int hintRes = -1;
    /**
     * -1 means no limit; only a positive value installs a LengthFilter, which stops input past
     * that many characters.
     */
    protected int maxLength = -1;
    /**
     * Checked on confirm; 0 lets text of any length through.
     */
    protected int minLength = 0;
    protected boolean emptyAllowed = true;
    protected boolean autoDismiss = false;
    protected boolean cancelOnTouchOutside = false;
    protected boolean showKeyboard = false;
    /**
     * Neither listener receives the text; both read it back with getInputText.
     */
    protected OnConfirmListener onConfirmListener;
    protected EditDialogListener editListener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface EditDialogListener {
        void onConfirm();
        void onCancel();
    }

    public static CommonEditDialog newInstance() {
        CommonEditDialog fragment = new CommonEditDialog();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView runs first so that contentLayout can be used; the field is appended
        // after whatever the base placed there.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        inputView = new EditText(inflater.getContext());
        inputView.setSingleLine(true);
        contentLayout.addView(inputView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        // The filter goes on before setText, so a start text longer than maxLength is cut: with
        // maxLength 5, "recording" becomes "recor".
        if (maxLength > 0) {
            inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        inputView.setText(inputText);
        // Puts the cursor at the end of the text; the field's own length is used, not inputText's,
        // because the filter may have shortened it.
        inputView.setSelection(inputView.getText().length());
        if (hintRes > 0) {
            inputView.setHint(hintRes);
        }
        // getDialog is null when the fragment is not shown as a dialog, so the dialog-only
        // settings are skipped then.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancelOnTouchOutside);
            if (showKeyboard && getDialog().getWindow() != null) {
                inputView.requestFocus();
                // The field takes focus first so that the keyboard this mode opens types into it.
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Replaces any click listener super.initListener set on the positive button, so confirming
        // runs only this code.
        positiveButton.setOnClickListener(v -> {
            String text = getInputText();
            // Example: with emptyAllowed false, "" is refused; with minLength 3, "ab" is refused
            // even when empty text is allowed. A refused click just returns and the dialog stays
            // open.
            if ((!emptyAllowed && TextUtils.isEmpty(text)) || text.length() < minLength) {
                return;
            }
            // With autoDismiss on, the dialog closes before any listener runs.
            if (autoDismiss) {
                dismissDialog();
            }
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
            if (editListener != null) {
                editListener.onConfirm();
            }
        });
    }

    /**
     * The text as it stands; before the dialog shows, the text it will start with.
     */
    public String getInputText() {
        return inputView == null ? inputText : inputView.getText().toString();
    }

    public String getText() {
        return getInputText();
    }

    public String getEditContent() {
        return getInputText();
    }

    public void setInputText(String text) {
        // null is stored as "", so setText in initView never receives null.
        inputText = text == null ? "" : text;
    }

    public void setDefaultText(String text) {
        setInputText(text);
    }

    public void setDefaultContent(String text) {
        setInputText(text);
    }

    /**
     * Like the settings below, stored only; initView reads it when the view is built.
     */
    public void setHintRes(@StringRes int hintRes) {
        this.hintRes = hintRes;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public void setEmptyAllowed(boolean emptyAllowed) {
        this.emptyAllowed = emptyAllowed;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    /**
     * setOptionEnabled and setEditable only set autoDismiss, exactly as setAutoDismiss does.
     */
    public void setOptionEnabled(boolean autoDismiss) {
        setAutoDismiss(autoDismiss);
    }

    public void setEditable(boolean autoDismiss) {
        setAutoDismiss(autoDismiss);
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        this.cancelOnTouchOutside = cancel;
    }

    /** Opens the keyboard on the text field when the dialog shows. */
    public void setShowKeyboard(boolean showKeyboard) {
        this.showKeyboard = showKeyboard;
    }

    public void setTitle(@StringRes int titleRes) {
        setTitleRes(titleRes);
    }

    public void setTitleText(@StringRes int titleRes) {
        setTitleRes(titleRes);
    }

    public void setMessage(@StringRes int messageRes) {
        setMessageRes(messageRes);
    }

    public void setPositiveText(@StringRes int textRes) {
        setPositiveTextRes(textRes);
    }

    public void setPositiveRes(@StringRes int textRes) {
        setPositiveTextRes(textRes);
    }

    public void setNegativeText(@StringRes int textRes) {
        setNegativeTextRes(textRes);
    }

    public void setNegativeRes(@StringRes int textRes) {
        setNegativeTextRes(textRes);
    }

    public void setCancelTextRes(@StringRes int textRes) {
        setNegativeTextRes(textRes);
    }

    /**
     * Sets the base class's confirmListener, the first of the three listeners called on confirm.
     */
    public void setOnConfirm(ConfirmListener listener) {
        setConfirmListener(listener);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    public void setListener(EditDialogListener listener) {
        this.editListener = listener;
        // The listener must not be null: the method reference listener::onCancel throws
        // NullPointerException on a null receiver. Its onCancel becomes the base cancel listener,
        // so a later setCancelListener call replaces it.
        setCancelListener(listener::onCancel);
    }

    public void closeDialog() {
        dismissDialog();
    }

    public void show(FragmentManager fragmentManager) {
        showDialog(fragmentManager);
    }
}
