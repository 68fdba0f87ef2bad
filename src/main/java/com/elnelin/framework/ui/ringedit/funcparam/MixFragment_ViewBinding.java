/*
 * Connects a MixFragment to the views of its inflated layout and later disconnects them. The
 * constructor looks up each required view by id in the given root, casts it to the field's widget
 * type and stores it in the fragment's fields. For the six buttons and three radio buttons it also
 * installs a click listener that forwards to the fragment's onViewClicked, and it keeps those nine
 * views itself. unbind nulls the fragment's fields and then uses the saved views to remove their
 * listeners. It may run only once per binding.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

/**
 * Holds the fragment from binding to unbinding; its state is the target reference plus one saved
 * View for each click listener it installed.
 */
public class MixFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null here as the sign that it already
     * ran.
     */
    private MixFragment target;

    /**
     * Saved click targets, kept apart from the fragment's typed fields because unbind nulls those
     * fields first and still needs these views to detach their listeners.
     */
    private View btnAudioAlignDecView;
    private View btnAudioAlignAddView;
    private View btnAudio1VolDecView;
    private View btnAudio1VolAddView;
    private View btnAudio2VolDecView;
    private View btnAudio2VolAddView;
    private View radioMixLengthOneView;
    private View radioMixLengthTwoView;
    private View radioMixLengthThreeView;

    /**
     * Precondition: source must contain every id below with the matching widget type. Otherwise
     * ButterKnife's Utils throws IllegalStateException, naming the field from the quoted
     * description, and the fields assigned before that point stay set.
     */
    public MixFragment_ViewBinding(final MixFragment target, View source) {
        this.target = target;

        // Display and seek-bar views need a single lookup-and-cast call; the quoted string is the
        // text used in the error message.
        target.tvAudioAlignTip = Utils.findRequiredViewAsType(source, R.id.tv_audio_align_tip, "field 'tvAudioAlignTip'", TextView.class);
        target.tvAudioAlign = Utils.findRequiredViewAsType(source, R.id.tv_audio_align, "field 'tvAudioAlign'", TextView.class);
        View view;
        // Clickable views are looked up as a plain View, cast into the fragment's Button field and
        // saved in the matching private field for unbind, and only then given their listener.
        view = Utils.findRequiredView(source, R.id.btn_audio_align_dec, "field 'btnAudioAlignDec' and method 'onViewClicked'");
        target.btnAudioAlignDec = Utils.castView(view, R.id.btn_audio_align_dec, "field 'btnAudioAlignDec'", Button.class);
        btnAudioAlignDecView = view;
        // DebouncingOnClickListener drops clicks that arrive before its posted reset runs, so a
        // quick double tap calls onViewClicked once. The anonymous class captures the final
        // target, which is why unbind must remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.skAudioAlignValue = Utils.findRequiredViewAsType(source, R.id.sk_audio_align_value, "field 'skAudioAlignValue'", BubbleSeekBar.class);
        target.tvAudioAlignValue = Utils.findRequiredViewAsType(source, R.id.tv_audio_align_value, "field 'tvAudioAlignValue'", TextView.class);
        target.rlMixParams = Utils.findRequiredViewAsType(source, R.id.rl_mix_params, "field 'rlMixParams'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_audio_align_add, "field 'btnAudioAlignAdd' and method 'onViewClicked'");
        target.btnAudioAlignAdd = Utils.castView(view, R.id.btn_audio_align_add, "field 'btnAudioAlignAdd'", Button.class);
        btnAudioAlignAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The first track's volume row uses the same pattern as the alignment row: a label,
        // decrement and increment buttons, a BubbleSeekBar and a value text.
        target.tvAudio1Vol = Utils.findRequiredViewAsType(source, R.id.tv_audio1_vol, "field 'tvAudio1Vol'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_audio1_vol_dec, "field 'btnAudio1VolDec' and method 'onViewClicked'");
        target.btnAudio1VolDec = Utils.castView(view, R.id.btn_audio1_vol_dec, "field 'btnAudio1VolDec'", Button.class);
        btnAudio1VolDecView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.skAudio1VolValue = Utils.findRequiredViewAsType(source, R.id.sk_audio1_vol_value, "field 'skAudio1VolValue'", BubbleSeekBar.class);
        view = Utils.findRequiredView(source, R.id.btn_audio1_vol_add, "field 'btnAudio1VolAdd' and method 'onViewClicked'");
        target.btnAudio1VolAdd = Utils.castView(view, R.id.btn_audio1_vol_add, "field 'btnAudio1VolAdd'", Button.class);
        btnAudio1VolAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvAudio1VolValue = Utils.findRequiredViewAsType(source, R.id.tv_audio1_vol_value, "field 'tvAudio1VolValue'", TextView.class);
        // The second track's volume row mirrors the first, with its own ids and fields.
        target.tvAudio2Vol = Utils.findRequiredViewAsType(source, R.id.tv_audio2_vol, "field 'tvAudio2Vol'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_audio2_vol_dec, "field 'btnAudio2VolDec' and method 'onViewClicked'");
        target.btnAudio2VolDec = Utils.castView(view, R.id.btn_audio2_vol_dec, "field 'btnAudio2VolDec'", Button.class);
        btnAudio2VolDecView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.skAudio2VolValue = Utils.findRequiredViewAsType(source, R.id.sk_audio2_vol_value, "field 'skAudio2VolValue'", BubbleSeekBar.class);
        view = Utils.findRequiredView(source, R.id.btn_audio2_vol_add, "field 'btnAudio2VolAdd' and method 'onViewClicked'");
        target.btnAudio2VolAdd = Utils.castView(view, R.id.btn_audio2_vol_add, "field 'btnAudio2VolAdd'", Button.class);
        btnAudio2VolAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvAudio2VolValue = Utils.findRequiredViewAsType(source, R.id.tv_audio2_vol_value, "field 'tvAudio2VolValue'", TextView.class);
        // The three radio buttons report through the same click listener as the buttons, not
        // through a checked-change listener. One onViewClicked therefore receives every click in
        // this binding, with the clicked view as its argument.
        view = Utils.findRequiredView(source, R.id.radio_mix_length_one, "field 'radioMixLengthOne' and method 'onViewClicked'");
        target.radioMixLengthOne = Utils.castView(view, R.id.radio_mix_length_one, "field 'radioMixLengthOne'", RadioButton.class);
        radioMixLengthOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.radio_mix_length_two, "field 'radioMixLengthTwo' and method 'onViewClicked'");
        target.radioMixLengthTwo = Utils.castView(view, R.id.radio_mix_length_two, "field 'radioMixLengthTwo'", RadioButton.class);
        radioMixLengthTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.radio_mix_length_three, "field 'radioMixLengthThree' and method 'onViewClicked'");
        target.radioMixLengthThree = Utils.castView(view, R.id.radio_mix_length_three, "field 'radioMixLengthThree'", RadioButton.class);
        radioMixLengthThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Releases the fragment's references to its views, and the views' listener references back to
     * the fragment.
     */
    @Override
    public void unbind() {
        MixFragment target = this.target;
        // A second call throws because target is already null; each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so the check above still catches a repeated call even
        // if a later step throws.
        this.target = null;

        // Every field the constructor set on the fragment is nulled, the nine clickable ones
        // included.
        target.tvAudioAlignTip = null;
        target.tvAudioAlign = null;
        target.btnAudioAlignDec = null;
        target.skAudioAlignValue = null;
        target.tvAudioAlignValue = null;
        target.rlMixParams = null;
        target.btnAudioAlignAdd = null;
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
        target.radioMixLengthOne = null;
        target.radioMixLengthTwo = null;
        target.radioMixLengthThree = null;

        // Each listener is removed before its saved view is dropped; otherwise the view would
        // still hold the listener, and through it the fragment.
        btnAudioAlignDecView.setOnClickListener(null);
        btnAudioAlignDecView = null;
        btnAudioAlignAddView.setOnClickListener(null);
        btnAudioAlignAddView = null;
        btnAudio1VolDecView.setOnClickListener(null);
        btnAudio1VolDecView = null;
        btnAudio1VolAddView.setOnClickListener(null);
        btnAudio1VolAddView = null;
        btnAudio2VolDecView.setOnClickListener(null);
        btnAudio2VolDecView = null;
        btnAudio2VolAddView.setOnClickListener(null);
        btnAudio2VolAddView = null;
        radioMixLengthOneView.setOnClickListener(null);
        radioMixLengthOneView = null;
        radioMixLengthTwoView.setOnClickListener(null);
        radioMixLengthTwoView = null;
        // The radio buttons are detached last, in the same way. Adding a clickable view means
        // adding a saved field, its lines in the constructor and a pair of lines here.
        radioMixLengthThreeView.setOnClickListener(null);
        radioMixLengthThreeView = null;
    }
}
