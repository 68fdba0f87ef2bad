/*
 * Two-button dialog fragment with a title, shown centred at a fixed width. Callers store texts and
 * listeners through the setters and then call showDialog. initView applies the stored text to the
 * views bound in onCreateView. It also sets click listeners that notify the listener and the
 * callback and then always dismiss. CommonTitleDialog_ViewBinding also binds both buttons to
 * onViewClicked.
 */
package com.elnelin.framework.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.base.dialog.BaseDialogFragment;

public class CommonTitleDialog extends BaseDialogFragment {

    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvSure)
    TextView tvSure;

    /**
     * -1 means no resource id; a non-empty string set for the same view overrides it in initView.
     */
    private int cancelResId = -1;
    private int sureResId = -1;
    private int titleResId = -1;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private String titleText;

    private String cancelText;
    private String sureText;

    private OnSureListener sureListener;
    private OnCancelListener cancelListener;
    private Callback callback;

    public static CommonTitleDialog newInstance() {
        Bundle args = new Bundle();
        CommonTitleDialog fragment = new CommonTitleDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 居中显示
     */
    protected void centerLayout(View rootView, int width, int height) {
        // A layout without hintContainer is left unchanged.
        LinearLayout hintContainer = rootView.findViewById(R.id.hintContainer);
        // Width and height are in pixels, and the gravity centres the container within its parent.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.gravity = Gravity.CENTER;
        if (hintContainer != null) {
            hintContainer.setLayoutParams(lp);
        }
    }

    /**
     * Null or empty text is ignored, and the earlier value is kept.
     */
    public void setCancelText(String cancelText) {
        if (!TextUtils.isEmpty(cancelText)) {
            this.cancelText = cancelText;
        }
    }

    public void setSureListener(OnSureListener sureListener) {
        this.sureListener = sureListener;
    }

    public void setSureText(String sureText) {
        if (!TextUtils.isEmpty(sureText)) {
            this.sureText = sureText;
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
     * Uses the fixed tag CommonTitleDialog; dismissDialog must use the same one.
     */
    public void showDialog(FragmentManager fm) {
        super.showWithTag(fm, "CommonTitleDialog");
    }

    public void dismissDialog() {
        super.dismissWithTag("CommonTitleDialog");
    }

    @Override
    protected void initView(View target) {

        // Resource text is applied first and string text second, so a non-empty string wins.
        if (titleResId > 0) {
            tvTitle.setText(titleResId);
        }
        if (!TextUtils.isEmpty(titleText)) {
            tvTitle.setText(titleText);
        }

        if (cancelResId > 0) {
            tvCancel.setText(cancelResId);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            tvCancel.setText(cancelText);
        }

        if (sureResId > 0) {
            tvSure.setText(sureResId);
        }
        if (!TextUtils.isEmpty(sureText)) {
            tvSure.setText(sureText);
        }

        // setOnClickListener replaces any listener already on the view, so this listener and the
        // binding's debounced one cannot both stay; whichever is set last handles the clicks.
        tvCancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            if (callback != null) {
                callback.onCancel();
            }
            dismissDialog();
        });
        tvSure.setOnClickListener(v -> {
            if (sureListener != null) {
                sureListener.onSure();
            }
            if (callback != null) {
                callback.onSure();
            }
            // Sure always dismisses here; this class has no autoDismiss switch.
            dismissDialog();
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_common_title, container, false);
        // 810 px wide whatever the screen density; the height wraps the content.
        centerLayout(rootView, 810, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Binding sets tvTitle, tvCancel and tvSure; they stay null until this call.
        setUnbinder(ButterKnife.bind(this, rootView));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.tvCancel, R.id.tvSure})
    public void onViewClicked(View view) {
        view.getId();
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
}
