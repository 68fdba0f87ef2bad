/*
 * Builds a message dialog fragment with an optional title, a message and up to two buttons, all
 * configured through setters before it is shown. onCreateView inflates the layout and binds the
 * view fields. initView then copies the stored texts, visibility flags and compact sizing onto
 * those views, so it relies on onCreateView having run first. initListener wires the buttons to
 * dismissal and to the three listener interfaces. showDialog and dismissDialog both use the same
 * fixed tag.
 */
package dialog;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import base.BaseDialogFragment;

import com.elnelin.R;
import com.elnelin.framework.utils.ClickableLinkMovementMethod;
import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.NoUnderLineURLSpan;

public class CommonMsgDialog extends BaseDialogFragment {
    protected String title;
    /**
     * Stays -1 until a positive resource ID is set; initView tests for a value above 0, so -1
     * means no resource.
     */
    protected int titleRes = -1;

    protected String message;
    protected int messageRes = -1;
    /**
     * Fallback gravity for messages longer than two lines; applyMessageGravity overwrites it with
     * CENTER for short ones.
     */
    protected int messageGravity = Gravity.LEFT;

    protected String positiveText;
    protected int positiveTextRes = -1;
    protected String negativeText;
    protected int negativeTextRes = -1;
    /**
     * Holds a color resource ID, not a color value; initView resolves it through getResources only
     * when it is above 0.
     */
    protected int positiveTextColor = -1;

    protected ConfirmListener confirmListener;
    protected DialogListener dialogListener;
    protected CancelListener cancelListener;
    protected boolean dismissOnNegative = true;
    /**
     * When true, a string message is parsed as HTML; resource messages ignore this flag.
     */
    protected boolean htmlMessage = true;
    protected boolean compactMode = false;
    /**
     * False hides the negative button even when it has a text (a forced choice).
     */
    protected boolean cancelVisible = true;
    public interface ConfirmListener {
        void onConfirm();
    }
    public interface CancelListener {
        void onCancel();
    }
    public interface DialogListener {
        void onPositive();
        void onNegative();
    }
    protected TextView titleView;
    protected TextView messageView;
    protected View divider;
    protected TextView positiveButton;
    protected TextView negativeButton;
    protected LinearLayout contentLayout;
    protected LinearLayout buttonLayout;
    public CommonMsgDialog() {
    }
    /**
     * Attaches an empty arguments Bundle; all configuration lives in fields set after creation,
     * not in the arguments.
     */
    public static CommonMsgDialog newInstance() {
        CommonMsgDialog fragment = new CommonMsgDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Empty or null titles are ignored, so a title once set cannot be cleared through this setter;
     * the other text and resource setters behave the same way.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
    }
    public void setTitleRes(@StringRes int titleRes) {
        if (titleRes > 0) {
            this.titleRes = titleRes;
        }
    }
    public void setMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            this.message = message;
        }
    }
    public void setMessageRes(@StringRes int messageRes) {
        if (messageRes > 0) {
            this.messageRes = messageRes;
        }
    }
    public void setNegativeTextRes(@StringRes int negativeTextRes) {
        if (negativeTextRes > 0) {
            this.negativeTextRes = negativeTextRes;
        }
    }
    /**
     * This is the only assignment of positiveTextColor in the class, so the positive button keeps
     * its layout color unless this is called.
     */
    public void setPositiveColorDefault() {
        this.positiveTextColor = R.color.b;
    }
    public void setPositiveTextRes(@StringRes int positiveTextRes) {
        if (positiveTextRes > 0) {
            this.positiveTextRes = positiveTextRes;
        }
    }
    public void setDismissOnNegative(boolean dismissOnNegative) {
        this.dismissOnNegative = dismissOnNegative;
    }
    public void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }
    public void setDialogListener(DialogListener listener){
        this.dialogListener = listener;
    }
    public void setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
    }
    public void setCancelVisible(boolean cancelVisible) {
        this.cancelVisible = cancelVisible;
    }
    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }
    @Override
    public void initView() {
        super.initView();
        // The resource title is applied first, so a non-empty title string applied next wins when
        // both are set; the view is made visible only when some text is applied.
        if (titleRes > 0) {
            titleView.setText(titleRes);
            titleView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        if (messageRes > 0) {
            messageView.setText(messageRes);
            // Replace link spans with ones drawn without underline
            SpannableString spannableString = new SpannableString(messageView.getText());
            URLSpan[] urlSpans = spannableString.getSpans(0, spannableString.length(), URLSpan.class);
            for (URLSpan span : urlSpans) {
                // Start and end are read before removal because a removed span no longer has
                // offsets; the replacement span covers the same range with the same URL.
                int start = spannableString.getSpanStart(span);
                int end = spannableString.getSpanEnd(span);
                spannableString.removeSpan(span);
                spannableString.setSpan(new NoUnderLineURLSpan(span.getURL()), start, end, 0);
            }

            messageView.setText(spannableString);
            // Links in resource messages become clickable through this movement method; the string
            // branch below does not set it.
            messageView.setMovementMethod(ClickableLinkMovementMethod.getInstance());
        }
        // Runs after the resource branch, so a string message replaces a resource message when
        // both are set.
        if (!TextUtils.isEmpty(message)) {
            if (htmlMessage) {
                messageView.setText(Html.fromHtml(message));
            } else {
                messageView.setText(message);
            }
        }
        // Deferred with post because the line count is only known after the text is laid out;
        // before that getLineCount returns 0, and every message would count as short.
        messageView.post(()-> {
            applyMessageGravity();
        });
        if (positiveTextRes > 0) {
            positiveButton.setText(positiveTextRes);
            positiveButton.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setText(positiveText);
            positiveButton.setVisibility(View.VISIBLE);
        }
        if (negativeTextRes > 0) {
            negativeButton.setText(negativeTextRes);
            negativeButton.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton.setText(negativeText);
            negativeButton.setVisibility(View.VISIBLE);
        }
        // Applied after the text steps, so setting a negative text cannot make the button
        // reappear.
        if (!cancelVisible) {
            negativeButton.setVisibility(View.GONE);
        }
        // A button that is still gone leaves the other one alone in the row, so that one gets the
        // single-button background and the divider is hidden; if both are gone, each gets that
        // background.
        if (positiveButton.getVisibility() == View.GONE) {
            negativeButton.setBackgroundResource(R.drawable.i);
            divider.setVisibility(View.GONE);
        }
        if (negativeButton.getVisibility() == View.GONE) {
            positiveButton.setBackgroundResource(R.drawable.i);
            divider.setVisibility(View.GONE);
        }
        if (positiveTextColor > 0) {
            positiveButton.setTextColor(getResources().getColor(positiveTextColor));
        }

        // Compact mode narrows the content with 25dp side margins, sets the button row height to
        // 49dp and sets both button texts to 17dp.
        if (compactMode) {
            LinearLayout.LayoutParams contentLp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            contentLp.leftMargin = DensityUtils.dp2px(25);
            contentLp.rightMargin = DensityUtils.dp2px(25);
            contentLayout.setLayoutParams(contentLp);
            ViewGroup.LayoutParams layoutParams = buttonLayout.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(49);
            buttonLayout.setLayoutParams(layoutParams);
            positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Dismisses before notifying, then calls confirmListener and dialogListener in that order;
        // both run when both are set.
        positiveButton.setOnClickListener((v) ->
        {   dismissDialog();
            if (confirmListener != null)
                confirmListener.onConfirm();
            if (dialogListener != null)
                dialogListener.onPositive();
        });
        // Dismissal here depends on dismissOnNegative, so a caller can keep the dialog open after
        // cancel; cancelListener runs before dialogListener.onNegative.
        negativeButton.setOnClickListener(v ->
        {
            if (dismissOnNegative)
                dismissDialog();
            if (cancelListener != null)
                cancelListener.onCancel();
            if (dialogListener != null)
                dialogListener.onNegative();
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All view fields stay null until this runs, and initView and initListener dereference
        // them without checks.
        View view = inflater.inflate(R.layout.d0, container, false);
        titleView = view.findViewById(R.id.qi);
        messageView = view.findViewById(R.id.Ag);
        divider = view.findViewById(R.id.Cj);
        positiveButton = view.findViewById(R.id.D);
        negativeButton = view.findViewById(R.id.L);
        contentLayout = view.findViewById(R.id.a7);
        buttonLayout = view.findViewById(R.id.Z6);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    public void dismissDialog() {
        // Uses the same tag string that showDialog passes to show, so the two literals must change
        // together.
        super.dismissByTag("CommonMsgDialog");
    }

    public void showDialog(FragmentManager fragmentManager) {
        super.show(fragmentManager, "CommonMsgDialog");
    }

    public final void applyMessageGravity() {
        // Example: a message that wraps to 2 lines is centered, while one that wraps to 3 keeps
        // messageGravity (LEFT by default). Because CENTER is written back into messageGravity,
        // later calls stay centered even if the text grows.
        if (messageView.getLineCount() <= 2) {
            messageGravity = Gravity.CENTER;
        }
        messageView.setGravity(messageGravity);
    }

}
