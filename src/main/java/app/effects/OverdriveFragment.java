/*
 * Screen with two seek bars, gain and colour, tied to AudioConfig.frameSize and
 * AudioConfig.hopSize. onCreateView finds and stores both bars, and initValues loads the stored
 * fields into them. bindListeners attaches one listener per bar that writes each change back.
 * initValues and bindListeners both throw UninitializedPropertyAccessException if called before
 * onCreateView has set the bars.
 */
package app.effects;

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

public final class OverdriveFragment extends BaseFragment {
   public static final OverdriveFragment.Companion Companion = new OverdriveFragment.Companion((DefaultConstructorMarker)null);
   public BubbleSeekBar gainSeekBar;
   public BubbleSeekBar colourSeekBar;

   /**
    * Copies the stored values into the bars after the base initialisation. Gain reads frameSize
    * and colour reads hopSize, the same fields their listeners write.
    */
   @Override
   public void initValues() {
      super.initValues();
      BubbleSeekBar seekBar = this.gainSeekBar;
      // colourBar starts null so it is definitely assigned on the throw path; the throw never
      // returns, so the final call only runs with a real bar.
      BubbleSeekBar colourBar = null;
      if (seekBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("skOverdriveGain");
         seekBar = null;
      }

      seekBar.setProgress(AudioConfig.frameSize);
      seekBar = this.colourSeekBar;
      if (seekBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("skOverdriveColour");
      } else {
         colourBar = seekBar;
      }

      colourBar.setProgress(AudioConfig.hopSize);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      View v = inflater.inflate(R.layout.fragment_overdrive, container, false);
      View found = v.findViewById(R.id.sk_overdrive_gain);
      Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.sk_overdrive_gain)");
      this.gainSeekBar = (BubbleSeekBar)found;
      found = v.findViewById(R.id.sk_overdrive_colour);
      Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.sk_overdrive_colour)");
      this.colourSeekBar = (BubbleSeekBar)found;
      return v;
   }

   @Override
   public void bindListeners() {
      super.bindListeners();
      BubbleSeekBar seekBar = this.gainSeekBar;
      BubbleSeekBar colourBar = null;
      if (seekBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("skOverdriveGain");
         seekBar = null;
      }

      seekBar.setOnProgressChangedListener(new OverdriveGainListener());
      seekBar = this.colourSeekBar;
      if (seekBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("skOverdriveColour");
      } else {
         colourBar = seekBar;
      }

      colourBar.setOnProgressChangedListener(new OverdriveColourListener());
   }

   public static final class Companion {
      public Companion() {
      }

      /**
       * Returns a fragment with an empty argument Bundle; nothing in this class reads the
       * arguments.
       */
      public final OverdriveFragment newInstance() {
         Bundle bundle = new Bundle();
         OverdriveFragment fragment = new OverdriveFragment();
         fragment.setArguments(bundle);
         return fragment;
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
