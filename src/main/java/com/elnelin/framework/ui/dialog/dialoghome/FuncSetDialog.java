/*
 * Full-screen settings dialog that reads stored audio and recording options from an injected
 * presenter, shows them in switches, radio groups and two spinners, and writes each change back.
 * onCreate must run first: it injects the presenter, binds the views and attaches the presenter,
 * then fills every control before any listener is installed. Radio choices go through
 * onViewClicked, switches through inline listeners and spinners through setupSpinners. Each radio
 * and spinner change is stored both through the presenter and in the static AudioParams fields, so
 * code reading AudioParams sees the new value at once.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AudioParams;
import app.di.FragmentHost;
import com.elnelin.framework.mvp.base.BaseDialog;
import app.base.BasePresenter2;
import com.elnelin.framework.mvp.base.MixView;
import com.elnelin.framework.mvp.presenter.dialog.Presenter;
import com.elnelin.framework.ui.dialog.CommonMsgDialog;
import com.elnelin.framework.utils.ArrayUtils;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

public class FuncSetDialog extends BaseDialog implements MixView {

    /**
     * Captured in onCreate, so it is null before the dialog is created.
     */
    public Window window;
    @BindView(R.id.tv_title_left_tx)
    TextView tvTitleLeftTx;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right_tx)
    TextView tvTitleRightTx;
    @BindView(R.id.sc_vol_set)
    SwitchCompat scVolSet;
    @BindView(R.id.radio_group_quality)
    RadioGroup radioGroupQuality;
    @BindView(R.id.radio_quality_one)
    RadioButton radioQualityOne;
    @BindView(R.id.radio_quality_two)
    RadioButton radioQualityTwo;
    @BindView(R.id.radio_quality_three)
    RadioButton radioQualityThree;
    @BindView(R.id.radio_mix_length_one)
    RadioButton radioMixLengthOne;
    @BindView(R.id.radio_mix_length_two)
    RadioButton radioMixLengthTwo;
    @BindView(R.id.radio_mix_length_three)
    RadioButton radioMixLengthThree;
    @BindView(R.id.rb_remove_silence_one)
    RadioButton rbRemoveSilenceOne;
    @BindView(R.id.rb_remove_silence_two)
    RadioButton rbRemoveSilenceTwo;
    @BindView(R.id.rb_remove_silence_three)
    RadioButton rbRemoveSilenceThree;
    @BindView(R.id.sc_record_headset_set)
    SwitchCompat scRecordHeadsetSet;
    @BindView(R.id.sp_def_kbps)
    NiceSpinner spDefKbps;
    @BindView(R.id.sp_def_rate)
    NiceSpinner spDefRate;
    @BindView(R.id.tv_audio_qua)
    TextView tvAudioQua;
    private View contentView;

    /**
     * Notified only when the volume switch flips; the headset switch and the other controls never
     * call it.
     */
    OnVolumeSwitchListener listener;
    /**
     * Not assigned anywhere in this class; onCreate reads it right after the component's inject
     * call, and it must also be a BasePresenter2 because of the cast used to attach this view.
     */
    Presenter<?> presenter;

    /**
     * Fired after the new volume setting has already been stored through the presenter, so the
     * owner can read the stored value from there.
     */
    public interface OnVolumeSwitchListener {
        void onSettingsChanged();
    }

    public FuncSetDialog(Context context, OnVolumeSwitchListener listener) {
        super(context);
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set, so this call comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        window = getWindow();
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_func_set_layout, null);
        setContentView(contentView);
        // Views and presenter are set only inside this block, yet every later line of onCreate
        // dereferences them, so the method assumes getDialogComponent returns a component.
        FragmentHost dialogComponent = getDialogComponent();
        if (dialogComponent != null) {
            dialogComponent.inject(this);
            // The returned unbinder is handed to the base class, which clears the bound fields
            // when it is invoked.
            setUnbinder(ButterKnife.bind(this, contentView));
            ((BasePresenter2) presenter).attachView(this);
        }
        setCanceledOnTouchOutside(true);
        // MATCH_PARENT in both directions together with a filled background makes the dialog cover
        // the whole screen like a page.
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.activity_bg_color)));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The left title button is hidden, so the title bar offers only the right button, which
        // here also just dismisses.
        tvTitleLeftTx.setVisibility(View.GONE);
        tvTitleLeftTx.setText(R.string.cancle);
        tvTitleLeftTx.setTextColor(getContext().getResources().getColor(R.color.primary_color));

        tvTitleRightTx.setVisibility(View.VISIBLE);
        tvTitleRightTx.setText(R.string.reset);
        tvTitleRightTx.setTextColor(getContext().getResources().getColor(R.color.primary_color));

        tvTitle.setText(R.string.set_text);
        getWindow().setWindowAnimations(R.style.dialogWindowAnimBottom);
        // Each control gets its stored state before its listener is added, so restoring it neither
        // writes back nor notifies the listener.
        scVolSet.setChecked(presenter.isVolumeSetEnabled());
        scVolSet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.setVolumeSetEnabled(isChecked);
                listener.onSettingsChanged();
            }
        });
        scRecordHeadsetSet.setChecked(presenter.isRecordHeadsetEnabled());
        scRecordHeadsetSet.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.setRecordHeadsetEnabled(isChecked));
        // Cleared first so a stored quality outside 0 to 2 leaves no button checked; for example a
        // stored 3 matches no case below.
        radioGroupQuality.clearCheck();
        switch (presenter.getAudioQuality()) {
            case 0: {
                radioQualityOne.setChecked(true);
                break;
            }
            case 1: {
                radioQualityTwo.setChecked(true);
                break;
            }
            case 2: {
                radioQualityThree.setChecked(true);
                break;
            }
        }
        // Mix length and silence removal use the same mapping of 0, 1, 2 to the first, second and
        // third button; these groups are not cleared, so an unmatched value keeps whatever the
        // layout checks.
        switch (presenter.getMixLength()) {
            case 0: {
                radioMixLengthOne.setChecked(true);
                break;
            }
            case 1: {
                radioMixLengthTwo.setChecked(true);
                break;
            }
            case 2: {
                radioMixLengthThree.setChecked(true);
                break;
            }
        }
        switch (presenter.getRemoveSilence()) {
            case 0: {
                rbRemoveSilenceOne.setChecked(true);
                break;
            }
            case 1: {
                rbRemoveSilenceTwo.setChecked(true);
                break;
            }
            case 2: {
                rbRemoveSilenceThree.setChecked(true);
                break;
            }
        }
        // Select the spinner entries matching the stored defaults
        spDefKbps.setSelectedIndex(ArrayUtils.indexOf(AudioParams.kbpsValues, presenter.getDefaultKbps()));
        // Spinner positions and AudioParams array indexes are used interchangeably here and in
        // setupSpinners, so the spinner entries must be in the same order as those arrays.
        spDefRate.setSelectedIndex(ArrayUtils.indexOf(AudioParams.sampleRateValues, presenter.getDefaultSampleRate()));
        // Called after the selections are restored, so setting the initial index cannot reach the
        // write-back listeners.
        setupSpinners();
    }

    /**
     * Maps the picked position back to a value through the same arrays used to restore the
     * selection; for example position 2 stores kbpsValues[2]. The static field is written first
     * and then passed to the presenter, so both hold the same value.
     */
    private void setupSpinners() {
        spDefKbps.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                AudioParams.defaultKbps = AudioParams.kbpsValues[position];
                presenter.setDefaultKbps(AudioParams.defaultKbps);
            }
        });
        spDefRate.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                AudioParams.defaultSampleRate = AudioParams.sampleRateValues[position];
                presenter.setDefaultSampleRate(AudioParams.defaultSampleRate);
            }
        });
    }

    /**
     * Radio changes are saved only here, on click, and setChecked does not fire click listeners,
     * so the checks made in onCreate store nothing.
     */
    @OnClick({R.id.tv_title_left_tx, R.id.tv_title_right_tx,
            R.id.radio_quality_one, R.id.radio_quality_two, R.id.radio_quality_three,
            R.id.radio_mix_length_one, R.id.radio_mix_length_two, R.id.radio_mix_length_three,
            R.id.rb_remove_silence_one, R.id.rb_remove_silence_three, R.id.rb_remove_silence_two,
            R.id.tv_audio_qua})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_left_tx:
                dismiss();
                break;
            // The right title button only dismisses; no setting is changed here.
            case R.id.tv_title_right_tx:
                dismiss();
                break;
            case R.id.radio_quality_one:
                presenter.setAudioQuality(0);
                AudioParams.audioQuality = 0;
                break;
            // The middle quality also shows a toast tip after saving.
            case R.id.radio_quality_two:
                presenter.setAudioQuality(1);
                AudioParams.audioQuality = 1;
                showToast(R.string.slow_version_tip);
                break;
            case R.id.radio_quality_three:
                presenter.setAudioQuality(2);
                AudioParams.audioQuality = 2;
                break;
            case R.id.radio_mix_length_one:
                presenter.setMixLength(0);
                AudioParams.mixLength = 0;
                break;
            case R.id.radio_mix_length_two:
                presenter.setMixLength(1);
                AudioParams.mixLength = 1;
                break;
            case R.id.radio_mix_length_three:
                presenter.setMixLength(2);
                AudioParams.mixLength = 2;
                break;
            case R.id.rb_remove_silence_one:
                presenter.setRemoveSilence(0);
                AudioParams.removeSilence = 0;
                break;
            // Case order differs from the layout order, but the mapping matches onCreate: button
            // three stores 2 and button two stores 1.
            case R.id.rb_remove_silence_three:
                presenter.setRemoveSilence(2);
                AudioParams.removeSilence = 2;
                break;
            case R.id.rb_remove_silence_two:
                presenter.setRemoveSilence(1);
                AudioParams.removeSilence = 1;
                break;
            // Opens an information dialog through the host activity's fragment manager; both
            // callbacks are empty, so closing it changes no setting.
            case R.id.tv_audio_qua:
                CommonMsgDialog settingAudioQuaDialog = CommonMsgDialog.newInstance();
                settingAudioQuaDialog.setTitleResId(R.string.audio_qua_tip);
                settingAudioQuaDialog.setMessageResId(R.string.audio_qua_tip_msg);
                settingAudioQuaDialog.setSureResId(R.string.ok);
                settingAudioQuaDialog.setCallback(new CommonMsgDialog.Callback() {
                    @Override
                    public void onSure() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                settingAudioQuaDialog.showDialog(getBaseActivity().getSupportFragmentManager());
                break;
        }
    }

}
