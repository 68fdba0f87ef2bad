/*
 * Fills four seek bars from static AudioConfig fields when progress is restored, and writes each
 * bar's value back to the same field on every move. The values therefore outlive the page and are
 * shared with the rest of the program. bindViews must run before restoreProgress and
 * bindListeners, because both use the bars it finds.
 */
package effects;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.config.AudioConfig;
import base.BaseFragment;
import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;

/**
 * Valley (mountain echo) page of the effects screen, on the echo page's four bars: gain in, gain
 * out, delay and decay of the valley's first echo, kept in AudioConfig.eqBandGain, eqQ,
 * eqFrequency and eqLevel, which AudioEffectProcessor reads for EffectType.VALLEY.
 */
public final class ValleyFragment extends BaseFragment {

    /**
     * Stands in for a static factory: callers write ValleyFragment.Companion.newInstance().
     */
    public static final Companion Companion = new Companion();

    public BubbleSeekBar gainInSeekBar;
    public BubbleSeekBar gainOutSeekBar;
    public BubbleSeekBar delaySeekBar;
    public BubbleSeekBar decaySeekBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to container, because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.h0, container, false);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        // Looked up in contentView, so that field must already hold this page's view when
        // bindViews runs.
        gainInSeekBar = contentView.findViewById(R.id.Nb);
        gainOutSeekBar = contentView.findViewById(R.id.Ob);
        delaySeekBar = contentView.findViewById(R.id.Mb);
        decaySeekBar = contentView.findViewById(R.id.Lb);
    }

    @Override
    public void restoreProgress() {
        super.restoreProgress();
        // Each bar opens on the value last written by its own listener below.
        gainInSeekBar.setProgress(AudioConfig.eqBandGain);
        gainOutSeekBar.setProgress(AudioConfig.eqQ);
        delaySeekBar.setProgress(AudioConfig.eqFrequency);
        decaySeekBar.setProgress(AudioConfig.eqLevel);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        gainInSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Stores the float value, keeping any fraction the bar reports.
                AudioConfig.eqBandGain = progressFloat;
            }
        });
        gainOutSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                AudioConfig.eqQ = progressFloat;
            }
        });
        delaySeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Delay alone is stored as the whole-number progress; the other three bars store
                // the float value.
                AudioConfig.eqFrequency = progress;
            }
        });
        decaySeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                AudioConfig.eqLevel = progressFloat;
            }
        });
    }

    public static final class Companion {
        public final ValleyFragment newInstance() {
            ValleyFragment fragment = new ValleyFragment();
            // An empty Bundle, so getArguments never returns null for this fragment.
            fragment.setArguments(new Bundle());
            return fragment;
        }
    }
}
