/*
 * Binds AudioFuncActivity's fields to views in its inflated layout and routes four buttons to the
 * activity's handlers; unbind nulls the fields and detaches those listeners. The search view,
 * right-hand title icon and right-hand title text are only looked up, with no listener attached.
 * Each lookup throws on a missing id or a wrong view class, and unbind throws if it runs twice.
 */
package com.elnelin.framework.ui.ringedit;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.elnelin.framework.ui.widget.PlayProgressView;
import com.elnelin.framework.ui.widget.waveform.WaveformView;
import com.google.android.gms.ads.AdView;

/**
 * Holds the activity until unbind, along with the four clicked views so their listeners can still
 * be removed after the activity's fields are gone.
 */
public class AudioFuncActivity_ViewBinding implements Unbinder {
    private AudioFuncActivity target;

    private View titleLeftIconView;
    private View auditionView;
    private View editSaveView;
    private View stopView;

    /**
     * Fields are bound in layout order, not grouped by handler. Any lookup failure aborts the
     * constructor and leaves the fields bound so far still set.
     */
    public AudioFuncActivity_ViewBinding(final AudioFuncActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitleLeftTx = Utils.findRequiredViewAsType(source, R.id.tv_title_left_tx, "field 'tvTitleLeftTx'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imv_title_left_icon, "field 'imvTitleLeftIcon' and method 'onViewClicked'");
        target.imvTitleLeftIcon = Utils.castView(view, R.id.imv_title_left_icon, "field 'imvTitleLeftIcon'", ImageButton.class);
        titleLeftIconView = view;
        // Each listener is debounced, so a fast double tap calls the handler once. Each calls a
        // handler with no arguments, so the clicked view is not passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.svSearchAudio = Utils.findRequiredViewAsType(source, R.id.sv_search_audio, "field 'svSearchAudio'", SearchView.class);
        // Bound as a field only, so a click on this icon reaches no handler through this binding.
        target.imvTitleRightIcon = Utils.findRequiredViewAsType(source, R.id.imv_title_right_icon, "field 'imvTitleRightIcon'", ImageButton.class);
        target.tvTitleRightTx = Utils.findRequiredViewAsType(source, R.id.tv_title_right_tx, "field 'tvTitleRightTx'", TextView.class);
        target.flFuncContent = Utils.findRequiredViewAsType(source, R.id.fl_func_content, "field 'flFuncContent'", FrameLayout.class);
        target.advFunc = Utils.findRequiredViewAsType(source, R.id.adv_func, "field 'advFunc'", AdView.class);
        view = Utils.findRequiredView(source, R.id.btn_audition, "field 'btnAudition' and method 'onAuditionClicked'");
        target.btnAudition = Utils.castView(view, R.id.btn_audition, "field 'btnAudition'", Button.class);
        auditionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAuditionClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_edit_save, "field 'btnEditSave' and method 'onSaveClicked'");
        target.btnEditSave = Utils.castView(view, R.id.btn_edit_save, "field 'btnEditSave'", Button.class);
        editSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveClicked();
            }
        });
        target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_stop, "field 'btnStop' and method 'onStopClicked'");
        target.btnStop = Utils.castView(view, R.id.btn_stop, "field 'btnStop'", Button.class);
        stopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStopClicked();
            }
        });
        target.pvAfPlayProgress = Utils.findRequiredViewAsType(source, R.id.pv_af_play_progress, "field 'pvAfPlayProgress'", PlayProgressView.class);
        target.vWaveformFunc = Utils.findRequiredViewAsType(source, R.id.v_waveform_func, "field 'vWaveformFunc'", WaveformView.class);
    }

    @Override
    public void unbind() {
        AudioFuncActivity target = this.target;
        // target doubles as the already-unbound flag, because it is set to null right after this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleLeftTx = null;
        target.imvTitleLeftIcon = null;
        target.tvTitle = null;
        target.svSearchAudio = null;
        target.imvTitleRightIcon = null;
        target.tvTitleRightTx = null;
        target.flFuncContent = null;
        target.advFunc = null;
        target.btnAudition = null;
        target.btnEditSave = null;
        target.tvFileName = null;
        target.btnStop = null;
        target.pvAfPlayProgress = null;
        target.vWaveformFunc = null;

        // The views come from this object's own fields, since the activity's matching fields were
        // cleared above.
        titleLeftIconView.setOnClickListener(null);
        titleLeftIconView = null;
        auditionView.setOnClickListener(null);
        auditionView = null;
        editSaveView.setOnClickListener(null);
        editSaveView = null;
        stopView.setOnClickListener(null);
        stopView = null;
    }
}
