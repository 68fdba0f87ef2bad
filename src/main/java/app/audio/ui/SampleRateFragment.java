/*
 * Shows the supported sample rates in a NiceSpinner and stores the chosen rate in
 * AudioConfig.defaultSampleRate, capping the choice when AudioConfig.outputFormatIndex is 1.
 * Spinner positions index directly into AudioConfig.supportedSampleRates. onCreateView binds the
 * spinner, onViewCreated sends each selection to onSampleRateItemSelected, and initView selects
 * the entry that matches the stored rate.
 */
package app.audio.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.BaseFragment;
import app.config.AudioConfig;

import com.elnelin.R;
import com.elnelin.framework.utils.ArrayUtils;

import org.angmarch.views.NiceSpinner;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SampleRateFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);
    public NiceSpinner spSampleRate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_sample_rate, container, false);
        View child = view.findViewById(R.id.sp_sample_rate);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.sp_sample_rate)");
        this.spSampleRate = (NiceSpinner)child;
        return view;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();

        NiceSpinner niceSpinner = this.spSampleRate;
        if (niceSpinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spSampleRate");
            niceSpinner = null;
        }
        // The lambda forwards to the static handler along with this fragment, and that handler
        // then owns both the stored rate and any corrective reset.
        niceSpinner.setOnSpinnerItemSelectedListener((parent, view, position, id) ->
                SampleRateFragment.onSampleRateItemSelected(this, parent, view, position, id));
    }

    // For output format 1 only rates up to index 5 are allowed; otherwise fall back to index 4
    public static final void onSampleRateItemSelected(SampleRateFragment fragment, NiceSpinner parent, View view, int position, long id) {
        // For example, with format 1 and position 7 the handler shows the limit message, stores
        // the rate at index 4 and later moves the spinner back to index 4. A position of 5 or
        // below is stored as chosen.
        if (AudioConfig.outputFormatIndex == 1 && position > 5) {
            fragment.showMessage(R.string.sample_rate_mp3_limit);
            AudioConfig.defaultSampleRate = AudioConfig.supportedSampleRates[4];
            View spinnerView = fragment.spSampleRate;
            if (spinnerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("spSampleRate");
                spinnerView = null;
            }
            // postDelayed queues the reset on the spinner's message queue 50 ms later. It runs
            // after the current selection callback has returned instead of changing the selection
            // from inside it.
            spinnerView.postDelayed(() -> restoreSampleRateIndex(fragment), 50L);
        } else {
            AudioConfig.defaultSampleRate = AudioConfig.supportedSampleRates[position];
        }
    }

    /**
     * Only moves the spinner; AudioConfig.defaultSampleRate was already set to index 4 before this
     * was posted.
     */
    public static final void restoreSampleRateIndex(SampleRateFragment fragment) {
        NiceSpinner spinner = fragment.spSampleRate;
        if (spinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spSampleRate");
            spinner = null;
        }
        spinner.setSelectedIndex(4);
    }

    @Override
    public void initView() {
        super.initView();
        // When format 1 is active and defaultMp3SampleRate exceeds 48000, defaultSampleRate is
        // reset to index 4 before the spinner is positioned, so the spinner opens on that entry.
        if (AudioConfig.outputFormatIndex == 1 && AudioConfig.defaultMp3SampleRate > 48000) {
            AudioConfig.defaultSampleRate = AudioConfig.supportedSampleRates[4];
        }
        NiceSpinner niceSpinner = this.spSampleRate;
        if (niceSpinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spSampleRate");
            niceSpinner = null;
        }
        // The spinner index comes from looking up the stored rate in supportedSampleRates, so
        // spinner positions and array order must stay aligned.
        niceSpinner.setSelectedIndex(ArrayUtils.indexOf(AudioConfig.supportedSampleRates, AudioConfig.defaultSampleRate));
    }

    public static final class Companion {
        public final SampleRateFragment newInstance() {
            Bundle args = new Bundle();
            SampleRateFragment fragment = new SampleRateFragment();
            fragment.setArguments(args);
            return fragment;
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
