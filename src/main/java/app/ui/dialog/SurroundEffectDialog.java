/*
 * Dialog with two stepped sliders and an optional switch that edit shared audio settings held in
 * static AudioConfig fields. findViews must run before initListeners, refreshViews or onClick,
 * because those read the view fields it assigns and throw an uninitialized-property exception
 * while any of them is still null. The time slider stores its progress in
 * AudioConfig.defaultBitsPerSample as is, and the degree slider stores AudioConfig.defaultVolume
 * times ten. The four buttons only move the sliders one step, and the slider listeners carry the
 * change into AudioConfig. The switch sets surroundEnabled, but it is turned back off when no
 * selection is active.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;

import app.config.AudioConfig;

import kotlin.jvm.internal.Intrinsics;

public final class SurroundEffectDialog extends EditDialog implements View.OnClickListener {
    /**
     * Set only by the switch handler, and it ends false whenever the switch is refused for lack of
     * a selection.
     */
    public boolean surroundEnabled;

    public ImageView surroundTimeDecButton, surroundTimeAddButton;
    public BubbleSeekBar surroundTimeBar;
    public ImageView surroundDegreeDecButton, surroundDegreeAddButton;
    public BubbleSeekBar surroundDegreeBar;
    public SwitchCompat onlySelectedSwitch;
    /**
     * Fixed at construction; it decides both the dialog height and whether refreshViews makes the
     * switch visible.
     */
    public boolean withOnlySelected;
    /**
     * Gate for the switch: while this is false, turning the switch on is undone, so the owner must
     * call setSelectionActive(true) before the user can enable it.
     */
    public boolean selectionActive;

    public SurroundEffectDialog(Context context, boolean withOnlySelected) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.withOnlySelected = withOnlySelected;
        // Height is 255 when the switch will be shown and 205 otherwise, each passed through
        // dpToPx, so the extra 50 leaves room for the switch that refreshViews makes visible.
        if (this.withOnlySelected) {
            window.setLayout(-1, dpToPx(context, 255));
        } else {
            window.setLayout(-1, dpToPx(context, 205));
        }
    }

    public final void setSelectionActive(boolean selectionActive) {
        this.selectionActive = selectionActive;
    }

    /**
     * Turning the switch on with no active selection unchecks it and shows a tip. That
     * setChecked(false) fires this handler again with isChecked false, which takes the else branch
     * and leaves surroundEnabled false. Any other change is copied straight into surroundEnabled.
     */
    public static final void onOnlySelectedChanged(SurroundEffectDialog dialog, CompoundButton buttonView, boolean isChecked) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        if (!dialog.selectionActive && isChecked) {
            SwitchCompat onlySelectedSwitch = dialog.onlySelectedSwitch;
            if (onlySelectedSwitch == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scSurroundOnlySelected");
                onlySelectedSwitch = null;
            }
            onlySelectedSwitch.setChecked(false);
            dialog.showToast(R.string.no_selection_tip);
        } else {
            dialog.surroundEnabled = isChecked;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_surround;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        ImageView imageView = this.surroundTimeDecButton;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSurroundTimeDec");
            imageView = null;
        }
        imageView.setOnClickListener(this);
        ImageView imageView2 = this.surroundTimeAddButton;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSurroundTimeAdd");
            imageView2 = null;
        }
        imageView2.setOnClickListener(this);
        ImageView imageView3 = this.surroundDegreeDecButton;
        if (imageView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSurroundDegreeDec");
            imageView3 = null;
        }
        imageView3.setOnClickListener(this);
        ImageView imageView4 = this.surroundDegreeAddButton;
        if (imageView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSurroundDegreeAdd");
            imageView4 = null;
        }
        imageView4.setOnClickListener(this);
        BubbleSeekBar bubbleSeekBar = this.surroundTimeBar;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skSurroundTime");
            bubbleSeekBar = null;
        }
        // Progress is stored unchanged, so progress 8 makes defaultBitsPerSample 8. fromUser is
        // not checked, so every reported change is stored, whatever its source.
        bubbleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
                AudioConfig.defaultBitsPerSample = progress;
            }
        });
        BubbleSeekBar bubbleSeekBar2 = this.surroundDegreeBar;
        if (bubbleSeekBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skSurroundDegree");
            bubbleSeekBar2 = null;
        }
        // The degree slider works in tenths: progress 3 stores 0.3f in defaultVolume.
        bubbleSeekBar2.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
                AudioConfig.defaultVolume = (float) progress / 10.0f;
            }
        });

        // Both sliders are positioned from the current AudioConfig values each time listeners are
        // initialised. refreshViews does not do this, so this is the only place the sliders are
        // seeded from AudioConfig.
        BubbleSeekBar bubbleSeekBar3 = this.surroundTimeBar;
        if (bubbleSeekBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skSurroundTime");
            bubbleSeekBar3 = null;
        }
        bubbleSeekBar3.setProgress(AudioConfig.defaultBitsPerSample);
        BubbleSeekBar bubbleSeekBar4 = this.surroundDegreeBar;
        if (bubbleSeekBar4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skSurroundDegree");
            bubbleSeekBar4 = null;
        }
        // Scaled back up to slider units, so a defaultVolume of 0.3 puts the slider at 3.
        bubbleSeekBar4.setProgress(AudioConfig.defaultVolume * 10);
        SwitchCompat switchCompat = this.onlySelectedSwitch;
        if (switchCompat == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scSurroundOnlySelected");
            switchCompat = null;
        }
        // The lambda captures this local and passes it to the static handler as its dialog
        // argument.
        SurroundEffectDialog dialog = this;
        switchCompat.setOnCheckedChangeListener((compoundButton, isChecked) -> onOnlySelectedChanged(dialog, compoundButton, isChecked));
    }

    @Override
    public void findViews() {
        super.findViews();
        View findViewById = this.findViewById(R.id.btn_surround_time_dec);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.btn_surround_time_dec)");
        this.surroundTimeDecButton = (ImageView)findViewById;

        findViewById = this.findViewById(R.id.sk_surround_time);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.sk_surround_time)");
        this.surroundTimeBar = (BubbleSeekBar)findViewById;


        findViewById = this.findViewById(R.id.btn_surround_time_add);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.btn_surround_time_add)");
        this.surroundTimeAddButton = (ImageView) findViewById;

        findViewById = this.findViewById(R.id.btn_surround_degree_dec);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.btn_surround_degree_dec)");
        this.surroundDegreeDecButton = (ImageView) findViewById;

        findViewById = this.findViewById(R.id.sk_surround_degree);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.sk_surround_degree)");
        this.surroundDegreeBar = (BubbleSeekBar) findViewById;

        findViewById = this.findViewById(R.id.btn_surround_degree_add);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.btn_surround_degree_add)");
        this.surroundDegreeAddButton = (ImageView) findViewById;

        findViewById = this.findViewById(R.id.sc_surround_only_selected);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.sc_surround_only_selected)");
        this.onlySelectedSwitch = (SwitchCompat) findViewById;
    }

    @Override
    public void refreshViews() {
        // The switch is only ever made visible here and never hidden, so when withOnlySelected is
        // false its visibility is whatever the layout gives it.
        if (this.withOnlySelected) {
            SwitchCompat switchCompat = this.onlySelectedSwitch;
            if (switchCompat == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scSurroundOnlySelected");
                switchCompat = null;
            }
            switchCompat.setVisibility(View.VISIBLE);
        }
        this.show();
    }

    @Override
    public void onClick(View v) {
        // Throws at once if v is null. Each branch compares v by reference with one button, so
        // only the four buttons wired in initListeners have any effect.
        Intrinsics.checkNotNullParameter(v, "view");
        ImageView imageView = this.surroundTimeDecButton;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSurroundTimeDec");
            imageView = null;
        }
        if (v == imageView) {
            // Lower bound: the button steps down only while the value is above 2, so 3 goes to 2
            // and 2 stays put.
            if (AudioConfig.defaultBitsPerSample > 2) {
                BubbleSeekBar bubbleSeekBar = this.surroundTimeBar;
                if (bubbleSeekBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skSurroundTime");
                    bubbleSeekBar = null;
                }
                // Only the slider is moved here; defaultBitsPerSample changes through the time
                // slider's progress listener, not in this method.
                int progress = AudioConfig.defaultBitsPerSample - 1;
                bubbleSeekBar.setProgress(progress);
            }
        } else {
            ImageView imageView2 = this.surroundTimeAddButton;
            if (imageView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnSurroundTimeAdd");
                imageView2 = null;
            }
            if (v == imageView2) {
                // Upper bound: the button steps up only below 16, so 15 goes to 16 and 16 stays
                // put.
                if (AudioConfig.defaultBitsPerSample < 16) {
                    BubbleSeekBar bubbleSeekBar = this.surroundTimeBar;
                    if (bubbleSeekBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("skSurroundTime");
                        bubbleSeekBar = null;
                    }
                    int progress = AudioConfig.defaultBitsPerSample + 1;
                    bubbleSeekBar.setProgress(progress);
                }
            } else {
                ImageView imageView3 = this.surroundDegreeDecButton;
                if (imageView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnSurroundDegreeDec");
                    imageView3 = null;
                }
                if (v == imageView3) {
                    // One step of 0.1 is one slider unit: 0.3 gives (0.3 - 0.1) * 10 = 2, which
                    // the degree listener turns back into 0.2. At 0.1 the test fails and the
                    // button does nothing.
                    if (AudioConfig.defaultVolume > 0.1f) {
                        BubbleSeekBar bubbleSeekBar = this.surroundDegreeBar;
                        if (bubbleSeekBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("skSurroundDegree");
                            bubbleSeekBar = null;
                        }
                        float valueToSet = (float) ((AudioConfig.defaultVolume - 0.1) * 10);
                        bubbleSeekBar.setProgress(valueToSet);
                    }
                } else {
                    ImageView imageView4 = this.surroundDegreeAddButton;
                    if (imageView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnSurroundDegreeAdd");
                        imageView4 = null;
                    }
                    // Steps up only while below 0.5: 0.4 gives (0.4 + 0.1) * 10 = 5, which the
                    // listener stores as 0.5, and after that the button does nothing.
                    if (v == imageView4 && AudioConfig.defaultVolume < 0.5f) {
                        BubbleSeekBar bubbleSeekBar = this.surroundDegreeBar;
                        if (bubbleSeekBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("skSurroundDegree");
                            bubbleSeekBar = null;
                        }
                        float valueToSet = (float) ((AudioConfig.defaultVolume + 0.1) * 10);
                        bubbleSeekBar.setProgress(valueToSet);
                    }
                }
            }
        }
    }


}
