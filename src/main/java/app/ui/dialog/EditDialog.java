/*
 * Base for bottom-anchored edit dialogs. The constructor styles the inherited window, inflates the
 * subclass layout from getLayoutId into the fl_edit_content container of the base layout, sets the
 * content view, then calls findViews and initListeners. Subclasses extend those two, calling the
 * base versions first so the shared title, cancel and confirm views exist before listeners are
 * attached. Cancel dismisses; confirm calls the optional ConfirmListener and then dismisses.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import base.BaseDialog;

import com.elnelin.R;

public abstract class EditDialog extends BaseDialog {

    public FrameLayout contentContainer;
    public TextView tvTitle;
    public ImageButton btnCancel;
    public ImageButton btnConfirm;
    public ConfirmListener listener;

    /**
     * findViews and initListeners run inside this constructor, before subclass field initializers;
     * a subclass field with an initializer is reset after this returns, so view fields assigned in
     * findViews must have none.
     */
    public EditDialog(Context context) {
        super(context, R.style.BottomDialogStyle);

        window.setWindowAnimations(R.style.BottomDialogAnimation); // 添加动画
        window.setGravity(Gravity.BOTTOM);
        window.setDimAmount(0); //去除蒙板

        this.setCanceledOnTouchOutside(true);

        contentContainer = rootView.findViewById(R.id.fl_edit_content);

        // Adding the content and calling setContentView both come before findViews, because the
        // dialog's findViewById only finds views in its content.
        addContentLayout(getLayoutId());

        this.setContentView(rootView);

        findViews();
        initListeners();
    }

    public static int dpToPx(Context context, int size) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 255 dp at density 2.75 is
        // 701.25, plus 0.5 is 701.75, cast to 701.
        return (int) (size * scale + 0.5f);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.dialog_edit_base;
    }

    public void addContentLayout(int layoutId) {
        View contentView = getLayoutInflater().inflate(layoutId, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);
        contentContainer.addView(contentView);
    }

    public abstract int getLayoutId();

    public void initListeners() {
        btnCancel.setOnClickListener(v -> onCancelClick(v));
        btnConfirm.setOnClickListener(v -> onConfirmClick(v));
    }

    public void findViews() {
        btnCancel = findViewById(R.id.ibtn_edit_cancel);
        btnConfirm = findViewById(R.id.ibtn_edit_confirm);
        tvTitle = findViewById(R.id.tv_edit_title);
    }

    public void refreshViews(){

    }

    public void setCancelVisible(boolean isVisible) {
        if (isVisible) {
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            btnCancel.setVisibility(View.INVISIBLE);
        }

        // Subclasses whose refreshViews calls show() display the dialog here; the base
        // refreshViews does nothing.
        refreshViews();
    }

    public final void onCancelClick(View view) {
        dismiss();
    }

    @Override
    public void initWindow() {
        super.initWindow();
        //需要在setContentView()方法前调用此方法
        //去掉对话框上方的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public final void onConfirmClick(View view) {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setOnConfirmListener(ConfirmListener listener) {
        setConfirmListener(listener);
    }

    public void setTitleResId(int resId) {
        String titile = context.getString(resId);
        setTitleText(titile);
    }

    public void setTitleText(String title) {
        // Null or empty titles are ignored, leaving the layout's own title text.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
