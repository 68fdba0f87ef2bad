/*
 * Wires AudioEffectActivity to its inflated layout. The constructor looks up each view by id,
 * stores it in the activity's fields and attaches click listeners, and unbind reverses this.
 * Required lookups fail fast when an id is missing or names a view of the wrong class. Four of the
 * clicked views are also held in this object, so their listeners can still be removed after the
 * activity's fields are cleared. The constructor must run before unbind, and unbind may run only
 * once.
 */
package com.elnelin.framework.ui.ringedit;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.elnelin.framework.ui.widget.PlayProgressView;
import com.elnelin.framework.ui.widget.waveform.WaveformView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.ads.AdView;

/**
 * Binds the views under source to the fields of AudioEffectActivity and routes four button clicks
 * and the effect buttons' clicks to its handler methods. unbind undoes both.
 */
public class AudioEffectActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a second unbind call is detected.
     */
    private AudioEffectActivity target;

    /**
     * Kept apart from the target's fields so that unbind can detach the listeners from these views
     * without reading the activity again.
     */
    private View titleLeftIconView;
    private View stopView;
    private View auditionView;
    private View editSaveView;

    /**
     * Runs the lookups in a fixed order and throws on the first id that is missing or of the wrong
     * class, which leaves the activity partly bound. source is the root of the inflated layout and
     * must hold every id used here.
     */
    public AudioEffectActivity_ViewBinding(final AudioEffectActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType looks up and casts in one step. It is used wherever no listener
        // is attached, so no plain View handle has to be kept.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.advEffect = Utils.findRequiredViewAsType(source, R.id.adv_effect, "field 'advEffect'", AdView.class);
        target.tvTitleLeftTx = Utils.findRequiredViewAsType(source, R.id.tv_title_left_tx, "field 'tvTitleLeftTx'", TextView.class);
        // findRequiredView followed by castView keeps the plain View needed for the listener while
        // still checking its class. The message names both the field and the handler so a
        // failure's error text points at both.
        view = Utils.findRequiredView(source, R.id.imv_title_left_icon, "field 'imvTitleLeftIcon' and method 'onViewClicked'");
        target.imvTitleLeftIcon = Utils.castView(view, R.id.imv_title_left_icon, "field 'imvTitleLeftIcon'", ImageButton.class);
        titleLeftIconView = view;
        // Butter Knife's debouncing listener ignores further clicks until the main thread
        // re-enables it, so a quick double tap reaches the handler once. The handler takes no
        // arguments, so the clicked view is not passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_stop, "field 'btnStop' and method 'onStopClicked'");
        target.btnStop = Utils.castView(view, R.id.btn_stop, "field 'btnStop'", Button.class);
        stopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStopClicked();
            }
        });
        target.pvAePlayProgress = Utils.findRequiredViewAsType(source, R.id.pv_ae_play_progress, "field 'pvAePlayProgress'", PlayProgressView.class);
        target.vWaveformEffect = Utils.findRequiredViewAsType(source, R.id.v_waveform_effect, "field 'vWaveformEffect'", WaveformView.class);
        view = Utils.findRequiredView(source, R.id.btn_audition, "field 'btnAudition' and method 'onAuditionClicked'");
        target.btnAudition = Utils.castView(view, R.id.btn_audition, "field 'btnAudition'", Button.class);
        auditionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAuditionClicked();
            }
        });
        // flEffect must be assigned before the loop below, because the loop reads it to reach its
        // children.
        target.flEffect = Utils.findRequiredViewAsType(source, R.id.fl_effect, "field 'flEffect'", FlexboxLayout.class);
        target.ccEchoEffect = Utils.findRequiredViewAsType(source, R.id.cc_echo_effect, "field 'ccEchoEffect'", TextView.class);
        target.ccChorusEffect = Utils.findRequiredViewAsType(source, R.id.cc_chorus_effect, "field 'ccChorusEffect'", TextView.class);
        target.ccTremoloEffect = Utils.findRequiredViewAsType(source, R.id.cc_tremolo_effect, "field 'ccTremoloEffect'", TextView.class);
        target.ccBassEffect = Utils.findRequiredViewAsType(source, R.id.cc_bass_effect, "field 'ccBassEffect'", TextView.class);
        target.ccTrebleEffect = Utils.findRequiredViewAsType(source, R.id.cc_treble_effect, "field 'ccTrebleEffect'", TextView.class);
        target.ccReverbEffect = Utils.findRequiredViewAsType(source, R.id.cc_reverb_effect, "field 'ccReverbEffect'", TextView.class);
        target.ccDelayEffect = Utils.findRequiredViewAsType(source, R.id.cc_delay_effect, "field 'ccDelayEffect'", TextView.class);
        target.ccPitchEffect = Utils.findRequiredViewAsType(source, R.id.cc_pitch_effect, "field 'ccPitchEffect'", TextView.class);
        target.ccPhaserEffect = Utils.findRequiredViewAsType(source, R.id.cc_phaser_effect, "field 'ccPhaserEffect'", TextView.class);
        target.ccOverdriveEffect = Utils.findRequiredViewAsType(source, R.id.cc_overdrive_effect, "field 'ccOverdriveEffect'", TextView.class);
        target.ccFlangerEffect = Utils.findRequiredViewAsType(source, R.id.cc_flanger_effect, "field 'ccFlangerEffect'", TextView.class);
        target.ccEarwaxEffect = Utils.findRequiredViewAsType(source, R.id.cc_earwax_effect, "field 'ccEarwaxEffect'", TextView.class);
        target.ccChildEffect = Utils.findRequiredViewAsType(source, R.id.cc_child_effect, "field 'ccChildEffect'", TextView.class);
        target.ccFemaletomaleEffect = Utils.findRequiredViewAsType(source, R.id.cc_femaletomale_effect, "field 'ccFemaletomaleEffect'", TextView.class);
        target.ccMaletofemaleEffect = Utils.findRequiredViewAsType(source, R.id.cc_maletofemale_effect, "field 'ccMaletofemaleEffect'", TextView.class);
        target.ccRobotEffect = Utils.findRequiredViewAsType(source, R.id.cc_robot_effect, "field 'ccRobotEffect'", TextView.class);
        target.ccLoliEffect = Utils.findRequiredViewAsType(source, R.id.cc_loli_effect, "field 'ccLoliEffect'", TextView.class);
        target.ccOldEffect = Utils.findRequiredViewAsType(source, R.id.cc_old_effect, "field 'ccOldEffect'", TextView.class);
        target.ccMinionsEffect = Utils.findRequiredViewAsType(source, R.id.cc_minions_effect, "field 'ccMinionsEffect'", TextView.class);
        target.ccKtvEffect = Utils.findRequiredViewAsType(source, R.id.cc_ktv_effect, "field 'ccKtvEffect'", TextView.class);
        target.ccConcerthallEffect = Utils.findRequiredViewAsType(source, R.id.cc_concerthall_effect, "field 'ccConcerthallEffect'", TextView.class);
        target.ccFadeEffect = Utils.findRequiredViewAsType(source, R.id.cc_fade_effect, "field 'ccFadeEffect'", TextView.class);
        target.ccRiaaEffect = Utils.findRequiredViewAsType(source, R.id.cc_riaa_effect, "field 'ccRiaaEffect'", TextView.class);
        target.ccGarageEffect = Utils.findRequiredViewAsType(source, R.id.cc_garage_effect, "field 'ccGarageEffect'", TextView.class);
        target.ccEqualizerEffect = Utils.findRequiredViewAsType(source, R.id.cc_equalizer_effect, "field 'ccEqualizerEffect'", TextView.class);
        target.ccHighpassEffect = Utils.findRequiredViewAsType(source, R.id.cc_highpass_effect, "field 'ccHighpassEffect'", TextView.class);
        target.ccLowpassEffect = Utils.findRequiredViewAsType(source, R.id.cc_lowpass_effect, "field 'ccLowpassEffect'", TextView.class);
        target.ccRecstudioEffect = Utils.findRequiredViewAsType(source, R.id.cc_recstudio_effect, "field 'ccRecstudioEffect'", TextView.class);
        // Every effect button goes to onViewClicked(View).
        for (int i = 0; i < target.flEffect.getChildCount(); i++) {
            // The children are read once, at bind time, so effect views added to flEffect later
            // get no listener from here. Each child gets its own listener instance, built with
            // this binding and the activity.
            target.flEffect.getChildAt(i).setOnClickListener(new EffectViewClickListener(this, target));
        }
        target.flEffectContent = Utils.findRequiredViewAsType(source, R.id.fl_effect_content, "field 'flEffectContent'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_edit_save, "field 'btnEditSave' and method 'onSaveClicked'");
        target.btnEditSave = Utils.castView(view, R.id.btn_edit_save, "field 'btnEditSave'", Button.class);
        editSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveClicked();
            }
        });
    }

    /**
     * Clears in a set order. The target goes first so that a repeat call throws, then the
     * activity's fields are cleared, then the listeners are removed through the views held here.
     */
    @Override
    public void unbind() {
        AudioEffectActivity target = this.target;
        // A second unbind ends here with IllegalStateException, because target was set to null by
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.advEffect = null;
        target.tvTitleLeftTx = null;
        target.imvTitleLeftIcon = null;
        target.btnStop = null;
        target.pvAePlayProgress = null;
        target.vWaveformEffect = null;
        target.btnAudition = null;
        target.flEffectContent = null;
        target.btnEditSave = null;
        // The children's listeners are removed while flEffect is still set. Nulling flEffect first
        // would make this loop throw a NullPointerException.
        for (int i = 0; i < target.flEffect.getChildCount(); i++) {
            target.flEffect.getChildAt(i).setOnClickListener(null);
        }
        target.flEffect = null;
        target.ccEchoEffect = null;
        target.ccChorusEffect = null;
        target.ccTremoloEffect = null;
        target.ccBassEffect = null;
        target.ccTrebleEffect = null;
        target.ccReverbEffect = null;
        target.ccDelayEffect = null;
        target.ccPitchEffect = null;
        target.ccPhaserEffect = null;
        target.ccOverdriveEffect = null;
        target.ccFlangerEffect = null;
        target.ccEarwaxEffect = null;
        target.ccChildEffect = null;
        target.ccFemaletomaleEffect = null;
        target.ccMaletofemaleEffect = null;
        target.ccRobotEffect = null;
        target.ccLoliEffect = null;
        target.ccOldEffect = null;
        target.ccMinionsEffect = null;
        target.ccKtvEffect = null;
        target.ccConcerthallEffect = null;
        target.ccFadeEffect = null;
        target.ccRiaaEffect = null;
        target.ccGarageEffect = null;
        target.ccEqualizerEffect = null;
        target.ccHighpassEffect = null;
        target.ccLowpassEffect = null;
        target.ccRecstudioEffect = null;

        // Uses this object's own view references, because the matching activity fields were nulled
        // above.
        titleLeftIconView.setOnClickListener(null);
        titleLeftIconView = null;
        stopView.setOnClickListener(null);
        stopView = null;
        auditionView.setOnClickListener(null);
        auditionView = null;
        editSaveView.setOnClickListener(null);
        editSaveView = null;
    }
}
