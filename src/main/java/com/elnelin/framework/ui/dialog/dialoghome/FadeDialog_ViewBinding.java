/*
 * Binds FadeDialog's two seek bar fields and the click on the view with id 2131231188, held in
 * viewClose, then undoes them in unbind. Lookups fail if a required id is absent from the source
 * view. unbind clears target before anything else, so a second call throws IllegalStateException
 * instead of reaching null fields.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class FadeDialog_ViewBinding implements Unbinder {
  private FadeDialog target;

  private View viewClose;

  public FadeDialog_ViewBinding(final FadeDialog target, View source) {
    this.target = target;

    View view;
    target.skBarFadeinValue = Utils.findRequiredViewAsType(source, R.id.sk_bar_fadein_value, "field 'skBarFadeinValue'", BubbleSeekBar.class);
    target.skBarFadeoutValue = Utils.findRequiredViewAsType(source, R.id.sk_bar_fadeout_value, "field 'skBarFadeoutValue'", BubbleSeekBar.class);
    view = Utils.findRequiredView(source, 2131231188, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new FadeCloseClickListener(this, target));
  }

  @Override
  public void unbind() {
    FadeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skBarFadeinValue = null;
    target.skBarFadeoutValue = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
