/*
 * Shows the phaser controls: four seek bars for gain, delay, decay and speed, and two radio
 * buttons that choose between the "-t" and "-s" types. loadSettings is the call that opens the
 * dialog. It copies the shared static values from AudioSettings into the widgets, attaches one
 * progress listener per seek bar and then shows the dialog. Radio clicks write the type straight
 * back into AudioSettings, and the close button only dismisses.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AudioSettings;
import com.elnelin.framework.ui.dialog.BaseDialog;
import com.xw.repo.BubbleSeekBar;

public class PhaserDialog extends BaseDialog {
    @BindView(R.id.tv_phaser_gainin)
    TextView tvPhaserGainin;
    @BindView(R.id.tv_phaser_delay)
    TextView tvPhaserDelay;
    @BindView(R.id.sk_phaser_delay_value)
    BubbleSeekBar skPhaserDelayValue;
    @BindView(R.id.tv_phaser_decay)
    TextView tvPhaserDecay;
    @BindView(R.id.sk_phaser_decay_value)
    BubbleSeekBar skPhaserDecayValue;
    @BindView(R.id.tv_phaser_speed)
    TextView tvPhaserSpeed;
    @BindView(R.id.sk_phaser_speed_value)
    BubbleSeekBar skPhaserSpeedValue;
    @BindView(R.id.radio_phaser_t)
    RadioButton radioPhaserT;
    @BindView(R.id.radio_phaser_s)
    RadioButton radioPhaserS;
    @BindView(R.id.sk_phaser_gainin_value)
    BubbleSeekBar skPhaserGaininValue;

    public PhaserDialog(Context context) {
        super(context);
        setContentLayout(R.layout.dialog_phaser);
        // Fills the screen width with a fixed height of 350 dp, converted to pixels by dpToPx.
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, dpToPx(context,350));
        // Fields are looked up inside mContentView, so this runs after the layout is set;
        // loadSettings needs them bound.
        ButterKnife.bind(this,mContentView);
    }

    public void loadSettings(){
        skPhaserGaininValue.setProgress(AudioSettings.phaserGain);
        skPhaserDelayValue.setProgress(AudioSettings.phaserDelay);
        skPhaserDecayValue.setProgress(AudioSettings.phaserDecay);
        skPhaserSpeedValue.setProgress(AudioSettings.phaserSpeed);
        // phaserType must be non-null because equals is called on it; a value other than the two
        // flags leaves both radio buttons as they were.
        if (AudioSettings.phaserType.equals("-t")){
            radioPhaserT.setChecked(true);
            radioPhaserS.setChecked(false);
        }else if (AudioSettings.phaserType.equals("-s")){
            radioPhaserT.setChecked(false);
            radioPhaserS.setChecked(true);
        }
        // Listeners go on after the stored values are applied, so on the first call no listener
        // sees those setProgress calls.
        bindListeners();
        show();
    }

    public void bindListeners() {
        skPhaserGaininValue.setOnProgressChangedListener(new PhaserGainListener(PhaserDialog.this));
        skPhaserDelayValue.setOnProgressChangedListener(new PhaserDelayListener(PhaserDialog.this));
        skPhaserDecayValue.setOnProgressChangedListener(new PhaserDecayListener(PhaserDialog.this));
        skPhaserSpeedValue.setOnProgressChangedListener(new PhaserSpeedListener(PhaserDialog.this));
    }

    /**
     * Only the two radio ids reach this overload. The choice is stored as the "-t" or "-s" flag in
     * phaserType, which loadSettings reads, and any other id is ignored.
     */
    @OnClick({R.id.radio_phaser_t, R.id.radio_phaser_s})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.radio_phaser_t:
                AudioSettings.phaserType = "-t";
                break;
            case R.id.radio_phaser_s:
                AudioSettings.phaserType = "-s";
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btn_close)
    public void onViewClicked() {
        dismiss();
    }

}
