/*
 * Bottom popup with one slider that reads and writes AudioConfig.limiterGain, with changes stored
 * by BassListener.
 */
package app.effect.dialog;

import android.content.Context;
import android.view.View;

import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;
import app.config.AudioConfig;
import kotlin.jvm.internal.Intrinsics;

/**
 * 低音设置弹窗
 */
public final class BassDialog extends BaseParamDialog {
    public BubbleSeekBar skBass;

    public BassDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // This runs after the base constructor has set the content, so it overrides the window
        // size: full width (-1) and 110 dp tall.
        window.setLayout(-1, density.dpToPx(context, 110));
    }

    @Override
    public void initViews() {
        super.initViews();
        View contentView = rootView.findViewById(R.id.sk_bass);
        Intrinsics.checkNotNullExpressionValue(contentView, "contentView.findViewById(R.id.sk_bass)");
        skBass = (BubbleSeekBar) contentView;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_bass_param;
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        BubbleSeekBar bubbleSeekBar = skBass;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skBass");
            bubbleSeekBar = null;
        }
        // Each progress change writes straight into AudioConfig, so the value applies before the
        // dialog is confirmed.
        bubbleSeekBar.setOnProgressChangedListener(new BassListener());
    }

    /**
     * Call this rather than show() so the slider first reflects the stored gain. show() comes
     * last, so the dialog opens already filled.
     */
    public void loadSettings() {
        BubbleSeekBar bubbleSeekBar = skBass;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skBass");
            bubbleSeekBar = null;
        }
        bubbleSeekBar.setProgress(AudioConfig.limiterGain);
        show();
    }

}
