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
import com.google.android.gms.ads.AdView;

/**
 * Binds the views under source to the fields of AudioEffectActivity and routes four button clicks
 * to its handler methods. unbind undoes both.
 */
public class AudioEffectActivity_ViewBinding implements Unbinder {
    private AudioEffectActivity target;

    /**
     * The clickable views are kept here, apart from the target's typed fields, so unbind can still
     * detach their listeners after it clears those fields.
     */
    private View titleLeftIconView;
    private View stopView;
    private View auditionView;
    private View editSaveView;

    public AudioEffectActivity_ViewBinding(final AudioEffectActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, so the
        // layout must contain every id bound here.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.advEffect = Utils.findRequiredViewAsType(source, R.id.adv_effect, "field 'advEffect'", AdView.class);
        target.tvTitleLeftTx = Utils.findRequiredViewAsType(source, R.id.tv_title_left_tx, "field 'tvTitleLeftTx'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imv_title_left_icon, "field 'imvTitleLeftIcon' and method 'onViewClicked'");
        target.imvTitleLeftIcon = Utils.castView(view, R.id.imv_title_left_icon, "field 'imvTitleLeftIcon'", ImageButton.class);
        titleLeftIconView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous click's posted
        // re-enable has run, so a rapid double tap reaches the handler once.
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

    @Override
    public void unbind() {
        AudioEffectActivity target = this.target;
        // A second unbind throws rather than passing silently. The check works because target is
        // cleared right after it.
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

        // Clearing the listeners drops the views' references back to the activity through the
        // handler callbacks.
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
