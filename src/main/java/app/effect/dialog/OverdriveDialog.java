/*
 * Shows two seek bars bound to AudioConfig.frameSize and AudioConfig.hopSize. initViews finds the
 * bars in contentView. setupListeners attaches OverdriveGainListener and OverdriveColourListener,
 * so each progress change writes straight into AudioConfig. loadSettings pushes the stored values
 * into the bars before showing the dialog. Both later steps read fields that initViews assigns, so
 * initViews must run first.
 */
package app.effect.dialog;

import android.content.Context;
import android.view.View;

import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;
import app.config.AudioConfig;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog for overdrive (gain/colour) settings.
 */
public final class OverdriveDialog extends BaseParamDialog {
    public BubbleSeekBar skOverdriveGain;
    public BubbleSeekBar skOverdriveColour;
    
    public OverdriveDialog(Context context) {
        super(context);
        // Width -1 is MATCH_PARENT, so the window fills its parent's width; the height comes from
        // BaseParamDialog.Companion.dp(context, 140).
        window.setLayout(-1, BaseParamDialog.Companion.dp(context, 140));
    }
    
    @Override
    public void initViews() {
        super.initViews();
        View view = this.contentView.findViewById(R.id.uc);
        Intrinsics.checkNotNullExpressionValue(view, "contentView.findViewById(R.id.sk_overdrive_gain)");
        this.skOverdriveGain = (BubbleSeekBar) view;
        view = this.contentView.findViewById(R.id.tc);
        Intrinsics.checkNotNullExpressionValue(view, "contentView.findViewById(R.id.sk_overdrive_colour)");
        this.skOverdriveColour = (BubbleSeekBar) view;
    }
    
    public void loadSettings() {
        BubbleSeekBar proBar = skOverdriveGain;
        if (proBar == null) {
            // An unset bar raises Kotlin's UninitializedPropertyAccessException naming the field,
            // which is what happens if loadSettings runs before initViews.
            Intrinsics.throwUninitializedPropertyAccessException("skOverdriveGain");
            proBar = null;
        }
        proBar.setProgress(AudioConfig.frameSize);
        
        proBar = skOverdriveColour;
        if (proBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skOverdriveColour");
            proBar = null;
        }
        proBar.setProgress(AudioConfig.hopSize);
        // show comes last, so the dialog opens already holding the stored values.
        show();
    }
    
    @Override
    public int getLayoutRes() {
        return R.layout.x0;
    }
    
    @Override
    public void setupListeners() {
        super.setupListeners();
        BubbleSeekBar proBar = skOverdriveGain;
        if (proBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skOverdriveGain");
            proBar = null;
        }
        proBar.setOnProgressChangedListener(new OverdriveGainListener());
        
        proBar = skOverdriveColour;
        if (proBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skOverdriveColour");
            proBar = null;
        }
        proBar.setOnProgressChangedListener(new OverdriveColourListener());
    }
}
