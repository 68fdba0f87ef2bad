/*
 * ButterKnife view binding for BassFragment. The constructor finds the bass seek bar in the
 * inflated view and assigns it to the fragment's field, and unbind clears that field again.
 */
package com.elnelin.framework.ui.ringedit.param;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class BassFragment_ViewBinding implements Unbinder {
    private BassFragment target;

    public BassFragment_ViewBinding(BassFragment target, View source) {
        this.target = target;

        target.skBarBassValue = Utils.findRequiredViewAsType(source, R.id.skBar_bass_value, "field 'skBarBassValue'", BubbleSeekBar.class);
    }

    @Override
    public void unbind() {
        BassFragment target = this.target;
        // A second unbind finds target already null and throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.skBarBassValue = null;
    }
}
