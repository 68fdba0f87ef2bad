/*
 * Shows a bass seek bar that starts at EffectParams.bassValue, reports changes through a
 * BassProgressListener, and closes when the view with id 2131231188 is clicked. The constructor
 * builds and binds the views. applyValues then loads the value and shows the dialog, so it must
 * come after construction.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.content.Context;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.config.EffectParams;
import com.elnelin.framework.ui.dialog.BaseDialog;
import com.xw.repo.BubbleSeekBar;

public class BassDialog extends BaseDialog {
    @BindView(R.id.sk_bar_bass_value)
    BubbleSeekBar skBarBassValue;

    public BassDialog(Context context) {
        super(context);
        setContentLayout(R.layout.layout_bass_effect);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context,200));
        // Binding runs after setContentLayout because ButterKnife looks up the ids under rootView.
        ButterKnife.bind(this, rootView);
    }

    public void applyValues(){
        skBarBassValue.setProgress(EffectParams.bassValue);
        skBarBassValue.setOnProgressChangedListener(new BassProgressListener(this));
        bindListeners();
        show();
    }

    @OnClick(2131231188)
    public void onViewClicked() {
        dismiss();
    }

    private void bindListeners() {}
}
