/*
 * Seven constants; their declaration order sets their ordinals, with NON first.
 */
package com.constant;

/**
 * The effects the home effect holder offers.
 */
public enum EffectType {
    NON,
    ECHO,
    CHORUS,
    TREMOLO,
    TEMPO,
    BASS,
    REVERB
}
