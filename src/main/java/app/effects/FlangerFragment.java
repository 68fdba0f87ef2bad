/*
 * Screen for flanger settings that ties six seek bars and four radio buttons to static fields of
 * AudioConfig. onCreateView must run first because it looks up and stores every widget, and each
 * later method throws UninitializedPropertyAccessException if a widget field is still null.
 * bindListeners gives each bar its own small listener class and sends radio clicks to onClick,
 * which writes a string code into AudioConfig.waveformType or AudioConfig.filterType. restoreState
 * reads the same fields back into the widgets, so each control round-trips through one AudioConfig
 * field.
 */
package app.effects;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import app.config.AudioConfig;
import base.BaseFragment;
import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each bar maps to one AudioConfig field: delay to startPosition, depth to outputChannels, regen
 * to mixMode, width to midiProgram, speed to midiPitchShift and phase to midiVelocity. The
 * listeners and restoreState both keep this pairing.
 */
public final class FlangerFragment extends BaseFragment implements View.OnClickListener {
   /**
    * Factory holder; create the fragment through Companion.newInstance().
    */
   public static final FlangerFragment.Companion Companion = new FlangerFragment.Companion((DefaultConstructorMarker)null);
   /**
    * The fields hold the views of the inflated layout as returned by findViewById, and they are
    * null until onCreateView fills them.
    */
   public BubbleSeekBar delaySeekBar;
   public BubbleSeekBar depthSeekBar;
   public BubbleSeekBar regenSeekBar;
   public BubbleSeekBar widthSeekBar;
   public BubbleSeekBar speedSeekBar;
   public BubbleSeekBar phaseSeekBar;
   public RadioButton shapeTriRadio;
   public RadioButton shapeSinRadio;
   public RadioButton interpLinRadio;
   public RadioButton interpQuaRadio;

   /**
    * Compares the clicked view by identity against the four radios in a fixed order: shape-tri,
    * shape-sin, interp-lin, then interp-qua. The first match writes its code and the later radios
    * are not checked, while a view matching none leaves AudioConfig unchanged. Example: a click on
    * the interp-q radio fails three comparisons and then sets filterType to "qua". A radio that is
    * still null on the way throws before its comparison.
    */
   @Override
   public void onClick(View view) {
      Intrinsics.checkNotNullParameter(view, "view");
      RadioButton radio = this.shapeTriRadio;
      RadioButton target;
      if (radio == null) {
         // The throw never returns, so the null assignment after it only keeps target definitely
         // assigned under Java's rules, and no comparison ever runs against a null radio.
         Intrinsics.throwUninitializedPropertyAccessException("radioFlangerShapeT");
         target = null;
      } else {
         target = radio;
      }

      if (view == target) {
         AudioConfig.waveformType = "tri";
         return;
      }

      radio = this.shapeSinRadio;
      if (radio == null) {
         Intrinsics.throwUninitializedPropertyAccessException("radioFlangerShapeS");
         target = null;
      } else {
         target = radio;
      }

      if (view == target) {
         AudioConfig.waveformType = "sin";
      } else {
         radio = this.interpLinRadio;
         if (radio == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFlangerInterpL");
            target = null;
         } else {
            target = radio;
         }

         if (view == target) {
            AudioConfig.filterType = "lin";
         } else {
            radio = this.interpQuaRadio;
            if (radio == null) {
               Intrinsics.throwUninitializedPropertyAccessException("radioFlangerInterpQ");
               target = null;
            } else {
               target = radio;
            }

            if (view == target) {
               AudioConfig.filterType = "qua";
            }
         }
      }

   }

   /**
    * Inflates the flanger layout without attaching it to container, since the returned view is
    * what the fragment shows, and caches each widget in its field. checkNotNullExpressionValue
    * throws with a message naming the lookup if an id is missing from the layout, so a mismatched
    * layout fails here rather than later.
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      View v = inflater.inflate(R.layout.fragment_flanger, container, false);
      View found = v.findViewById(R.id.sk_flanger_delay);
      Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.sk_flanger_delay)");
      this.delaySeekBar = (BubbleSeekBar)found;
      found = v.findViewById(R.id.sk_flanger_depth);
      Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.sk_flanger_depth)");
      this.depthSeekBar = (BubbleSeekBar)found;
      found = v.findViewById(R.id.sk_flanger_regen);
      Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.sk_flanger_regen)");
      this.regenSeekBar = (BubbleSeekBar)found;
      found = v.findViewById(R.id.sk_flanger_width);
      Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.sk_flanger_width)");
      this.widthSeekBar = (BubbleSeekBar)found;
      found = v.findViewById(R.id.sk_flanger_speed);
      Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.sk_flanger_speed)");
      this.speedSeekBar = (BubbleSeekBar)found;
      found = v.findViewById(R.id.sk_flanger_phase);
      Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.sk_flanger_phase)");
      this.phaseSeekBar = (BubbleSeekBar)found;
      found = v.findViewById(R.id.radio_flanger_shape_t);
      Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.radio_flanger_shape_t)");
      this.shapeTriRadio = (RadioButton)found;
      found = v.findViewById(R.id.radio_flanger_shape_s);
      Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.radio_flanger_shape_s)");
      this.shapeSinRadio = (RadioButton)found;
      found = v.findViewById(R.id.radio_flanger_interp_l);
      Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.radio_flanger_interp_l)");
      this.interpLinRadio = (RadioButton)found;
      found = v.findViewById(R.id.radio_flanger_interp_q);
      Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.radio_flanger_interp_q)");
      this.interpQuaRadio = (RadioButton)found;
      return v;
   }

   /**
    * Runs the base implementation first, then makes this fragment the click handler of all four
    * radios and gives each bar a fresh listener that writes its progress into its paired
    * AudioConfig field. It needs onCreateView to have run, and a null widget throws at its own
    * step, leaving the widgets before it already bound.
    */
   @Override
   public void bindListeners() {
      super.bindListeners();
      RadioButton radio = this.shapeTriRadio;
      BubbleSeekBar phaseBar = null;
      if (radio == null) {
         Intrinsics.throwUninitializedPropertyAccessException("radioFlangerShapeT");
         radio = null;
      }

      // All four radios share this one onClick, which tells them apart by identity.
      radio.setOnClickListener((View.OnClickListener)this);
      radio = this.shapeSinRadio;
      if (radio == null) {
         Intrinsics.throwUninitializedPropertyAccessException("radioFlangerShapeS");
         radio = null;
      }

      radio.setOnClickListener((View.OnClickListener)this);
      radio = this.interpLinRadio;
      if (radio == null) {
         Intrinsics.throwUninitializedPropertyAccessException("radioFlangerInterpL");
         radio = null;
      }

      radio.setOnClickListener((View.OnClickListener)this);
      radio = this.interpQuaRadio;
      if (radio == null) {
         Intrinsics.throwUninitializedPropertyAccessException("radioFlangerInterpQ");
         radio = null;
      }

      radio.setOnClickListener((View.OnClickListener)this);
      BubbleSeekBar seekBar = this.delaySeekBar;
      if (seekBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("skFlangerDelay");
         seekBar = null;
      }

      seekBar.setOnProgressChangedListener(new FlangerDelayListener());
      seekBar = this.depthSeekBar;
      if (seekBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("skFlangerDepth");
         seekBar = null;
      }

      seekBar.setOnProgressChangedListener(new FlangerDepthListener());
      seekBar = this.regenSeekBar;
      if (seekBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("skFlangerRegen");
         seekBar = null;
      }

      seekBar.setOnProgressChangedListener(new FlangerRegenListener());
      seekBar = this.widthSeekBar;
      if (seekBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("skFlangerWidth");
         seekBar = null;
      }

      seekBar.setOnProgressChangedListener(new FlangerWidthListener());
      seekBar = this.speedSeekBar;
      if (seekBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("skFlangerSpeed");
         seekBar = null;
      }

      seekBar.setOnProgressChangedListener(new FlangerSpeedListener());
      seekBar = this.phaseSeekBar;
      if (seekBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("skFlangerPhase");
      } else {
         phaseBar = seekBar;
      }

      phaseBar.setOnProgressChangedListener(new FlangerPhaseListener());
   }

   /**
    * Pushes the stored AudioConfig values back into the widgets after the base restore, and each
    * bar reads the field its listener writes. For each radio pair, a known code checks one button
    * and explicitly unchecks its partner, so the pair never shows both checked after a restore. A
    * null or unknown code leaves both buttons as they were. Example: waveformType "sin" checks the
    * sin radio and unchecks tri.
    */
   @Override
   public void restoreState() {
      super.restoreState();
      BubbleSeekBar seekBar = this.delaySeekBar;
      // Starts null so the second button of each pair is definitely assigned on the throw paths;
      // the shape and interpolation branches both reuse it.
      CompoundButton secondButton = null;
      if (seekBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("skFlangerDelay");
         seekBar = null;
      }

      seekBar.setProgress(AudioConfig.startPosition);
      seekBar = this.depthSeekBar;
      if (seekBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("skFlangerDepth");
         seekBar = null;
      }

      seekBar.setProgress(AudioConfig.outputChannels);
      seekBar = this.regenSeekBar;
      if (seekBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("skFlangerRegen");
         seekBar = null;
      }

      seekBar.setProgress(AudioConfig.mixMode);
      seekBar = this.widthSeekBar;
      if (seekBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("skFlangerWidth");
         seekBar = null;
      }

      seekBar.setProgress(AudioConfig.midiProgram);
      seekBar = this.speedSeekBar;
      if (seekBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("skFlangerSpeed");
         seekBar = null;
      }

      seekBar.setProgress(AudioConfig.midiPitchShift);
      seekBar = this.phaseSeekBar;
      if (seekBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("skFlangerPhase");
         seekBar = null;
      }

      seekBar.setProgress(AudioConfig.midiVelocity);
      CompoundButton button;
      CompoundButton firstButton;
      // Intrinsics.areEqual is null-safe, so a null waveformType simply matches neither code.
      if (Intrinsics.areEqual(AudioConfig.waveformType, "sin")) {
         button = this.shapeSinRadio;
         if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFlangerShapeS");
            firstButton = null;
         } else {
            firstButton = button;
         }

         firstButton.setChecked(true);
         button = this.shapeTriRadio;
         if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFlangerShapeT");
         } else {
            secondButton = button;
         }

         secondButton.setChecked(false);
      } else if (Intrinsics.areEqual(AudioConfig.waveformType, "tri")) {
         button = this.shapeSinRadio;
         if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFlangerShapeS");
            firstButton = null;
         } else {
            firstButton = button;
         }

         firstButton.setChecked(false);
         button = this.shapeTriRadio;
         if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFlangerShapeT");
         } else {
            secondButton = button;
         }

         secondButton.setChecked(true);
      }

      // Independent of the shape branch: the interpolation pair is restored from filterType
      // whatever shape was stored.
      if (Intrinsics.areEqual(AudioConfig.filterType, "lin")) {
         button = this.interpLinRadio;
         if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFlangerInterpL");
            firstButton = null;
         } else {
            firstButton = button;
         }

         firstButton.setChecked(true);
         button = this.interpQuaRadio;
         if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFlangerInterpQ");
         } else {
            secondButton = button;
         }

         secondButton.setChecked(false);
      } else if (Intrinsics.areEqual(AudioConfig.filterType, "qua")) {
         button = this.interpLinRadio;
         if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFlangerInterpL");
            firstButton = null;
         } else {
            firstButton = button;
         }

         firstButton.setChecked(false);
         button = this.interpQuaRadio;
         if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioFlangerInterpQ");
         } else {
            secondButton = button;
         }

         secondButton.setChecked(true);
      }

   }

   /**
    * Builds fragments with an empty argument Bundle; nothing in this class reads the arguments.
    */
   public static final class Companion {
      public Companion() {
      }

      public final FlangerFragment newInstance() {
         Bundle bundle = new Bundle();
         FlangerFragment fragment = new FlangerFragment();
         fragment.setArguments(bundle);
         return fragment;
      }

      /**
       * This overload takes a Kotlin DefaultConstructorMarker and just delegates to the
       * no-argument constructor; the static Companion field passes null to it.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
