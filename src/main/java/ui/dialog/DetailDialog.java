/*
 * Bottom sheet dialog that shows a location text for a media item and offers two action buttons
 * plus a cancel button. initViews looks up the four text views, and bindListeners wires only the
 * cancel button. showContent attaches the caller's listener to both action buttons, fills the text
 * and shows the dialog.
 */
package ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.BaseDialog;

import app.config.AppPaths;
import app.draft.MediaItem;

import com.elnelin.R;
import com.elnelin.framework.utils.FileUtils;

/**
 * 操作详情弹框
 */
public class DetailDialog extends BaseDialog implements View.OnClickListener {
    public TextView cancelButton;//取消按钮
    public TextView firstButton;//第一个操作
    public TextView secondButton;
    public TextView contentText;

    public DetailDialog(Context context) {
        super(context, R.style.b);
        // Uses the window and rootView inherited from BaseDialog; the sheet spans the full width,
        // sizes to its content and closes on an outside touch.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.c);
        setCanceledOnTouchOutside(true);
        rootView.setBackgroundResource(R.drawable.x);
    }

    @Override
    public int getLayoutId() {
        return R.layout.r0;
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // Needs initViews to have run first, or cancelButton is still null here.
        cancelButton.setOnClickListener(this);
    }


    @Override
    public void initViews() {
        firstButton = findViewById(R.id.l2);
        secondButton = findViewById(R.id.N);
        contentText = findViewById(R.id.rg);
        cancelButton = findViewById(R.id.qg);
    }


    public void showContent(MediaItem mediaItem, View.OnClickListener callback) {
        // Both action buttons share one listener, so the callback must tell them apart by the
        // clicked view; these clicks do not dismiss the dialog here.
        secondButton.setOnClickListener(callback);
        firstButton.setOnClickListener(callback);
        // The parent directory of mediaItem.mimeType is shown with the AppPaths.externalRootDir
        // part replaced by the string resource D4.
        String path = FileUtils.getParentDirectory(mediaItem.mimeType).replace(AppPaths.externalRootDir, getContext().getString(R.string.D4));
        contentText.setText(path);
        show();
    }


    @Override
    public void onClick(View view) {
        if (view == cancelButton) {
            dismiss();
        }
    }
}
