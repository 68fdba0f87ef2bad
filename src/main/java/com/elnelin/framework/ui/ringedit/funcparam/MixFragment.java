/*
 * Edits mix settings for two audio tracks: a signed alignment offset, a volume for each track and
 * one of three mix-length modes. The values live in static AudioParams fields and in the injected
 * presenter, so onViewCreated reads them back into the radios, seek bars and labels before it
 * installs the seek bar listeners. The listeners write new values to AudioParams and refresh the
 * labels. The step buttons move a value and push it into its seek bar. onCreateView must inject
 * the presenter before binding and attaching it, and onDetach detaches it.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elnelin.framework.R;
import app.di.FragmentHost;
import com.elnelin.framework.mvp.base.BaseFragment;
import app.base.BasePresenter2;
import com.elnelin.framework.mvp.base.MixView;
import com.elnelin.framework.mvp.core.presenter.BasePresenter;
import com.elnelin.framework.config.AudioParams;
import com.xw.repo.BubbleSeekBar;

public class MixFragment extends BaseFragment implements MixView {

    @BindView(R.id.btn_audio_align_dec)
    Button btnAudioAlignDec;
    @BindView(R.id.btn_audio_align_add)
    Button btnAudioAlignAdd;
    @BindView(R.id.btn_audio1_vol_dec)
    Button btnAudio1VolDec;
    @BindView(R.id.btn_audio1_vol_add)
    Button btnAudio1VolAdd;
    @BindView(R.id.btn_audio2_vol_dec)
    Button btnAudio2VolDec;
    @BindView(R.id.btn_audio2_vol_add)
    Button btnAudio2VolAdd;
    @BindView(R.id.radio_mix_length_one)
    RadioButton radioMixLengthOne;
    @BindView(R.id.radio_mix_length_two)
    RadioButton radioMixLengthTwo;
    @BindView(R.id.radio_mix_length_three)
    RadioButton radioMixLengthThree;
    @BindView(R.id.rl_mix_params)
    RelativeLayout rlMixParams;
    @BindView(R.id.tv_audio_align_tip)
    TextView tvAudioAlignTip;
    @BindView(R.id.tv_audio_align_value)
    TextView tvAudioAlignValue;
    @BindView(R.id.tv_audio_align)
    TextView tvAudioAlign;
    @BindView(R.id.sk_audio_align_value)
    BubbleSeekBar skAudioAlignValue;
    @BindView(R.id.tv_audio1_vol)
    TextView tvAudio1Vol;
    @BindView(R.id.tv_audio1_vol_value)
    TextView tvAudio1VolValue;
    @BindView(R.id.sk_audio1_vol_value)
    BubbleSeekBar skAudio1VolValue;
    @BindView(R.id.tv_audio2_vol)
    TextView tvAudio2Vol;
    @BindView(R.id.tv_audio2_vol_value)
    TextView tvAudio2VolValue;
    @BindView(R.id.sk_audio2_vol_value)
    BubbleSeekBar skAudio2VolValue;

    /**
     * The signed offset shown on the align bar. Its positive and negative parts are mirrored in
     * AudioParams.alignPositive and alignNegative.
     */
    float alignOffset = 0;
    /**
     * Set by component.inject in onCreateView. It must be a BasePresenter2 for the onAttach cast
     * there to succeed.
     */
    public BasePresenter<?> presenter;

    /**
     * The arguments bundle is empty, and nothing here reads it.
     */
    public static MixFragment newInstance() {
        Bundle args = new Bundle();

        MixFragment fragment = new MixFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewCreated(View view) {
        // Mode 0, 1 or 2 checks the matching radio. Any other value leaves the radios untouched.
        int trackIndex = presenter.getMixLengthMode();
        switch (trackIndex) {
            case 0:
                radioMixLengthOne.setChecked(true);
                selectMixLength(radioMixLengthOne);
                break;
            case 1:
                radioMixLengthTwo.setChecked(true);
                selectMixLength(radioMixLengthTwo);
                break;
            case 2:
                radioMixLengthThree.setChecked(true);
                selectMixLength(radioMixLengthThree);
                break;
        }

        // Rebuilds the signed offset from its two stored halves. alignPositive 30 gives 30;
        // otherwise alignNegative 30 gives -30.
        if (AudioParams.alignPositive > 0) {
            alignOffset = AudioParams.alignPositive;
        } else {
            alignOffset = -AudioParams.alignNegative;
        }

        // The bars are set before initSeekBarListeners runs, so restoring them does not rewrite
        // AudioParams through the listeners.
        skAudioAlignValue.setProgress(alignOffset);
        skAudio1VolValue.setProgress(AudioParams.audio1Vol);
        skAudio2VolValue.setProgress(AudioParams.audio2Vol);
        updateAlignTip();
        tvAudioAlignValue.setText(alignOffset + "s");
        tvAudio1VolValue.setText(AudioParams.audio1Vol + "");
        tvAudio2VolValue.setText(AudioParams.audio2Vol + "");

        initSeekBarListeners();
    }

    private void initSeekBarListeners() {
        skAudioAlignValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                                                           @Override
                                                           public void onProgressChanged(BubbleSeekBar seekBar, int progress, float progressFloat, boolean fromUser) {
                                                               // The branch tests the float value, but AudioParams
                                                               // receives the integer progress. progressFloat 0.4
                                                               // with progress 0 takes the positive branch and
                                                               // stores alignPositive 0, while progress -30 stores
                                                               // alignPositive 0 and alignNegative 30.
                                                               alignOffset = progressFloat;
                                                               // The signed offset is stored as two non-negative values
                                                               if (alignOffset > 0) {
                                                                   AudioParams.alignPositive = progress;
                                                                   AudioParams.alignNegative = 0;
                                                               } else {
                                                                   AudioParams.alignPositive = 0;
                                                                   AudioParams.alignNegative = -progress;
                                                               }
                                                               // The label shows the integer progress, such as
                                                               // "30s", whereas onViewCreated labels the restored
                                                               // float offset, such as "30.0s".
                                                               tvAudioAlignValue.setText(progress + "s");
                                                               updateAlignTip();
                                                           }

                                                           @Override
                                                           public void getProgressOnActionUp(BubbleSeekBar seekBar, int progress, float progressFloat) {

                                                           }

                                                           @Override
                                                           public void getProgressOnFinally(BubbleSeekBar seekBar, int progress, float progressFloat, boolean fromUser) {

                                                           }
                                                       }

        );

        skAudio1VolValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar seekBar, int progress, float progressFloat, boolean fromUser) {
                // Volume is stored as the float progress, unlike alignment, so 1.3 on the bar is
                // stored as 1.3.
                AudioParams.audio1Vol = progressFloat;
                tvAudio1VolValue.setText(String.valueOf(progressFloat));
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar seekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar seekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });

        skAudio2VolValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar seekBar, int progress, float progressFloat, boolean fromUser) {
                AudioParams.audio2Vol = progressFloat;
                tvAudio2VolValue.setText(String.valueOf(progressFloat));
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar seekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar seekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding, the unbinder and the presenter attach run only when getComponent returns a
        // host. inject runs first so that presenter is set before onAttach.
        View view = inflater.inflate(R.layout.fragment_mix, container, false);
        FragmentHost component = getComponent();
        if (component != null) {
            component.inject(this);
            Unbinder unbinder = ButterKnife.bind(this, view);
            setUnbinder(unbinder);
            ((BasePresenter2) presenter).onAttach(this);
        }
        return view;
    }

    @Override
    public void onDetach() {
        // The presenter is detached before the base fragment's own detach runs.
        presenter.onDetach();
        super.onDetach();
    }

    /**
     * Chooses the tip string by sign and fills it with the magnitude truncated to an integer. For
     * example, -12.7 fills the add tip with 12, 12.7 fills the dec tip with 12, and zero uses the
     * dec tip.
     */
    void updateAlignTip() {
        if (alignOffset < 0) {
            tvAudioAlignTip.setText(String.format(getString(R.string.audio_mix_align_add_tips), String.valueOf((int) Math.abs(alignOffset))));
        } else if (alignOffset >= 0) {
            tvAudioAlignTip.setText(String.format(getString(R.string.audio_mix_align_dec_tips), String.valueOf((int) alignOffset)));
        }
    }

    @OnClick({R.id.btn_audio_align_dec, R.id.btn_audio_align_add, R.id.btn_audio1_vol_dec,
            R.id.btn_audio1_vol_add, R.id.btn_audio2_vol_dec, R.id.btn_audio2_vol_add,
            R.id.radio_mix_length_one, R.id.radio_mix_length_two, R.id.radio_mix_length_three})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_audio1_vol_add:
                // Volume moves in steps of 0.1 within 0 to 2.5, and the check runs before the
                // step, so 2.45 can still rise to 2.55. The label is not set here and changes only
                // through the seek bar's listener.
                if (AudioParams.audio1Vol < 2.5) {
                    AudioParams.audio1Vol += 0.1f;
                    skAudio1VolValue.setProgress(AudioParams.audio1Vol);
                }
                break;
            case R.id.btn_audio1_vol_dec:
                // At exactly 0 the decrement is refused, but 0.05 passes the check and goes to
                // -0.05.
                if (AudioParams.audio1Vol > 0) {
                    AudioParams.audio1Vol -= 0.1f;
                    skAudio1VolValue.setProgress(AudioParams.audio1Vol);
                }
                break;
            case R.id.btn_audio2_vol_add:
                if (AudioParams.audio2Vol < 2.5) {
                    AudioParams.audio2Vol += 0.1f;
                    skAudio2VolValue.setProgress(AudioParams.audio2Vol);
                }
                break;
            case R.id.btn_audio2_vol_dec:
                if (AudioParams.audio2Vol > 0) {
                    AudioParams.audio2Vol -= 0.1f;
                    skAudio2VolValue.setProgress(AudioParams.audio2Vol);
                }
                break;
            case R.id.btn_audio_align_add:
                // Alignment moves in steps of 10 within ±5000. Only alignOffset and the bar change
                // here; AudioParams.alignPositive and alignNegative change only through the align
                // bar's listener.
                if (alignOffset < 5000) {
                    alignOffset += 10;
                    skAudioAlignValue.setProgress(alignOffset);
                }
                break;
            case R.id.btn_audio_align_dec:
                if (alignOffset > -5000) {
                    alignOffset -= 10;
                    skAudioAlignValue.setProgress(alignOffset);
                }
                break;
            case R.id.radio_mix_length_one:
                // Each mode choice is written to both the presenter and AudioParams.mixLength,
                // with the same index 0, 1 or 2.
                presenter.setMixLengthMode(0);
                AudioParams.mixLength = 0;
                selectMixLength(radioMixLengthOne);
                break;
            case R.id.radio_mix_length_two:
                presenter.setMixLengthMode(1);
                AudioParams.mixLength = 1;
                selectMixLength(radioMixLengthTwo);
                break;
            case R.id.radio_mix_length_three:
                presenter.setMixLengthMode(2);
                AudioParams.mixLength = 2;
                selectMixLength(radioMixLengthThree);
                break;
        }
    }

    /**
     * Makes the three radios exclusive by hand: it clears all three, then checks the given one.
     * Passing any other button leaves none of the three checked.
     */
    public void selectMixLength(RadioButton radioButton) {
        radioMixLengthOne.setChecked(false);
        radioMixLengthTwo.setChecked(false);
        radioMixLengthThree.setChecked(false);
        radioButton.setChecked(true);
    }
}
