/*
 * Binds and clears TrebleFragment's one seek bar field; the constructor throws if the layout lacks
 * a BubbleSeekBar with that id.
 */
package com.elnelin.framework.ui.ringedit.param;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class TrebleFragment_ViewBinding implements Unbinder {
    private TrebleFragment target;

    public TrebleFragment_ViewBinding(TrebleFragment target, View source) {
        this.target = target;

        target.skBartrebleValue = Utils.findRequiredViewAsType(source, R.id.sk_bartreble_value, "field 'skBartrebleValue'", BubbleSeekBar.class);
    }

    @Override
    public void unbind() {
        TrebleFragment target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.skBartrebleValue = null;
    }
}
