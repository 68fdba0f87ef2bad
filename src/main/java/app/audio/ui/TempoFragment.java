/*
 * Edits the shared AudioConfig.attackGain in hundredths through a BubbleSeekBar, minus and plus
 * buttons, and a two-decimal label. onCreateView binds the four views and makes this fragment the
 * buttons' click listener. initView attaches a progress listener that turns the bar's progress
 * back into gain and updates the label, then loads the stored gain into the bar. A bar progress of
 * 125 stands for a gain of 1.25. initView reads views that onCreateView binds, so it needs
 * onCreateView to have run first or the Intrinsics checks throw.
 */
package app.audio.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseFragment;
import app.config.AudioConfig;

import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TempoFragment extends BaseFragment implements View.OnClickListener {
    public static final Companion Companion = new Companion(null);
    public BubbleSeekBar skTempo;
    public ImageView btnTempoDec;
    public ImageView btnTempoAdd;
    public TextView tvTempoValue;

    /**
     * A static accessor that lets the anonymous progress listener reach the label; it returns null
     * before onCreateView.
     */
    public static final TextView getTvTempoValue(TempoFragment fragment) {
        return fragment.tvTempoValue;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");

        ImageView button = this.btnTempoDec;
        BubbleSeekBar bubbleSeekBar;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnTempoDec");
            button = null;
        }

        if (view == button) {
            if (AudioConfig.attackGain > 0.01) {
                // Float steps can drift, since 0.1F minus 0.01F is not exactly 0.09. The progress
                // listener recomputes the gain from the integer progress, which brings it back to
                // whole hundredths whenever it runs.
                AudioConfig.attackGain -= 0.01F;
                BubbleSeekBar seekBar = this.skTempo;
                if (seekBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skTempo");
                    seekBar = null;
                }

                seekBar.setProgress(AudioConfig.attackGain * 100);
            }
        } else {
            button = this.btnTempoAdd;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnTempoAdd");
                button = null;
            }
            if (view == button) {
                if (AudioConfig.attackGain < 5.0F) {
                    AudioConfig.attackGain += 0.01F;
                    bubbleSeekBar = this.skTempo;
                    if (bubbleSeekBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("skTempo");
                        bubbleSeekBar = null;
                    }
                    bubbleSeekBar.setProgress(AudioConfig.attackGain * 100);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_tempo, container, false);
        View child = view.findViewById(R.id.sk_tempo);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.sk_tempo)");
        this.skTempo = (BubbleSeekBar)child;
        child = view.findViewById(R.id.btn_tempo_dec);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.btn_tempo_dec)");
        this.btnTempoDec = (ImageView)child;
        child = view.findViewById(R.id.btn_tempo_add);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.btn_tempo_add)");
        this.btnTempoAdd = (ImageView)child;
        child = view.findViewById(R.id.tv_tempo_value);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.tv_tempo_value)");
        this.tvTempoValue = (TextView)child;
        child = this.btnTempoDec;
        if (child == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnTempoDec");
            child = null;
        }

        // Click listeners are set here, right after binding, while the seek bar listener waits for
        // initView.
        child.setOnClickListener(this);
        child = this.btnTempoAdd;
        if (child == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnTempoAdd");
            child = null;
        }

        child.setOnClickListener(this);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return view;
    }

    @Override
    public void initView() {
        super.initView();

        BubbleSeekBar bubbleSeekBar = this.skTempo;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skTempo");
            bubbleSeekBar = null;
        }

        bubbleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
                // Integer progress divided by 100.0F, so 125 becomes 1.25F and 80 becomes 0.8F.
                AudioConfig.attackGain = (float)progress / 100.0F;
                TextView valueView = TempoFragment.getTvTempoValue(TempoFragment.this);
                if (valueView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvTempoValue");
                    valueView = null;
                }
                // %.02f prints two decimals in the default locale: 1.25 shows as "1.25" and 0.5 as
                // "0.50".
                String format = "%.02f";
                Object[] args = new Object[]{AudioConfig.attackGain};
                String text = String.format(format, Arrays.copyOf(args, args.length));
                Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
                valueView.setText(text);
            }
        });
        bubbleSeekBar = this.skTempo;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skTempo");
            bubbleSeekBar = null;
        }
        // Runs after the listener is attached and converts the stored gain into bar units, for
        // example 0.8 into a progress of 80.
        bubbleSeekBar.setProgress(AudioConfig.attackGain * 100);
    }

    public static final class Companion {
        /**
         * Returns a fragment with an empty arguments Bundle; its value comes from AudioConfig.
         */
        public final TempoFragment newInstance() {
            Bundle args = new Bundle();
            TempoFragment fragment = new TempoFragment();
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
