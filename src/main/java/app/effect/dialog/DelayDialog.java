/*
 * Bottom popup with a single slider bound to AudioConfig.clipLength. DelayProgressListener writes
 * the field, and loadSettings loads it back before showing.
 */
package app.effect.dialog;

import android.content.Context;
import android.view.View;

import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;
import app.config.AudioConfig;
import kotlin.jvm.internal.Intrinsics;

/**
 * 延迟设置弹窗
 */
public final class DelayDialog extends BaseParamDialog {
    public BubbleSeekBar skDelay;

    public DelayDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // This is set after the base constructor finishes: full width (-1) and 115 dp tall, which
        // at density 2 is 230.5 rounded down to 230 px.
        window.setLayout(-1, density.dpToPx(context, 115));
    }

    @Override
    public void initViews() {
        super.initViews();
        View contentView = rootView.findViewById(R.id.sk_delay);
        Intrinsics.checkNotNullExpressionValue(contentView, "contentView.findViewById(R.id.sk_delay)");
        skDelay = (BubbleSeekBar) contentView;
    }

    /**
     * Open the dialog through this so the slider shows the stored clipLength first; show() is
     * called last.
     */
    public void loadSettings() {
        BubbleSeekBar bubbleSeekBar = skDelay;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skDelay");
            bubbleSeekBar = null;
        }
        bubbleSeekBar.setProgress(AudioConfig.clipLength);
        show();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_delay_param;
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        BubbleSeekBar bubbleSeekBar = skDelay;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skDelay");
            bubbleSeekBar = null;
        }
        // This replaces any earlier listener on the slider, and each move overwrites clipLength at
        // once.
        bubbleSeekBar.setOnProgressChangedListener(new DelayProgressListener());
    }

}
