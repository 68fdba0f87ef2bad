/*
 * Shows a bottom sheet listing the formats from the video_convert_format string array. Tapping an
 * item child stores that format in AudioConfig.defaultVideoFormat, notifies the registered
 * ViConvertListener and closes the dialog. setListener both registers the callback and shows the
 * dialog, so it is the call that opens the dialog with a listener in place. Cancel, or a touch
 * outside, closes the dialog without changing the format.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseDialog;

import com.elnelin.R;
import com.elnelin.framework.ui.adapter.ViConvertAdapter;
import com.elnelin.framework.utils.DensityUtils;

import app.config.AudioConfig;

import java.util.Arrays;

public final class VideoConvertDialog extends BaseDialog implements View.OnClickListener {

    public RecyclerView rvConvert;
    public TextView tvCancel;

    public ViConvertAdapter convertAdapter;
    /**
     * Kept so a clicked position can be mapped back to its format string; the adapter gets a copy
     * in the same order.
     */
    public String[] formats;

    public ViConvertListener listener;

    public VideoConvertDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        mRootView.setBackgroundResource(R.drawable.bg_bottom_dialog);
        mWindow.setGravity(80);
        mWindow.setLayout(-1, DensityUtils.dp2px(context, 434.0f));
        mWindow.setWindowAnimations(R.style.BottomDialogAnimation);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_video_convert;
    }

    @Override
    public void setupList() {
        super.setupList();

        formats = mContext.getResources().getStringArray(R.array.video_convert_format);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        rvConvert.setLayoutManager(manager);
        convertAdapter = new ViConvertAdapter(R.layout.item_video_convert);
        convertAdapter.setList(Arrays.asList(Arrays.copyOf(formats, formats.length)));

        rvConvert.setAdapter(convertAdapter);
    }

    @Override
    public void bindListeners() {
        tvCancel.setOnClickListener(this);
        // Requires setupList to have created convertAdapter first. The listener is called without
        // a null check, so setListener must run before any item can be tapped.
        convertAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AudioConfig.defaultVideoFormat = formats[position];
            listener.onConvertFormatSelected();
            dismiss();
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        rvConvert = findViewById(R.id.rv_video_convert);
        tvCancel = findViewById(R.id.tv_vi_convert_cancel);
    }

    @Override
    public void onWindowInit() {
        super.onWindowInit();
        // Android only accepts window features requested before content is set, so this relies on
        // onWindowInit running before that point.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onClick(View v) {
        if (v == tvCancel) {
            dismiss();
        }
    }

    public void setListener(ViConvertListener listener) {
        this.listener = listener;
        show();
    }

    public interface ViConvertListener {
        void onConvertFormatSelected();
    }
}
