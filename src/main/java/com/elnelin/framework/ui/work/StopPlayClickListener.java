/*
 * Hides the fragment's progress panel and stops the player that AudioPlayer.getInstance returns
 * for the fragment's activity, rather than going through the fragment's own player field.
 */
package com.elnelin.framework.ui.work;

import android.view.View;

import com.elnelin.framework.mvp.player.AudioPlayer;

class StopPlayClickListener implements View.OnClickListener {

    final MusicWorkFragment fragment;

    StopPlayClickListener(MusicWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setPlayProgressVisibility(View.GONE);
        AudioPlayer.getInstance(fragment
                .getActivity())
                .stop();
    }
}
