/*
 * Shows a dialog fragment with a grid of effect tiles, one per EffectType value it handles, plus a
 * close button, a confirm button and a switch. onCreateView builds the tiles once through
 * buildEffectViews, which fills effectViews in display order. addEffectRows then deals that list
 * into eight horizontal rows of four inside effectContainer. A tile click clears every highlight,
 * writes its EffectType into the shared AudioConfig.effectType and highlights itself; for some
 * effects it also calls a method on a new instance of the matching settings dialog class.
 * setupWindow re-highlights the tile for the stored type, and confirm passes that stored type to
 * the listener before dismissing.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;

import base.BaseDialogFragment;
import app.config.AudioConfig;
import app.draft.EffectType;
import app.effect.dialog.BassDialog;
import app.effect.dialog.ChorusDialog;
import app.effect.dialog.DelayDialog;
import app.effect.dialog.EchoDialog;
import app.effect.dialog.EqualizerDialog;
import app.effect.dialog.FlangerDialog;
import app.effect.dialog.HighpassDialog;
import app.effect.dialog.OverdriveDialog;
import app.effect.dialog.PhaserDialog;
import app.effect.dialog.PitchDialog;
import app.effect.dialog.ReverbDialog;
import app.effect.dialog.TrebleDialog;
import app.effect.dialog.TremoloSettingsDialog;
import app.effect.dialog.ValleySettingsDialog;
import app.ui.EffectItemView;

import com.elnelin.R;
import com.elnelin.framework.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom-sheet style picker for a single voice/audio effect. The selected effect lives in the
 * static AudioConfig.effectType, not in this fragment. The tiles only mirror that value, and
 * confirming hands it to the listener.
 */
public final class EffectDialog extends BaseDialogFragment {
   /**
    * Shared creator object; createInstance returns a new fragment on every call, so this one
    * instance can serve every caller.
    */
   public static final EffectDialog.Factory factory = new EffectDialog.Factory();
   /**
    * Each ev field holds one tile created in buildEffectViews. The fields are null until that
    * method runs, and deselectAllEffects and selectCurrentEffect dereference them directly.
    */
   public EffectItemView evOldman;
   public EffectItemView evRobot;
   public EffectItemView evMinions;
   public EffectItemView evEarwax;
   public EffectItemView evRiaa;
   public EffectItemView evEqualizer;
   public EffectItemView evHighpass;
   public EffectItemView evLowpass;
   public EffectItemView evBar;
   public EffectItemView evTheater;
   public EffectItemView evValley;
   public EffectItemView evConcert;
   /**
    * Invisible tiles appended after the real ones; they get no click listener and are never
    * selected or unselected.
    */
   public EffectItemView fvBlank1;
   public EffectItemView fvBlank2;
   public EffectItemView fvBlank3;
   /**
    * Holds the onlySelectedSwitch checked state; only that switch's listener writes it, and it
    * starts false.
    */
   public boolean onlySelected;
   /**
    * Receives the chosen type on confirm; it may be null, and then confirm only dismisses.
    */
   public OnEffectSelectedListener listener;
   /**
    * Container in the current view. It also tells onCreateView whether this is the first creation,
    * since nothing here clears it when the view is destroyed.
    */
   public LinearLayout effectContainer;
   /**
    * Bound in initViews; initListeners attaches handlers to these three controls.
    */
   public ImageView closeButton;
   public ImageButton confirmButton;
   public SwitchCompat onlySelectedSwitch;
   public EffectItemView evReverb;
   public EffectItemView evChorus;
   public EffectItemView evEcho;
   public EffectItemView evGarage;
   public EffectItemView evKTV;
   public EffectItemView evTremolo;
   public EffectItemView evFlanger;
   public EffectItemView evDelay;
   public EffectItemView evOverdrive;
   public EffectItemView evPitch;
   public EffectItemView evRecstudio;
   public EffectItemView evConcerthall;
   public EffectItemView evPhaser;
   public EffectItemView evBaby;
   public EffectItemView evBass;
   public EffectItemView evTreble;
   public EffectItemView evFemale;
   public EffectItemView evMale;
   public EffectItemView evLoli;
   /**
    * Every tile in grid order, blanks included. addEffectRows picks the row from the list index,
    * so the order of add calls in buildEffectViews is the on-screen order. The list is filled once
    * per fragment instance and reused when the view is rebuilt.
    */
   public final List<EffectItemView> effectViews = new ArrayList<>();

   /**
    * Turns the highlight off on all 31 effect tiles and leaves the blank tiles alone. Each click
    * handler and selectCurrentEffect call it before selecting, which keeps at most one tile
    * highlighted. It throws NullPointerException if buildEffectViews has not run, because every
    * field is dereferenced. A new tile must be added here too, or its highlight would stay on when
    * another tile is picked.
    */
   private final void deselectAllEffects() {
      this.evReverb.unselect();
      this.evChorus.unselect();
      this.evEcho.unselect();
      this.evGarage.unselect();
      this.evKTV.unselect();
      this.evTremolo.unselect();
      this.evFlanger.unselect();
      this.evDelay.unselect();
      this.evOverdrive.unselect();
      this.evPitch.unselect();
      this.evRecstudio.unselect();
      this.evConcerthall.unselect();
      this.evPhaser.unselect();
      this.evBaby.unselect();
      this.evBass.unselect();
      this.evTreble.unselect();
      this.evFemale.unselect();
      this.evMale.unselect();
      this.evLoli.unselect();
      this.evOldman.unselect();
      this.evRobot.unselect();
      this.evMinions.unselect();
      this.evEarwax.unselect();
      this.evRiaa.unselect();
      this.evEqualizer.unselect();
      this.evHighpass.unselect();
      this.evLowpass.unselect();
      this.evBar.unselect();
      this.evTheater.unselect();
      this.evConcert.unselect();
      this.evValley.unselect();
   }

   /**
    * Creates every tile, sets its image and label, wires its click handler and appends it to
    * effectViews in on-screen order. It must run only once per fragment instance: a second call
    * would append a new set after the old one, so the list would hold duplicates and the fields
    * would point at the new tiles. It uses requireContext, which throws IllegalStateException when
    * the fragment is not attached.
    */
   private final void buildEffectViews() {
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. With weight 1 on all four tiles of a row,
      // each ends up with a quarter of the row width. This one params object is set on every tile,
      // so changing it changes all of them.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
      params.weight = 1.0F;

      this.evReverb = new EffectItemView(this.requireContext());
      this.evReverb.setLayoutParams(params);
      // Starts the tile unhighlighted; selectCurrentEffect later highlights the tile that matches
      // AudioConfig.effectType.
      this.evReverb.unselect();
      this.evReverb.setEffectBg(R.mipmap.effect_reverb);
      this.evReverb.setEffectName(R.string.effect_reverb);
      // Handler shape shared by every tile: clear all highlights, store the type in the static
      // AudioConfig.effectType, then highlight this tile. Clearing first is what keeps the
      // selection exclusive. Because the field is static, the stored type stays set after this
      // dialog closes.
      this.evReverb.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.deselectAllEffects();
            AudioConfig.effectType = EffectType.REVERB;
            // After highlighting, a ReverbDialog is built with this context and loadSettings is
            // called on it. The object is not stored anywhere here, so each click makes a fresh
            // one.
            EffectDialog.this.evReverb.select();
            (new ReverbDialog(EffectDialog.this.requireContext())).loadSettings();
         }
      });
      // Reverb is added first, so it is index 0, the top-left slot.
      this.effectViews.add(this.evReverb);

      this.evEqualizer = new EffectItemView(this.requireContext());
      this.evEqualizer.setLayoutParams(params);
      this.evEqualizer.unselect();
      this.evEqualizer.setEffectBg(R.mipmap.effect_equalizer);
      this.evEqualizer.setEffectName(R.string.effect_equalizer);
      this.evEqualizer.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.deselectAllEffects();
            AudioConfig.effectType = EffectType.EQUALIZER;
            // EqualizerDialog is driven through refreshFromSettings rather than loadSettings; like
            // the others, it is created per click and not kept.
            EffectDialog.this.evEqualizer.select();
            (new EqualizerDialog(EffectDialog.this.requireContext())).refreshFromSettings();
         }
      });
      this.effectViews.add(this.evEqualizer);

      this.evChorus = new EffectItemView(this.requireContext());
      this.evChorus.setLayoutParams(params);
      this.evChorus.unselect();
      this.evChorus.setEffectBg(R.mipmap.effect_chorus);
      this.evChorus.setEffectName(R.string.effect_chorus);
      this.evChorus.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.deselectAllEffects();
            AudioConfig.effectType = EffectType.CHORUS;
            EffectDialog.this.evChorus.select();
            (new ChorusDialog(EffectDialog.this.requireContext())).loadSettings();
         }
      });
      this.effectViews.add(this.evChorus);

      this.evRecstudio = new EffectItemView(this.requireContext());
      this.evRecstudio.setLayoutParams(params);
      this.evRecstudio.unselect();
      this.evRecstudio.setEffectBg(R.mipmap.effect_recstudio);
      this.evRecstudio.setEffectName(R.string.effect_recstudio);
      this.evRecstudio.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.deselectAllEffects();
            AudioConfig.effectType = EffectType.RECSTUDIO;
            // No settings class is touched for this tile; only the stored type and the highlight
            // change. The same holds for every tile whose handler ends after select.
            EffectDialog.this.evRecstudio.select();
         }
      });
      this.effectViews.add(this.evRecstudio);

      this.evBass = new EffectItemView(this.requireContext());
      this.evBass.setLayoutParams(params);
      this.evBass.unselect();
      this.evBass.setEffectBg(R.mipmap.effect_bass);
      this.evBass.setEffectName(R.string.effect_bass);
      this.evBass.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.deselectAllEffects();
            AudioConfig.effectType = EffectType.BASS;
            EffectDialog.this.evBass.select();
            (new BassDialog(EffectDialog.this.requireContext())).loadSettings();
         }
      });
      this.effectViews.add(this.evBass);

      this.evTreble = new EffectItemView(this.requireContext());
      this.evTreble.setLayoutParams(params);
      this.evTreble.unselect();
      this.evTreble.setEffectBg(R.mipmap.effect_treble);
      this.evTreble.setEffectName(R.string.effect_treble);
      this.evTreble.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.deselectAllEffects();
            AudioConfig.effectType = EffectType.TREBLE;
            EffectDialog.this.evTreble.select();
            (new TrebleDialog(EffectDialog.this.requireContext())).loadSettings();
         }
      });
      this.effectViews.add(this.evTreble);

      this.evPitch = new EffectItemView(this.requireContext());
      this.evPitch.setLayoutParams(params);
      this.evPitch.unselect();
      this.evPitch.setEffectBg(R.mipmap.effect_pitch);
      this.evPitch.setEffectName(R.string.effect_pitch);
      this.evPitch.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.deselectAllEffects();
            AudioConfig.effectType = EffectType.PITCH;
            // PitchDialog is called through refreshPitch, its own entry point, on a new instance
            // per click.
            EffectDialog.this.evPitch.select();
            (new PitchDialog(EffectDialog.this.requireContext())).refreshPitch();
         }
      });
      this.effectViews.add(this.evPitch);

      this.evConcerthall = new EffectItemView(this.requireContext());
      this.evConcerthall.setLayoutParams(params);
      this.evConcerthall.unselect();
      this.evConcerthall.setEffectBg(R.mipmap.effect_concerthall);
      this.evConcerthall.setEffectName(R.string.effect_concerthall);
      this.evConcerthall.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.deselectAllEffects();
            AudioConfig.effectType = EffectType.CONCERTHALL;
            EffectDialog.this.evConcerthall.select();
         }
      });
      this.effectViews.add(this.evConcerthall);

      this.evKTV = new EffectItemView(this.requireContext());
      this.evKTV.setLayoutParams(params);
      this.evKTV.unselect();
      this.evKTV.setEffectBg(R.mipmap.effect_ktv);
      this.evKTV.setEffectName(R.string.effect_ktv);
      this.evKTV.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.deselectAllEffects();
            AudioConfig.effectType = EffectType.KTV;
            EffectDialog.this.evKTV.select();
         }
      });
      this.effectViews.add(this.evKTV);

      this.evTheater = new EffectItemView(this.requireContext());
      this.evTheater.setLayoutParams(params);
      this.evTheater.unselect();
      this.evTheater.setEffectBg(R.mipmap.effect_theater);
      this.evTheater.setEffectName(R.string.effect_theater);
      this.evTheater.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.deselectAllEffects();
            AudioConfig.effectType = EffectType.THEATER;
            EffectDialog.this.evTheater.select();
         }
      });
      this.effectViews.add(this.evTheater);

      this.evRiaa = new EffectItemView(this.requireContext());
      this.evRiaa.setLayoutParams(params);
      this.evRiaa.unselect();
      this.evRiaa.setEffectBg(R.mipmap.effect_riaa);
      this.evRiaa.setEffectName(R.string.effect_riaa);
      this.evRiaa.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.deselectAllEffects();
            AudioConfig.effectType = EffectType.RIAA;
            EffectDialog.this.evRiaa.select();
         }
      });
      this.effectViews.add(this.evRiaa);

      this.evPhaser = new EffectItemView(this.requireContext());
      this.evPhaser.setLayoutParams(params);
      this.evPhaser.unselect();
      this.evPhaser.setEffectBg(R.mipmap.effect_phaser);
      this.evPhaser.setEffectName(R.string.effect_phaser);
      this.evPhaser.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.deselectAllEffects();
            AudioConfig.effectType = EffectType.PHASER;
            EffectDialog.this.evPhaser.select();
            (new PhaserDialog(EffectDialog.this.requireContext())).loadSettings();
         }
      });
      this.effectViews.add(this.evPhaser);

      this.evGarage = new EffectItemView(this.requireContext());
      this.evGarage.setLayoutParams(params);
      this.evGarage.unselect();
      this.evGarage.setEffectBg(R.mipmap.effect_garage);
      this.evGarage.setEffectName(R.string.effect_garage);
      this.evGarage.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.deselectAllEffects();
            AudioConfig.effectType = EffectType.GARAGE;
            EffectDialog.this.evGarage.select();
         }
      });
      this.effectViews.add(this.evGarage);

      this.evEcho = new EffectItemView(this.requireContext());
      this.evEcho.setLayoutParams(params);
      this.evEcho.unselect();
      this.evEcho.setEffectBg(R.mipmap.effect_echo);
      this.evEcho.setEffectName(R.string.effect_echo);
      this.evEcho.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.deselectAllEffects();
            AudioConfig.effectType = EffectType.ECHO;
            EffectDialog.this.evEcho.select();
            (new EchoDialog(EffectDialog.this.requireContext())).refreshFromSettings();
         }
      });
      this.effectViews.add(this.evEcho);

      this.evBar = new EffectItemView(this.requireContext());
      this.evBar.setLayoutParams(params);
      this.evBar.unselect();
      this.evBar.setEffectBg(R.mipmap.effect_bar);
      this.evBar.setEffectName(R.string.effect_bar);
      this.evBar.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.deselectAllEffects();
            AudioConfig.effectType = EffectType.BAR;
            EffectDialog.this.evBar.select();
         }
      });
      this.effectViews.add(this.evBar);

      this.evConcert = new EffectItemView(this.requireContext());
      this.evConcert.setLayoutParams(params);
      this.evConcert.unselect();
      this.evConcert.setEffectBg(R.mipmap.effect_concert);
      this.evConcert.setEffectName(R.string.effect_concert);
      this.evConcert.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.deselectAllEffects();
            AudioConfig.effectType = EffectType.CONCERT;
            EffectDialog.this.evConcert.select();
         }
      });
      this.effectViews.add(this.evConcert);

      this.evTremolo = new EffectItemView(this.requireContext());
      this.evTremolo.setLayoutParams(params);
      this.evTremolo.unselect();
      this.evTremolo.setEffectBg(R.mipmap.effect_tremolo);
      this.evTremolo.setEffectName(R.string.effect_tremolo);
      this.evTremolo.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.deselectAllEffects();
            AudioConfig.effectType = EffectType.TREMOLO;
            // TremoloSettingsDialog follows the same create-and-loadSettings pattern as the reverb
            // tile, and ValleySettingsDialog does too further down.
            EffectDialog.this.evTremolo.select();
            (new TremoloSettingsDialog(EffectDialog.this.requireContext())).loadSettings();
         }
      });
      this.effectViews.add(this.evTremolo);

      this.evHighpass = new EffectItemView(this.requireContext());
      this.evHighpass.setLayoutParams(params);
      this.evHighpass.unselect();
      this.evHighpass.setEffectBg(R.mipmap.effect_highpass);
      this.evHighpass.setEffectName(R.string.effect_highpass);
      this.evHighpass.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.deselectAllEffects();
            AudioConfig.effectType = EffectType.HIGHPASS;
            // HighpassDialog serves both the highpass and lowpass tiles: this tile passes true to
            // applyPreset, and the lowpass tile passes false.
            EffectDialog.this.evHighpass.select();
            (new HighpassDialog(EffectDialog.this.requireContext())).applyPreset(true);
         }
      });
      this.effectViews.add(this.evHighpass);

      this.evLowpass = new EffectItemView(this.requireContext());
      this.evLowpass.setLayoutParams(params);
      this.evLowpass.unselect();
      this.evLowpass.setEffectBg(R.mipmap.effect_lowpass);
      this.evLowpass.setEffectName(R.string.effect_lowpass);
      this.evLowpass.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.deselectAllEffects();
            AudioConfig.effectType = EffectType.LOWPASS;
            // Same class as the highpass tile, with false as the applyPreset argument and LOWPASS
            // as the stored type.
            EffectDialog.this.evLowpass.select();
            (new HighpassDialog(EffectDialog.this.requireContext())).applyPreset(false);
         }
      });
      this.effectViews.add(this.evLowpass);

      this.evFlanger = new EffectItemView(this.requireContext());
      this.evFlanger.setLayoutParams(params);
      this.evFlanger.unselect();
      this.evFlanger.setEffectBg(R.mipmap.effect_flanger);
      this.evFlanger.setEffectName(R.string.effect_flanger);
      this.evFlanger.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.deselectAllEffects();
            AudioConfig.effectType = EffectType.FLANGER;
            EffectDialog.this.evFlanger.select();
            (new FlangerDialog(EffectDialog.this.requireContext())).refreshFromSettings();
         }
      });
      this.effectViews.add(this.evFlanger);

      this.evValley = new EffectItemView(this.requireContext());
      this.evValley.setLayoutParams(params);
      this.evValley.unselect();
      this.evValley.setEffectBg(R.mipmap.effect_valley);
      this.evValley.setEffectName(R.string.effect_valley);
      this.evValley.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.deselectAllEffects();
            AudioConfig.effectType = EffectType.VALLEY;
            EffectDialog.this.evValley.select();
            (new ValleySettingsDialog(EffectDialog.this.requireContext())).loadSettings();
         }
      });
      this.effectViews.add(this.evValley);

      this.evFemale = new EffectItemView(this.requireContext());
      this.evFemale.setLayoutParams(params);
      this.evFemale.unselect();
      this.evFemale.setEffectBg(R.mipmap.effect_female);
      this.evFemale.setEffectName(R.string.effect_female);
      this.evFemale.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.deselectAllEffects();
            // The female tile stores TOFEMALE. Field names and EffectType names also differ for
            // male (TOMALE), baby (CHILD) and oldman (OLD), and selectCurrentEffect maps those
            // back to the right fields.
            AudioConfig.effectType = EffectType.TOFEMALE;
            EffectDialog.this.evFemale.select();
         }
      });
      this.effectViews.add(this.evFemale);

      this.evMale = new EffectItemView(this.requireContext());
      this.evMale.setLayoutParams(params);
      this.evMale.unselect();
      this.evMale.setEffectBg(R.mipmap.effect_male);
      this.evMale.setEffectName(R.string.effect_male);
      this.evMale.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.deselectAllEffects();
            AudioConfig.effectType = EffectType.TOMALE;
            EffectDialog.this.evMale.select();
         }
      });
      this.effectViews.add(this.evMale);

      this.evEarwax = new EffectItemView(this.requireContext());
      this.evEarwax.setLayoutParams(params);
      this.evEarwax.unselect();
      this.evEarwax.setEffectBg(R.mipmap.effect_earwax);
      this.evEarwax.setEffectName(R.string.effect_earwax);
      this.evEarwax.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.deselectAllEffects();
            AudioConfig.effectType = EffectType.EARWAX;
            EffectDialog.this.evEarwax.select();
         }
      });
      this.effectViews.add(this.evEarwax);

      this.evOverdrive = new EffectItemView(this.requireContext());
      this.evOverdrive.setLayoutParams(params);
      this.evOverdrive.unselect();
      this.evOverdrive.setEffectBg(R.mipmap.effect_overdrive);
      this.evOverdrive.setEffectName(R.string.effect_overdrive);
      this.evOverdrive.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.deselectAllEffects();
            AudioConfig.effectType = EffectType.OVERDRIVE;
            EffectDialog.this.evOverdrive.select();
            (new OverdriveDialog(EffectDialog.this.requireContext())).loadSettings();
         }
      });
      this.effectViews.add(this.evOverdrive);

      this.evLoli = new EffectItemView(this.requireContext());
      this.evLoli.setLayoutParams(params);
      this.evLoli.unselect();
      this.evLoli.setEffectBg(R.mipmap.effect_loli);
      this.evLoli.setEffectName(R.string.effect_loli);
      this.evLoli.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.deselectAllEffects();
            AudioConfig.effectType = EffectType.LOLI;
            EffectDialog.this.evLoli.select();
         }
      });
      this.effectViews.add(this.evLoli);

      this.evBaby = new EffectItemView(this.requireContext());
      this.evBaby.setLayoutParams(params);
      this.evBaby.unselect();
      this.evBaby.setEffectBg(R.mipmap.effect_baby);
      this.evBaby.setEffectName(R.string.effect_baby);
      this.evBaby.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.deselectAllEffects();
            AudioConfig.effectType = EffectType.CHILD;
            EffectDialog.this.evBaby.select();
         }
      });
      this.effectViews.add(this.evBaby);

      this.evMinions = new EffectItemView(this.requireContext());
      this.evMinions.setLayoutParams(params);
      this.evMinions.unselect();
      this.evMinions.setEffectBg(R.mipmap.effect_minions);
      this.evMinions.setEffectName(R.string.effect_minions);
      this.evMinions.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.deselectAllEffects();
            AudioConfig.effectType = EffectType.MINIONS;
            EffectDialog.this.evMinions.select();
         }
      });
      this.effectViews.add(this.evMinions);

      this.evRobot = new EffectItemView(this.requireContext());
      this.evRobot.setLayoutParams(params);
      this.evRobot.unselect();
      this.evRobot.setEffectBg(R.mipmap.effect_robot);
      this.evRobot.setEffectName(R.string.effect_robot);
      this.evRobot.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.deselectAllEffects();
            AudioConfig.effectType = EffectType.ROBOT;
            EffectDialog.this.evRobot.select();
         }
      });
      this.effectViews.add(this.evRobot);

      this.evOldman = new EffectItemView(this.requireContext());
      this.evOldman.setLayoutParams(params);
      this.evOldman.unselect();
      this.evOldman.setEffectBg(R.mipmap.effect_oldman);
      this.evOldman.setEffectName(R.string.effect_oldman);
      this.evOldman.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.deselectAllEffects();
            AudioConfig.effectType = EffectType.OLD;
            EffectDialog.this.evOldman.select();
         }
      });
      this.effectViews.add(this.evOldman);

      this.evDelay = new EffectItemView(this.requireContext());
      this.evDelay.setLayoutParams(params);
      this.evDelay.unselect();
      this.evDelay.setEffectBg(R.mipmap.effect_delay);
      this.evDelay.setEffectName(R.string.effect_delay);
      this.evDelay.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.deselectAllEffects();
            AudioConfig.effectType = EffectType.DELAY;
            // Delay is the last real tile, index 30 in effectViews, so it lands in the eighth row
            // after robot and oldman.
            EffectDialog.this.evDelay.select();
            (new DelayDialog(EffectDialog.this.requireContext())).loadSettings();
         }
      });
      this.effectViews.add(this.evDelay);

      // invisible placeholders that pad out the last row
      this.fvBlank1 = new EffectItemView(this.requireContext());
      // fvBlank1 takes index 31, the fourth slot of row eight after robot, oldman and delay. Those
      // three therefore keep a quarter width each instead of splitting the row three ways.
      this.fvBlank1.setLayoutParams(params);
      // INVISIBLE, unlike GONE, keeps the view's space in layout, and that is what lets the
      // placeholder hold a column.
      this.fvBlank1.setVisibility(View.INVISIBLE);
      this.effectViews.add(this.fvBlank1);

      this.fvBlank2 = new EffectItemView(this.requireContext());
      this.fvBlank2.setLayoutParams(params);
      this.fvBlank2.setVisibility(View.INVISIBLE);
      this.effectViews.add(this.fvBlank2);

      this.fvBlank3 = new EffectItemView(this.requireContext());
      this.fvBlank3.setLayoutParams(params);
      this.fvBlank3.setVisibility(View.INVISIBLE);
      this.effectViews.add(this.fvBlank3);
   }

   /**
    * Deals effectViews into eight new horizontal rows and appends them to effectContainer. Every
    * tile must have no parent before this runs, because ViewGroup.addView throws
    * IllegalStateException for a child that already has one. onCreateView detaches the tiles
    * before the second and later calls.
    */
   private final void addEffectRows() {
      LinearLayout row1 = new LinearLayout(this.getContext());
      row1.setOrientation(LinearLayout.HORIZONTAL);
      LinearLayout row2 = new LinearLayout(this.getContext());
      row2.setOrientation(LinearLayout.HORIZONTAL);
      LinearLayout row3 = new LinearLayout(this.getContext());
      row3.setOrientation(LinearLayout.HORIZONTAL);
      LinearLayout row4 = new LinearLayout(this.getContext());
      row4.setOrientation(LinearLayout.HORIZONTAL);
      LinearLayout row5 = new LinearLayout(this.getContext());
      row5.setOrientation(LinearLayout.HORIZONTAL);
      LinearLayout row6 = new LinearLayout(this.getContext());
      row6.setOrientation(LinearLayout.HORIZONTAL);
      LinearLayout row7 = new LinearLayout(this.getContext());
      row7.setOrientation(LinearLayout.HORIZONTAL);
      LinearLayout row8 = new LinearLayout(this.getContext());
      row8.setOrientation(LinearLayout.HORIZONTAL);
      LinearLayout.LayoutParams firstRowParams = new LinearLayout.LayoutParams(-1, -2);
      // The first row gets only the 2dp side margins. Rows two to eight also get a 25dp top gap,
      // which is set once in rowParams and shared by those seven rows.
      firstRowParams.setMargins(DensityUtils.dpToPx(2.0F), 0, DensityUtils.dpToPx(2.0F), 0);
      LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
      rowParams.setMargins(DensityUtils.dpToPx(2.0F), DensityUtils.dpToPx(25.0F), DensityUtils.dpToPx(2.0F), 0);
      row1.setLayoutParams(firstRowParams);
      row2.setLayoutParams(rowParams);
      row3.setLayoutParams(rowParams);
      row4.setLayoutParams(rowParams);
      row5.setLayoutParams(rowParams);
      row6.setLayoutParams(rowParams);
      row7.setLayoutParams(rowParams);
      row8.setLayoutParams(rowParams);
      int count = this.effectViews.size();

      // four items per row, at most eight rows
      for(int i = 0; i < count; ++i) {
         // Index i goes to row i / 4 + 1. For example, index 9, the theater tile, fails i < 8 and
         // passes i < 12, so it lands in row3. Only indices 0 to 31 match a branch, so the grid
         // shows at most 32 items, and anything past that needs another row and branch.
         if(i < 4) {
            row1.addView(this.effectViews.get(i));
         } else if(i < 8) {
            row2.addView(this.effectViews.get(i));
         } else if(i < 12) {
            row3.addView(this.effectViews.get(i));
         } else if(i < 16) {
            row4.addView(this.effectViews.get(i));
         } else if(i < 20) {
            row5.addView(this.effectViews.get(i));
         } else if(i < 24) {
            row6.addView(this.effectViews.get(i));
         } else if(i < 28) {
            row7.addView(this.effectViews.get(i));
         } else if(i < 32) {
            row8.addView(this.effectViews.get(i));
         }
      }

      // Each row is attached only if effectContainer was found. With a null container the tiles
      // still sit in detached rows, and a later onCreateView can still take them out and lay them
      // out again.
      ViewGroup container = this.effectContainer;
      if(container != null) {
         container.addView(row1);
      }

      container = this.effectContainer;
      if(container != null) {
         container.addView(row2);
      }

      container = this.effectContainer;
      if(container != null) {
         container.addView(row3);
      }

      container = this.effectContainer;
      if(container != null) {
         container.addView(row4);
      }

      container = this.effectContainer;
      if(container != null) {
         container.addView(row5);
      }

      container = this.effectContainer;
      if(container != null) {
         container.addView(row6);
      }

      container = this.effectContainer;
      if(container != null) {
         container.addView(row7);
      }

      container = this.effectContainer;
      if(container != null) {
         container.addView(row8);
      }

   }

   /**
    * Passes the same tag string that show uses, so the two literals must stay equal.
    */
   public final void dismissDialog() {
      super.dismissWithTag("EffectDialog");
   }

   /**
    * Syncs the tiles with the current AudioConfig.effectType, for example when the window is set
    * up. It clears everything first, so a stale highlight from an earlier showing does not
    * survive.
    */
   private final void selectCurrentEffect() {
      this.deselectAllEffects();
      EffectType mode = AudioConfig.effectType;
      // A switch on a null enum throws NullPointerException, so a null type returns here with
      // every tile already cleared.
      if(mode == null) {
         return;
      }
      // Maps each EffectType to its tile. NON and any value not listed fall to default, so no tile
      // is highlighted. A new tile needs a case here as well as entries in buildEffectViews and
      // deselectAllEffects.
      switch(mode) {
      case BASS:
         this.evBass.select();
         break;
      case TREBLE:
         this.evTreble.select();
         break;
      case CHORUS:
         this.evChorus.select();
         break;
      case ECHO:
         this.evEcho.select();
         break;
      case REVERB:
         this.evReverb.select();
         break;
      case TREMOLO:
         this.evTremolo.select();
         break;
      case DELAY:
         this.evDelay.select();
         break;
      case OVERDRIVE:
         this.evOverdrive.select();
         break;
      case EARWAX:
         this.evEarwax.select();
         break;
      case FLANGER:
         this.evFlanger.select();
         break;
      case PITCH:
         this.evPitch.select();
         break;
      case CHILD:
         this.evBaby.select();
         break;
      case TOFEMALE:
         this.evFemale.select();
         break;
      case TOMALE:
         this.evMale.select();
         break;
      case LOLI:
         this.evLoli.select();
         break;
      case ROBOT:
         this.evRobot.select();
         break;
      case OLD:
         this.evOldman.select();
         break;
      case MINIONS:
         this.evMinions.select();
         break;
      case PHASER:
         this.evPhaser.select();
         break;
      case RECSTUDIO:
         this.evRecstudio.select();
         break;
      case CONCERTHALL:
         this.evConcerthall.select();
         break;
      case KTV:
         this.evKTV.select();
         break;
      case RIAA:
         this.evRiaa.select();
         break;
      case GARAGE:
         this.evGarage.select();
         break;
      case EQUALIZER:
         this.evEqualizer.select();
         break;
      case HIGHPASS:
         this.evHighpass.select();
         break;
      case LOWPASS:
         this.evLowpass.select();
         break;
      case BAR:
         this.evBar.select();
         break;
      case THEATER:
         this.evTheater.select();
         break;
      case CONCERT:
         this.evConcert.select();
         break;
      case VALLEY:
         this.evValley.select();
         break;
      default:
         break;
      }

   }

   /**
    * Registers the close, confirm and switch handlers. The three views must already be bound by
    * initViews, or these calls throw NullPointerException.
    */
   @Override
   public void initListeners() {
      super.initListeners();
      this.closeButton.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            EffectDialog.this.dismissDialog();
         }
      });
      // Confirm reads the static type at click time. NON shows a prompt and keeps the dialog open.
      // Any other value, including null because null is not NON, goes to the listener when one is
      // set. The listener runs before the dialog is dismissed.
      this.confirmButton.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            if(AudioConfig.effectType == EffectType.NON) {
               EffectDialog.this.showMessage(R.string.pleaseSelectTransEffect);
            } else {
               OnEffectSelectedListener selectedListener = EffectDialog.this.listener;
               if(selectedListener != null) {
                  selectedListener.onEffectSelected(AudioConfig.effectType);
               }

               EffectDialog.this.dismissDialog();
            }

         }
      });
      // Only records the new checked state; nothing about the tiles or the stored type changes
      // here.
      this.onlySelectedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            EffectDialog.this.onlySelected = isChecked;
         }
      });
   }

   /**
    * Inflates a fresh layout each time the view is created. A null effectContainer marks the first
    * creation, and the tiles are built and laid out. Otherwise the tile objects from the earlier
    * view are reused, so their highlight state carries over until selectCurrentEffect resyncs it.
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.dialog_edit_effect, container, false);
      if(this.effectContainer == null) {
         // findViewById returns null if the layout lacks this id; addEffectRows checks for a null
         // container before attaching rows.
         this.effectContainer = view.findViewById(R.id.fll_edit_effect_container);
         this.buildEffectViews();
         this.addEffectRows();
      } else {
         // The tiles already exist, so they are taken out of the old rows and laid out again in
         // the container of the new layout.
         this.effectContainer = view.findViewById(R.id.fll_edit_effect_container);
         // Each tile is detached from its old row first, because addView rejects a child that
         // still has a parent. The old rows stay behind, empty, in the old view.
         for(EffectItemView item : this.effectViews) {
            ViewGroup parent = (ViewGroup)item.getParent();
            if(parent != null) {
               parent.removeView(item);
            }
         }
         this.addEffectRows();
      }

      return view;
   }

   /**
    * Only delegates; effectViews and the tile fields are not cleared, so they remain for as long
    * as this instance is kept.
    */
   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   /**
    * setDismissMessage(null) drops the Message that the Dialog sends when it is dismissed, so a
    * dismiss after this point delivers no stored dismiss message. It runs before
    * super.onDestroyView.
    */
   @Override
   public void onDestroyView() {
      if(this.getDialog() != null) {
         Dialog dialog = this.getDialog();
         if(dialog != null) {
            dialog.setDismissMessage(null);
         }
      }

      super.onDestroyView();
   }

   /**
    * Only delegates. Nothing is reset on dismiss, so AudioConfig.effectType keeps whatever the
    * last tile click stored, even when confirm was not pressed.
    */
   @Override
   public void onDismiss(DialogInterface dialog) {
      super.onDismiss(dialog);
   }

   @Override
   public void onResume() {
      super.onResume();
   }

   /**
    * Applies the window animation style and sets the behind-window dim to 0 so the screen under
    * the dialog is not darkened. It then highlights the tile for the stored type. getDialog() must
    * be non-null here, and selectCurrentEffect needs the tiles from onCreateView to exist.
    */
   @Override
   public void setupWindow() {
      super.setupWindow();
      this.getDialog().getWindow().setWindowAnimations(R.style.edit_effect_style);
      this.getDialog().getWindow().setDimAmount(0.0F);
      this.selectCurrentEffect();
   }

   /**
    * Binds the three controls that initListeners uses; the tile container is looked up separately
    * in onCreateView.
    */
   @Override
   public void initViews(View view) {
      super.initViews(view);
      this.closeButton = view.findViewById(R.id.ibtn_edit_effect_close);
      this.confirmButton = view.findViewById(R.id.ibtn_edit_effect_confirm);
      this.onlySelectedSwitch = view.findViewById(R.id.sc_effect_only_selected);
   }

   /**
    * Replaces any earlier listener; passing null makes confirm only dismiss.
    */
   public final void setListener(EffectDialog.OnEffectSelectedListener listener) {
      this.listener = listener;
   }

   /**
    * Registers under the tag that dismissDialog passes when closing.
    */
   public final void show(FragmentManager fragmentManager) {
      super.show(fragmentManager, "EffectDialog");
   }

   /**
    * Creator reached through the static factory field.
    */
   public static final class Factory {
      public Factory() {
      }

      /**
       * Attaches an empty argument Bundle before the fragment is shown; Fragment rejects
       * setArguments once its state has been saved, so this is the place for it.
       */
      public final EffectDialog createInstance() {
         EffectDialog fragment = new EffectDialog();
         fragment.setArguments(new Bundle());
         return fragment;
      }
   }

   /**
    * Called only from the confirm button, and only when effectType is not NON.
    */
   public interface OnEffectSelectedListener {
      /**
       * Receives AudioConfig.effectType as read at the moment confirm is pressed.
       */
      void onEffectSelected(EffectType effectType);
   }
}
