/*
 * Binds two spinners to AudioConfig: one chooses the bitrate and the other the sample rate. Each
 * selected position is stored as the entry at the same index of AudioConfig.audioBitrates or
 * audioSampleRates. bindViews must bind the spinners before onViewCreated attaches the listeners,
 * and onResume pushes the stored values back into the spinners each time the fragment resumes.
 * When outputFormatIndex is 1, the first three sample-rate positions are refused and the fourth
 * entry is used instead.
 */
package app.audio.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.config.AudioConfig;

import base.BaseFragment;

import com.elnelin.R;
import com.elnelin.framework.utils.ArrayUtils;

import org.angmarch.views.NiceSpinner;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class QualitySettingsFragment extends BaseFragment {

    public static final QualityCompanion Companion = new QualityCompanion(null);

    /**
     * Spinner positions line up with the AudioConfig arrays, audioBitrates here and
     * audioSampleRates for the rate spinner.
     */
    public NiceSpinner spQualityKbps;
    public NiceSpinner spQualityRate;

    /**
     * Position i indexes audioBitrates directly, so the spinner entries must follow the array's
     * order and length. A position past the end of the array throws.
     */
    public static final void onKbpsItemSelected(NiceSpinner spinner, View view, int i, long j) {
        AudioConfig.defaultBitrate = AudioConfig.audioBitrates[i];
    }

    public static final void onRateItemSelected(QualitySettingsFragment this$0, NiceSpinner spinner, View view, int i, long j) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Output format 1 does not allow the first three rates; fall back to the fourth one
        if (AudioConfig.outputFormatIndex == 1 && i < 3) {
            // Example: under format 1, picking position 1 shows message o2, stores
            // audioSampleRates[3] and schedules the spinner to move back to position 3.
            this$0.showMessage(R.string.o2);
            AudioConfig.defaultMp3SampleRate = AudioConfig.audioSampleRates[3];
            View rateView = this$0.spQualityRate;
            if (rateView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("spQualityRate");
                rateView = null;
            }
            // The reset is posted 50 ms later, so it runs after this listener returns. If it fires
            // the listener again, index 3 passes the check and stores the same rate.
            rateView.postDelayed(() -> selectDefaultRate(this$0), 50L);
            return;
        }
        AudioConfig.defaultMp3SampleRate = AudioConfig.audioSampleRates[i];
    }

    public static final void selectDefaultRate(QualitySettingsFragment this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        NiceSpinner niceSpinner = this$0.spQualityRate;
        if (niceSpinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spQualityRate");
            niceSpinner = null;
        }
        niceSpinner.setSelectedIndex(3);
    }

    // Shows the stored bitrate and sample rate in the spinners
    private final void updateSelection() {
        NiceSpinner niceSpinner = this.spQualityKbps;
        NiceSpinner niceSpinner2 = null;
        if (niceSpinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spQualityKbps");
            niceSpinner = null;
        }
        // The position is found by looking up the stored bitrate in the array, the reverse of what
        // onKbpsItemSelected does.
        niceSpinner.setSelectedIndex(ArrayUtils.indexOf(AudioConfig.audioBitrates, AudioConfig.defaultBitrate));
        // This clamp is by value. Under format 1, a stored rate above 48000 is replaced by
        // audioSampleRates[3], and the replacement is written back to AudioConfig before it is
        // shown.
        if (AudioConfig.outputFormatIndex == 1 && AudioConfig.defaultMp3SampleRate > 48000) {
            AudioConfig.defaultMp3SampleRate = AudioConfig.audioSampleRates[3];
        }
        NiceSpinner niceSpinner3 = this.spQualityRate;
        if (niceSpinner3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spQualityRate");
        } else {
            niceSpinner2 = niceSpinner3;
        }
        niceSpinner2.setSelectedIndex(ArrayUtils.indexOf(AudioConfig.audioSampleRates, AudioConfig.defaultMp3SampleRate));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads AudioConfig on every resume, so the spinners show the stored values.
        updateSelection();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Only inflates the layout. The spinner fields are filled later by bindViews from
        // contentView.
        return inflater.inflate(R.layout.p0, container, false);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        NiceSpinner niceSpinner = this.spQualityKbps;
        NiceSpinner niceSpinner2 = null;
        if (niceSpinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spQualityKbps");
            niceSpinner = null;
        }
        niceSpinner.setOnSpinnerItemSelectedListener((parent, view, position, id) -> onKbpsItemSelected(parent, view, position, id));

        NiceSpinner niceSpinner3 = this.spQualityRate;
        if (niceSpinner3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spQualityRate");
        } else {
            niceSpinner2 = niceSpinner3;
        }

        QualitySettingsFragment fragment = this;
        // The rate listener needs the fragment in order to show the message and post the reset, so
        // the fragment is passed in explicitly.
        niceSpinner2.setOnSpinnerItemSelectedListener((parent, view, position, id) -> onRateItemSelected(fragment, parent, view, position, id));
    }

    @Override
    public void bindViews() {
        super.bindViews();
        View findViewById = this.contentView.findViewById(R.id.pd);
        Intrinsics.checkNotNullExpressionValue(findViewById, "contentView.findViewById(R.id.sp_quality_kbps)");
        this.spQualityKbps = (NiceSpinner) findViewById;
        View findViewById2 = this.contentView.findViewById(R.id.qd);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "contentView.findViewById(R.id.sp_quality_rate)");
        this.spQualityRate = (NiceSpinner) findViewById2;
    }

    public static final class QualityCompanion {
        public QualityCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final QualitySettingsFragment newInstance() {
            Bundle bundle = new Bundle();
            QualitySettingsFragment qualitySettingsFragment = new QualitySettingsFragment();
            qualitySettingsFragment.setArguments(bundle);
            return qualitySettingsFragment;
        }

        public QualityCompanion() {}
    }
}
