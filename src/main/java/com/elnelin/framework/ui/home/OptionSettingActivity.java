/*
 * Settings screen for recording and output audio. It reads each stored option from the injected
 * presenter into switches, spinners and a quality radio group, and writes every user change back
 * through the presenter. Output format, bitrate and sample rate are also mirrored into static
 * AudioConfig fields, which onRateSelected and the MP3 click branch use to cap the sample rate for
 * the chosen format. initViews binds the views, initData injects and attaches the presenter before
 * filling the controls, setListeners wires the handlers, and onDestroy detaches the presenter.
 * Both title texts and the back key close the screen with a custom exit animation.
 */
package com.elnelin.framework.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import app.base.BaseView;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.utils.StatusBarUtils;

import app.config.AudioConfig;

import app.contract.SettingsView;

import dialog.CommonMsgDialog;

import javax.inject.Inject;

import kotlin.collections.ArraysKt;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

public final class OptionSettingActivity extends BaseActivity implements BaseView, View.OnClickListener {

    /**
     * Shared entry point other screens use to open this activity for a result, with its open
     * animation.
     */
    public
    static final Launcher launcher = new Launcher();

    /**
     * Null until initData calls inject, so getPresenter returns null before that and any handler
     * running earlier would throw.
     */
    @Inject
    public
    SettingsView<Object> presenter;
    public TextView tvTitleLeft;
    public TextView tvTitle;
    public TextView tvTitleRight;
    public View divider;
    public RadioGroup radioGroupQuality;
    public RadioButton radioQualityWav;
    public RadioButton radioQualityFlac;
    public RadioButton radioQualityMp3;
    public SwitchCompat scRecordEarphoneSet;
    public NiceSpinner spOutputKbps;
    public NiceSpinner spOutputRate;
    public TextView tvAudioQuality;
    public SwitchCompat scAutoRefreshAudio;
    public SwitchCompat scShowSaveDialog;
    public SwitchCompat scScreenOpeningGreeting;
    public SwitchCompat scShowHomeFloat;

    /**
     * overridePendingTransition comes after finish so that the close exit animation replaces the
     * default one; the 0 means no enter animation for the screen underneath.
     */
    private
    void closeWithTransition() {
        finish();
        overridePendingTransition(0, R.anim.activity_close_exit);
    }

    /**
     * The switch handlers are static and take the activity explicitly; the anonymous listeners in
     * setListeners only forward to them. Each handler writes the new checked state straight to one
     * presenter setter.
     */
    public static final void onRecordEarphoneChanged(OptionSettingActivity activity, CompoundButton button, boolean isChecked) {
        activity.getPresenter().setEnabled(isChecked);
    }

    public static final void onAutoRefreshChanged(OptionSettingActivity activity, CompoundButton button, boolean isChecked) {
        activity.getPresenter().setPlaying(isChecked);
        // The tip appears only when the option is turned on, not when it is turned off.
        if (isChecked) {
            activity.showTip(R.string.auto_refresh_audio_tip);
        }
    }

    public static final void onSaveDialogChanged(OptionSettingActivity activity, CompoundButton button, boolean isChecked) {
        activity.getPresenter().setLoop(isChecked);
    }

    public static final void onGreetingChanged(OptionSettingActivity activity, CompoundButton button, boolean isChecked) {
        activity.getPresenter().setFlag(isChecked);
    }

    public static final void onHomeFloatChanged(OptionSettingActivity activity, CompoundButton button, boolean isChecked) {
        activity.getPresenter().setMute(isChecked);
    }

    public static final void onKbpsSelected(OptionSettingActivity activity, NiceSpinner spinner, View view, int position, long id) {
        // AudioConfig.outputBitrateIndex and the presenter both receive the bitrate value looked
        // up at position, not the position itself; initData turns that value back into a position
        // with indexOf.
        int kbps = AudioConfig.outputBitrateIndex = AudioConfig.audioBitrates[position];
        activity.getPresenter().setBeat(kbps);
    }

    /**
     * Stores the chosen rate and then caps it by format. With outputFormatIndex 1 the cap is
     * audioSampleRates[3], with 0 it is audioSampleRates[1], and other formats are uncapped. For
     * example, choosing a rate above audioSampleRates[3] while the format is 1 stores
     * audioSampleRates[3], shows the limit toast, and 500 ms later moves the spinner to position
     * 3.
     */
    public static final void onRateSelected(OptionSettingActivity activity, NiceSpinner spinner, View view, int position, long id) {
        int rate = AudioConfig.audioSampleRates[position];
        AudioConfig.outputSampleRateIndex = rate;
        // MP3 output is limited to the fourth sample rate
        if (AudioConfig.outputFormatIndex == 1) {
            int maxRate = AudioConfig.audioSampleRates[3];
            if (rate > maxRate) {
                AudioConfig.outputSampleRateIndex = maxRate;
                activity.showToast(R.string.output_rate_limit_tip);
                // The spinner is reset after a delay rather than inside this callback; the
                // presenter still receives the capped value at once.
                activity.spOutputRate.postDelayed(() -> selectMp3MaxRate(activity), 500L);
                activity.getPresenter().setOffset(AudioConfig.outputSampleRateIndex);
                return;
            }
        }
        // This branch has no return, so the capped value reaches setOffset on the shared last
        // line.
        if (AudioConfig.outputFormatIndex == 0) {
            int maxRate = AudioConfig.audioSampleRates[1];
            if (rate > maxRate) {
                AudioConfig.outputSampleRateIndex = maxRate;
                activity.showToast(R.string.output_rate_limit_tip);
                activity.spOutputRate.postDelayed(() -> selectDefaultMaxRate(activity), 500L);
            }
        }
        activity.getPresenter().setOffset(AudioConfig.outputSampleRateIndex);
    }

    /**
     * Positions 3 and 1 match the cap indexes used in onRateSelected and in the MP3 branch of
     * onClick.
     */
    public static final void selectMp3MaxRate(OptionSettingActivity activity) {
        activity.spOutputRate.setSelectedIndex(3);
    }

    public static final void selectDefaultMaxRate(OptionSettingActivity activity) {
        activity.spOutputRate.setSelectedIndex(1);
    }

    @Override
    public
    int getLayoutId() {
        return R.layout.activity_option_setting;
    }

    @Override
    public
    void initData() {
        // Injection and attachView must run before any presenter read below. The view fields must
        // already be bound by initViews, or these calls throw NullPointerException.
        getAppComponent().inject(this);
        getPresenter().attachView(this);
        getPresenter().resetSettings();
        StatusBarUtils.setStatusBarColor(this, R.color.status_bar_bg);
        this.tvTitleLeft.setVisibility(View.GONE);
        this.tvTitleLeft.setText(R.string.title_left_text);
        this.tvTitleRight.setVisibility(View.VISIBLE);
        this.tvTitleRight.setText(R.string.title_right_text);
        this.tvTitle.setText(R.string.option_setting_title);
        // If setListeners has already run, setChecked calls the change listeners whenever the
        // state changes, which writes the same value back to the presenter.
        this.scRecordEarphoneSet.setChecked(getPresenter().isShown());
        this.scAutoRefreshAudio.setChecked(getPresenter().isLocked());
        this.scShowSaveDialog.setChecked(getPresenter().isBusy());
        this.scScreenOpeningGreeting.setChecked(getPresenter().isEnabledFlag(false));
        this.scShowHomeFloat.setChecked(getPresenter().isReady());

        // indexOf returns -1 when the stored bitrate is not in AudioConfig.audioBitrates, and that
        // -1 is passed to the spinner as it is; the sample rate below works the same way.
        int index = ArraysKt.indexOf(AudioConfig.audioBitrates, getPresenter().getIndex());
        this.spOutputKbps.setSelectedIndex(index);

        index = ArraysKt.indexOf(AudioConfig.audioSampleRates, getPresenter().getRight());
        this.spOutputRate.setSelectedIndex(index);

        // Clearing first means an unknown quality code leaves no button checked. Codes 1, 2 and 3
        // map to MP3, FLAC and WAV, the same values onClick passes to setTranspose and stores in
        // AudioConfig.outputFormatIndex.
        this.radioGroupQuality.clearCheck();
        int quality = getPresenter().getLeft();
        switch (quality) {
            case 1:
                this.radioQualityMp3.setChecked(true);
                break;
            case 2:
                this.radioQualityFlac.setChecked(true);
                break;
            case 3:
                this.radioQualityWav.setChecked(true);
        }

    }

    @Override
    public
    void setListeners() {
        // The radio buttons use click listeners rather than the group's checked-change listener,
        // so only taps reach onClick; the clearCheck and setChecked calls in initData do not.
        this.tvTitleLeft.setOnClickListener(this);
        this.tvTitleRight.setOnClickListener(this);
        this.radioQualityWav.setOnClickListener(this);
        this.radioQualityFlac.setOnClickListener(this);
        this.radioQualityMp3.setOnClickListener(this);
        this.tvAudioQuality.setOnClickListener(this);

        this.scRecordEarphoneSet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                OptionSettingActivity.onRecordEarphoneChanged(OptionSettingActivity.this, button, isChecked);
            }
        });
        this.scAutoRefreshAudio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                OptionSettingActivity.onAutoRefreshChanged(OptionSettingActivity.this, button, isChecked);
            }
        });
        this.scShowSaveDialog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                OptionSettingActivity.onSaveDialogChanged(OptionSettingActivity.this, button, isChecked);
            }
        });
        this.scScreenOpeningGreeting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                OptionSettingActivity.onGreetingChanged(OptionSettingActivity.this, button, isChecked);
            }
        });
        this.scShowHomeFloat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                OptionSettingActivity.onHomeFloatChanged(OptionSettingActivity.this, button, isChecked);
            }
        });

        this.spOutputKbps.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public final void onItemSelected(NiceSpinner spinner, View view, int position, long id) {
                OptionSettingActivity.onKbpsSelected(OptionSettingActivity.this, spinner, view, position, id);
            }
        });
        this.spOutputRate.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public final void onItemSelected(NiceSpinner spinner, View view, int position, long id) {
                OptionSettingActivity.onRateSelected(OptionSettingActivity.this, spinner, view, position, id);
            }
        });
    }

    @Override
    public
    void initViews() {
        // Each findViewById result is cast to the widget type the layout must hold; a mismatch
        // throws ClassCastException here.
        View view = this.findViewById(R.id.tv_title_left_tx);
        this.tvTitleLeft = (TextView) view;
        view = this.findViewById(R.id.tv_title);
        this.tvTitle = (TextView) view;
        view = this.findViewById(R.id.tv_title_right_tx);
        this.tvTitleRight = (TextView) view;
        view = this.findViewById(R.id.v_title_divider);
        this.divider = view;
        // The title divider is hidden on this screen.
        this.divider.setVisibility(View.GONE);
        view = this.findViewById(R.id.radio_group_quality);
        this.radioGroupQuality = (RadioGroup) view;
        view = this.findViewById(R.id.radio_quality_mp3);
        this.radioQualityMp3 = (RadioButton) view;
        view = this.findViewById(R.id.radio_quality_flac);
        this.radioQualityFlac = (RadioButton) view;
        view = this.findViewById(R.id.radio_quality_wav);
        this.radioQualityWav = (RadioButton) view;
        view = this.findViewById(R.id.sc_record_headset_set);
        this.scRecordEarphoneSet = (SwitchCompat) view;
        view = this.findViewById(R.id.sp_output_kbps);
        this.spOutputKbps = (NiceSpinner) view;
        view = this.findViewById(R.id.sp_output_rate);
        this.spOutputRate = (NiceSpinner) view;
        view = this.findViewById(R.id.tv_output_quality);
        this.tvAudioQuality = (TextView) view;
        view = this.findViewById(R.id.sc_auto_refresh_audio);
        this.scAutoRefreshAudio = (SwitchCompat) view;
        view = this.findViewById(R.id.sc_show_save_dialog);
        this.scShowSaveDialog = (SwitchCompat) view;
        view = this.findViewById(R.id.sc_open_greeting);
        this.scScreenOpeningGreeting = (SwitchCompat) view;
        view = this.findViewById(R.id.sc_show_home_float);
        this.scShowHomeFloat = (SwitchCompat) view;
    }

    public final
    SettingsView<Object> getPresenter() {
        return this.presenter;
    }

    @Override
    public
    void onBackPressed() {
        closeWithTransition();
    }

    @Override
    public
    void onClick(View view) {
        // Because of the nested negated tests, either title text falls through to
        // closeWithTransition at the end, while every other view returns before it.
        if (view != this.tvTitleLeft) {
            if (view != this.tvTitleRight) {
                if (view == this.radioQualityMp3) {
                    // setSpeed and setTranspose take different codes for the same format (MP3 uses
                    // 2 and 1). MP3 also clamps the stored sample rate immediately, so a rate
                    // chosen earlier under another format cannot stay above audioSampleRates[3].
                    getPresenter().setSpeed(2);
                    getPresenter().setTranspose(1);
                    AudioConfig.outputFormatIndex = 1;
                    int currentRate = AudioConfig.outputSampleRateIndex;
                    int maxRate = AudioConfig.audioSampleRates[3];
                    if (currentRate > maxRate) {
                        AudioConfig.outputSampleRateIndex = maxRate;
                        this.spOutputRate.setSelectedIndex(3);
                        getPresenter().setOffset(AudioConfig.outputSampleRateIndex);
                    }

                    return;
                }

                // FLAC and WAV leave the sample rate untouched, since onRateSelected caps only
                // formats 0 and 1.
                if (view == this.radioQualityFlac) {
                    getPresenter().setSpeed(3);
                    getPresenter().setTranspose(2);
                    AudioConfig.outputFormatIndex = 2;
                    return;
                }

                if (view == this.radioQualityWav) {
                    getPresenter().setSpeed(1);
                    getPresenter().setTranspose(3);
                    AudioConfig.outputFormatIndex = 3;
                    showToast(R.string.wav_quality_tip);
                    return;
                }

                // Only the negative button text is set on this information dialog.
                if (view == this.tvAudioQuality) {
                    CommonMsgDialog msgDialog = CommonMsgDialog.newInstance();
                    msgDialog.setTitleRes(R.string.audio_quality_dialog_title);
                    msgDialog.setMessageRes(R.string.audio_quality_dialog_message);
                    msgDialog.setNegativeTextRes(R.string.dialog_negative_text);
                    msgDialog.showDialog(this.getSupportFragmentManager());
                }

                return;
            }
        }

        this.closeWithTransition();
    }

    @Override
    public
    void onDestroy() {
        // Detaching undoes the attachView in initData and happens before the superclass teardown.
        getPresenter().detachView();
        super.onDestroy();
    }

    public static final class Launcher {
        public Launcher() {
        }

        public final void startForResult(Fragment fragment, int requestCode) {
            // The open animation is applied to the hosting activity only when getActivity returns
            // one.
            fragment.startActivityForResult(new Intent(fragment.getContext(), OptionSettingActivity.class), requestCode);
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
            }

        }
    }
}
