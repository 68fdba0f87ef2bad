/*
 * Shows a fixed-size dialog where the user types a video URL and passes it to a callback. The
 * constructor inflates and binds the layout, and showWithListener stores the callback before
 * showing. The confirm button checks the text and hands its trimmed form to that callback, leaving
 * the dialog open; cancel only dismisses.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.utils.ToastUtils;

public class VideoUrlExtractDialog extends Dialog {

    @BindView(R.id.tv_extract_title)
    TextView tvExtractTitle;
    @BindView(R.id.v_title_line)
    View vTitleLine;
    @BindView(R.id.edt_video_url)
    EditText edtVideoUrl;
    @BindView(R.id.btn_extract_sure)
    Button btnExtractSure;
    @BindView(R.id.btn_extract_cancel)
    Button btnExtractCancel;

    /**
     * Set only by showWithListener; the confirm button dereferences it without a check, so the
     * dialog must be shown through that method.
     */
    OnUrlSubmitListener listener;

    private Window window;
    private View contentView;

    public VideoUrlExtractDialog(Context context) {
        super(context, R.style.MyDialog);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_video_url_extract, null);
        window = getWindow();
        setContentView(contentView);
        // Width and height are fixed at 300 by 240 dp, converted with dpToPx for the device's
        // density.
        window.setLayout(dpToPx(context, 300), dpToPx(context, 240));
        window.setWindowAnimations(R.style.dialogWindowAnim);
        // Binding must follow inflation, because the annotated views are looked up inside
        // contentView.
        ButterKnife.bind(this, contentView);
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel: 300 dp at
     * density 1.5 gives 450.5, cast to 450; 15 dp at 2.75 gives 41.75, cast to 41.
     */
    public static int dpToPx(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public void showWithListener(OnUrlSubmitListener listener) {
        this.listener = listener;
        init();
        show();
    }

    private void init() {

    }

    @OnClick({R.id.btn_extract_sure, R.id.btn_extract_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_extract_sure:
                // isEmpty rejects only zero-length text; input of spaces alone passes and reaches
                // the listener as an empty string after trim.
                if (TextUtils.isEmpty(edtVideoUrl.getText())) {
                    ToastUtils.showById(R.string.video_url_null);
                    return;
                }
                String videoPath = edtVideoUrl.getText().toString().trim();
                listener.onUrlSubmit(videoPath);
                break;
            case R.id.btn_extract_cancel:
                dismiss();
                break;
        }
    }

    public interface OnUrlSubmitListener {
        void onUrlSubmit(String videoPath);
    }
}
