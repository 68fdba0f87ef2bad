/*
 * Looks up the activity's two title TextViews by id and wires the left one's click to
 * onViewClicked. The constructor assigns the target's fields and keeps the clicked view, so unbind
 * can detach its listener later. unbind clears the fields and the listener and may be called only
 * once. EffectBackClickListener holds the activity and calls its handler on every click.
 */
package com.elnelin.framework.ui.mine.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class EffectHandbookActivity_ViewBinding implements Unbinder {
  private EffectHandbookActivity target;

  private View titleLeftView;

  public EffectHandbookActivity_ViewBinding(final EffectHandbookActivity target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field and method if the layout has no view with this id;
    // the same view serves as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.tv_title_left_tx, "field 'tvTitleLeftTx' and method 'onViewClicked'");
    target.tvTitleLeftTx = Utils.castView(view, R.id.tv_title_left_tx, "field 'tvTitleLeftTx'", TextView.class);
    // Kept so that unbind can still reach the view after the target fields are nulled.
    titleLeftView = view;
    view.setOnClickListener(new EffectBackClickListener(this,target));
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    EffectHandbookActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLeftTx = null;
    target.tvTitle = null;

    // Removing the listener drops the view's reference to the activity, which otherwise runs
    // through EffectBackClickListener.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
class EffectBackClickListener implements View.OnClickListener {
  private EffectHandbookActivity_ViewBinding viewBinding;
  private EffectHandbookActivity target;

  public EffectBackClickListener(EffectHandbookActivity_ViewBinding viewBinding,EffectHandbookActivity target){
    this.viewBinding = viewBinding;
    this.target = target;
  }

  @Override
  public void onClick(View clickedView) {
    // Forwards to the activity's handler, which finishes it.
    this.target.onViewClicked();
  }
}
