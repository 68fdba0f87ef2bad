/*
 * ButterKnife view binding for EqualizerFragment. The constructor finds three text views and three
 * seek bars by id in the inflated layout and assigns them to the fragment's fields, and unbind
 * nulls all six. Nothing else is attached, so clearing the fields is the whole teardown.
 */
package com.elnelin.framework.ui.ringedit.param;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class EqualizerFragment_ViewBinding implements Unbinder {
    private EqualizerFragment target;

    public EqualizerFragment_ViewBinding(EqualizerFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type, so a layout that
        // lacks any of these six views fails at bind time.
        target.tvEqualizerFrequency = Utils.findRequiredViewAsType(source, R.id.tv_equalizer_frequency, "field 'tvEqualizerFrequency'", TextView.class);
        target.skEqualizerFrequencyValue = Utils.findRequiredViewAsType(source, R.id.skEqualizer_frequency_Value, "field 'skEqualizerFrequencyValue'", BubbleSeekBar.class);
        target.tvEqualizerQ = Utils.findRequiredViewAsType(source, R.id.tv_equalizer_q, "field 'tvEqualizerQ'", TextView.class);
        target.skEqualizerQValue = Utils.findRequiredViewAsType(source, R.id.skEqualizer_Q_Value, "field 'skEqualizerQValue'", BubbleSeekBar.class);
        target.tvEqualizerGain = Utils.findRequiredViewAsType(source, R.id.tv_equalizer_gain, "field 'tvEqualizerGain'", TextView.class);
        target.skEqualizerGainValue = Utils.findRequiredViewAsType(source, R.id.skEqualizer_gain_Value, "field 'skEqualizerGainValue'", BubbleSeekBar.class);
    }

    @Override
    public void unbind() {
        EqualizerFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these lets the fragment outlive its view without holding on to the old view
        // tree.
        target.tvEqualizerFrequency = null;
        target.skEqualizerFrequencyValue = null;
        target.tvEqualizerQ = null;
        target.skEqualizerQValue = null;
        target.tvEqualizerGain = null;
        target.skEqualizerGainValue = null;
    }
}
