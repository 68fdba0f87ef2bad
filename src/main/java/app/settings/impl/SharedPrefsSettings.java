/*
 * Persists settings in one private SharedPreferences file chosen by name in the constructor. Each
 * getter reads a fixed string key and falls back to a hard-coded default when the key is absent.
 * Each setter opens an editor, puts one value and calls apply. Several string accessors first call
 * AudioMixJni.getInstance().asv(). If that call throws, the read or write after it never runs.
 */
package app.settings.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.lormerix.AudioMixJni;

import app.config.AppPaths;

public class SharedPrefsSettings implements SettingsStore {
    /**
     * Every method goes through this single instance. Keys are string literals repeated in each
     * getter and its setter, so renaming the key on one side alone makes the getter fall back to
     * its default.
     */
    public final SharedPreferences prefs;

    public SharedPrefsSettings(Context context, String prefsName) {
        // MODE_PRIVATE keeps the file private to this app. Within one process, Android returns the
        // same SharedPreferences object for the same name, so two instances built with one name
        // see each other's writes.
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    @Override
    public boolean isVideoGuideShown() {
        // Returns true until setVideoGuideShown stores a value under the same key.
        return prefs.getBoolean("pref_show_video_guide_key", true);
    }

    @Override
    public int getAudioKbps() {
        // 128_000 is returned when nothing is stored; setAudioKbps stores any int without checking
        // its range.
        return prefs.getInt("pref_audio_kbps_key", 128_000);
    }

    @Override
    public void setAudioKbps(int kbps) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("pref_audio_kbps_key", kbps);
        // apply updates the in-memory map at once, so an immediate getAudioKbps sees the new
        // value. The disk write happens asynchronously and reports no failure.
        editor.apply();
    }

    @Override
    public void setMemStartTime(String timeStr) {
        // The asv call comes before the editor is opened, so if it throws, no time string is
        // stored.
        AudioMixJni.getInstance().asv();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pref_mem_start_time_str_key", timeStr);
        editor.apply();
    }

    @Override
    public void setVideoSavePath(String path) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("video_save_path_key", path);
        editor.apply();
    }

    @Override
    public void setUserPortrait(String pathOrUri) {
        SharedPreferences.Editor editor = prefs.edit();
        // On Android, putString with a null value removes the key, so setUserPortrait(null) makes
        // getUserPortrait return "" again.
        editor.putString("pref_user_portrait_key", pathOrUri);
        editor.apply();
    }

    @Override
    public void setGreetingOpen(boolean enabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("pref_open_greeting_key", enabled);
        editor.apply();
    }

    @Override
    public void setAudioEditGuideShown(boolean shown) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("pref_show_audio_edit_guide_key", shown);
        editor.apply();
    }

    @Override
    public long getAudioTextCurTime() {
        return prefs.getLong("pref_audio_text_cur_time_key", 0L);
    }

    @Override
    public void setAudioTextCurTime(long timeMs) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("pref_audio_text_cur_time_key", timeMs);
        editor.apply();
    }

    @Override
    public long getAiAudioCurTime() {
        return prefs.getLong("pref_aiaudio_cur_time_key", 0L);
    }

    @Override
    public void setAiAudioCurTime(long timeMs) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("pref_aiaudio_cur_time_key", timeMs);
        editor.apply();
    }

    @Override
    public long getNoiseReduceCurTime() {
        return prefs.getLong("pref_noise_reduce_cur_time_key", 0L);
    }

    @Override
    public void setNoiseReduceCurTime(long timeMs) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("pref_noise_reduce_cur_time_key", timeMs);
        editor.apply();
    }

    @Override
    public boolean isGreetingOpen(boolean fallback) {
        // Reads the key written by setGreetingOpen; when that key is unset, the result is true.
        return prefs.getBoolean("pref_open_greeting_key", true);
    }

    @Override
    public void setMemEndTime(String timeStr) {
        // Same ordering as setMemStartTime: the asv call runs first, and if it throws, the end
        // time is not written.
        AudioMixJni.getInstance().asv();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pref_mem_end_time_str_key", timeStr);
        editor.apply();
    }

    @Override
    public void setSaveDialogShown(boolean shown) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("pref_show_save_dialog_key", shown);
        editor.apply();
    }

    @Override
    public void setHomeFloatShown(boolean shown) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("pref_show_home_float_key", shown);
        editor.apply();
    }

    @Override
    public int getPrefAudioQuality() {
        // Uses pref_audio_quality_key with default 1, a key separate from audio_quality_key in
        // getAudioQualityLevel. Writing one of the two never changes the other.
        return prefs.getInt("pref_audio_quality_key", 1);
    }

    @Override
    public void setPrefAudioQuality(int quality) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("pref_audio_quality_key", quality);
        editor.apply();
    }

    @Override
    public int getAudioLimitTime() {
        // Key has no pref_ prefix, unlike most keys here; when unset the limit reads 0.
        return prefs.getInt("audio_limit_time_key", 0);
    }

    @Override
    public void setAudioLimitTime(int seconds) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("audio_limit_time_key", seconds);
        editor.apply();
    }

    @Override
    public int getLastVersion() {
        // Reads 0 until setLastVersion has run once, so any stored version code compares as newer.
        return prefs.getInt("last_version_key", 0);
    }

    @Override
    public void setLastVersion(int versionCode) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("last_version_key", versionCode);
        editor.apply();
    }

    @Override
    public int getAudioRate() {
        // Default of 44_100 when no rate is stored.
        return prefs.getInt("pref_audio_rate_key", 44_100);
    }

    @Override
    public void setAudioRate(int rate) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("pref_audio_rate_key", rate);
        editor.apply();
    }

    @Override
    public void setAuthIdSc(String authId) {
        AudioMixJni.getInstance().asv();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pref_auth_id_sc_key", authId);
        editor.apply();
    }

    @Override
    public String getAppLanguage() {
        // An empty string means no language has been stored; callers must treat "" as unset, since
        // this never returns null for a missing key.
        return prefs.getString("pref_app_language_key", "");
    }

    @Override
    public void setAppLanguage(String lang) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pref_app_language_key", lang);
        editor.apply();
    }

    @Override
    public void setMaxLimitTimeSc(String timeStr) {
        AudioMixJni.getInstance().asv();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pref_max_limit_time_sc_key", timeStr);
        editor.apply();
    }

    @Override
    public String getMemEndTime() {
        // The getters for mem times, max limit and server time also call asv before reading, so a
        // failure there prevents the read too.
        AudioMixJni.getInstance().asv();
        return prefs.getString("pref_mem_end_time_str_key", "");
    }

    @Override
    public boolean isEarphoneRecordEnabled() {
        return prefs.getBoolean("pref_record_earphone_set_key", false);
    }

    @Override
    public boolean canUseAd() {
        return prefs.getBoolean("pref_can_use_ad_key", true);
    }

    @Override
    public void setCanUseAd(boolean enabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("pref_can_use_ad_key", enabled);
        editor.apply();
    }

    @Override
    public String getSavePath() {
        // Key is the bare save_path. When it is unset, the default is read from
        // AppPaths.musicOutputDir at the moment of this call.
        return prefs.getString("save_path", AppPaths.musicOutputDir);
    }

    @Override
    public void setSavePath(String path) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("save_path", path);
        editor.apply();
    }

    @Override
    public String getVideoSavePath() {
        // Shares video_save_path_key with setVideoSavePath; when unset, AppPaths.moviesOutputDir
        // is returned.
        return prefs.getString("video_save_path_key", AppPaths.moviesOutputDir);
    }

    @Override
    public String getAuthIdSc() {
        // Unlike setAuthIdSc, the read makes no asv call, and an unset id yields "".
        return prefs.getString("pref_auth_id_sc_key", "");
    }

    @Override
    public boolean isAudioEditGuideShown() {
        // Defaults to true, like the other guide, dialog and float flags read here.
        return prefs.getBoolean("pref_show_audio_edit_guide_key", true);
    }

    @Override
    public String getShownUpdateVersion() {
        return prefs.getString("pref_show_update_version_key", "");
    }

    @Override
    public void setShownUpdateVersion(String version) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pref_show_update_version_key", version);
        editor.apply();
    }

    @Override
    public String getMaxLimitTimeSc() {
        AudioMixJni.getInstance().asv();
        return prefs.getString("pref_max_limit_time_sc_key", "");
    }

    @Override
    public void setVideoGuideShown(boolean shown) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("pref_show_video_guide_key", shown);
        editor.apply();
    }

    @Override
    public String getMemStartTime() {
        AudioMixJni.getInstance().asv();
        return prefs.getString("pref_mem_start_time_str_key", "");
    }

    @Override
    public String getUserName() {
        return prefs.getString("pref_user_name_key", "");
    }

    @Override
    public void setUserName(String name) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pref_user_name_key", name);
        editor.apply();
    }

    @Override
    public boolean isSaveDialogShown() {
        return prefs.getBoolean("pref_show_save_dialog_key", true);
    }

    @Override
    public int getAudioPlayMode() {
        return prefs.getInt("pref_audio_play_mode_key", 0);
    }

    @Override
    public void setAudioPlayMode(int mode) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("pref_audio_play_mode_key", mode);
        editor.apply();
    }

    @Override
    public int getAudioQualityLevel() {
        // Default level 2 under audio_quality_key, independent of pref_audio_quality_key.
        return prefs.getInt("audio_quality_key", 2);
    }

    @Override
    public void setAudioQualityLevel(int level) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("audio_quality_key", level);
        editor.apply();
    }

    @Override
    public boolean isAutoSyncAudio() {
        // Off by default; it becomes true only after setAutoSyncAudio(true).
        return prefs.getBoolean("pref_auto_sync_audio_key", false);
    }

    @Override
    public void setAutoSyncAudio(boolean enabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("pref_auto_sync_audio_key", enabled);
        editor.apply();
    }

    @Override
    public boolean isHomeFloatShown() {
        return prefs.getBoolean("pref_show_home_float_key", true);
    }

    @Override
    public String getCurrentServerTimeSc() {
        // Both the getter and the setter for the server time call asv before touching the key.
        AudioMixJni.getInstance().asv();
        return prefs.getString("pref_current_server_time_sc_key", "");
    }

    @Override
    public void setCurrentServerTimeSc(String timeStr) {
        AudioMixJni.getInstance().asv();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pref_current_server_time_sc_key", timeStr);
        editor.apply();
    }

    @Override
    public void setMemType(String memType) {
        // The value goes to pref_mem_type_str_key after the asv call; nothing here reads that key
        // back.
        AudioMixJni.getInstance().asv();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pref_mem_type_str_key", memType);
        editor.apply();
    }

    @Override
    public void setUserIdSc(String userId) {
        // The value goes to pref_user_id_sc_key after the asv call; nothing here reads that key
        // back.
        AudioMixJni.getInstance().asv();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pref_user_id_sc_key", userId);
        editor.apply();
    }

    @Override
    public void setEarphoneRecordEnabled(boolean enabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("pref_record_earphone_set_key", enabled);
        editor.apply();
    }

    @Override
    public String getUserPortrait() {
        // Returns "" when no portrait path or URI has been stored or after it was cleared with
        // null.
        return prefs.getString("pref_user_portrait_key", "");
    }
}
