/*
 * Shows a sheet at the bottom of the screen with a close button and a confirm button. The
 * constructor sizes, animates and styles the window. initViews looks up both buttons, and
 * bindListeners makes close dismiss the dialog. The confirm action is supplied from outside
 * through setOnConfirmClickListener. Both bindListeners and setOnConfirmClickListener read the
 * button fields that initViews fills, so either one throws if it runs before initViews.
 */
package app.audio.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elnelin.R;

import base.BaseDialog;
import kotlin.jvm.internal.Intrinsics;

public final class CloneRecordDialog extends BaseDialog {
    /**
     * Filled by initViews. Until then it is null and any access throws.
     */
    public ImageButton closeButton;
    public TextView confirmButton;
    public View.OnClickListener clickListener;

    public CloneRecordDialog(Context context) {
        super(context, R.style.BottomDialog);
        Intrinsics.checkNotNullParameter(context, "context");
        // Gravity 80 is Gravity.BOTTOM. The layout values -1 and -2 are MATCH_PARENT width and
        // WRAP_CONTENT height, so the sheet spans the screen width and is as tall as its content.
        window.setGravity(80);
        window.setLayout(-1, -2);
        window.setWindowAnimations(R.style.BottomDialogAnimation);
        // A tap outside the sheet cancels it, so close is not the only way out.
        setCanceledOnTouchOutside(true);
        contentView.setBackgroundResource(R.drawable.bg_bottom_dialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_clone_record;
    }

    @Override // base.BaseDialog
    public void bindListeners() {
        super.bindListeners();
        ImageButton imageButton = this.closeButton;
        if (imageButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ibtnCloneRecordClose");
            imageButton = null;
        }
        // The lambda hands both the dialog and the tapped view to the static onCloseClick.
        imageButton.setOnClickListener(it -> onCloseClick(this, it));
    }

    @Override // base.BaseDialog
    public void initViews() {
        super.initViews();
        View findViewById = this.contentView.findViewById(R.id.ibtn_clone_record_close);
        Intrinsics.checkNotNullExpressionValue(findViewById, "contentView.findViewById\u2026.ibtn_clone_record_close)");
        this.closeButton = (ImageButton) findViewById;
        View findViewById2 = this.contentView.findViewById(R.id.btn_clone_record_confirm);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "contentView.findViewById\u2026btn_clone_record_confirm)");
        this.confirmButton = (TextView) findViewById2;
    }

    /**
     * Keeps the listener in clickListener and attaches it straight to the confirm button. The
     * dialog itself does not dismiss on confirm, so the listener must close it if that is wanted.
     */
    public final void setOnConfirmClickListener(View.OnClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.clickListener = onClickListener;
        TextView textView = this.confirmButton;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnCloneRecordConfirm");
            textView = null;
        }
        textView.setOnClickListener(onClickListener);
    }

    /**
     * Static target of the close lambda. The dialog is passed in explicitly, and the view argument
     * is ignored.
     */
    public static final void onCloseClick(final CloneRecordDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismiss();
    }
}
