/*
 * Runs a settings screen with three mode radio buttons, format and bitrate spinners, five switches
 * and an about dialog. initData loads each saved value from SettingsPresenter and sets the
 * matching control; each change is written back to the presenter, and mode, format and bitrate
 * also go into the static AppConfig fields. The mode caps the bitrate: mode 0 at bitrateValues[1]
 * and mode 2 at bitrateValues[3]. Picking a mode lowers a higher bitrate at once, and a too-high
 * spinner choice is clamped and the spinner moved back after 500 ms. Close, confirm and back all
 * finish the screen with the same exit animation.
 */
package com.elnelin.framework.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.utils.ArrayUtils;
import com.elnelin.framework.utils.StatusBarUtils;

import config.AppConfig;

import dialog.AboutDialog;

import org.angmarch.views.NiceSpinner;

import presenter.SettingsPresenter;

import app.base.BaseView;

public class FuncSetActivity extends BaseActivity implements BaseView, View.OnClickListener {
    public TextView closeButton;

    public TextView titleText;
    public TextView confirmButton;
    public View dividerView;
    public RadioGroup modeGroup;
    public RadioButton mode0Button;
    public RadioButton mode1Button;
    public RadioButton mode2Button;
    public SwitchCompat option1Switch;
    public NiceSpinner formatSpinner;
    public NiceSpinner bitrateSpinner;
    public TextView aboutText;
    public SwitchCompat option2Switch;
    public SwitchCompat option3Switch;
    public SwitchCompat option4Switch;
    public SwitchCompat option5Switch;

    public SettingsPresenter<Object> presenter;

    /**
     * overridePendingTransition on the host activity right after the start applies R.anim.d and
     * R.anim.a to this screen's entry.
     */
    public static void startForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), FuncSetActivity.class);
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.d, R.anim.a);
    }

    private void exitWithAnimation() {
        this.finish();
        // Called right after finish so the exit plays R.anim.e, with no enter animation for the
        // screen below.
        this.overridePendingTransition(0, R.anim.e);
    }

    public final void onOption1Changed(CompoundButton button, boolean checked) {
        this.presenter.setOption1(checked);
    }

    public final void onOption2Changed(CompoundButton button, boolean checked) {
        this.presenter.setOption2(checked);
        // The R.string.l0 toast shows only when the switch is turned on.
        if (checked) {
            this.showToast(R.string.l0);
        }
    }

    public final void onOption3Changed(CompoundButton button, boolean checked) {
        this.presenter.setOption3(checked);
    }

    public final void onOption4Changed(CompoundButton button, boolean checked) {
        this.presenter.setOption4(checked);
    }

    public final void onOption5Changed(CompoundButton button, boolean checked) {
        this.presenter.setOption5(checked);
    }

    public final void onFormatSelected(NiceSpinner spinner, View view, int position, long id) {
        // position indexes formatValues directly, so the spinner entries must be in the same order
        // as that array.
        AppConfig.format = AppConfig.formatValues[position];
        this.presenter.setFormat(AppConfig.formatValues[position]);
    }

    public final void resetBitrateTo3() {
        this.bitrateSpinner.setSelectedIndex(3);
    }

    public final void resetBitrateTo1() {
        this.bitrateSpinner.setSelectedIndex(1);
    }

    public final void onBitrateSelected(NiceSpinner spinner, View view, int position, long id) {
        // In mode 0, if the value picked is above bitrateValues[1], bitrateValues[1] is saved
        // instead and the spinner goes back to index 1 after 500 ms.
        AppConfig.bitrate = AppConfig.bitrateValues[position];
        // Modes 2 and 0 cap the selectable value
        if (AppConfig.mode == 2 && AppConfig.bitrate > AppConfig.bitrateValues[3]) {
            AppConfig.bitrate = AppConfig.bitrateValues[3];
            this.showMessage(R.string.e7);
            // The saved value is clamped now; only the spinner's shown index is reset later.
            this.bitrateSpinner.postDelayed(() -> this.resetBitrateTo3(), 500L);
            this.presenter.setBitrate(AppConfig.bitrate);
            // Returns early, so the mode 0 check below is skipped once the capped value is saved.
            return;
        }

        if (AppConfig.mode == 0 && AppConfig.bitrate > AppConfig.bitrateValues[1]) {
            AppConfig.bitrate = AppConfig.bitrateValues[1];
            this.showMessage(R.string.e7);
            this.bitrateSpinner.postDelayed(() -> this.resetBitrateTo1(), 500L);
        }

        this.presenter.setBitrate(AppConfig.bitrate);
    }

    @Override
    public void onBackPressed() {
        this.exitWithAnimation();
    }

    @Override
    public void onClick(View view) {
        // Close and confirm both just exit; the other clickable views are handled in the branches
        // below.
        if (view != this.closeButton && view != this.confirmButton) {
            if (view == this.mode0Button) {
                this.presenter.setMode(0);
                AppConfig.mode = 0;
                // A bitrate above the mode 0 cap is lowered at once and saved, with no message,
                // unlike the spinner path.
                if (AppConfig.bitrate > AppConfig.bitrateValues[1]) {
                    AppConfig.bitrate = AppConfig.bitrateValues[1];
                    this.bitrateSpinner.setSelectedIndex(1);
                    this.presenter.setBitrate(AppConfig.bitrate);
                }
            } else if (view == this.mode1Button) {
                this.presenter.setMode(1);
                AppConfig.mode = 1;
                // Mode 1 has no bitrate cap and only shows a message.
                this.showMessage(R.string.H6);
            } else if (view == this.mode2Button) {
                this.presenter.setMode(2);
                AppConfig.mode = 2;
                // Same as mode 0, with the cap at bitrateValues[3].
                if (AppConfig.bitrate > AppConfig.bitrateValues[3]) {
                    AppConfig.bitrate = AppConfig.bitrateValues[3];
                    this.bitrateSpinner.setSelectedIndex(3);
                    this.presenter.setBitrate(AppConfig.bitrate);
                }
            } else if (view == this.aboutText) {
                AboutDialog dialog = AboutDialog.newInstance();
                dialog.setTitle(R.string.d0);
                dialog.setContent(R.string.c0);
                dialog.setConfirmText(R.string.T0);
                dialog.show(this.getSupportFragmentManager());
            }
        } else {
            this.exitWithAnimation();
        }

    }

    @Override
    public void onDestroy() {
        this.presenter.detachView();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.r;
    }

    @Override
    public void initData() {
        this.getAppComponent().inject(this);
        this.presenter.attachView(this);
        this.presenter.init();
        StatusBarUtils.setColor(this, R.color.e);
        this.closeButton.setVisibility(View.GONE);
        this.closeButton.setText(R.string.D0);
        this.confirmButton.setVisibility(View.VISIBLE);
        this.confirmButton.setText(R.string.G0);
        this.titleText.setText(R.string.y8);
        // Each switch is set before its listener is attached, so restoring saved values does not
        // write them back to the presenter or show the option 2 toast.
        this.option1Switch.setChecked(this.presenter.isOption1());
        this.option1Switch.setOnCheckedChangeListener((button, checked) -> this.onOption1Changed(button, checked));
        this.option2Switch.setChecked(this.presenter.isOption2());
        this.option2Switch.setOnCheckedChangeListener((button, checked) -> this.onOption2Changed(button, checked));
        this.option3Switch.setChecked(this.presenter.isOption3());
        this.option3Switch.setOnCheckedChangeListener((button, checked) -> this.onOption3Changed(button, checked));
        this.option4Switch.setChecked(this.presenter.isOption4(false));
        this.option4Switch.setOnCheckedChangeListener((button, checked) -> this.onOption4Changed(button, checked));
        this.option5Switch.setChecked(this.presenter.isOption5());
        this.option5Switch.setOnCheckedChangeListener((button, checked) -> this.onOption5Changed(button, checked));
        // Cleared first, so a saved mode other than 0, 1 or 2 leaves no button checked.
        this.modeGroup.clearCheck();
        switch (this.presenter.getMode()) {
            case 0:
                this.mode0Button.setChecked(true);
                break;
            case 1:
                this.mode1Button.setChecked(true);
                break;
            case 2:
                this.mode2Button.setChecked(true);
        }

        this.formatSpinner.setSelectedIndex(ArrayUtils.findIndex(AppConfig.formatValues, this.presenter.getFormat()));
        this.bitrateSpinner.setSelectedIndex(ArrayUtils.indexOf(AppConfig.bitrateValues, this.presenter.getBitrate()));
    }

    @Override
    public void setListeners() {
        this.closeButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.mode0Button.setOnClickListener(this);
        this.mode1Button.setOnClickListener(this);
        this.mode2Button.setOnClickListener(this);
        this.aboutText.setOnClickListener(this);
        this.formatSpinner.setOnSpinnerItemSelectedListener((spinner, view, position, id) -> this.onFormatSelected(spinner, view, position, id));
        this.bitrateSpinner.setOnSpinnerItemSelectedListener((spinner, view, position, id) -> this.onBitrateSelected(spinner, view, position, id));
    }

    @Override
    public void initViews() {
        this.closeButton = this.findViewById(R.id.Fh);
        this.titleText = this.findViewById(R.id.Eh);
        this.confirmButton = this.findViewById(R.id.Gh);
        this.dividerView = this.findViewById(R.id.Wi);
        // The title bar's divider is hidden on this screen.
        this.dividerView.setVisibility(View.GONE);
        this.modeGroup = this.findViewById(R.id.a8);
        this.mode0Button = this.findViewById(R.id.o8);
        this.mode1Button = this.findViewById(R.id.q8);
        this.mode2Button = this.findViewById(R.id.p8);
        this.option1Switch = this.findViewById(R.id.Ga);
        this.formatSpinner = this.findViewById(R.id.Fc);
        this.bitrateSpinner = this.findViewById(R.id.Gc);
        this.aboutText = this.findViewById(R.id.Md);
        this.option2Switch = this.findViewById(R.id.wa);
        this.option3Switch = this.findViewById(R.id.La);
        this.option4Switch = this.findViewById(R.id.Ja);
        this.option5Switch = this.findViewById(R.id.Ka);
    }
}
