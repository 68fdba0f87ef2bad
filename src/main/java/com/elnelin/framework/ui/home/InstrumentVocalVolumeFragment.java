/*
 * Lets the user set two gains from one screen: the instrument controls drive
 * AudioConfig.trebleGain and the vocal controls drive AudioConfig.midGain. findViews binds eight
 * views into fields, and initListeners then routes all four step buttons through one click
 * listener and gives each seek bar its own progress listener. Each progress listener writes its
 * gain, refreshes its percentage label and stops the shared player. The buttons only change a gain
 * and move the matching seek bar, leaving the label to that listener.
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

public final class InstrumentVocalVolumeFragment extends BaseFragment  {
    /**
     * Shared player instance, stopped whenever either seek bar reports a change.
     */
    public AudioPlayer audioEditor = AudioPlayer.getInstance();
    public BubbleSeekBar instrumentSeekBar;
    public ImageView instrumentDecButton;
    public ImageView instrumentAddButton;
    public TextView instrumentValueText;
    public BubbleSeekBar vocalSeekBar;
    public ImageView vocalDecButton;
    public ImageView vocalAddButton;
    public TextView vocalValueText;

    public final View.OnClickListener clickListener = (View view) -> {
        handleClick(view);
    };

    public InstrumentVocalVolumeFragment() { }

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_audio_vocal_part, viewGroup, false);
        return view;
    }

    @Override
    public void initListeners() {
        // All eight view fields come from findViews, so this must run after it.
        super.initListeners();
        this.instrumentDecButton.setOnClickListener(clickListener);
        this.instrumentAddButton.setOnClickListener(clickListener);
        this.vocalDecButton.setOnClickListener(clickListener);
        this.vocalAddButton.setOnClickListener(clickListener);
        this.instrumentSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar seekBar, int progress, float vol, boolean isChange) {
                AudioConfig.trebleGain = vol;
                // Truncates to a whole percent: a treble gain of 0.75 shows 75%.
                instrumentValueText.setText((int)(AudioConfig.trebleGain * 100) + "%");
                audioEditor.stopPlayback();
            }
        });
        // Set after the listener is attached, so the seek bar starts at the stored treble gain.
        instrumentSeekBar.setProgress(AudioConfig.trebleGain);
        // Same pattern as the instrument bar, but it writes midGain and the vocal label.
        this.vocalSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar seekBar, int progress, float vol, boolean isChange) {
                AudioConfig.midGain = vol;
                vocalValueText.setText((int)(AudioConfig.midGain * 100) + "%");
                audioEditor.stopPlayback();
            }
        });
        vocalSeekBar.setProgress(AudioConfig.midGain);
    }

    @Override
    public void findViews() {
        super.findViews();
        View instrumentDecView = contentView.findViewById(R.id.btn_audio_vol_instrument_dec);
        this.instrumentDecButton = (ImageView) instrumentDecView;
        View instrumentSeekView = contentView.findViewById(R.id.sk_audio_vol_instrument);
        this.instrumentSeekBar = (BubbleSeekBar) instrumentSeekView;
        View instrumentAddView = contentView.findViewById(R.id.btn_audio_vol_instrument_add);
        this.instrumentAddButton = (ImageView) instrumentAddView;
        View instrumentValueView = contentView.findViewById(R.id.tv_audio_vol_instrument_value);
        this.instrumentValueText = (TextView) instrumentValueView;
        View vocalDecView = contentView.findViewById(R.id.btn_audio_vol_vocal_dec);
        this.vocalDecButton = (ImageView) vocalDecView;
        View vocalSeekView = contentView.findViewById(R.id.sk_audio_vol_vocal);
        this.vocalSeekBar = (BubbleSeekBar) vocalSeekView;
        View vocalAddView = contentView.findViewById(R.id.btn_audio_vol_vocal_add);
        this.vocalAddButton = (ImageView) vocalAddView;
        View vocalValueView = contentView.findViewById(R.id.tv_audio_vol_vocal_value);
        this.vocalValueText = (TextView) vocalValueView;
    }

    // Steps either volume by 0.1 within 0.1..2.5
    private void handleClick(View view) {
        // One listener serves all four buttons, so the clicked view is compared by identity
        // against each field in turn; a view that matches none is ignored.
        if (view.equals(this.instrumentDecButton)) {
            // The bound is tested before the step, so the lower end can be passed by up to one
            // step: from 0.15 a decrement gives 0.05.
            if (AudioConfig.trebleGain > 0.100f) {
                AudioConfig.trebleGain -= 0.1f;
                this.instrumentSeekBar.setProgress(AudioConfig.trebleGain);
            }
        } else if (view.equals(this.instrumentAddButton)) {
            if (AudioConfig.trebleGain < 2.500f) {
                AudioConfig.trebleGain += 0.1f;
                this.instrumentSeekBar.setProgress(AudioConfig.trebleGain);
            }
        } else if (view.equals(this.vocalDecButton)) {
            if (AudioConfig.midGain > 0.100f) {
                AudioConfig.midGain -= 0.1f;
                this.vocalSeekBar.setProgress(AudioConfig.midGain);
            }
        } else if (view.equals(this.vocalAddButton) && AudioConfig.midGain < 2.500f) {
            AudioConfig.midGain += 0.1f;
            this.vocalSeekBar.setProgress(AudioConfig.midGain);
        }
    }

    public static final Companion companion = new Companion();

    public static final class Companion {

        /**
         * Returns a fragment whose argument bundle is empty.
         */
        public final InstrumentVocalVolumeFragment newInstance() {
            Bundle bundle = new Bundle();
            InstrumentVocalVolumeFragment fragment = new InstrumentVocalVolumeFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
