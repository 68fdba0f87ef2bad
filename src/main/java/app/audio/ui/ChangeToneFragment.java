/*
 * Lets the user adjust a tone value kept in the shared static AudioConfig.panValue, limited to -20
 * through 20, using a seek bar plus minus and plus buttons. The seek bar holds the value times
 * 100, and its listener turns the progress back into panValue and shows it with two decimals. Each
 * button press steps panValue by the size chosen with the unit label, and tapping that label
 * cycles through three step sizes. onCreateView must bind the views before initData and initView
 * use them.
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
import com.elnelin.framework.utils.DensityUtils;
import com.xw.repo.BubbleSeekBar;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChangeToneFragment extends BaseFragment implements View.OnClickListener {
    public static final Companion companion = new Companion(null);

    public BubbleSeekBar skBarChangeToneValue;
    public TextView tvChangeToneValue;

    public ImageView btnChangeToneDec;
    public ImageView btnChangeToneAdd;

    public TextView tvChangeToneTip;
    public TextView tvChangeToneChangeUnit;

    /**
     * stepSizes and unitLabels are parallel arrays indexed by changeUnitIndex, so both must keep
     * the same length; index 0 steps by 1 and index 2 by 0.01.
     */
    public final float[] stepSizes = {1f, 0.1f, 0.01f};
    public final String[] unitLabels = {"1.0", "0.1", "0.01"};
    /**
     * Starts at 0, so a new fragment steps by 1 until the unit label is tapped.
     */
    public int changeUnitIndex = 0;

    @Override
    public void initData() {
        super.initData();
        updateUnitLabel();
    }

    /**
     * Needs the label view already bound and changeUnitIndex within the bounds of unitLabels.
     */
    private void updateUnitLabel() {
        tvChangeToneChangeUnit.setText(unitLabels[changeUnitIndex]);
    }

    @Override
    public void onClick(View view) {
        if (Intrinsics.areEqual(view, btnChangeToneDec)) {
            // Steps only while above the floor, and Math.max clamps the result: with step 1 and
            // panValue -19.5, the value becomes -20 rather than -20.5. The bar is then moved to
            // the new value times 100.
            if (AudioConfig.panValue > -20f) {
                AudioConfig.panValue = Math.max(
                        AudioConfig.panValue - stepSizes[changeUnitIndex],
                        -20f
                );
                skBarChangeToneValue.setProgress(AudioConfig.panValue * 100f);
            }
            return;
        }
        if (Intrinsics.areEqual(view, btnChangeToneAdd)) {
            // Mirrors the decrement: with step 0.1 and panValue 19.95, the sum 20.05 is clamped to
            // 20 and the bar gets progress 2000.
            if (AudioConfig.panValue < 20f) {
                AudioConfig.panValue = Math.min(
                        AudioConfig.panValue + stepSizes[changeUnitIndex],
                        20f
                );
                skBarChangeToneValue.setProgress(AudioConfig.panValue * 100f);
            }
            return;
        }
        if (Intrinsics.areEqual(view, tvChangeToneChangeUnit)) {
            // Cycles the step index 0, 1, 2, 0 by taking the next index modulo the array length,
            // then refreshes the label.
            changeUnitIndex = (changeUnitIndex + 1) % stepSizes.length;
            updateUnitLabel();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Views are found on the inflated layout and cast to their widget types, and all three
        // clickable views route to onClick.
        View view = inflater.inflate(R.layout.fragment_change_tone, group, false);
        View findViewById = view.findViewById(R.id.sk_change_tone);
        skBarChangeToneValue = (BubbleSeekBar) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_change_tone_value);
        tvChangeToneValue = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.btn_change_tone_dec);
        btnChangeToneDec = (ImageView) findViewById3;
        View findViewById4 = view.findViewById(R.id.btn_change_tone_add);
        btnChangeToneAdd = (ImageView) findViewById4;
        View findViewById5 = view.findViewById(R.id.tv_change_tone_tip);
        tvChangeToneTip = (TextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.tv_change_tone_change_unit);
        tvChangeToneChangeUnit = (TextView) findViewById6;

        btnChangeToneDec.setOnClickListener(this);
        btnChangeToneAdd.setOnClickListener(this);
        tvChangeToneChangeUnit.setOnClickListener(this);

        return view;
    }

    @Override
    public void initView() {
        super.initView();
        // Gives the tip 15 dp of horizontal padding and none vertically.
        tvChangeToneTip.setPadding(DensityUtils.dp2px(15f), 0, DensityUtils.dp2px(15f), DensityUtils.dp2px(0f));
        skBarChangeToneValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // seek bar progress is the tone value times 100
                AudioConfig.panValue = (float) progress / 100f;
                TextView textView = ChangeToneFragment.this.tvChangeToneValue;
                // Progress arrives as an int, so panValue moves in hundredths: progress 1234 gives
                // 12.34, shown as "12.34".
                String format = String.format("%.02f", Arrays.copyOf(new Object[]{Float.valueOf(AudioConfig.panValue)}, 1));
                textView.setText(format);
            }
        });
        // Runs after the listener is registered and sets the bar from the current panValue, scaled
        // by 100.
        skBarChangeToneValue.setProgress((float) (AudioConfig.panValue * 100));
    }

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }

        /**
         * Creates the fragment with an empty argument bundle; this class reads nothing from it.
         */
        public final ChangeToneFragment newInstance() {
            Bundle bundle = new Bundle();
            ChangeToneFragment changeToneFragment = new ChangeToneFragment();
            changeToneFragment.setArguments(bundle);
            return changeToneFragment;
        }
    }
}
