/*
 * Builds the bottom-anchored parameter popup shared by the effect dialogs. The constructor
 * inflates the subclass layout into the base content frame, then calls the overridable initViews
 * and setupListeners in that order. Subclasses give their layout through getLayoutRes, find their
 * sliders in initViews, attach listeners in setupListeners and size the window after super
 * returns. The confirm button only dismisses the dialog.
 */
package app.effect.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import base.BaseDialog;
import com.elnelin.R;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 带有标题和确认按钮的底部参数弹窗
 */
public abstract class BaseParamDialog extends BaseDialog {
    public ImageButton confirmButton;
    public TextView titleView;
    public FrameLayout layoutContent;
    public static final DensityHelper density = new DensityHelper(null);

    public BaseParamDialog(Context context) {
        super(context, R.style.BottomDialog);
        // layoutContent must be set before inflateContent below, which throws if it is still null.
        View contentView = rootView.findViewById(R.id.fl_base_param_content);
        Intrinsics.checkNotNullExpressionValue(contentView, "contentView.findViewById(…id.fl_base_param_content)");
        layoutContent = (FrameLayout) contentView;
        window.setWindowAnimations(R.style.BottomDialogAnimation);
        window.setGravity(Gravity.BOTTOM);
        window.setDimAmount(0.0f);
        setCanceledOnTouchOutside(true);
        inflateContent(getLayoutRes());
        setContentView(rootView);
        // initViews must run before setupListeners, which reads confirmButton. Both are virtual
        // calls made while the subclass is still being built, so subclass fields they assign must
        // not have field initializers, which would run afterwards and overwrite them.
        initViews();
        setupListeners();
    }

    public static final class DensityHelper {
        public DensityHelper(DefaultConstructorMarker marker) {
            this();
        }

        public DensityHelper() {
        }

        /**
         * 将 dp 转换为像素
         */
        public final int dpToPx(Context context, int dp) {
            Intrinsics.checkNotNullParameter(context, "context");
            float density = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncating rounds to the nearest pixel: 110 dp at density 2.75
            // gives 302.5 + 0.5 = 303 px.
            return (int) (dp * density + 0.5f);
        }

    }

    public void initViews() {
        confirmButton = findViewById(R.id.tv_base_param_confirm);
        Intrinsics.checkNotNullExpressionValue(confirmButton, "findViewById(R.id.tv_base_param_confirm)");
        titleView = findViewById(R.id.tv_base_param_title);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(R.id.tv_base_param_title)");
    }

    public abstract int getLayoutRes();

    public final void inflateContent(int resource) {
        // The layout is inflated with no parent, so its root layout params are dropped.
        // MATCH_PARENT (-1) is set here for both sides so it fills the frame.
        View layout = getLayoutInflater().inflate(resource, null);
        layout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        FrameLayout frameLayout2 = layoutContent;
        if (frameLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutContent");
            frameLayout2 = null;
        }
        frameLayout2.addView(layout);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.dialog_base_param;
    }

    @Override
    public void initWindowFeatures() {
        super.initWindowFeatures();
        // 1 is Window.FEATURE_NO_TITLE, so the platform title bar is removed and titleView is used
        // instead.
        requestWindowFeature(1);
    }

    public void setupListeners() {
        ImageButton imageButton = confirmButton;
        if (imageButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvEtAdjustConfirm");
            imageButton = null;
        }
        imageButton.setOnClickListener(v -> onConfirmClick(this, v));
    }

    public static final void onConfirmClick(BaseParamDialog dialog, View v) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.getClass();
        // The slider listeners write AudioConfig as they move, so confirming only has to close the
        // dialog.
        dialog.dismiss();
    }

}
