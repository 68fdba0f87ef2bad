/*
 * Binds TrebleFragment's sibling for tremolo: it connects the frequency and depth seek bar fields
 * to their layout views and nulls them in unbind. Each lookup throws if its id is missing or the
 * view is not a BubbleSeekBar.
 */
package com.elnelin.framework.ui.ringedit.param;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class TremoloFragment_ViewBinding implements Unbinder {
    private TremoloFragment target;

    public TremoloFragment_ViewBinding(TremoloFragment target, View source) {
        this.target = target;

        target.skTremoloFrequencyValue = Utils.findRequiredViewAsType(source, R.id.sk_tremolo_frequency_value, "field 'skTremoloFrequencyValue'", BubbleSeekBar.class);
        target.skTremoloDepthValue = Utils.findRequiredViewAsType(source, R.id.sk_tremolo_depth_value, "field 'skTremoloDepthValue'", BubbleSeekBar.class);
    }

    @Override
    public void unbind() {
        TremoloFragment target = this.target;
        // target is cleared before the fields, so unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.skTremoloFrequencyValue = null;
        target.skTremoloDepthValue = null;
    }
}
