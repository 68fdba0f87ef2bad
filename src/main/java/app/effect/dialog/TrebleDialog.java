/*
 * Shows one seek bar tied to AudioConfig.limiterThreshold. setupListeners attaches TrebleListener,
 * which stores the bar's float value, and loadSettings puts the stored value back into the bar
 * before showing the dialog.
 */
package app.effect.dialog;

import android.content.Context;
import android.view.View;

import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;
import app.config.AudioConfig;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog for treble settings.
 */
public final class TrebleDialog extends BaseParamDialog {
    public BubbleSeekBar skTreble;
    
    public TrebleDialog(Context context) {
        super(context);
        // Width -1 is MATCH_PARENT; the height comes from BaseParamDialog.Companion.dp(context,
        // 110).
        window.setLayout(-1, BaseParamDialog.Companion.dp(context, 110));
    }
    
    @Override
    public void initViews() {
        super.initViews();
        // This lookup goes through the dialog's own findViewById, not through contentView as the
        // other dialogs do; a null result fails the check on the next line.
        View view = findViewById(R.id.Pc);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.sk_treble)");
        this.skTreble = (BubbleSeekBar) view;
    }
    
    public void loadSettings() {
        BubbleSeekBar proBar = skTreble;
        if (proBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skTreble");
            proBar = null;
        }
        proBar.setProgress(AudioConfig.limiterThreshold);
        
        show();
    }
    
    @Override
    public int getLayoutRes() {
        return R.layout.N0;
    }
    
    @Override
    public void setupListeners() {
        super.setupListeners();
        BubbleSeekBar proBar = skTreble;
        if (proBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skTreble");
            proBar = null;
        }
        proBar.setOnProgressChangedListener(new TrebleListener());
    }
}
