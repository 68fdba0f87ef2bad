/*
 * ButterKnife view binding for DelayFragment. The constructor finds the single seek bar in the
 * inflated layout and assigns it to the fragment, and unbind clears it.
 */
package com.elnelin.framework.ui.ringedit.param;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class DelayFragment_ViewBinding implements Unbinder {
    private DelayFragment target;

    public DelayFragment_ViewBinding(DelayFragment target, View source) {
        this.target = target;

        target.skBarBassValue = Utils.findRequiredViewAsType(source, R.id.skBar_bass_value, "field 'skBarBassValue'", BubbleSeekBar.class);
    }

    @Override
    public void unbind() {
        DelayFragment target = this.target;
        // Calling unbind twice throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.skBarBassValue = null;
    }
}
