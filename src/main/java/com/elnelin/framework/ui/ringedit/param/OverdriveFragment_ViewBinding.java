/*
 * Looks up OverdriveFragment's two labels and two sliders by id in the inflated view and assigns
 * them to its fields, failing if any view is absent or of the wrong class. unbind nulls those
 * fields along with the stored target. The target check makes a second call throw
 * IllegalStateException.
 */
package com.elnelin.framework.ui.ringedit.param;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class OverdriveFragment_ViewBinding implements Unbinder {
  private OverdriveFragment target;

  public OverdriveFragment_ViewBinding(OverdriveFragment target, View source) {
    this.target = target;

    target.tvOverdriveGain = Utils.findRequiredViewAsType(source, R.id.tv_overdrive_gain, "field 'tvOverdriveGain'", TextView.class);
    target.skOverdriveGainValue = Utils.findRequiredViewAsType(source, R.id.sk_overdrive_gain_value, "field 'skOverdriveGainValue'", BubbleSeekBar.class);
    target.tvOverdriveColour = Utils.findRequiredViewAsType(source, R.id.tv_overdrive_colour, "field 'tvOverdriveColour'", TextView.class);
    target.skOverdriveColourValue = Utils.findRequiredViewAsType(source, R.id.sk_overdrive_colour_value, "field 'skOverdriveColourValue'", BubbleSeekBar.class);
  }

  @Override
  public void unbind() {
    OverdriveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the null check above reject every later call.
    this.target = null;

    target.tvOverdriveGain = null;
    target.skOverdriveGainValue = null;
    target.tvOverdriveColour = null;
    target.skOverdriveColourValue = null;
  }
}
