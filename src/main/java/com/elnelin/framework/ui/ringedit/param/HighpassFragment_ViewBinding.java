/*
 * Fills HighpassFragment's four view fields by id from an inflated layout, failing if any view is
 * missing or of another class. unbind later sets them back to null. The stored target also acts as
 * a guard: once it is cleared, a second unbind throws IllegalStateException.
 */
package com.elnelin.framework.ui.ringedit.param;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class HighpassFragment_ViewBinding implements Unbinder {
  private HighpassFragment target;

  public HighpassFragment_ViewBinding(HighpassFragment target, View source) {
    this.target = target;

    target.tvHighpassFrequency = Utils.findRequiredViewAsType(source, R.id.tv_highpass_frequency, "field 'tvHighpassFrequency'", TextView.class);
    target.skHighpassFrequencyValue = Utils.findRequiredViewAsType(source, R.id.sk_highpass_frequency_value, "field 'skHighpassFrequencyValue'", BubbleSeekBar.class);
    target.tvHighpassQ = Utils.findRequiredViewAsType(source, R.id.tv_highpass_Q, "field 'tvHighpassQ'", TextView.class);
    target.skHighpassQValue = Utils.findRequiredViewAsType(source, R.id.sk_highpass_Q_value, "field 'skHighpassQValue'", BubbleSeekBar.class);
  }

  @Override
  public void unbind() {
    HighpassFragment target = this.target;
    // Throws rather than clearing the fields a second time once the bindings are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHighpassFrequency = null;
    target.skHighpassFrequencyValue = null;
    target.tvHighpassQ = null;
    target.skHighpassQValue = null;
  }
}
