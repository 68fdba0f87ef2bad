/*
 * Shows the billboard fragment's banner once its ad has loaded; a failed load changes nothing,
 * since only onAdLoaded is overridden.
 */
package com.elnelin.framework.ui.billboard;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the billboard's banner once an ad has loaded.
 */
class AdLoadListener extends AdListener {

    final BillboardFragment fragment;

    AdLoadListener(BillboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded() {
        // The base call runs first, so AdListener's own handling comes before the visibility
        // change.
        super.onAdLoaded();
        fragment.adView.setVisibility(View.VISIBLE);
    }
}
