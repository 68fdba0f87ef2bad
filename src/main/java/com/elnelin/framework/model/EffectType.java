/*
 * RecordPresenter looks each constant up by name in app.draft.EffectType, so every constant except
 * FADE needs a same-named counterpart there.
 */
package com.elnelin.framework.model;

/**
 * The older effect screen's effects; config.AppState.currentEffectType holds the one chosen last.
 */
public enum EffectType {
    BASS,
    TREBLE,
    CHORUS,
    ECHO,
    REVERB,
    TREMOLO,
    DELAY,
    OVERDRIVE,
    EARWAX,
    FLANGER,
    PITCH,
    CHILD,
    TOFEMALE,
    TOMALE,
    ROBOT,
    LOLI,
    OLD,
    MINIONS,
    PHASER,
    RECSTUDIO,
    CONCERTHALL,
    KTV,
    RIAA,
    GARAGE,
    EQUALIZER,
    HIGHPASS,
    LOWPASS,
    /**
     * Handled by RecordPresenter itself and never looked up by name.
     */
    FADE
}
