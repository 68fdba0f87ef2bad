/*
 * Thin adapter over app.presenter.SettingsPresenter. attach, detach and init pass straight
 * through, and each isOptionN/setOptionN pair maps to one getter and setter of that presenter, as
 * do the bitrate and mode setters. The mode is read from the DataStore directly rather than
 * through the delegate. The format is stored as a 1-based index into AppConfig.formatValues and
 * translated both ways here.
 */
package presenter;

import app.base.BasePresenter2;
import app.model.DataStore;

import config.AppConfig;

/**
 * The older settings screen's presenter. It hands each setting on to the program's
 * app.presenter.SettingsPresenter, which keeps them in the stored settings: the five switches
 * (record with earphones, refresh the audio list, the save dialog, the greeting, the home float),
 * the bitrate, the quality mode and the output format (kept as the quality type, index + 1 of
 * AppConfig.formatValues). init() is that presenter's start.
 */
public class SettingsPresenter<V> implements BasePresenter2<V> {
    private final app.presenter.SettingsPresenter<V> settings;
    /**
     * Used only by getMode, which reads the quality level straight from the store.
     */
    private final DataStore dataStore;

    public SettingsPresenter(DataStore dataStore) {
        this.dataStore = dataStore;
        this.settings = new app.presenter.SettingsPresenter<>(dataStore);
    }

    @Override
    public void attachView(V view) {
        settings.attachView(view);
    }

    @Override
    public void detachView() {
        settings.detachView();
    }

    public void init() {
        settings.resetSettings();
    }

    public boolean isOption1() {
        return settings.isShown();
    }

    public void setOption1(boolean enabled) {
        settings.setEnabled(enabled);
    }

    public boolean isOption2() {
        return settings.isLocked();
    }

    public void setOption2(boolean enabled) {
        settings.setPlaying(enabled);
    }

    public boolean isOption3() {
        return settings.isBusy();
    }

    public void setOption3(boolean enabled) {
        settings.setLoop(enabled);
    }

    public boolean isOption4(boolean defaultValue) {
        return settings.isEnabledFlag(defaultValue);
    }

    public void setOption4(boolean enabled) {
        settings.setFlag(enabled);
    }

    public boolean isOption5() {
        return settings.isReady();
    }

    public void setOption5(boolean enabled) {
        settings.setMute(enabled);
    }

    public int getBitrate() {
        return settings.getIndex();
    }

    public void setBitrate(int bitrate) {
        settings.setBeat(bitrate);
    }

    public int getMode() {
        return dataStore.getAudioQualityLevel();
    }

    public void setMode(int mode) {
        settings.setSpeed(mode);
    }

    public String getFormat() {
        int type = settings.getLeft();
        // Types outside 1..formatValues.length fall back to AppConfig.format; with three values,
        // type 2 returns formatValues[1].
        return type >= 1 && type <= AppConfig.formatValues.length ? AppConfig.formatValues[type - 1] : AppConfig.format;
    }

    public void setFormat(String format) {
        // A format not in formatValues stores nothing and leaves the current type; a match stores
        // its index plus one, so the first value is stored as 1.
        for (int i = 0; i < AppConfig.formatValues.length; i++) {
            if (AppConfig.formatValues[i].equals(format)) {
                settings.setTranspose(i + 1);
            }
        }
    }
}
