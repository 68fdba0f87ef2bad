/*
 * Names the selectable audio effects, NON first; getAll returns every constant as a fresh array.
 */
package app.draft;

public enum EffectType {

    NON,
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
    BAR,
    THEATER,//剧场
    CONCERT,
    VALLEY;

    /**
     * Builds a new array on each call with every constant in declaration order, so an index equals
     * ordinal(), e.g. 5 is REVERB. A new constant must be added here too or it will be left out.
     */
    public static EffectType[] getAll() {
        EffectType[] types = {EffectType.NON, EffectType.BASS, EffectType.TREBLE, EffectType.CHORUS,
                EffectType.ECHO, EffectType.REVERB, EffectType.TREMOLO, EffectType.DELAY, EffectType.OVERDRIVE,
                EffectType.EARWAX, EffectType.FLANGER, EffectType.PITCH, EffectType.CHILD, EffectType.TOFEMALE,
                EffectType.TOMALE, EffectType.ROBOT, EffectType.LOLI, EffectType.OLD, EffectType.MINIONS,
                EffectType.PHASER, EffectType.RECSTUDIO, EffectType.CONCERTHALL, EffectType.KTV,
                EffectType.RIAA, EffectType.GARAGE, EffectType.EQUALIZER, EffectType.HIGHPASS, EffectType.LOWPASS,
                EffectType.BAR, EffectType.THEATER, EffectType.CONCERT, EffectType.VALLEY};
        return types;
    }

}
