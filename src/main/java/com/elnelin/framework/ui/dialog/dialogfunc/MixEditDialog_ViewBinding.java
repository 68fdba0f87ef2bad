/*
 * Connects MixEditDialog's annotated fields and click handlers to the views in its content view.
 * The constructor runs when the dialog calls ButterKnife.bind. It finds each required view by id,
 * checks its type and writes it into the dialog's package-visible fields. Each clickable view also
 * gets a debouncing listener that forwards to one of the dialog's onViewClicked overloads, and the
 * view is remembered here. unbind reverses both steps, once, by nulling the dialog's fields and
 * detaching every listener.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class MixEditDialog_ViewBinding implements Unbinder {
    /**
     * The dialog whose fields are filled; it is set to null by unbind, and that null is how a
     * second unbind is detected.
     */
    private MixEditDialog target;

    /**
     * Clickable views are kept here so unbind can remove their listeners after the dialog's own
     * fields are nulled. The close button has no dialog field, so viewDialogClose is its only
     * reference.
     */
    private View viewAudioAlignDec;
    private View viewAudioAlignAdd;
    private View viewAudio1VolDec;
    private View viewAudio1VolAdd;
    private View viewAudio2VolDec;
    private View viewAudio2VolAdd;
    private View viewDialogClose;

    /**
     * Display-only views are looked up and cast in one call. Clickable views are found first and
     * then cast, so the same View can be stored and given a listener. The description strings end
     * up in the exception when an id is missing or has the wrong type.
     */
    public MixEditDialog_ViewBinding(MixEditDialog target, View source) {
        this.target = target;

        View view;
        target.tvAudioAlignTip = Utils.findRequiredViewAsType(source, R.id.tv_audio_align_tip, "field 'tvAudioAlignTip'", TextView.class);
        target.tvAudioAlign = Utils.findRequiredViewAsType(source, R.id.tv_audio_align, "field 'tvAudioAlign'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_audio_align_dec, "field 'btnAudioAlignDec' and method 'onViewClicked'");
        target.btnAudioAlignDec = Utils.castView(view, R.id.btn_audio_align_dec, "field 'btnAudioAlignDec'", Button.class);
        viewAudioAlignDec = view;
        // Each listener forwards the clicked View itself, so the single onViewClicked(View) can
        // tell the six step buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.skAudioAlignValue = Utils.findRequiredViewAsType(source, R.id.sk_audio_align_value, "field 'skAudioAlignValue'", BubbleSeekBar.class);
        target.rlMixParams = Utils.findRequiredViewAsType(source, R.id.rl_mix_params, "field 'rlMixParams'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_audio_align_add, "field 'btnAudioAlignAdd' and method 'onViewClicked'");
        target.btnAudioAlignAdd = Utils.castView(view, R.id.btn_audio_align_add, "field 'btnAudioAlignAdd'", Button.class);
        viewAudioAlignAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAudioAlignValue = Utils.findRequiredViewAsType(source, R.id.tv_audio_align_value, "field 'tvAudioAlignValue'", TextView.class);
        target.tvAudio1Vol = Utils.findRequiredViewAsType(source, R.id.tv_audio1_vol, "field 'tvAudio1Vol'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_audio1_vol_dec, "field 'btnAudio1VolDec' and method 'onViewClicked'");
        target.btnAudio1VolDec = Utils.castView(view, R.id.btn_audio1_vol_dec, "field 'btnAudio1VolDec'", Button.class);
        viewAudio1VolDec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.skAudio1VolValue = Utils.findRequiredViewAsType(source, R.id.sk_audio1_vol_value, "field 'skAudio1VolValue'", BubbleSeekBar.class);
        view = Utils.findRequiredView(source, R.id.btn_audio1_vol_add, "field 'btnAudio1VolAdd' and method 'onViewClicked'");
        target.btnAudio1VolAdd = Utils.castView(view, R.id.btn_audio1_vol_add, "field 'btnAudio1VolAdd'", Button.class);
        viewAudio1VolAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAudio1VolValue = Utils.findRequiredViewAsType(source, R.id.tv_audio1_vol_value, "field 'tvAudio1VolValue'", TextView.class);
        target.tvAudio2Vol = Utils.findRequiredViewAsType(source, R.id.tv_audio2_vol, "field 'tvAudio2Vol'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_audio2_vol_dec, "field 'btnAudio2VolDec' and method 'onViewClicked'");
        target.btnAudio2VolDec = Utils.castView(view, R.id.btn_audio2_vol_dec, "field 'btnAudio2VolDec'", Button.class);
        viewAudio2VolDec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.skAudio2VolValue = Utils.findRequiredViewAsType(source, R.id.sk_audio2_vol_value, "field 'skAudio2VolValue'", BubbleSeekBar.class);
        view = Utils.findRequiredView(source, R.id.btn_audio2_vol_add, "field 'btnAudio2VolAdd' and method 'onViewClicked'");
        target.btnAudio2VolAdd = Utils.castView(view, R.id.btn_audio2_vol_add, "field 'btnAudio2VolAdd'", Button.class);
        viewAudio2VolAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAudio2VolValue = Utils.findRequiredViewAsType(source, R.id.tv_audio2_vol_value, "field 'tvAudio2VolValue'", TextView.class);
        // The close button is bound only to a method, so it is looked up but not cast or stored on
        // the dialog. It calls the no-argument onViewClicked, which dismisses.
        view = Utils.findRequiredView(source, R.id.dialog_close_btn, "method 'onViewClicked'");
        viewDialogClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field first makes a second unbind throw
        // instead of working on fields that are already cleared.
        final MixEditDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAudioAlignTip = null;
        target.tvAudioAlign = null;
        target.btnAudioAlignDec = null;
        target.skAudioAlignValue = null;
        target.rlMixParams = null;
        target.btnAudioAlignAdd = null;
        target.tvAudioAlignValue = null;
        target.tvAudio1Vol = null;
        target.btnAudio1VolDec = null;
        target.skAudio1VolValue = null;
        target.btnAudio1VolAdd = null;
        target.tvAudio1VolValue = null;
        target.tvAudio2Vol = null;
        target.btnAudio2VolDec = null;
        target.skAudio2VolValue = null;
        target.btnAudio2VolAdd = null;
        target.tvAudio2VolValue = null;

        // Listeners are detached through the saved views, not the dialog's fields, which were
        // nulled just above; each saved reference is then dropped.
        viewAudioAlignDec.setOnClickListener(null);
        viewAudioAlignDec = null;
        viewAudioAlignAdd.setOnClickListener(null);
        viewAudioAlignAdd = null;
        viewAudio1VolDec.setOnClickListener(null);
        viewAudio1VolDec = null;
        viewAudio1VolAdd.setOnClickListener(null);
        viewAudio1VolAdd = null;
        viewAudio2VolDec.setOnClickListener(null);
        viewAudio2VolDec = null;
        viewAudio2VolAdd.setOnClickListener(null);
        viewAudio2VolAdd = null;
        viewDialogClose.setOnClickListener(null);
        viewDialogClose = null;
    }
}
