/*
 * Forwards a click on a second bound RepeatFragment view, after ButterKnife's debounce, to the
 * same onViewClicked handler.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RepeatSecondClickListener extends DebouncingOnClickListener {
    final RepeatFragment_ViewBinding binding;
    final RepeatFragment fragment;

    RepeatSecondClickListener(RepeatFragment_ViewBinding binding, RepeatFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * Passing the view lets onViewClicked branch to this control's action.
     */
    @Override
    public void doClick(View p0) {
        fragment.onViewClicked(p0);
    }
}
