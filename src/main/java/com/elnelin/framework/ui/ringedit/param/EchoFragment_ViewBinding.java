/*
 * ButterKnife view binding for EchoFragment. The constructor looks up the four echo seek bars by
 * id in the inflated view and assigns them to the fragment's fields, and unbind sets them back to
 * null. No click listeners are attached, so clearing the fields is all that unbind has to undo.
 */
package com.elnelin.framework.ui.ringedit.param;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class EchoFragment_ViewBinding implements Unbinder {
    private EchoFragment target;

    public EchoFragment_ViewBinding(EchoFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not a BubbleSeekBar, so the
        // layout and these ids must change together.
        target.skEchoInputVolValue = Utils.findRequiredViewAsType(source, R.id.skEcho_inputvol_Value, "field 'skEchoInputVolValue'", BubbleSeekBar.class);
        target.skEchoOutputVolValue = Utils.findRequiredViewAsType(source, R.id.skEcho_outputvol_Value, "field 'skEchoOutputVolValue'", BubbleSeekBar.class);
        target.skEchoDelayValue = Utils.findRequiredViewAsType(source, R.id.skEcho_delay_Value, "field 'skEchoDelayValue'", BubbleSeekBar.class);
        target.skEchoInputvolPad = Utils.findRequiredViewAsType(source, R.id.skEcho_inputvol_pad, "field 'skEchoInputvolPad'", BubbleSeekBar.class);
    }

    @Override
    public void unbind() {
        EchoFragment target = this.target;
        // A repeated unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.skEchoInputVolValue = null;
        target.skEchoOutputVolValue = null;
        target.skEchoDelayValue = null;
        target.skEchoInputvolPad = null;
    }
}
