/*
 * Shows a sheet pinned to the bottom of the screen with twelve named equalizer presets and a
 * cancel entry. Tapping a preset passes that preset's ten-value gain array to the registered
 * PresetListener and then closes the sheet. initView looks up the thirteen TextViews in the
 * inflated content view, and initListener routes each of them to this dialog's onClick. onClick
 * finds the tapped view by identity and picks the matching array. The listener is read only when a
 * tap happens, so it can be set at any time before the first tap.
 */
package app.audio.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnelin.R;

import base.BaseDialog;

public final class EqualizerPresetDialog extends BaseDialog implements View.OnClickListener {
    /**
     * The array passed in is the dialog's own public field, not a copy, so writing into it changes
     * that preset for every later tap.
     */
    public interface PresetListener {
        void onPresetSelected(float[] gains);
    }

    /**
     * Optional: a null listener does not block a selection, and the dialog still closes.
     */
    public PresetListener presetListener;
    
    /**
     * All thirteen views stay null until initView assigns them, so initListener and onClick need
     * initView to have run first.
     */
    public TextView popularPreset;
    public TextView dancePreset;
    public TextView rockPreset;
    public TextView classicalPreset;
    public TextView vocalPreset;
    public TextView subwooferPreset;
    public TextView softPreset;
    public TextView bluesPreset;
    public TextView jazzPreset;
    public TextView slowPreset;
    public TextView electronicPreset;
    public TextView ruralPreset;
    public TextView cancelPreset;

    // popular
    public float[] popularGains = {6f,5f,-3f,-2f,5f,4f,-4f,-3f,6f,4f};
    // dance
    public float[] danceGains = {4f,3f,-4f,-6f,0f,0f,3f,4f,4f,5f};
    // rock
    public float[] rockGains = {7f,6f,2f,1f,-3f,-4f,2f,1f,4f,5f};
    // classical
    public float[] classicalGains = {6f,7f,1f,2f,-1f,1f,-4f,-6f,-7f,-8f};
    // vocal
    public float[] vocalGains = {-5f,-6f,-4f,-3f,3f,4f,5f,4f,-3f,-3f};
    // subwoofer
    public float[] subwooferGains = {8f,7f,5f,4f,0f,0f,0f,0f,0f,0f};
    // soft
    public float[] softGains = {-5f,-5f,-4f,-4f,3f,2f,4f,4f,0f,0f};
    // blues
    public float[] bluesGains = {3f,6f,8f,3f,-2f,0f,4f,7f,9f,10f};
    // jazz
    public float[] jazzGains = {0f,0f,0f,5f,5f,5f,0f,3f,4f,5f};
    // slow
    public float[] slowGains = {5f,4f,2f,0f,-2f,0f,3f,6f,7f,8f};
    // electronic
    public float[] electronicGains = {6f,5f,0f,-5f,-4f,0f,6f,8f,8f,7f};
    // rural
    public float[] ruralGains = {5f,6f,2f,-5f,1f,1f,-5f,3f,8f,5f};

    /**
     * Places the window at the bottom edge at full width with content height and the bottom
     * animation style, and lets a touch outside close it.
     */
    public EqualizerPresetDialog(Context context) {
        super(context, R.style.common_dialog);
        
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialog_bottom_anim);
        setCanceledOnTouchOutside(true);
        contentView.setBackgroundResource(R.drawable.bg_dialog_bottom);
    }

    public final void setPresetListener(PresetListener presetListener) {
        this.presetListener = presetListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_equalizer_preset;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListener() {
        // Every preset and the cancel entry share this dialog as their one click handler, which is
        // why onClick has to tell them apart.
        super.initListener();
        popularPreset.setOnClickListener(this);
        dancePreset.setOnClickListener(this);
        rockPreset.setOnClickListener(this);
        classicalPreset.setOnClickListener(this);
        vocalPreset.setOnClickListener(this);
        subwooferPreset.setOnClickListener(this);
        softPreset.setOnClickListener(this);
        bluesPreset.setOnClickListener(this);
        jazzPreset.setOnClickListener(this);
        slowPreset.setOnClickListener(this);
        electronicPreset.setOnClickListener(this);
        ruralPreset.setOnClickListener(this);
        cancelPreset.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // These ids must exist in the layout returned by getLayoutId; if one is missing,
        // findViewById returns null and the matching setOnClickListener call in initListener
        // throws a NullPointerException.
        super.initView();

        popularPreset = this.contentView.findViewById(R.id.tv_equalizer_preset_popular);
        dancePreset = this.contentView.findViewById(R.id.tv_equalizer_preset_dance);
        rockPreset = this.contentView.findViewById(R.id.tv_equalizer_preset_rock);
        classicalPreset = this.contentView.findViewById(R.id.tv_equalizer_preset_classical);
        vocalPreset = this.contentView.findViewById(R.id.tv_equalizer_preset_vocal);
        subwooferPreset = this.contentView.findViewById(R.id.tv_equalizer_preset_subwoofer);
        softPreset = this.contentView.findViewById(R.id.tv_equalizer_preset_soft);
        bluesPreset = this.contentView.findViewById(R.id.tv_equalizer_preset_blues);
        jazzPreset = this.contentView.findViewById(R.id.tv_equalizer_preset_jazz);
        slowPreset = this.contentView.findViewById(R.id.tv_equalizer_preset_slow);
        electronicPreset = this.contentView.findViewById(R.id.tv_equalizer_preset_electronic);
        ruralPreset = this.contentView.findViewById(R.id.tv_equalizer_preset_rural);
        cancelPreset = this.contentView.findViewById(R.id.tv_eq_preset_cancel);
    }

    /**
     * Views are compared by reference, so only these thirteen views get a response, and any other
     * view falls through every branch and nothing happens. Each preset branch calls the listener
     * only when one is set but always dismisses. For example, tapping the jazz entry passes
     * jazzGains, whose first three values are 0 and whose fourth to sixth are 5, and then closes
     * the sheet.
     */
    @Override
    public void onClick(View view) {
        if (view == popularPreset) {
            if (this.presetListener != null) {
                this.presetListener.onPresetSelected(popularGains);
            }
            dismiss();
        } else if (view == dancePreset) {
            if (this.presetListener != null) {
                this.presetListener.onPresetSelected(danceGains);
            }
            dismiss();
        } else if (view == rockPreset) {
            if (this.presetListener != null) {
                this.presetListener.onPresetSelected(rockGains);
            }
            dismiss();
        } else if (view == classicalPreset) {
            if (this.presetListener != null) {
                this.presetListener.onPresetSelected(classicalGains);
            }
            dismiss();
        } else if (view == vocalPreset) {
            if (this.presetListener != null) {
                this.presetListener.onPresetSelected(vocalGains);
            }
            dismiss();
        } else if (view == subwooferPreset) {
            if (this.presetListener != null) {
                this.presetListener.onPresetSelected(subwooferGains);
            }
            dismiss();
        } else if (view == softPreset) {
            if (this.presetListener != null) {
                this.presetListener.onPresetSelected(softGains);
            }
            dismiss();
        } else if (view == bluesPreset) {
            if (this.presetListener != null) {
                this.presetListener.onPresetSelected(bluesGains);
            }
            dismiss();
        } else if (view == jazzPreset) {
            if (this.presetListener != null) {
                this.presetListener.onPresetSelected(jazzGains);
            }
            dismiss();
        } else if (view == slowPreset) {
            if (this.presetListener != null) {
                this.presetListener.onPresetSelected(slowGains);
            }
            dismiss();
        } else if (view == electronicPreset) {
            if (this.presetListener != null) {
                this.presetListener.onPresetSelected(electronicGains);
            }
            dismiss();
        } else if (view == ruralPreset) {
            if (this.presetListener != null) {
                this.presetListener.onPresetSelected(ruralGains);
            }
            dismiss();
        } else if (view == cancelPreset) {
            dismiss();
        }
    }
}
