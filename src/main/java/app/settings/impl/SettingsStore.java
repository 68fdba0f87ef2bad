/*
 * Declares read and write operations for persisted app settings, mostly as getter/setter pairs
 * over single values: audio encoding numbers, progress times, save paths, user profile strings and
 * one-time guide or dialog flags. SharedPrefsSettings implements it over SharedPreferences. There
 * each pair shares one key, so the value a setter stores is what its getter returns next.
 */
package app.settings.impl;

public interface SettingsStore {
    boolean isVideoGuideShown();

    int getAudioKbps();

    void setAudioKbps(int kbps);

    /**
     * Start, end and limit times travel as strings, while the cur-time values read by
     * getAudioTextCurTime and its siblings are longs.
     */
    void setMemStartTime(String timeStr);

    void setVideoSavePath(String path);

    void setUserPortrait(String pathOrUri);

    void setGreetingOpen(boolean enabled);

    void setAudioEditGuideShown(boolean shown);

    /**
     * In SharedPrefsSettings the three cur-time values each read 0 until a setter has stored
     * something.
     */
    long getAudioTextCurTime();

    void setAudioTextCurTime(long timeMs);

    long getAiAudioCurTime();

    void setAiAudioCurTime(long timeMs);

    long getNoiseReduceCurTime();

    void setNoiseReduceCurTime(long timeMs);

    boolean isGreetingOpen(boolean fallback);

    void setMemEndTime(String timeStr);

    void setSaveDialogShown(boolean shown);

    void setHomeFloatShown(boolean shown);

    /**
     * getPrefAudioQuality and getAudioQualityLevel are separate settings; SharedPrefsSettings
     * keeps them under different keys with defaults 1 and 2.
     */
    int getPrefAudioQuality();

    void setPrefAudioQuality(int quality);

    int getAudioLimitTime();

    void setAudioLimitTime(int seconds);

    int getLastVersion();

    void setLastVersion(int versionCode);

    int getAudioRate();

    void setAudioRate(int rate);

    /**
     * In SharedPrefsSettings, the Sc string methods and the mem time and type methods call
     * AudioMixJni.getInstance().asv() before touching storage.
     */
    void setAuthIdSc(String authId);

    String getAppLanguage();

    void setAppLanguage(String lang);

    void setMaxLimitTimeSc(String timeStr);

    String getMemEndTime();

    boolean isEarphoneRecordEnabled();

    boolean canUseAd();

    void setCanUseAd(boolean enabled);

    String getSavePath();

    void setSavePath(String path);

    String getVideoSavePath();

    String getAuthIdSc();

    boolean isAudioEditGuideShown();

    String getShownUpdateVersion();

    void setShownUpdateVersion(String version);

    String getMaxLimitTimeSc();

    void setVideoGuideShown(boolean shown);

    String getMemStartTime();

    String getUserName();

    void setUserName(String name);

    boolean isSaveDialogShown();

    int getAudioPlayMode();

    void setAudioPlayMode(int mode);

    int getAudioQualityLevel();

    void setAudioQualityLevel(int level);

    boolean isAutoSyncAudio();

    void setAutoSyncAudio(boolean enabled);

    boolean isHomeFloatShown();

    String getCurrentServerTimeSc();

    void setCurrentServerTimeSc(String timeStr);

    void setMemType(String memType);

    void setUserIdSc(String userId);

    void setEarphoneRecordEnabled(boolean enabled);

    String getUserPortrait();
}
