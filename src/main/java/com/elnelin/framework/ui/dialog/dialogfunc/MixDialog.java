/*
 * Shows a centred dialog for editing shared audio mixing settings: an alignment offset, two
 * volumes and one of three mix lengths. The constructor sizes the window, inflates the layout,
 * injects the presenter, binds the views and attaches itself to the presenter. refreshViews must
 * then be called to load the current values from the presenter and the static AudioParams fields
 * into the controls, attach the seek bar listeners and show the dialog. After that, seek bar drags
 * and button clicks write straight back into AudioParams, and the mix length is also pushed to the
 * presenter.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AudioParams;
import app.di.FragmentHost;
import app.base.BasePresenter2;
import com.elnelin.framework.mvp.base.MixView;
import com.elnelin.framework.mvp.presenter.dialog.Presenter;
import com.elnelin.framework.ui.dialog.BaseDialog;
import com.xw.repo.BubbleSeekBar;

public class MixDialog extends BaseDialog implements MixView {
    @BindView(R.id.tv_audio_align_tip)
    TextView tvAudioAlignTip;
    @BindView(R.id.tv_audio_align)
    TextView tvAudioAlign;
    @BindView(R.id.btn_audio_align_dec)
    Button btnAudioAlignDec;
    @BindView(R.id.sk_audio_align_value)
    BubbleSeekBar skAudioAlignValue;
    @BindView(R.id.rl_mix_params)
    RelativeLayout rlMixParams;
    @BindView(R.id.btn_audio_align_add)
    Button btnAudioAlignAdd;
    @BindView(R.id.tv_audio_align_value)
    TextView tvAudioAlignValue;
    @BindView(R.id.tv_audio1_vol)
    TextView tvAudio1Vol;
    @BindView(R.id.btn_audio1_vol_dec)
    Button btnAudio1VolDec;
    @BindView(R.id.sk_audio1_vol_value)
    BubbleSeekBar skAudio1VolValue;
    @BindView(R.id.btn_audio1_vol_add)
    Button btnAudio1VolAdd;
    @BindView(R.id.tv_audio1_vol_value)
    TextView tvAudio1VolValue;
    @BindView(R.id.tv_audio2_vol)
    TextView tvAudio2Vol;
    @BindView(R.id.btn_audio2_vol_dec)
    Button btnAudio2VolDec;
    @BindView(R.id.sk_audio2_vol_value)
    BubbleSeekBar skAudio2VolValue;
    @BindView(R.id.btn_audio2_vol_add)
    Button btnAudio2VolAdd;
    @BindView(R.id.tv_audio2_vol_value)
    TextView tvAudio2VolValue;
    @BindView(R.id.radio_mix_length_one)
    RadioButton radioMixLengthOne;
    @BindView(R.id.radio_mix_length_three)
    RadioButton radioMixLengthThree;
    @BindView(R.id.radio_mix_length_two)
    RadioButton radioMixLengthTwo;

    /**
     * Injected by the component in the constructor and left null when no component is available;
     * refreshViews and the mix length clicks call it without a check.
     */
    public Presenter<?> presenter;


    /**
     * Current alignment as placed on the seek bar and shown with an "s" suffix; its sign decides
     * which AudioParams align field holds the amount and which tip text is shown.
     */
    private float alignOffset = 0;

    public MixDialog(Context context) {
        super(context);
        // getComponent may return null, and in that case injection, view binding and presenter
        // attachment are all skipped.
        FragmentHost dialogComponent = getComponent();
        window.setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_audio_mix_params);
        // 15 dp of horizontal padding on the decor view insets the full-width window from the
        // screen edges, and the height is fixed at 375 dp.
        window.getDecorView().setPadding(dpToPx(context, 15), 0,
                dpToPx(context, 15), 0);
        setWindowBackground(R.drawable.bg_rec_8dp_white);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 375));
        window.setWindowAnimations(R.style.DetailDialogAnim);

        // Order matters: injection supplies presenter, binding needs the content view set above,
        // and attachView needs the injected presenter, which must be a BasePresenter2 for the cast
        // to succeed.
        if (dialogComponent != null) {
            dialogComponent.inject(this);

            setUnbinder(ButterKnife.bind(this, contentView));

            ((BasePresenter2) presenter).attachView(this);
        }

    }


    /**
     * Attaches listeners that copy each seek bar's value into AudioParams and into its label while
     * the user drags. It is called at the end of refreshViews, so on the first call the progress
     * set there is not routed through these listeners.
     */
    private void bindSeekBarListeners() {
        skAudioAlignValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                alignOffset = v;
                // The float value decides the sign but the int progress is stored: i = -30 gives
                // alignPositive 0 and alignNegative 30, and i = 12 gives alignPositive 12 and
                // alignNegative 0. After this runs, at most one of the two is non-zero.
                if (alignOffset > 0) {
                    AudioParams.alignPositive = i;
                    AudioParams.alignNegative = 0;
                } else {
                    AudioParams.alignPositive = 0;
                    AudioParams.alignNegative = -i;
                }
                tvAudioAlignValue.setText(i + "s");
                updateAlignTip();
            }

            // The release and final callbacks are not used; all updates happen in
            // onProgressChanged.
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        skAudio1VolValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // Volumes are stored as the raw float progress with no rounding and are shown in
                // the same form.
                AudioParams.audio1Vol = v;
                tvAudio1VolValue.setText(String.valueOf(v));
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });
        skAudio2VolValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                AudioParams.audio2Vol = v;
                tvAudio2VolValue.setText(String.valueOf(v));
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });
    }

    /**
     * Picks the negative or positive tip string by the sign of alignOffset and formats the
     * magnitude truncated to an int: -30.7 gives "30" in the negative tip, and 0 uses the positive
     * tip.
     */
    private void updateAlignTip() {
        if (alignOffset < 0) {
            tvAudioAlignTip.setText(String.format(getContext().getResources().getString(R.string.audio_align_negative_tip),
                    String.valueOf((int) Math.abs(alignOffset))));
        } else if (alignOffset >= 0) {
            tvAudioAlignTip.setText(String.format(getContext().getResources().getString(R.string.audio_align_positive_tip),
                    String.valueOf((int) alignOffset)));
        }

    }

    /**
     * 刷新view
     */
    public void refreshViews() {
        int mixLength = presenter.getMixLength();
        // Values other than 0, 1 and 2 match no case and leave the radio buttons as they were.
        switch (mixLength) {
            case 0:
                radioMixLengthOne.setChecked(true);
                checkMixLength(radioMixLengthOne);
                break;
            case 1:
                radioMixLengthTwo.setChecked(true);
                checkMixLength(radioMixLengthTwo);
                break;
            case 2:
                radioMixLengthThree.setChecked(true);
                checkMixLength(radioMixLengthThree);
                break;
        }

        // A positive alignPositive wins; otherwise the offset is alignNegative negated, so
        // alignPositive 0 and alignNegative 20 give -20, and both 0 give 0.
        if (AudioParams.alignPositive > 0) {
            alignOffset = AudioParams.alignPositive;
        } else {
            alignOffset = -AudioParams.alignNegative;
        }
        skAudioAlignValue.setProgress(alignOffset);

        skAudio1VolValue.setProgress(AudioParams.audio1Vol);
        skAudio2VolValue.setProgress(AudioParams.audio2Vol);

        updateAlignTip();

        // This label shows the float form, for example -20.0s, while the seek bar listener later
        // writes the int progress, for example -20s.
        tvAudioAlignValue.setText(alignOffset + "s");
        tvAudio1VolValue.setText(AudioParams.audio1Vol + "");
        tvAudio2VolValue.setText(AudioParams.audio2Vol + "");

        // Listeners are attached only after the initial values are in place, and show comes last
        // so the dialog opens already filled.
        bindSeekBarListeners();

        show();
    }

    /**
     * Clears all three buttons and then checks only the given one, so exactly one mix length is
     * checked whichever button is passed.
     */
    public void checkMixLength(RadioButton radioButton) {
        radioMixLengthOne.setChecked(false);
        radioMixLengthTwo.setChecked(false);
        radioMixLengthThree.setChecked(false);

        radioButton.setChecked(true);
    }

    @OnClick({R.id.btn_audio_align_dec, R.id.btn_audio_align_add, R.id.btn_audio1_vol_dec,
            R.id.btn_audio1_vol_add, R.id.btn_audio2_vol_dec, R.id.btn_audio2_vol_add,
            R.id.radio_mix_length_one, R.id.radio_mix_length_two, R.id.radio_mix_length_three})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_audio_align_dec:
                // The offset moves in steps of 10 while it is inside (-5000, 5000). Only the field
                // and the seek bar change here; AudioParams' align fields are written only by the
                // seek bar listener.
                if (alignOffset > -5000) {
                    alignOffset -= 10;
                    skAudioAlignValue.setProgress(alignOffset);
                }
                break;
            case R.id.btn_audio_align_add:
                if (alignOffset < 5000) {
                    alignOffset += 10;
                    skAudioAlignValue.setProgress(alignOffset);
                }
                break;
            case R.id.btn_audio1_vol_dec:
                // Volumes move by 0.1 while above 0 or below 2.5. Unlike the offset, AudioParams
                // is updated directly, and the seek bar is then moved to match.
                if (AudioParams.audio1Vol > 0) {
                    AudioParams.audio1Vol -= 0.1f;
                    skAudio1VolValue.setProgress(AudioParams.audio1Vol);
                }
                break;
            case R.id.btn_audio1_vol_add:
                if (AudioParams.audio1Vol < 2.5f) {
                    AudioParams.audio1Vol += 0.1f;
                    skAudio1VolValue.setProgress(AudioParams.audio1Vol);
                }
                break;
            case R.id.btn_audio2_vol_dec:
                if (AudioParams.audio2Vol > 0) {
                    AudioParams.audio2Vol -= 0.1f;
                    skAudio2VolValue.setProgress(AudioParams.audio2Vol);
                }
                break;
            case R.id.btn_audio2_vol_add:
                if (AudioParams.audio2Vol < 2.5f) {
                    AudioParams.audio2Vol += 0.1f;
                    skAudio2VolValue.setProgress(AudioParams.audio2Vol);
                }
                break;
            case R.id.radio_mix_length_one:
                // Both the presenter and AudioParams.mixLength are updated, because refreshViews
                // reads the length back from the presenter and not from AudioParams.
                presenter.setMixLength(0);
                AudioParams.mixLength = 0;
                checkMixLength(radioMixLengthOne);
                break;
            case R.id.radio_mix_length_two:
                presenter.setMixLength(1);
                AudioParams.mixLength = 1;
                checkMixLength(radioMixLengthTwo);
                break;
            case R.id.radio_mix_length_three:
                presenter.setMixLength(2);
                AudioParams.mixLength = 2;
                checkMixLength(radioMixLengthThree);
                break;
        }
    }

    /**
     * Closing through the dismiss view leaves every value already written to AudioParams in place;
     * nothing is undone.
     */
    @OnClick({R.id.tv_dismiss})
    public void onViewClicked() {
        dismiss();
    }
}
