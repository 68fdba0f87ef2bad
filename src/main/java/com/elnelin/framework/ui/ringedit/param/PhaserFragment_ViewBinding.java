/*
 * Binds PhaserFragment's labels, seek bars and two radio buttons from the inflated layout into the
 * fragment's fields, and unbind() clears them again. Both radio buttons forward clicks to the same
 * onViewClicked, so the fragment tells them apart by the clicked view. unbind may be called only
 * once.
 */
package com.elnelin.framework.ui.ringedit.param;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class PhaserFragment_ViewBinding implements Unbinder {
    private PhaserFragment target;

    /**
     * Held only so unbind can remove the click listener set on this view.
     */
    private View radioPhaserTView;
    private View radioPhaserSView;

    public PhaserFragment_ViewBinding(PhaserFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id
        // is missing from source or the view has another type, so a layout mismatch fails at bind
        // time.
        target.tvPhaserGainin = Utils.findRequiredViewAsType(source, R.id.tv_phaser_gainin, "field 'tvPhaserGainin'", TextView.class);
        target.tvPhaserDelay = Utils.findRequiredViewAsType(source, R.id.tv_phaser_delay, "field 'tvPhaserDelay'", TextView.class);
        target.skPhaserDelayValue = Utils.findRequiredViewAsType(source, R.id.sk_phaser_delay_value, "field 'skPhaserDelayValue'", BubbleSeekBar.class);
        target.tvPhaserDecay = Utils.findRequiredViewAsType(source, R.id.tv_phaser_decay, "field 'tvPhaserDecay'", TextView.class);
        target.skPhaserDecayValue = Utils.findRequiredViewAsType(source, R.id.sk_phaser_decay_value, "field 'skPhaserDecayValue'", BubbleSeekBar.class);
        target.tvPhaserSpeed = Utils.findRequiredViewAsType(source, R.id.tv_phaser_speed, "field 'tvPhaserSpeed'", TextView.class);
        target.skPhaserSpeedValue = Utils.findRequiredViewAsType(source, R.id.sk_phaser_speed_value, "field 'skPhaserSpeedValue'", BubbleSeekBar.class);
        View view;
        // The plain View is fetched first because it is used twice: it is cast into the
        // RadioButton field and it is given the click listener.
        view = Utils.findRequiredView(source, R.id.radio_phaser_t, "field 'radioPhaserT' and method 'onViewClicked'");
        target.radioPhaserT = Utils.castView(view, R.id.radio_phaser_t, "field 'radioPhaserT'", RadioButton.class);
        radioPhaserTView = view;
        // DebouncingOnClickListener drops further clicks until its debounce resets, so a fast
        // double tap does not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.radio_phaser_s, "field 'radioPhaserS' and method 'onViewClicked'");
        target.radioPhaserS = Utils.castView(view, R.id.radio_phaser_s, "field 'radioPhaserS'", RadioButton.class);
        radioPhaserSView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.skPhaserGaininValue = Utils.findRequiredViewAsType(source, R.id.sk_phaser_gainin_value, "field 'skPhaserGaininValue'", BubbleSeekBar.class);
    }

    @Override
    public void unbind() {
        PhaserFragment target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPhaserGainin = null;
        target.tvPhaserDelay = null;
        target.skPhaserDelayValue = null;
        target.tvPhaserDecay = null;
        target.skPhaserDecayValue = null;
        target.tvPhaserSpeed = null;
        target.skPhaserSpeedValue = null;
        target.radioPhaserT = null;
        target.radioPhaserS = null;
        target.skPhaserGaininValue = null;

        // Removing the listeners means these views no longer hold listeners that reference the
        // fragment.
        radioPhaserTView.setOnClickListener(null);
        radioPhaserTView = null;
        radioPhaserSView.setOnClickListener(null);
        radioPhaserSView = null;
    }
}
