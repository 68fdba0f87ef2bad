/*
 * Binds a panel of two gain controls to the shared AudioPlayer. Each row has a decrement button,
 * an increment button, a BubbleSeekBar and a percentage label. initViews must run before
 * initEvents, because initEvents reads the view fields that initViews fills. All four buttons
 * share one click listener, which nudges the static gain in AudioConfig by 0.1 and pushes it into
 * the matching seek bar. Each bar's progress listener then stores the bar's value back into
 * AudioConfig, refreshes the label and stops playback.
 */
package com.elnelin.framework.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.audio.player.AudioPlayer;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import base.BaseFragment;

import app.config.AudioConfig;

/**
 * Two rows of controls: the instrument row edits AudioConfig.trebleGain and the vocal row edits
 * AudioConfig.midGain. Both values are static, so they outlive this fragment and are shared by
 * every instance of it.
 */
public final class AudioVolumeFragment2 extends BaseFragment {
  /**
   * Static entry point, so callers can write AudioVolumeFragment2.Companion.newInstance() to get a
   * fragment with an empty argument Bundle.
   */
  public static final Companion Companion = new Companion(null);

  /**
   * Taken from AudioPlayer.getInstance() in the constructor; each progress listener calls
   * stopPlayback() on it after every gain change.
   */
  public AudioPlayer audioManager;

  /**
   * This and the following seven view fields stay null until initViews assigns them; any read
   * before then raises an uninitialized-property exception instead of a NullPointerException.
   */
  public ImageView instrumentDecButton;

  public TextView instrumentValueText;

  public BubbleSeekBar instrumentSeekBar;

  public ImageView instrumentAddButton;

  public ImageView vocalDecButton;

  public TextView vocalValueText;

  public BubbleSeekBar vocalSeekBar;

  public ImageView vocalAddButton;
  /**
   * One listener instance is attached to all four buttons; onVolumeClick tells them apart by
   * comparing the clicked view with each button field.
   */
  public final View.OnClickListener volumeClickListener;

  public AudioVolumeFragment2() {
    // getInstance() is checked for null here, so construction fails at once if the player
    // singleton is unavailable.
    AudioPlayer playbackManager = AudioPlayer.getInstance();
    Intrinsics.checkNotNullExpressionValue(playbackManager, "getInstance()");
    this.audioManager = playbackManager;
    this.volumeClickListener = view -> onVolumeClick(this, view);
  }

  
  /**
   * Tests the view against the buttons in a fixed order (instrument decrement, instrument
   * increment, vocal decrement, vocal increment) and acts on the first match. Any other view falls
   * through without changing anything. Every button field it reaches on the way must already be
   * bound.
   */
  public static final void onVolumeClick(AudioVolumeFragment2 audioVolumeFragment2, View view) {
    Intrinsics.checkNotNullParameter(audioVolumeFragment2, "this$0");
    Intrinsics.checkNotNullParameter(view, "view");
    ImageView imageView = audioVolumeFragment2.instrumentDecButton;
    BubbleSeekBar seekBar = null;
    if (imageView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("btnAudioVolInstrumentDec");
      imageView = null;
    }
    if (Intrinsics.areEqual(view, imageView)) {
      // The decrement runs only while the gain is strictly above 0.1. For example, 0.15 becomes
      // 0.05, and a further click does nothing, because 0.05 is not above 0.1.
      if (AudioConfig.trebleGain > 0.1f) {
        AudioConfig.trebleGain -= 0.1f;
        BubbleSeekBar seekBar5 = audioVolumeFragment2.instrumentSeekBar;
        if (seekBar5 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("skAudioVolInstrumentValue");
        } else {
          seekBar = seekBar5;
        }
        // Setting progress passes the new gain to the bar; the bar's listener then overwrites
        // AudioConfig.trebleGain with whatever float the bar reports.
        seekBar.setProgress(AudioConfig.trebleGain);
      }
    } else {
      ImageView imageView2 = audioVolumeFragment2.instrumentAddButton;
      if (imageView2 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("btnAudioVolInstrumentAdd");
        imageView2 = null;
      }
      if (Intrinsics.areEqual(view, imageView2)) {
        // The increment runs only while the gain is below 2.5, so the bound is checked before
        // adding. For example, 2.45 passes and becomes 2.55; the bar then reports its own value
        // back.
        if (AudioConfig.trebleGain < 2.5f) {
          AudioConfig.trebleGain += 0.1f;
          BubbleSeekBar seekBar6 = audioVolumeFragment2.instrumentSeekBar;
          if (seekBar6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skAudioVolInstrumentValue");
          } else {
            seekBar = seekBar6;
          }
          seekBar.setProgress(AudioConfig.trebleGain);
        }
      } else {
        ImageView imageView3 = audioVolumeFragment2.vocalDecButton;
        if (imageView3 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("btnAudioVolVocalDec");
          imageView3 = null;
        }
        if (Intrinsics.areEqual(view, imageView3)) {
          // Same 0.1 floor and 0.1 step as the instrument row, applied to midGain.
          if (AudioConfig.midGain > 0.1f) {
            AudioConfig.midGain -= 0.1f;
            BubbleSeekBar seekBar7 = audioVolumeFragment2.vocalSeekBar;
            if (seekBar7 == null) {
              Intrinsics.throwUninitializedPropertyAccessException("skAudioVolVocalValue");
            } else {
              seekBar = seekBar7;
            }
            seekBar.setProgress(AudioConfig.midGain);
          }
        } else {
          ImageView imageView4 = audioVolumeFragment2.vocalAddButton;
          if (imageView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnAudioVolVocalAdd");
            imageView4 = null;
          }
          if (Intrinsics.areEqual(view, imageView4)) {
            // Same check-then-add ceiling as the instrument row: a value just under 2.5 can step
            // above it.
            if (AudioConfig.midGain < 2.5f) {
              AudioConfig.midGain += 0.1f;
              BubbleSeekBar seekBar8 = audioVolumeFragment2.vocalSeekBar;
              if (seekBar8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("skAudioVolVocalValue");
              } else {
                seekBar = seekBar8;
              }
              seekBar.setProgress(AudioConfig.midGain);
            }
          }
        }
      }
    }
  }

  /**
   * These static accessors let the anonymous progress listeners below reach the player and the
   * labels through the outer instance.
   */
  public static final AudioPlayer getAudioManager(AudioVolumeFragment2 fragment) {
    return fragment.audioManager;
  }

  public static final TextView getInstrumentValueText(AudioVolumeFragment2 fragment) {
    return fragment.instrumentValueText;
  }

  public static final TextView getVocalValueText(AudioVolumeFragment2 fragment) {
    return fragment.vocalValueText;
  }

  /**
   * Expects initViews to have bound every field; a missing one throws at the first check. For each
   * bar, the listener is installed before the stored gain is applied, so the initial setProgress
   * goes through that listener.
   */
  @Override
  public void initEvents() {
    super.initEvents();
    ImageView imageView = this.instrumentDecButton;
    BubbleSeekBar bubbleSeekBar = null;
    if (imageView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("btnAudioVolInstrumentDec");
      imageView = null;
    }
    // All four buttons receive the same listener instance, so there is one dispatch path for both
    // rows.
    imageView.setOnClickListener(this.volumeClickListener);
    ImageView imageView2 = this.instrumentAddButton;
    if (imageView2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("btnAudioVolInstrumentAdd");
      imageView2 = null;
    }
    imageView2.setOnClickListener(this.volumeClickListener);
    ImageView imageView3 = this.vocalDecButton;
    if (imageView3 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("btnAudioVolVocalDec");
      imageView3 = null;
    }
    imageView3.setOnClickListener(this.volumeClickListener);
    ImageView imageView4 = this.vocalAddButton;
    if (imageView4 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("btnAudioVolVocalAdd");
      imageView4 = null;
    }
    imageView4.setOnClickListener(this.volumeClickListener);
    BubbleSeekBar bubbleSeekBar2 = this.instrumentSeekBar;
    if (bubbleSeekBar2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("skAudioVolInstrumentValue");
      bubbleSeekBar2 = null;
    }
    // Fires on every progress change, because fromUser is ignored. Each change stores the bar's
    // float, shows it as a truncated percentage, and stops playback. For example, 1.257 shows as
    // "125%".
    bubbleSeekBar2.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
      @Override
      public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        AudioConfig.trebleGain = progressFloat;
        TextView textView = AudioVolumeFragment2.getInstrumentValueText(AudioVolumeFragment2.this);
        if (textView == null) {
          Intrinsics.throwUninitializedPropertyAccessException("tvAudioVolInstrumentValue");
          textView = null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append((int) (AudioConfig.trebleGain * 100));
        builder.append('%');
        textView.setText(builder.toString());
        // Playback is stopped on every change, whether it came from dragging or from the step
        // buttons.
        AudioVolumeFragment2.getAudioManager(AudioVolumeFragment2.this).stopPlayback();
      }
    });
    BubbleSeekBar bubbleSeekBar3 = this.instrumentSeekBar;
    if (bubbleSeekBar3 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("skAudioVolInstrumentValue");
      bubbleSeekBar3 = null;
    }
    // Restores the bar from the static gain, so a re-created fragment shows the value left by an
    // earlier instance.
    bubbleSeekBar3.setProgress(AudioConfig.trebleGain);
    BubbleSeekBar bubbleSeekBar4 = this.vocalSeekBar;
    if (bubbleSeekBar4 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("skAudioVolVocalValue");
      bubbleSeekBar4 = null;
    }
    bubbleSeekBar4.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
      @Override
      public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // Same flow as the instrument listener: store the float, show it as a truncated
        // percentage, stop playback.
        AudioConfig.midGain = progressFloat;
        TextView textView = AudioVolumeFragment2.getVocalValueText(AudioVolumeFragment2.this);
        if (textView == null) {
          Intrinsics.throwUninitializedPropertyAccessException("tvAudioVolVocalValue");
          textView = null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append((int) (AudioConfig.midGain * 100));
        builder.append('%');
        textView.setText(builder.toString());
        AudioVolumeFragment2.getAudioManager(AudioVolumeFragment2.this).stopPlayback();
      }
    });
    BubbleSeekBar bubbleSeekBar5 = this.vocalSeekBar;
    if (bubbleSeekBar5 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("skAudioVolVocalValue");
    } else {
      bubbleSeekBar = bubbleSeekBar5;
    }
    // Applied last, after the vocal listener exists, for the same reason as the instrument bar.
    bubbleSeekBar.setProgress(AudioConfig.midGain);
  }

  /**
   * Looks up all eight controls in contentView by id. Each lookup is null-checked, so a layout
   * missing an id fails here instead of at first use.
   */
  @Override
  public void initViews() {
    super.initViews();
    View findViewById = this.contentView.findViewById(R.id.btn_audio_vol_instrument_dec);
    Intrinsics.checkNotNullExpressionValue(findViewById, "contentView.findViewById\u2026audio_vol_instrument_dec)");
    // The casts assume the layout declares these ids with the matching widget types; a different
    // type raises a ClassCastException.
    this.instrumentDecButton = (ImageView) findViewById;
    View findViewById2 =
        this.contentView.findViewById(R.id.sk_audio_vol_instrument_value);
    Intrinsics.checkNotNullExpressionValue(findViewById2, "contentView.findViewById\u2026dio_vol_instrument_value)");
    this.instrumentSeekBar = (BubbleSeekBar) findViewById2;
    View findViewById3 = this.contentView.findViewById(R.id.btn_audio_vol_instrument_add);
    Intrinsics.checkNotNullExpressionValue(findViewById3, "contentView.findViewById\u2026audio_vol_instrument_add)");
    this.instrumentAddButton = (ImageView) findViewById3;
    View findViewById4 =
        this.contentView.findViewById(R.id.tv_audio_vol_instrument_value);
    Intrinsics.checkNotNullExpressionValue(findViewById4, "contentView.findViewById\u2026dio_vol_instrument_value)");
    this.instrumentValueText = (TextView) findViewById4;
    View findViewById5 = this.contentView.findViewById(R.id.btn_audio_vol_vocal_dec);
    Intrinsics.checkNotNullExpressionValue(findViewById5, "contentView.findViewById\u2026.btn_audio_vol_vocal_dec)");
    this.vocalDecButton = (ImageView) findViewById5;
    View findViewById6 = this.contentView.findViewById(R.id.sk_audio_vol_vocal_value);
    Intrinsics.checkNotNullExpressionValue(findViewById6, "contentView.findViewById\u2026sk_audio_vol_vocal_value)");
    this.vocalSeekBar = (BubbleSeekBar) findViewById6;
    View findViewById7 = this.contentView.findViewById(R.id.btn_audio_vol_vocal_add);
    Intrinsics.checkNotNullExpressionValue(findViewById7, "contentView.findViewById\u2026.btn_audio_vol_vocal_add)");
    this.vocalAddButton = (ImageView) findViewById7;
    View findViewById8 = this.contentView.findViewById(R.id.tv_audio_vol_vocal_value);
    Intrinsics.checkNotNullExpressionValue(findViewById8, "contentView.findViewById\u2026tv_audio_vol_vocal_value)");
    this.vocalValueText = (TextView) findViewById8;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // attachToRoot is false, so the inflated view is returned to the fragment framework
    // unattached, and the framework adds it to the container.
    View inflate = inflater.inflate(R.layout.fragment_audio_vol_part, container, false);
    Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou\u2026l_part, container, false)");
    return inflate;
  }

  
  /**
   * Holds the factory method; its only state-free role is building new fragment instances.
   */
  public static final class Companion {
    public Companion() {
    }

    public final AudioVolumeFragment2 newInstance() {
      // The Bundle is empty; it is still set as the arguments, so getArguments() returns a
      // non-null Bundle.
      final Bundle args = new Bundle();
      final AudioVolumeFragment2 fragment = new AudioVolumeFragment2();
      fragment.setArguments(args);
      return fragment;
    }

    /**
     * The marker argument is ignored; this overload only forwards to the no-argument constructor,
     * which is how the static Companion field is created with null.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

  }

}
