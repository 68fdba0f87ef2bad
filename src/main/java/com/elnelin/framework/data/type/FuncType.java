/*
 * Constants chosen by name elsewhere: AudioFuncMvpPresenter looks up eleven of them in
 * FunctionType by name, so renaming one of those breaks that lookup at run time.
 */
package com.elnelin.framework.data.type;

/**
 * The older editor's functions: the home grid's buttons (audio and video) and the editing
 * screen's pages. config.AppState and config.AudioParams hold the one chosen last.
 */
public enum FuncType {
    CUT_EDIT,
    MIX_EDIT,
    MIX,
    JION,
    MULTI_AU_MIX,
    MULTI_AU_JION,
    ADD_EFFECT,
    EFFECT_PARAM_ADJUST,
    FUNC_AUDITION_ADJUST,
    MIX_AUDITION_ADJUST,
    FORMAT_CONVERSION,
    PAD,
    TEMPO,
    OOPS,
    ADJUST_VOLUME,
    REPEAT,
    SAMPLE_RATE_CHANGE,
    NOISERED,
    CHANGE_TONE,
    /**
     * Handed on as FunctionType.REVERSE, the one constant mapped by hand rather than by name.
     */
    AREVERSE,
    LEFT_CHANNEL,
    RIGHT_CHANNEL,
    MERGE_CHANNELS,
    REMOVE_SILENCE,
    EARPHONES_DIFF_SOUNDS,
    IMPROVE_QUALITY,
    FADE,
    MID_STAFF,
    PLAY_RECORD,
    EXTRACT_AUDIO,
    EXTRACT_URL_AUDIO,
    MIX_VIDEO_AUDIO,
    VIDEO_ADD_AUDIO,
    VIDEO_REMOVE_AUDIO
}
