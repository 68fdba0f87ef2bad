/*
 * Passes a click on its view to the fragment's onBrowserOpenClicked. DebouncingOnClickListener
 * drops a repeat click that arrives before the main thread re-enables clicks, so a fast double tap
 * triggers it once.
 */
package com.elnelin.framework.ui.caldemex;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BrowserOpenClickListener extends DebouncingOnClickListener {

    final CaldeMexFragment_ViewBinding binding;
    final CaldeMexFragment fragment;

    BrowserOpenClickListener(CaldeMexFragment_ViewBinding binding, CaldeMexFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p) {
        this.fragment.onBrowserOpenClicked();
    }
}
