/*
 * Edits two fade levels and a three-way repeat mode, all held in static AudioConfig fields. Each
 * fade level has a seek bar and a pair of buttons. The bar's listener copies its float progress
 * into the config and shows it with one decimal, and the buttons step the level by 0.1. Three
 * radio buttons, kept mutually exclusive by hand in onClick, map to defaultRepeat values 1, 2 and
 * 3. Picking one stops playback on the shared AudioPlayer and then calls the optional mode-change
 * callback. onCreateView only inflates the layout, initView binds the views from contentView, and
 * initListener depends on that binding having been done first.
 */
package app.audio.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import base.BaseFragment;

import app.audio.player.AudioPlayer;
import app.config.AudioConfig;

import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EarSoundFragment extends BaseFragment implements View.OnClickListener {
    public static final Companion companion = new Companion(null);

    public ImageView btnEarSoundVol1Dec;
    public BubbleSeekBar skEarSoundVol1;
    public ImageView btnEarSoundVol1Add;

    public TextView tvEarSoundVol1Value;

    public ImageView btnEarSoundVol2Dec;
    public BubbleSeekBar skEarSoundVol2;
    public ImageView btnEarSoundVol2Add;

    public TextView tvEarSoundVol2Value;

    public RadioButton rbEarSound12;
    public RadioButton rbEarSound1;
    public RadioButton rbEarSound2;

    /**
     * Optional callback run after a repeat mode is picked. It stays null until
     * setOnModeChangeListener is called, and onClick checks for null before calling it.
     */
    public Function0<Unit> onModeChangeListener;

    public final void setOnModeChangeListener(Function0<Unit> callback) {
        onModeChangeListener = callback;
    }

    @Override
    public void initData() {
        super.initData();

        // Checks the radio button that matches the stored mode. A defaultRepeat outside 1 to 3
        // matches no case and leaves the buttons as they are.
        switch (AudioConfig.defaultRepeat) {
            case 1: {
                rbEarSound12.setChecked(true);
                rbEarSound1.setChecked(false);
                rbEarSound2.setChecked(false);
                break;
            }
            case 2: {
                rbEarSound12.setChecked(false);
                rbEarSound1.setChecked(true);
                rbEarSound2.setChecked(false);
                break;
            }
            case 3: {
                rbEarSound12.setChecked(false);
                rbEarSound1.setChecked(false);
                rbEarSound2.setChecked(true);
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (Intrinsics.areEqual(view, btnEarSoundVol1Dec)) {
            // The bound is checked before the step rather than clamped after it, so a press lowers
            // the level only while it is above 0. The bar is then set directly to the level, with
            // no scaling.
            if (AudioConfig.defaultFadeA > 0.0f) {
                AudioConfig.defaultFadeA -= 0.1f;
                skEarSoundVol1.setProgress(AudioConfig.defaultFadeA);
            }
            // Level presses return here, so they never reach the mode-change callback.
            return;
        } else if (Intrinsics.areEqual(view, btnEarSoundVol1Add)) {
            // Steps up only while the level is below 1.5, so 1.4 becomes 1.5 and further presses
            // do nothing.
            if (AudioConfig.defaultFadeA < 1.5f) {
                AudioConfig.defaultFadeA += 0.1f;
                skEarSoundVol1.setProgress(AudioConfig.defaultFadeA);
            }
            return;
        } else if (Intrinsics.areEqual(view, btnEarSoundVol2Dec)) {
            // Uses the same rules as the first level, applied to defaultFadeB and the second bar.
            if (AudioConfig.defaultFadeB > 0.0f) {
                AudioConfig.defaultFadeB -= 0.1f;
                skEarSoundVol2.setProgress(AudioConfig.defaultFadeB);
            }
            return;
        } else if (Intrinsics.areEqual(view, btnEarSoundVol2Add)) {
            if (AudioConfig.defaultFadeB < 1.5f) {
                AudioConfig.defaultFadeB += 0.1f;
                skEarSoundVol2.setProgress(AudioConfig.defaultFadeB);
            }
            return;
        } else if (Intrinsics.areEqual(view, rbEarSound12)) {
            // The radio buttons are checked and cleared manually here. The mode is then stored and
            // playback on the shared player is stopped.
            rbEarSound12.setChecked(true);
            rbEarSound1.setChecked(false);
            rbEarSound2.setChecked(false);
            AudioConfig.defaultRepeat = 1;
            AudioPlayer.companion.getInstance().stopPlayback();
        } else if (Intrinsics.areEqual(view, rbEarSound1)) {
            rbEarSound12.setChecked(false);
            rbEarSound1.setChecked(true);
            rbEarSound2.setChecked(false);
            AudioConfig.defaultRepeat = 2;
            AudioPlayer.companion.getInstance().stopPlayback();
        } else {
            // Any other view leaves without changing state or calling the callback.
            if (!Intrinsics.areEqual(view, rbEarSound2)) {
                return;
            }

            rbEarSound12.setChecked(false);
            rbEarSound1.setChecked(false);
            rbEarSound2.setChecked(true);
            AudioConfig.defaultRepeat = 3;
            AudioPlayer.companion.getInstance().stopPlayback();

        }
        // Reached only after one of the three radio buttons is clicked. The field is read into a
        // local before the null check and the call.
        Function0<Unit> callback = onModeChangeListener;
        if (callback != null) {
            callback.invoke();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Only inflates the layout; initView later looks the views up in contentView.
        View inflate = inflater.inflate(R.layout.fragment_ear_sound, group, false);
        return inflate;
    }


    @Override
    public void initListener() {
        super.initListener();
        btnEarSoundVol1Dec.setOnClickListener(this);
        btnEarSoundVol1Add.setOnClickListener(this);
        btnEarSoundVol2Dec.setOnClickListener(this);
        btnEarSoundVol2Add.setOnClickListener(this);
        rbEarSound12.setOnClickListener(this);
        rbEarSound1.setOnClickListener(this);
        rbEarSound2.setOnClickListener(this);
        skEarSoundVol1.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // progressFloat goes straight into the config, and the label shows one decimal, so
                // 0.75 would appear as "0.8".
                AudioConfig.defaultFadeA = progressFloat;
                TextView textView = EarSoundFragment.this.tvEarSoundVol1Value;
                String format = String.format("%.01f", Arrays.copyOf(new Object[]{Float.valueOf(AudioConfig.defaultFadeA)}, 1));
                textView.setText(format);
            }
        });
        skEarSoundVol2.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Does the same as the first bar, for defaultFadeB and its label.
                AudioConfig.defaultFadeB = progressFloat;
                TextView textView = EarSoundFragment.this.tvEarSoundVol2Value;
                String format = String.format("%.01f", Arrays.copyOf(new Object[]{Float.valueOf(AudioConfig.defaultFadeB)}, 1));
                textView.setText(format);
            }
        });
        // Runs after both listeners are registered and sets the bars to the stored levels.
        skEarSoundVol1.setProgress(AudioConfig.defaultFadeA);
        skEarSoundVol2.setProgress(AudioConfig.defaultFadeB);

    }

    @Override
    public void initView() {
        super.initView();
        // Views are looked up in the inherited contentView and cast to their widget types.
        View findViewById = contentView.findViewById(R.id.btn_ear_sound_vol1_dec);
        btnEarSoundVol1Dec = (ImageView) findViewById;
        View findViewById2 = contentView.findViewById(R.id.sk_ear_sound_vol1);
        skEarSoundVol1 = (BubbleSeekBar) findViewById2;
        View findViewById3 = contentView.findViewById(R.id.btn_ear_sound_vol1_add);
        btnEarSoundVol1Add = (ImageView) findViewById3;
        View findViewById4 = contentView.findViewById(R.id.tv_ear_sound_vol1_value);
        tvEarSoundVol1Value = (TextView) findViewById4;
        View findViewById5 = contentView.findViewById(R.id.btn_ear_sound_vol2_dec);
        btnEarSoundVol2Dec = (ImageView) findViewById5;
        View findViewById6 = contentView.findViewById(R.id.sk_ear_sound_vol2);
        skEarSoundVol2 = (BubbleSeekBar) findViewById6;
        View findViewById7 = contentView.findViewById(R.id.btn_ear_sound_vol2_add);
        btnEarSoundVol2Add = (ImageView) findViewById7;
        View findViewById8 = contentView.findViewById(R.id.tv_ear_sound_vol2_value);
        tvEarSoundVol2Value = (TextView) findViewById8;
        View findViewById9 = contentView.findViewById(R.id.rb_ear_sound_12);
        rbEarSound12 = (RadioButton) findViewById9;
        View findViewById10 = contentView.findViewById(R.id.rb_ear_sound_1);
        rbEarSound1 = (RadioButton) findViewById10;
        View findViewById11 = contentView.findViewById(R.id.rb_ear_sound_2);
        rbEarSound2 = (RadioButton) findViewById11;
    }

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }

        /**
         * Creates the fragment with an empty argument bundle; the mode-change callback must be set
         * separately after creation.
         */
        public final EarSoundFragment newInstance() {
            Bundle bundle = new Bundle();
            EarSoundFragment earSoundFragment = new EarSoundFragment();
            earSoundFragment.setArguments(bundle);
            return earSoundFragment;
        }
    }
}
