/*
 * Connects ReverbFragment's four seek bar fields to the views with matching ids in the inflated
 * layout, and clears them in unbind. Each lookup throws if its id is missing or the view is not a
 * BubbleSeekBar, so the constructor fails at the first bad view. No listeners are set here; the
 * fragment attaches them itself.
 */
package com.elnelin.framework.ui.ringedit.param;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class ReverbFragment_ViewBinding implements Unbinder {
    private ReverbFragment target;

    public ReverbFragment_ViewBinding(ReverbFragment target, View source) {
        this.target = target;

        target.skBarReverbValue = Utils.findRequiredViewAsType(source, R.id.sk_bar_reverb_value, "field 'skBarReverbValue'", BubbleSeekBar.class);
        target.skBarWetValue = Utils.findRequiredViewAsType(source, R.id.sk_bar_wet_value, "field 'skBarWetValue'", BubbleSeekBar.class);
        target.skBarDelayValue = Utils.findRequiredViewAsType(source, R.id.sk_bar_delay_value, "field 'skBarDelayValue'", BubbleSeekBar.class);
        target.skBarRoomscaleValue = Utils.findRequiredViewAsType(source, R.id.sk_bar_roomscale_value, "field 'skBarRoomscaleValue'", BubbleSeekBar.class);
    }

    @Override
    public void unbind() {
        ReverbFragment target = this.target;
        // target is cleared before the fields, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.skBarReverbValue = null;
        target.skBarWetValue = null;
        target.skBarDelayValue = null;
        target.skBarRoomscaleValue = null;
    }
}
