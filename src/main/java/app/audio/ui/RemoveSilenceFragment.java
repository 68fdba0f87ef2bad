/*
 * Lets the user pick one of four remove-silence modes with radio buttons and keeps the choice in
 * the shared static AudioConfig.fadeOutIndex. onCreateView binds the two RadioGroups and four
 * RadioButtons, and onViewCreated makes this fragment their click listener. Each click stores an
 * index and calls syncRadioButtons, which redraws the checks from AudioConfig rather than trusting
 * the widget state. refreshView resyncs the same way, so a mode stored while the buttons were not
 * synced is shown again. The view fields are set only in onCreateView; any method that reads them
 * before then throws UninitializedPropertyAccessException through the Intrinsics checks.
 */
package app.audio.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import base.BaseFragment;
import app.config.AudioConfig;

import com.elnelin.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RemoveSilenceFragment extends BaseFragment implements View.OnClickListener {
    public static final Companion Companion = new Companion(null);
    /**
     * These six view fields stay null until onCreateView fills them, and every read below goes
     * through a null check that throws with the field's name.
     */
    public RadioGroup rgRemoveSilence;
    public RadioGroup rgRemoveSilenceTwo;
    public RadioButton rbRemoveSilenceStart;
    public RadioButton rbRemoveSilenceEnd;
    public RadioButton rbRemoveSilenceStartEnd;
    public RadioButton rbRemoveSilenceAll;

    // Clears both groups, then checks the button matching the stored mode
    public final void syncRadioButtons() {
        RadioGroup firstGroup = this.rgRemoveSilence;
        RadioGroup secondGroup = null;
        if (firstGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rgRemoveSilence");
            firstGroup = null;
        }
        // clearCheck only unchecks buttons inside its own group, and setChecked only unchecks
        // siblings in the same group. Both groups are cleared so that a button left checked in the
        // other group cannot stay on beside the new one.
        firstGroup.clearCheck();
        RadioGroup groupTwo = this.rgRemoveSilenceTwo;
        if (groupTwo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rgRemoveSilenceTwo");
        } else {
            secondGroup = groupTwo;
        }
        secondGroup.clearCheck();
        // Maps the stored index to one button: 0 is start, 1 is end, 2 is start and end, and 3 is
        // all. Any other value, such as -1 or 4, falls through every branch and leaves both groups
        // with nothing checked.
        int mode = AudioConfig.fadeOutIndex;
        RadioButton radioButton = null;
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    if (mode == 3) {
                        radioButton = this.rbRemoveSilenceAll;
                        if (radioButton == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("rbRemoveSilenceAll");
                        }
                        radioButton.setChecked(true);
                    }
                } else {
                    radioButton = this.rbRemoveSilenceStartEnd;
                    if (radioButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rbRemoveSilenceStartEnd");
                    }
                    radioButton.setChecked(true);
                }
            } else {
                radioButton = this.rbRemoveSilenceEnd;
                if (radioButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rbRemoveSilenceEnd");
                }
                radioButton.setChecked(true);
            }
        } else {
            radioButton = this.rbRemoveSilenceStart;
            if (radioButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rbRemoveSilenceStart");
            }
            radioButton.setChecked(true);
        }
    }

    @Override
    public void refreshView() {
        super.refreshView();
        this.syncRadioButtons();
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        RadioButton radioButton = this.rbRemoveSilenceStart;
        if (radioButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rbRemoveSilenceStart");
            radioButton = null;
        }
        if (view == radioButton) {
            AudioConfig.fadeOutIndex = 0;
            this.syncRadioButtons();
        } else {
            radioButton = this.rbRemoveSilenceEnd;
            if (radioButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rbRemoveSilenceEnd");
                radioButton = null;
            }
            if (view == radioButton) {
                AudioConfig.fadeOutIndex = 1;
                this.syncRadioButtons();
            } else {
                radioButton = this.rbRemoveSilenceStartEnd;
                if (radioButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rbRemoveSilenceStartEnd");
                    radioButton = null;
                }
                if (view == radioButton) {
                    AudioConfig.fadeOutIndex = 2;
                    this.syncRadioButtons();
                } else {
                    radioButton = this.rbRemoveSilenceAll;
                    if (radioButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rbRemoveSilenceAll");
                        radioButton = null;
                    }
                    if (view == radioButton) {
                        AudioConfig.fadeOutIndex = 3;
                        this.syncRadioButtons();
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Passing false returns the inflated view unattached, and the container only supplies
        // layout parameters.
        View view = inflater.inflate(R.layout.fragment_remove_silence, container, false);
        View child = view.findViewById(R.id.rg_remove_silence);
        // Each lookup result is checked against null, so a layout that lacks one of these ids
        // fails here with an exception naming the lookup, not later on first use.
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.rg_remove_silence)");
        this.rgRemoveSilence = (RadioGroup)child;
        child = view.findViewById(R.id.rb_remove_silence_start);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.rb_remove_silence_start)");
        this.rbRemoveSilenceStart = (RadioButton)child;
        child = view.findViewById(R.id.rb_remove_silence_end);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.rb_remove_silence_end)");
        this.rbRemoveSilenceEnd = (RadioButton)child;
        child = view.findViewById(R.id.rb_remove_silence_start_end);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.r\u2026remove_silence_start_end)");
        this.rbRemoveSilenceStartEnd = (RadioButton)child;
        child = view.findViewById(R.id.rb_remove_silence_all);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.rb_remove_silence_all)");
        this.rbRemoveSilenceAll = (RadioButton)child;
        child = view.findViewById(R.id.rg_remove_silence_two);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.rg_remove_silence_two)");
        this.rgRemoveSilenceTwo = (RadioGroup)child;
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return view;
    }

    @Override
    public void onViewCreated() {
        // Registers this fragment for clicks on all four buttons. The groups themselves get no
        // listener, so in this class a mode change comes only through onClick. The buttons must
        // already be bound by onCreateView.
        super.onViewCreated();

        RadioButton radioButton = this.rbRemoveSilenceStart;
        if (radioButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rbRemoveSilenceStart");
            radioButton = null;
        }
        radioButton.setOnClickListener(this);

        radioButton = this.rbRemoveSilenceEnd;
        if (radioButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rbRemoveSilenceEnd");
            radioButton = null;
        }
        radioButton.setOnClickListener(this);

        radioButton = this.rbRemoveSilenceStartEnd;
        if (radioButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rbRemoveSilenceStartEnd");
            radioButton = null;
        }
        radioButton.setOnClickListener(this);

        radioButton = this.rbRemoveSilenceAll;
        if (radioButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rbRemoveSilenceAll");
            radioButton = null;
        }
        radioButton.setOnClickListener(this);
    }

    public static final class Companion {
        /**
         * Builds the fragment with an empty arguments Bundle. No method here reads the arguments,
         * so all of its state comes from AudioConfig.
         */
        public final RemoveSilenceFragment newInstance() {
            Bundle args = new Bundle();
            RemoveSilenceFragment fragment = new RemoveSilenceFragment();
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
