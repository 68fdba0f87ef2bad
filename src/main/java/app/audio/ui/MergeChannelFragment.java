/*
 * Shows a panel for choosing how two channels are merged and how loud each one is, and keeps every
 * choice in static AudioConfig fields rather than in the fragment. initView looks up all widgets
 * from contentView. initListeners makes this fragment the click listener and attaches two seek-bar
 * listeners, and initData marks the saved mode; both dereference fields set by initView, so
 * initView must run first. The plus and minus buttons nudge volumeMixA or volumeMixB by 0.1 and
 * move the matching bar. Picking a mode stores 1, 2 or 3 in defaultMixCount, stops the shared
 * AudioPlayer and then notifies changeListener.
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

import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;

import app.config.AudioConfig;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.audio.player.AudioPlayer;

public final class MergeChannelFragment extends BaseFragment implements View.OnClickListener {
    public ImageView btnMergeChannelVol1Add;
    public ImageView btnMergeChannelVol1Dec;
    public ImageView btnMergeChannelVol2Add;
    public ImageView btnMergeChannelVol2Dec;
    /**
     * Optional callback run after the merge mode changes; a null value is allowed and is simply
     * skipped.
     */
    public Function0<Unit> changeListener;
    public RadioButton rbMergeChannels1;
    public RadioButton rbMergeChannels12;
    public RadioButton rbMergeChannels2;
    public BubbleSeekBar skMergeChannelVol1;
    public BubbleSeekBar skMergeChannelVol2;
    public TextView tvMergeChannelVol1Value;
    public TextView tvMergeChannelVol2Value;
    /**
     * One shared factory for the class; createInstance builds a fragment with an empty arguments
     * bundle.
     */
    public static final MergeChannelFactory factory = new MergeChannelFactory();
    
    public MergeChannelFragment() {
    }

    public final void setChangeListener(Function0<Unit> changeListener) {
        this.changeListener = changeListener;
    }

    // Checks the radio button that matches the saved merge mode (1, 2 or 3).
    @Override
    public void initData() {
        super.initData();
        // Any value other than 1, 2 or 3 leaves all three buttons as the layout set them.
        int i = AudioConfig.defaultMixCount;
        if (i == 1) {
            this.rbMergeChannels12.setChecked(true);
            this.rbMergeChannels1.setChecked(false);
            this.rbMergeChannels2.setChecked(false);
        } else if (i == 2) {
            this.rbMergeChannels12.setChecked(false);
            this.rbMergeChannels1.setChecked(true);
            this.rbMergeChannels2.setChecked(false);
        } else if (i == 3) {
            this.rbMergeChannels12.setChecked(false);
            this.rbMergeChannels1.setChecked(false);
            this.rbMergeChannels2.setChecked(true);
        }
    }

    @Override
    public void onClick(View view) {
        // Views are matched with equals in a fixed order, and each branch returns, so one click
        // acts on only one control.
        if (view.equals(this.btnMergeChannelVol1Dec)) {
            // Volume moves in 0.1 steps within 0 to 1.5. The bound is checked before stepping, and
            // at a bound the press does nothing. The label is not written here; only the bar's
            // progress listener rewrites it.
            if (AudioConfig.volumeMixA > 0.0f) {
                AudioConfig.volumeMixA -= 0.1f;
                this.skMergeChannelVol1.setProgress(AudioConfig.volumeMixA);
                return;
            }
            return;
        }
        if (view.equals(this.btnMergeChannelVol1Add)) {
            if (AudioConfig.volumeMixA < 1.5f) {
                AudioConfig.volumeMixA += 0.1f;
                this.skMergeChannelVol1.setProgress(AudioConfig.volumeMixA);
                return;
            }
            return;
        }
        // Same stepping as for the first volume, applied to volumeMixB and the second bar.
        if (view.equals(this.btnMergeChannelVol2Dec)) {
            if (AudioConfig.volumeMixB > 0.0f) {
                AudioConfig.volumeMixB -= 0.1f;
                this.skMergeChannelVol2.setProgress(AudioConfig.volumeMixB);
                return;
            }
            return;
        }
        if (view.equals(this.btnMergeChannelVol2Add)) {
            if (AudioConfig.volumeMixB < 1.5f) {
                AudioConfig.volumeMixB += 0.1f;
                this.skMergeChannelVol2.setProgress(AudioConfig.volumeMixB);
                return;
            }
            return;
        }
        // The three mode buttons are kept exclusive by hand: rbMergeChannels12 stores 1,
        // rbMergeChannels1 stores 2 and rbMergeChannels2 stores 3, the same table initData reads
        // back.
        if (view.equals(this.rbMergeChannels12)) {
            this.rbMergeChannels12.setChecked(true);
            this.rbMergeChannels1.setChecked(false);
            this.rbMergeChannels2.setChecked(false);
            AudioConfig.defaultMixCount = 1;
            // Playback is stopped before the callback, so the listener runs with defaultMixCount
            // already updated and the player halted.
            AudioPlayer.companion.getInstance().stopPlayback();
            // Read into a local so that the null check and the call use the same reference.
            Function0<Unit> function0 = this.changeListener;
            if (function0 != null) {
                function0.invoke();
                return;
            }
            return;
        }
        if (view.equals(this.rbMergeChannels1)) {
            this.rbMergeChannels12.setChecked(false);
            this.rbMergeChannels1.setChecked(true);
            this.rbMergeChannels2.setChecked(false);
            AudioConfig.defaultMixCount = 2;
            AudioPlayer.companion.getInstance().stopPlayback();
            Function0<Unit> function02 = this.changeListener;
            if (function02 != null) {
                function02.invoke();
                return;
            }
            return;
        }
        if (view.equals(this.rbMergeChannels2)) {
            this.rbMergeChannels12.setChecked(false);
            this.rbMergeChannels1.setChecked(false);
            this.rbMergeChannels2.setChecked(true);
            AudioConfig.defaultMixCount = 3;
            AudioPlayer.companion.getInstance().stopPlayback();
            Function0<Unit> function03 = this.changeListener;
            if (function03 != null) {
                function03.invoke();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // Passing false leaves attaching the view to the parent to the fragment host.
        View inflate = inflater.inflate(R.layout.fragment_merge_channel, viewGroup, false);
        return inflate;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        this.btnMergeChannelVol1Dec.setOnClickListener(this);
        this.btnMergeChannelVol1Add.setOnClickListener(this);
        this.btnMergeChannelVol2Dec.setOnClickListener(this);
        this.btnMergeChannelVol2Add.setOnClickListener(this);
        this.rbMergeChannels12.setOnClickListener(this);
        this.rbMergeChannels1.setOnClickListener(this);
        this.rbMergeChannels2.setOnClickListener(this);
        // The bar's float progress becomes the stored volume, and the label shows it with one
        // decimal, e.g. 0.7 shows as "0.7". Arrays.copyOf only repacks the one-element argument
        // array.
        this.skMergeChannelVol1.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                AudioConfig.volumeMixA = progressFloat;
                MergeChannelFragment.this.tvMergeChannelVol1Value.setText(String.format("%.01f", Arrays.copyOf(new Object[]{Float.valueOf(AudioConfig.volumeMixA)}, 1)));
            }
        });
        this.skMergeChannelVol2.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                AudioConfig.volumeMixB = progressFloat;
                MergeChannelFragment.this.tvMergeChannelVol2Value.setText(String.format("%.01f", Arrays.copyOf(new Object[]{Float.valueOf(AudioConfig.volumeMixB)}, 1)));
            }
        });
        // Runs after both listeners are in place, so any progress callback these calls cause
        // reaches them.
        this.skMergeChannelVol1.setProgress(AudioConfig.volumeMixA);
        this.skMergeChannelVol2.setProgress(AudioConfig.volumeMixB);
    }

    @Override
    public void initView() {
        super.initView();
        // Every lookup reads contentView, so it must already hold the inflated layout; each cast
        // fails if the widget type in the layout changes.
        View findViewById = this.contentView.findViewById(R.id.btn_merge_channel_vol1_dec);
        this.btnMergeChannelVol1Dec = (ImageView) findViewById;
        View findViewById2 = this.contentView.findViewById(R.id.sk_merge_channel_vol1);
        this.skMergeChannelVol1 = (BubbleSeekBar) findViewById2;
        View findViewById3 = this.contentView.findViewById(R.id.btn_merge_channel_vol1_add);
        this.btnMergeChannelVol1Add = (ImageView) findViewById3;
        View findViewById4 = this.contentView.findViewById(R.id.tv_merge_channel_vol1_value);
        this.tvMergeChannelVol1Value = (TextView) findViewById4;
        View findViewById5 = this.contentView.findViewById(R.id.btn_merge_channel_vol2_dec);
        this.btnMergeChannelVol2Dec = (ImageView) findViewById5;
        View findViewById6 = this.contentView.findViewById(R.id.sk_merge_channel_vol2);
        this.skMergeChannelVol2 = (BubbleSeekBar) findViewById6;
        View findViewById7 = this.contentView.findViewById(R.id.btn_merge_channel_vol2_add);
        this.btnMergeChannelVol2Add = (ImageView) findViewById7;
        View findViewById8 = this.contentView.findViewById(R.id.tv_merge_channel_vol2_value);
        this.tvMergeChannelVol2Value = (TextView) findViewById8;
        View findViewById9 = this.contentView.findViewById(R.id.rb_merge_channels_12);
        this.rbMergeChannels12 = (RadioButton) findViewById9;
        View findViewById10 = this.contentView.findViewById(R.id.rb_merge_channels_1);
        this.rbMergeChannels1 = (RadioButton) findViewById10;
        View findViewById11 = this.contentView.findViewById(R.id.rb_merge_channels_2);
        this.rbMergeChannels2 = (RadioButton) findViewById11;
    }

    public static final class MergeChannelFactory {
        public MergeChannelFactory() {
        }

        /**
         * The bundle stays empty because the fragment takes all its state from AudioConfig.
         */
        public final MergeChannelFragment createInstance() {
            Bundle bundle = new Bundle();
            MergeChannelFragment mergeChannelFragment = new MergeChannelFragment();
            mergeChannelFragment.setArguments(bundle);
            return mergeChannelFragment;
        }
    }
}
