/*
 * Forwards debounced clicks to the effect holder: the Butter Knife base class filters repeat taps,
 * then doClick hands the view to onViewClicked.
 */
package com.elnelin.framework.ui.home.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HomeEffectClickListener3 extends DebouncingOnClickListener        {
  final HomeEffectHolder_ViewBinding binding;
  final HomeEffectHolder holder;
  /**
   * Any click that arrives while the previous one is still being debounced never gets here.
   */
  @Override
  public void doClick(View view)
    {
      holder.onViewClicked(view);
    }

  HomeEffectClickListener3(HomeEffectHolder_ViewBinding binding, HomeEffectHolder holder)
    {
      super();
      this.binding = binding;
      this.holder = holder;
    }

}
