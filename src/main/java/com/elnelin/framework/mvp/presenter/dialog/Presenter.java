/*
 * Splits the dialogs' settings between two stores. The first four pairs go through the DataStore
 * held by BasePresenter, the last three through a private preferences file reopened on each call.
 * Setters for that file use apply, so a value reads back at once while the disk write finishes
 * later.
 */
package com.elnelin.framework.mvp.presenter.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnelin.framework.AudioApplication;
import com.elnelin.framework.ui.base.BasePresenter;

import app.model.DataStore;

/**
 * Keeps the choices of the older version's settings and mix dialogs: the default bitrate and
 * sample rate, the processing quality and recording through the headset in the program's settings
 * store, and the mix length, the remove-silence mode and the volume switch, which the store does
 * not hold, in preferences of their own.
 */
public class Presenter<V> extends BasePresenter<V> {

    /**
     * Name of the private preferences file; changing it loses the three choices stored there.
     */
    private static final String PREFS = "func_settings";

    public Presenter(DataStore dataManager) {
        super(dataManager);
    }

    private SharedPreferences prefs() {
        return AudioApplication.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The dialogs work in kbps; the store holds bits per second (128000 when unset). */
    public int getDefaultKbps() {
        // Integer division drops the remainder: a stored 128000 reads as 128 and 96500 as 96,
        // while setDefaultKbps(320) stores 320000.
        return getDataManager().getAudioKbps() / 1000;
    }

    public void setDefaultKbps(int kbps) {
        getDataManager().setAudioKbps(kbps * 1000);
    }

    public int getDefaultSampleRate() {
        return getDataManager().getAudioRate();
    }

    public void setDefaultSampleRate(int rate) {
        getDataManager().setAudioRate(rate);
    }

    public int getAudioQuality() {
        return getDataManager().getAudioQualityLevel();
    }

    public void setAudioQuality(int level) {
        getDataManager().setAudioQualityLevel(level);
    }

    public boolean isRecordHeadsetEnabled() {
        return getDataManager().isEarphoneRecordEnabled();
    }

    public void setRecordHeadsetEnabled(boolean enabled) {
        getDataManager().setEarphoneRecordEnabled(enabled);
    }

    public int getMixLength() {
        // Unset keys read as 0 for mix_length and remove_silence and as false for volume_set; what
        // each int means is up to the dialog.
        return prefs().getInt("mix_length", 0);
    }

    public void setMixLength(int mixLength) {
        prefs().edit().putInt("mix_length", mixLength).apply();
    }

    public int getRemoveSilence() {
        return prefs().getInt("remove_silence", 0);
    }

    public void setRemoveSilence(int mode) {
        prefs().edit().putInt("remove_silence", mode).apply();
    }

    public boolean isVolumeSetEnabled() {
        return prefs().getBoolean("volume_set", false);
    }

    public void setVolumeSetEnabled(boolean enabled) {
        prefs().edit().putBoolean("volume_set", enabled).apply();
    }
}
