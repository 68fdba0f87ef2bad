/*
 * Edits shared static `PlaybackSettings` from a fragment dialog: an enable switch, two knobs for
 * `maxLevel` and `minLevel`, five vertical band bars for `equalizerGains`, and a preset spinner
 * for `selectedEffect`. `initView` binds the views into indexed arrays. `initData` reads the
 * session id, loads the settings into the controls and fills the presets. `initListener` wires the
 * switch, knobs and panels. User edits write straight into `PlaybackSettings` and then call
 * `ChangeListener.onChanged` so the owner can apply them. The views must be bound before
 * `initData` or `initListener` touch them.
 */
package audio.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;

import app.audio.player.PlaybackSettings;
import base.BaseDialogFragment;

import com.elnelin.R;
import com.elnelin.framework.ui.widget.AnalogController;
import com.elnelin.framework.utils.StatusBarUtils;
import com.rangeseekbar.widget.RangeSeekBar;
import com.rangeseekbar.widget.VerticalRangeSeekBar;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

public class EqualizerDialog extends BaseDialogFragment {

    /**
     * Read from the arguments in `initData`; stays 0 when no arguments or key are present.
     */
    private int audioSessionId;

    private LinearLayout leftPanel;
    private LinearLayout rightPanel;
    private SwitchCompat enableSwitch;
    private AnalogController bassKnob;
    private AnalogController volumeKnob;

    private ImageView iconView;
    private VerticalRangeSeekBar band1Bar;
    private VerticalRangeSeekBar band2Bar;
    private VerticalRangeSeekBar band3Bar;
    private VerticalRangeSeekBar band4Bar;
    private VerticalRangeSeekBar band5Bar;

    private TextView label1;
    private TextView label2;
    private TextView label3;
    private TextView label4;
    private TextView label5;

    /**
     * Index i of `bandBars` and `bandLabels` is band i. `bandCount` bounds every band loop, so it
     * must not exceed these arrays or the `PlaybackSettings` band arrays.
     */
    private VerticalRangeSeekBar[] bandBars = new VerticalRangeSeekBar[5];
    private short bandCount = 5;
    private TextView[] bandLabels = new TextView[5];

    private NiceSpinner presetSpinner;

    private ChangeListener changeListener;

    /**
     * Stores the session id under "key_audio_session_id", the key that `initData` reads back.
     */
    public static EqualizerDialog newInstance(int audioSessionId) {
        EqualizerDialog equalizerDialog = new EqualizerDialog();
        Bundle args = new Bundle();
        equalizerDialog.setArguments(args);
        args.putInt("key_audio_session_id", audioSessionId);
        equalizerDialog.setArguments(args);
        return equalizerDialog;
    }

    public void setChangeListener(ChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * The "EqWorkDialog" tag is the same one `panelClickListener` passes to `dismissDialog`.
     */
    public void showEqualizer(FragmentManager supportFragmentManager) {
        super.show(supportFragmentManager, "EqWorkDialog");
    }

    @Override
    public void initData() {
        super.initData();

        if (getArguments() != null) {
            if (getArguments().containsKey("key_audio_session_id")) {
                audioSessionId = getArguments().getInt("key_audio_session_id");
            }
        }

        StatusBarUtils.setupWindow(getDialog().getWindow());
        getDialog().getWindow().setDimAmount(0);

        enableSwitch.setChecked(PlaybackSettings.enabled);

        // 旋钮进度范围 0~19，按比例换算成设置值
        short bassStrength = PlaybackSettings.maxLevel;
        // Maps `maxLevel` onto the knob's 0 to 19 scale with integer division, e.g. 500 * 19 /
        // 1000 = 9.
        int progress = bassStrength * 19 / 1000;
        // Both knobs start at 1, so a computed progress of 0 or less leaves them at 1 instead of
        // 0.
        bassKnob.setProgress(1);
        volumeKnob.setProgress(1);
        if (progress > 0) {
            bassKnob.setProgress(progress);
        }
        // `minLevel` is scaled from 0 to 6 up to 0 to 19, e.g. 3 * 19 / 6 = 9.
        progress = PlaybackSettings.minLevel * 19 / 6;
        if (progress > 0) {
            volumeKnob.setProgress(progress);
        }


        final short minEQLevel = PlaybackSettings.effectLevelA;
        final short maxEQLevel = PlaybackSettings.effectLevelB;
        final int numberFrequencyBands = bandCount;
        // `ff` copies the loop variable because the anonymous listener can only capture an
        // effectively final local.
        for (short band = 0; band < numberFrequencyBands; band++) {
            final short ff = band;
            final int gap = maxEQLevel - minEQLevel;
            // The gap is the same on every pass, so a non-positive gap stops the loop at band 0
            // and no bar or label is set up.
            if (gap > 0) {
                // The label is the band's `equalizerLevels` entry divided by 1000, e.g. 60000
                // shows as "60Hz".
                bandLabels[band].setText("" + PlaybackSettings.equalizerLevels[band] / 1000 + "Hz");
                bandBars[band].setRange(0, (maxEQLevel - minEQLevel));
                // Bars run from 0 to the gap, so a gain is stored shifted by `minEQLevel`. For
                // example, with min -1500 and max 1500 the range is 0 to 3000 and a gain of 300
                // shows as 1800. The initial progress is set before the listener is attached, so
                // this fill does not write back.
                bandBars[band].setProgress(PlaybackSettings.equalizerGains[band] - minEQLevel);

                bandBars[band].setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
                    @Override
                    public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                        short ffa = ff;
                        // Undoes the shift, e.g. 1800 + -1500 = 300. The gain is stored even for
                        // non-user changes, but only user changes notify `changeListener`.
                        PlaybackSettings.equalizerGains[ffa] = (int) min + minEQLevel;
                        if (isFromUser) {
                            if (changeListener != null) {
                                changeListener.onChanged();
                            }
                        }
                    }
                });
            } else {
                break;
            }
        }

        populatePresets();
    }

    /**
     * Position 0 is "Custom" and preset k sits at position k + 1. Choosing "Custom" changes
     * nothing. Choosing a preset stores its index, notifies the listener, and then redraws every
     * bar from `equalizerGains`, so the bars show whatever gains are stored after the listener
     * returns.
     */
    public void populatePresets() {
        List<String> presets = new ArrayList<>();

        presets.add("Custom");
        presets.addAll(PlaybackSettings.pathList);
        presetSpinner.attachDataSource(presets);

        // 下拉框第 0 项为 "Custom"，预设从第 1 项开始
        if (PlaybackSettings.selectedEffect >= 0) {
            // For example, `selectedEffect` 2 selects position 3. A negative value leaves the
            // spinner's default selection.
            presetSpinner.setSelectedIndex(PlaybackSettings.selectedEffect + 1);
        }
        presetSpinner.setOnSpinnerItemSelectedListener((parent, view, position, id) -> {
            if (position != 0) {
                PlaybackSettings.selectedEffect = (short) (position - 1);
                if (changeListener != null) {
                    changeListener.onChanged();
                }

                final short minEQLevel = PlaybackSettings.effectLevelA;

                final int numberFrequencyBands = bandCount;
                for (short band = 0; band < numberFrequencyBands; band++) {
                    bandBars[band].setProgress(PlaybackSettings.equalizerGains[band] - minEQLevel);
                }
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();

        // Only `leftPanel` and `iconView` have a branch in the handler; clicks on `rightPanel`
        // fall through without effect.
        leftPanel.setOnClickListener(panelClickListener);
        rightPanel.setOnClickListener(panelClickListener);
        iconView.setOnClickListener(panelClickListener);

        enableSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onEnabledChanged(buttonView, isChecked));
        bassKnob.setOnProgressChangedListener(progress -> onBassKnobChanged(progress));
        volumeKnob.setOnProgressChangedListener(progress -> onVolumeKnobChanged(progress));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // `attachToRoot` is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.j0, container, false);
    }

    @Override
    public void initView(View inflaterView) {
        super.initView(inflaterView);

        leftPanel = inflaterView.findViewById(R.id.e7);
        rightPanel = inflaterView.findViewById(R.id.d7);
        enableSwitch = inflaterView.findViewById(R.id.Ya);

        iconView = inflaterView.findViewById(R.id.Y5);

        // Each bar is also stored at its band index so the loops in `initData` and
        // `populatePresets` can address it by number.
        band1Bar = inflaterView.findViewById(R.id.kk);
        bandBars[0] = band1Bar;
        band2Bar = inflaterView.findViewById(R.id.lk);
        bandBars[1] = band2Bar;
        band3Bar = inflaterView.findViewById(R.id.mk);
        bandBars[2] = band3Bar;
        band4Bar = inflaterView.findViewById(R.id.nk);
        bandBars[3] = band4Bar;
        band5Bar = inflaterView.findViewById(R.id.ok);
        bandBars[4] = band5Bar;

        bassKnob = inflaterView.findViewById(R.id.k4);
        volumeKnob = inflaterView.findViewById(R.id.j4);

        bassKnob.setLabel(getString(R.string.Q9));
        volumeKnob.setLabel(getString(R.string.P9));

        // `bandLabels[i]` is paired with `bandBars[i]`; the assignment order here sets which label
        // sits under which bar.
        label1 = inflaterView.findViewById(R.id.of);
        bandLabels[0] = label1;
        label2 = inflaterView.findViewById(R.id.mf);
        bandLabels[1] = label2;
        label3 = inflaterView.findViewById(R.id.pf);
        bandLabels[2] = label3;
        label4 = inflaterView.findViewById(R.id.nf);
        bandLabels[3] = label4;
        label5 = inflaterView.findViewById(R.id.lf);
        bandLabels[4] = label5;

        presetSpinner = inflaterView.findViewById(R.id.ld);
    }

    /**
     * Stores the switch state and notifies on every change, whether it came from the user or from
     * code.
     */
    private void onEnabledChanged(CompoundButton buttonView, boolean isChecked) {
        PlaybackSettings.enabled = isChecked;
        if (this.changeListener != null) {
            this.changeListener.onChanged();
        }
    }

    private void onBassKnobChanged(int progress) {

        // 52.63158 is about 1000 / 19, the inverse of the scaling in `initData`. Progress 19 gives
        // 1000 and progress 9 gives 473, since the float is truncated by the cast.
        PlaybackSettings.maxLevel = (short) (int) (progress * 52.63158F);
        // Exceptions from the listener are printed and swallowed so they do not escape the knob
        // callback.
        try {
            if (this.changeListener != null) {
                this.changeListener.onChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onVolumeKnobChanged(int progress) {
        // Maps the 0 to 19 knob back to 0 to 6 with integer division, e.g. 10 * 6 / 19 = 3 and 19
        // gives 6.
        PlaybackSettings.minLevel = (short) (progress * 6 / 19);
        try {
            if (this.changeListener != null) {
                this.changeListener.onChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ChangeListener {
        void onChanged();
    }

    /**
     * Both handled views close the fragment through its "EqWorkDialog" tag; any other view is
     * ignored.
     */
    private View.OnClickListener panelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == leftPanel) {
                dismissDialog("EqWorkDialog");
            } else if (v == iconView) {
                dismissDialog("EqWorkDialog");
            }
        }
    };
}
