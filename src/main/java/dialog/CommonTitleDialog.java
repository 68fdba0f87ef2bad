/*
 * Shows a title-only dialog fragment with a negative and a positive button, configured by setters
 * before display. onCreateView inflates the layout, sizes its container to three quarters of the
 * screen width and binds the views. initView then applies the stored texts and the negative
 * button's visibility. initListener routes clicks to onPositiveClick and onNegativeClick. Display
 * and dismissal share one fixed tag.
 */
package dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import base.BaseDialogFragment;

import com.elnelin.R;
import com.elnelin.framework.utils.DensityUtils;

public class CommonTitleDialog extends BaseDialogFragment {

    private String title;
    private int titleRes = -1;
    private int titleGravity = Gravity.CENTER_HORIZONTAL;

    private String positiveText;
    private int positiveTextRes = -1;
    private String negativeText;
    private int negativeTextRes = -1;

    private ConfirmListener confirmListener;
    private DialogListener dialogListener;
    private boolean dismissOnPositive = true;

    TextView titleView;
    View divider;
    TextView negativeButton;
    TextView positiveButton;
    /**
     * Accepts any View visibility constant; only GONE also hides the divider and restyles the
     * positive button in initView.
     */
    private int negativeVisibility = View.VISIBLE;
    public interface ConfirmListener {
        void onConfirm();
    }

    public interface DialogListener {
        void onPositive();
        void onNegative();
    }

    public CommonTitleDialog() {

    }

    public static CommonTitleDialog newInstance() {
        CommonTitleDialog fragment = new CommonTitleDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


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

    public void setNegativeTextRes(@StringRes int negativeTextRes) {
        if (negativeTextRes > 0) {
            this.negativeTextRes = negativeTextRes;
        }
    }

    public void setNegativeVisibility(int negativeVisibility) {
        this.negativeVisibility = negativeVisibility;
    }

    public void setPositiveTextRes(@StringRes int positiveTextRes) {
        if (positiveTextRes > 0) {
            this.positiveTextRes = positiveTextRes;
        }
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }
    public void setDialogListener(DialogListener listener){
        this.dialogListener = listener;
    }
    @Override
    public void initView() {
        super.initView();
        // The resource is applied first and the string second, so a non-empty string wins when
        // both are set; unlike CommonMsgDialog, no visibility is changed here.
        if (titleRes > 0) {
            titleView.setText(titleRes);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (negativeTextRes > 0) {
            negativeButton.setText(negativeTextRes);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton.setText(negativeText);
        }
        negativeButton.setVisibility(negativeVisibility);
        if (positiveTextRes > 0) {
            positiveButton.setText(positiveTextRes);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setText(positiveText);
        }
        titleView.setGravity(titleGravity);
        // INVISIBLE keeps the divider and the button's space; only GONE switches to the
        // single-button layout.
        if (negativeButton.getVisibility() == View.GONE) {
            positiveButton.setBackgroundResource(R.drawable.j);
            divider.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        negativeButton.setOnClickListener(this::onNegativeClick);
        positiveButton.setOnClickListener(this::onPositiveClick);
    }

    /**
     * Listeners run before dismissal, the reverse of CommonMsgDialog's positive click;
     * confirmListener is notified before dialogListener.
     */
    public final void onPositiveClick(View v) {
        if (confirmListener != null)
            confirmListener.onConfirm();
        if (dialogListener != null)
            dialogListener.onPositive();
        if (dismissOnPositive)
            dismissDialog();
    }

    /**
     * Dismisses in every case, after dialogListener.onNegative; confirmListener plays no part
     * here.
     */
    private void onNegativeClick(View v) {
        if (dialogListener != null)
            dialogListener.onNegative();
        dismissDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.e0, container, false);
        // Evaluated left to right as (width * 3) / 4, e.g. 1080 * 3 = 3240, then / 4 = 810 px;
        // grouping 3/4 first would yield 0 in integer math.
        applyLayoutParams(view, DensityUtils.getScreenWidth() * 3/4, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView = view.findViewById(R.id.qi);
        divider = view.findViewById(R.id.Ij);
        negativeButton = view.findViewById(R.id.De);
        positiveButton = view.findViewById(R.id.Ne);
        return view;
    }

    /**
     * Replaces the container's layout params with new centered FrameLayout params of the given
     * size, and does nothing if the layout has no such container.
     */
    public void applyLayoutParams(View view, int width, int height) {
        LinearLayout container = view.findViewById(R.id.m4);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        if (container != null) {
            container.setLayoutParams(params);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void dismissDialog() {
        super.dismissByTag("CommonTitleDialog");
    }

    public void showDialog(FragmentManager fragmentManager) {
        super.show(fragmentManager, "CommonTitleDialog");
    }
}
