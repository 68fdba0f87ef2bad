/*
 * Toggles the presenter's play mode on click, then reads the mode back and shows a message naming
 * it, so the read must come after the switch.
 */
package com.elnelin.framework.ui.work;

import android.view.View;

import com.elnelin.framework.R;

class PlayModeClickListener implements View.OnClickListener {

    final MusicWorkFragment fragment;

    PlayModeClickListener(MusicWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.switchPlayMode();
        // play mode 1 repeats the current work
        if (fragment.presenter.getPlayMode() == 1) {
            fragment.showMessage(R.string.work_listener_repeat);
        } else {
            // Any mode other than 1 gets the sequential message.
            fragment.showMessage(R.string.work_listener_sequential);
        }
    }
}
