/*
 * Makes the fragment's adView visible when the ad library reports a loaded ad; nothing here hides
 * it again.
 */
package com.elnelin.framework.ui.caldemex;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class CaldeMexAdListener extends AdListener {

    final CaldeMexFragment fragment;

    CaldeMexAdListener(CaldeMexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        fragment.adView.setVisibility(View.VISIBLE);
    }
}
