/*
 * Binds and clears PitchFragment's one seek bar field; the constructor throws if the layout lacks
 * a BubbleSeekBar with that id.
 */
package com.elnelin.framework.ui.ringedit.param;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class PitchFragment_ViewBinding implements Unbinder {
    private PitchFragment target;

    public PitchFragment_ViewBinding(PitchFragment target, View source) {
        this.target = target;

        target.skBarPitchValue = Utils.findRequiredViewAsType(source, R.id.sk_bar_pitch_value, "field 'skBarPitchValue'", BubbleSeekBar.class);
    }

    @Override
    public void unbind() {
        PitchFragment target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.skBarPitchValue = null;
    }
}
