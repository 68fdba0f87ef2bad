/*
 * Screen with two seek bars that edit one of two pairs of AudioConfig fields, chosen by a highpass
 * flag taken from the fragment's arguments. When the flag is true, the frequency bar maps to
 * windowSize and the Q bar to overlapRatio; otherwise they map to gateLength and gateRatio.
 * onCreateView reads the flag and finds the bars. restoreState then loads the chosen pair into the
 * bars and attaches the listeners that write changes back.
 */
package app.effects;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.config.AudioConfig;
import base.BaseFragment;
import com.elnelin.R;
import com.xw.repo.BubbleSeekBar;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HighpassFragment extends BaseFragment {
   public static final HighpassFragment.Companion Companion = new HighpassFragment.Companion((DefaultConstructorMarker)null);
   public BubbleSeekBar frequencySeekBar;
   public BubbleSeekBar QSeekBar;
   // Selects which pair of stored values the seek bars show and edit
   public boolean highpass = true;

   /**
    * Static accessor that the listeners call on every change, so they follow the flag's current
    * value rather than a value fixed when they were attached.
    */
   public static final boolean access$isHighpass$p(HighpassFragment fragment) {
      return fragment.highpass;
   }

   /**
    * Requires arguments: checkNotNull throws if the fragment was built without a Bundle, and
    * newInstance always supplies one. If the Bundle lacks highpass_key, getBoolean returns false,
    * which selects the gate pair.
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      View v = inflater.inflate(R.layout.fragment_highpass, container, false);
      BaseBundle arguments = this.getArguments();
      Intrinsics.checkNotNull(arguments);
      this.highpass = arguments.getBoolean("highpass_key");
      View found = v.findViewById(R.id.sk_highpass_frequency);
      Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.sk_highpass_frequency)");
      this.frequencySeekBar = (BubbleSeekBar)found;
      found = v.findViewById(R.id.sk_highpass_q);
      Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.sk_highpass_q)");
      this.QSeekBar = (BubbleSeekBar)found;
      return v;
   }

   /**
    * Loads the selected pair into the bars and only then sets the listeners, so writing the stored
    * values here does not go through the adapters created below. The frequency bar stores its
    * integer progress, while the Q bar stores its float progress. Every call creates a new pair of
    * adapters.
    */
   @Override
   public void restoreState() {
      super.restoreState();
      BubbleSeekBar seekBar;
      if (this.highpass) {
         seekBar = this.frequencySeekBar;
         if (seekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skHighpassFrequency");
            seekBar = null;
         }

         seekBar.setProgress(AudioConfig.windowSize);
         seekBar = this.QSeekBar;
         if (seekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skHighpassQValue");
            seekBar = null;
         }

         seekBar.setProgress(AudioConfig.overlapRatio);
      } else {
         seekBar = this.frequencySeekBar;
         if (seekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skHighpassFrequency");
            seekBar = null;
         }

         seekBar.setProgress(AudioConfig.gateLength);
         seekBar = this.QSeekBar;
         if (seekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skHighpassQValue");
            seekBar = null;
         }

         seekBar.setProgress(AudioConfig.gateRatio);
      }

      seekBar = this.frequencySeekBar;
      if (seekBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("skHighpassFrequency");
         seekBar = null;
      }

      seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
         @Override
         public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
            Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
            if (HighpassFragment.access$isHighpass$p(HighpassFragment.this)) {
               AudioConfig.windowSize = i;
            } else {
               AudioConfig.gateLength = i;
            }

         }
      });
      seekBar = this.QSeekBar;
      if (seekBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("skHighpassQValue");
         seekBar = null;
      }

      seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
         @Override
         public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
            Intrinsics.checkNotNullParameter(bubbleSeekBar, "bubbleSeekBar");
            if (HighpassFragment.access$isHighpass$p(HighpassFragment.this)) {
               AudioConfig.overlapRatio = v;
            } else {
               AudioConfig.gateRatio = v;
            }

         }
      });
   }

   public static final class Companion {
      public Companion() {
      }

      /**
       * Stores the flag under highpass_key, the same key onCreateView reads. True selects
       * windowSize and overlapRatio, and false selects gateLength and gateRatio.
       */
      public final HighpassFragment newInstance(boolean highpass) {
         Bundle bundle = new Bundle();
         bundle.putBoolean("highpass_key", highpass);
         HighpassFragment fragment = new HighpassFragment();
         fragment.setArguments(bundle);
         return fragment;
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
