/*
 * Edits two shared settings with seek bars and step buttons. AudioConfig.defaultBitsPerSample is
 * set through skSurroundTime, and AudioConfig.defaultVolume is set through skSurroundDegree at one
 * bar unit per tenth. Views are bound in initView from contentView, not in onCreateView.
 * onViewCreated then gives the four buttons clickListener, gives the bars SurroundTimeListener and
 * SurroundDegreeListener, and loads the stored values. The buttons only move the bars, and the
 * values reach AudioConfig through those two listeners. onViewCreated reads fields that initView
 * fills, so initView must have run first or the Intrinsics checks throw.
 */
package app.audio.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import base.BaseFragment;
import app.config.AudioConfig;

import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SurroundFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * These six fields are filled in initView and are null until then.
     */
    public BubbleSeekBar skSurroundTime;
    public BubbleSeekBar skSurroundDegree;
    public ImageView btnSurroundTimeDec;
    public ImageView btnSurroundTimeAdd;
    public ImageView btnSurroundDegreeDec;
    public ImageView btnSurroundDegreeAdd;
    /**
     * A single listener instance serves all four buttons, and handleButtonClick tells the buttons
     * apart by identity.
     */
    public final View.OnClickListener clickListener =
            new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    SurroundFragment.handleButtonClick(SurroundFragment.this, view);
                }
            };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        View view = inflater.inflate(R.layout.fragment_surround, container, false);

        Intrinsics.checkNotNullExpressionValue(view, "view");
        return view;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();

        View button = this.btnSurroundTimeDec;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSurroundTimeDec");
            button = null;
        }

        button.setOnClickListener(this.clickListener);
        button = this.btnSurroundTimeAdd;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSurroundTimeAdd");
            button = null;
        }

        button.setOnClickListener(this.clickListener);
        button = this.btnSurroundDegreeDec;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSurroundDegreeDec");
            button = null;
        }

        button.setOnClickListener(this.clickListener);
        button = this.btnSurroundDegreeAdd;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSurroundDegreeAdd");
            button = null;
        }

        button.setOnClickListener(this.clickListener);
        BubbleSeekBar timeSeekBar = this.skSurroundTime;
        if (timeSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skSurroundTime");
            timeSeekBar = null;
        }
        // Time changes reach AudioConfig.defaultBitsPerSample only through SurroundTimeListener,
        // which stores the integer progress unchanged.
        timeSeekBar.setOnProgressChangedListener(new SurroundTimeListener());

        BubbleSeekBar degreeSeekBar = this.skSurroundDegree;
        if (degreeSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skSurroundDegree");
            degreeSeekBar = null;
        }

        // SurroundDegreeListener stores progress / 10, the inverse of the times-ten scaling used
        // below and in handleButtonClick.
        degreeSeekBar.setOnProgressChangedListener(new SurroundDegreeListener());
        timeSeekBar = this.skSurroundTime;
        if (timeSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skSurroundTime");
            timeSeekBar = null;
        }

        // The listeners are attached before the bars are set from AudioConfig, so both bars open
        // on the stored values.
        timeSeekBar.setProgress(AudioConfig.defaultBitsPerSample);
        degreeSeekBar = this.skSurroundDegree;
        if (degreeSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skSurroundDegree");
            degreeSeekBar = null;
        }
        // The degree bar counts in tenths: a stored volume of 0.3 is set as progress 3.0.
        degreeSeekBar.setProgress(AudioConfig.defaultVolume * 10);

    }

    @Override
    public void initView() {
        super.initView();

        View view = this.contentView.findViewById(R.id.btn_surround_time_dec);
        Intrinsics.checkNotNullExpressionValue(view, "contentView.findViewById\u2026id.btn_surround_time_dec)");
        this.btnSurroundTimeDec = (ImageView)view;
        view = this.contentView.findViewById(R.id.sk_surround_time);
        Intrinsics.checkNotNullExpressionValue(view, "contentView.findViewById(R.id.sk_surround_time)");
        this.skSurroundTime = (BubbleSeekBar)view;
        view = this.contentView.findViewById(R.id.btn_surround_time_add);
        Intrinsics.checkNotNullExpressionValue(view, "contentView.findViewById\u2026id.btn_surround_time_add)");
        this.btnSurroundTimeAdd = (ImageView)view;
        view = this.contentView.findViewById(R.id.btn_surround_degree_dec);
        Intrinsics.checkNotNullExpressionValue(view, "contentView.findViewById\u2026.btn_surround_degree_dec)");
        this.btnSurroundDegreeDec = (ImageView)view;
        view = this.contentView.findViewById(R.id.sk_surround_degree);
        Intrinsics.checkNotNullExpressionValue(view, "contentView.findViewById(R.id.sk_surround_degree)");
        this.skSurroundDegree = (BubbleSeekBar)view;
        view = this.contentView.findViewById(R.id.btn_surround_degree_add);
        Intrinsics.checkNotNullExpressionValue(view, "contentView.findViewById\u2026.btn_surround_degree_add)");
        this.btnSurroundDegreeAdd = (ImageView)view;
    }

    // Steps the time seek bar within 3..16 and the degree seek bar within 0.2..0.5
    public static final void handleButtonClick(SurroundFragment fragment, View view) {
        View timeDecButton = fragment.btnSurroundTimeDec;
        if (timeDecButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSurroundTimeDec");
            timeDecButton = null;
        }

        BubbleSeekBar bubbleSeekBar;
        if (view == timeDecButton) {
            // Each time step only asks the bar for the next value. For example, at 3 the minus
            // button is ignored and at 5 it requests 4. AudioConfig follows once
            // SurroundTimeListener receives that progress.
            if (AudioConfig.defaultBitsPerSample > 3) {
                bubbleSeekBar = fragment.skSurroundTime;
                if (bubbleSeekBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skSurroundTime");
                    bubbleSeekBar = null;
                }

                bubbleSeekBar.setProgress(AudioConfig.defaultBitsPerSample - 1);
            }
        }
        else {
            ImageView button = fragment.btnSurroundTimeAdd;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnSurroundTimeAdd");
                button = null;
            }

            if (view == button) {
                // The mirror of the minus case: at 16 the plus button is ignored, and below that
                // it requests one more than the stored value.
                if (AudioConfig.defaultBitsPerSample < 16) {
                    bubbleSeekBar = fragment.skSurroundTime;
                    if (bubbleSeekBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("skSurroundTime");
                        bubbleSeekBar = null;
                    }

                    bubbleSeekBar.setProgress(AudioConfig.defaultBitsPerSample + 1);
                }
            }
            else {
                button = fragment.btnSurroundDegreeDec;
                if (button == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnSurroundDegreeDec");
                    button = null;
                }

                if (view == button) {
                    // The subtraction is done in doubles and then scaled. At 0.3F, (0.3 - 0.1) *
                    // 10 is about 2.0, so the bar moves from 3 to 2. At 0.2F the guard stops any
                    // further step.
                    if (AudioConfig.defaultVolume > 0.2f) {
                        bubbleSeekBar = fragment.skSurroundDegree;
                        if (bubbleSeekBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("skSurroundDegree");
                            bubbleSeekBar = null;
                        }

                        bubbleSeekBar.setProgress((float)((AudioConfig.defaultVolume - 0.1) * 10));
                    }
                }
                else {
                    button = fragment.btnSurroundDegreeAdd;
                    if (button == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnSurroundDegreeAdd");
                        button = null;
                    }

                    // The plus button works the same way: 0.4F gives about 5.0, and a stored 0.5F
                    // fails the < 0.5 test, so the bar never goes past 5 through this button.
                    if (view == button && AudioConfig.defaultVolume < 0.5) {
                        bubbleSeekBar = fragment.skSurroundDegree;
                        if (bubbleSeekBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("skSurroundDegree");
                            bubbleSeekBar = null;
                        }

                        bubbleSeekBar.setProgress((float)((AudioConfig.defaultVolume + 0.1) * 10));
                    }
                }
            }
        }

    }

    public static final class Companion {
        /**
         * Returns a fragment with an empty arguments Bundle; its values come from AudioConfig.
         */
        public final SurroundFragment newInstance() {
            Bundle args = new Bundle();
            SurroundFragment fragment = new SurroundFragment();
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
