/*
 * Lets the user set AudioConfig.bassGain, shown as a percentage, through a seek bar and two step
 * buttons. findViews binds the layout's views into fields, then initListeners sends both buttons
 * to handleClick and gives the seek bar a progress listener. That listener writes the gain,
 * refreshes the label and stops the shared player. The buttons only change the gain and move the
 * seek bar, so the label and the playback stop are handled in that listener alone.
 */
package com.elnelin.framework.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseFragment;

import app.audio.player.AudioPlayer;
import app.config.AudioConfig;

import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;

public final class AudioVolumeFragment extends BaseFragment  {
    /**
     * Shared player instance, stopped on every seek bar change.
     */
    public AudioPlayer audioEditor = AudioPlayer.getInstance();

    public BubbleSeekBar volumeSeekBar;
    public ImageView decButton;
    public ImageView addButton;
    public TextView valueText;
    public final View.OnClickListener clickListener = (View view) -> {
        handleClick(view);
    };

    public AudioVolumeFragment() { }

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_audio_vol, viewGroup, false);
        return view;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        decButton.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);
        volumeSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float vol, boolean fromUser) {
                AudioConfig.bassGain = vol;
                // The label truncates to a whole percent: a gain of 1.25 shows 125%, and 0.999
                // shows 99%.
                valueText.setText((int)(AudioConfig.bassGain * 100) + "%");
                audioEditor.stopPlayback();
            }
        });
        // Runs after the listener is registered and starts the seek bar at the stored gain.
        volumeSeekBar.setProgress(AudioConfig.bassGain);
    }

    @Override
    public void findViews() {
        super.findViews();
        View viewDec = contentView.findViewById(R.id.btn_audio_vol_dec);
        this.decButton = (ImageView) viewDec;
        View viewSeek = contentView.findViewById(R.id.sk_audio_vol);
        this.volumeSeekBar = (BubbleSeekBar) viewSeek;
        View viewAdd = contentView.findViewById(R.id.btn_audio_vol_add);
        this.addButton = (ImageView) viewAdd;
        View viewValue = contentView.findViewById(R.id.tv_audio_vol_value);
        this.valueText = (TextView) viewValue;
    }

    // Steps the volume by 0.1 within 0..5
    private void handleClick(View view) {
        // Each bound is tested before the step, so a value just inside it can pass the bound by up
        // to one step: 4.95 plus 0.1 gives 5.05.
        if (view.equals(this.decButton)) {
            if (AudioConfig.bassGain > 0.000f) {
                AudioConfig.bassGain -= 0.1f;
                this.volumeSeekBar.setProgress(AudioConfig.bassGain);
            }
        } else if (view.equals(this.addButton) && AudioConfig.bassGain < 5.000f) {
            AudioConfig.bassGain += 0.1f;
            this.volumeSeekBar.setProgress(AudioConfig.bassGain);
        }
    }
    public static final Companion companion = new Companion();
    public static final class Companion {

        /**
         * Returns a fragment whose argument bundle is empty.
         */
        public final AudioVolumeFragment newInstance() {
            Bundle bundle = new Bundle();
            AudioVolumeFragment fragment = new AudioVolumeFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
