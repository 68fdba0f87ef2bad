/*
 * Edits the shared AudioConfig.defaultChannelMode through a BubbleSeekBar, minus and plus buttons,
 * and a two-digit label. onCreateView binds the views and makes this fragment the click listener
 * for both buttons. onViewCreated attaches a progress listener that writes the bar's progress back
 * to AudioConfig and refreshes the label, then pushes the stored value into the bar. The buttons
 * step the stored value by one and mirror it to the bar, so AudioConfig and the bar are meant to
 * stay equal.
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

public final class RepeatFragment extends BaseFragment implements View.OnClickListener {
    public static final Companion Companion = new Companion(null);
    public BubbleSeekBar skRepeat;
    public TextView tvRepeatValue;
    public ImageView btnRepeatDec;
    public ImageView btnRepeatAdd;

    /**
     * A static accessor that lets the anonymous progress listener reach the label. It returns null
     * before onCreateView, and the caller turns that into an exception.
     */
    public static final TextView getTvRepeatValue(RepeatFragment fragment) {
        return fragment.tvRepeatValue;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ImageView imageView = this.btnRepeatDec;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnRepeatDec");
            imageView = null;
        }
        BubbleSeekBar bubbleSeekBar;
        if (Intrinsics.areEqual(view, imageView)) {
            if (AudioConfig.defaultChannelMode > 1) {
                --AudioConfig.defaultChannelMode;
                bubbleSeekBar = this.skRepeat;
                if (bubbleSeekBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skRepeat");
                    bubbleSeekBar = null;
                }
                bubbleSeekBar.setProgress(AudioConfig.defaultChannelMode);
            }
        } else {
            imageView = this.btnRepeatAdd;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnRepeatAdd");
                imageView = null;
            }

            if (Intrinsics.areEqual(view, imageView) && AudioConfig.defaultChannelMode < 20) {
                ++AudioConfig.defaultChannelMode;
                bubbleSeekBar = this.skRepeat;
                if (bubbleSeekBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skRepeat");
                    bubbleSeekBar = null;
                }
                bubbleSeekBar.setProgress(AudioConfig.defaultChannelMode);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_repeat, container, false);
        View child = view.findViewById(R.id.sk_repeat);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.sk_repeat)");
        this.skRepeat = (BubbleSeekBar)child;
        child = view.findViewById(R.id.tv_repeat_value);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.tv_repeat_value)");
        this.tvRepeatValue = (TextView)child;
        child = view.findViewById(R.id.btn_repeat_dec);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.btn_repeat_dec)");
        this.btnRepeatDec = (ImageView)child;
        child = view.findViewById(R.id.btn_repeat_add);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.btn_repeat_add)");
        this.btnRepeatAdd = (ImageView)child;
        ImageView imageView = this.btnRepeatDec;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnRepeatDec");
            imageView = null;
        }

        // Click listeners are attached here, right after binding, while the seek bar listener
        // waits for onViewCreated.
        imageView.setOnClickListener(this);
        imageView = this.btnRepeatAdd;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnRepeatAdd");
            imageView = null;
        }

        imageView.setOnClickListener(this);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return view;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();

        BubbleSeekBar bubbleSeekBar = this.skRepeat;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skRepeat");
            bubbleSeekBar = null;
        }

        // The listener is registered before the initial setProgress below, so it is in place for
        // any progress report that first call produces.
        bubbleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
                // Whatever progress the bar reports overwrites AudioConfig.defaultChannelMode,
                // including values the buttons have just written.
                AudioConfig.defaultChannelMode = progress;
                TextView valueView = RepeatFragment.getTvRepeatValue(RepeatFragment.this);
                if (valueView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvRepeatValue");
                    valueView = null;
                }

                // %02d zero-pads to two digits: 5 shows as "05" and 12 as "12". String.format here
                // uses the default locale.
                String format = "%02d";
                Object[] args = new Object[]{AudioConfig.defaultChannelMode};
                String text = String.format(format, Arrays.copyOf(args, args.length));
                Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
                valueView.setText(text);
            }
        });

        bubbleSeekBar = this.skRepeat;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skRepeat");
            bubbleSeekBar = null;
        }
        // Loads the stored value into the bar so the bar opens where AudioConfig left off.
        bubbleSeekBar.setProgress(AudioConfig.defaultChannelMode);
    }

    @Override
    public void initView() {
        // Adds nothing to the base behaviour, because the views are already bound in onCreateView.
        super.initView();
    }

    public static final class Companion {
        /**
         * Returns a fragment with an empty arguments Bundle; all of its state comes from
         * AudioConfig.
         */
        public final RepeatFragment newInstance() {
            Bundle args = new Bundle();
            RepeatFragment fragment = new RepeatFragment();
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
