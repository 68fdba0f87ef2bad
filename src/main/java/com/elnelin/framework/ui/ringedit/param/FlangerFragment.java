/*
 * Lets the user edit flanger settings kept in static fields of AudioParams. initViews copies the
 * stored delay, depth, regen, width, speed and phase into six sliders, checks the shape and
 * interpolation radio buttons that match the stored strings, and then attaches listeners that
 * write each slider move and radio click straight back into those same fields. Apart from the
 * bound views, the fragment keeps no state of its own; AudioParams is the shared store. initViews
 * uses the fields that onCreateView fills through ButterKnife.bind, so it can only work once that
 * binding has run.
 */
package com.elnelin.framework.ui.ringedit.param;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AudioParams;
import com.elnelin.framework.mvp.base.BaseFragment;
import com.xw.repo.BubbleSeekBar;

/**
 * Holds sixteen bound view references: six labels, six sliders and two pairs of radio buttons. The
 * TextViews are bound but are never read or written in this class.
 */
public class FlangerFragment extends BaseFragment {

    @BindView(R.id.tv_flanger_delay)
    TextView tvFlangerDelay;
    @BindView(R.id.sk_flanger_delay_value)
    BubbleSeekBar skFlangerDelayValue;
    @BindView(R.id.tv_flanger_depth)
    TextView tvFlangerDepth;
    @BindView(R.id.sk_flanger_depth_value)
    BubbleSeekBar skFlangerDepthValue;
    @BindView(R.id.tv_flanger_regen)
    TextView tvFlangerRegen;
    @BindView(R.id.sk_flanger_regen_value)
    BubbleSeekBar skFlangerRegenValue;
    @BindView(R.id.tv_flanger_width)
    TextView tvFlangerWidth;
    @BindView(R.id.sk_flanger_width_value)
    BubbleSeekBar skFlangerWidthValue;
    @BindView(R.id.tv_flanger_speed)
    TextView tvFlangerSpeed;
    @BindView(R.id.sk_flanger_speed_value)
    BubbleSeekBar skFlangerSpeedValue;
    @BindView(R.id.tv_flanger_phase)
    TextView tvFlangerPhase;
    @BindView(R.id.sk_flanger_phase_value)
    BubbleSeekBar skFlangerPhaseValue;
    /**
     * The shape pair and the interp pair are handled as plain RadioButtons. initViews sets both
     * members of each pair explicitly, so when the stored string matches one of them, that button
     * is checked and its partner is cleared.
     */
    @BindView(R.id.radio_flanger_shape_t)
    RadioButton radioFlangerShapeT;
    @BindView(R.id.radio_flanger_shape_s)
    RadioButton radioFlangerShapeS;
    @BindView(R.id.radio_flanger_interp_l)
    RadioButton radioFlangerInterpL;
    @BindView(R.id.radio_flanger_interp_q)
    RadioButton radioFlangerInterpQ;


    /**
     * Creates the fragment with an empty argument Bundle. Nothing is read back from the arguments,
     * so every starting value comes from AudioParams.
     */
    public static FlangerFragment createInstance() {
        Bundle args = new Bundle();
        FlangerFragment fragment = new FlangerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        // 延迟时间(Delay)
        skFlangerDelayValue.setProgress(AudioParams.flangerDelay);
        // 效果深度(Depth)
        skFlangerDepthValue.setProgress(AudioParams.flangerDepth);
        // 反馈量(Regen)
        skFlangerRegenValue.setProgress(AudioParams.flangerRegen);
        // Width and speed go into the sliders like the others. On the way back, however, speed is
        // stored as the slider's float value, while the other five sliders store the integer
        // progress.
        skFlangerWidthValue.setProgress(AudioParams.flangerWidth);
        skFlangerSpeedValue.setProgress(AudioParams.flangerSpeed);
        // 初始相位差(Phase)
        skFlangerPhaseValue.setProgress(AudioParams.flangerPhase);

        // 调制波形(Shape)
        if (AudioParams.flangerShape.equals("sin")) {
            // Reached only when flangerShape equals "sin". flangerShape must be non-null because
            // equals is called on it. A value other than "sin" or "tri" skips both branches, so
            // neither button is touched and the layout's own checked state stays.
            radioFlangerShapeS.setChecked(true);
            radioFlangerShapeT.setChecked(false);
        } else if (AudioParams.flangerShape.equals("tri")) {
            radioFlangerShapeS.setChecked(false);
            radioFlangerShapeT.setChecked(true);
        }

        // 插值(Interp)
        if (AudioParams.flangerInterp.equals("lin")) {
            // Same pattern for flangerInterp with "lin" and "qua". A null value throws at equals,
            // and any other string leaves both buttons unchanged.
            radioFlangerInterpL.setChecked(true);
            radioFlangerInterpQ.setChecked(false);
        } else if (AudioParams.flangerInterp.equals("qua")) {
            radioFlangerInterpL.setChecked(false);
            radioFlangerInterpQ.setChecked(true);
        }
        // Must stay after the setProgress calls above. The shape and interp buttons write their
        // choice to AudioParams when clicked.
        setProgressListeners();
        // Each click handler stores a fixed string that initViews later matches when it picks a
        // button to check. A choice made here is therefore shown again the next time the views are
        // set up.
        radioFlangerShapeS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioParams.flangerShape = "sin";
            }
        });
        radioFlangerShapeT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioParams.flangerShape = "tri";
            }
        });
        radioFlangerInterpL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioParams.flangerInterp = "lin";
            }
        });
        radioFlangerInterpQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioParams.flangerInterp = "qua";
            }
        });
    }

    /**
     * Attaches one listener to each of the six sliders. Only onProgressChanged does any work: it
     * stores the new value into the matching AudioParams field on every change. The fromUser flag
     * b is ignored, and getProgressOnActionUp and getProgressOnFinally are left empty.
     */
    public void setProgressListeners() {
        skFlangerDelayValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                AudioParams.flangerDelay = i;
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        skFlangerDepthValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                AudioParams.flangerDepth = i;
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        skFlangerRegenValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                AudioParams.flangerRegen = i;
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        skFlangerWidthValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                AudioParams.flangerWidth = i;
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        skFlangerSpeedValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // Speed keeps the fractional value v, so a position such as 1.5 reaches
                // AudioParams as 1.5. Storing i here, as the other sliders do, would drop the
                // fraction.
                AudioParams.flangerSpeed = v;
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        skFlangerPhaseValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                AudioParams.flangerPhase = i;
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });
    }

    /**
     * Inflates the flanger layout and binds the annotated fields to its views. The returned
     * unbinder is passed to setUnbinder, so the fields stay valid only from this bind until the
     * matching unbind.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View rootView =
            inflater.inflate(R.layout.fragment_param_flanger, container, false);
        setUnbinder(ButterKnife.bind(this, rootView));
        return rootView;
    }

}
