/*
 * Implements DataStore by pure delegation. Settings getters and setters go to preferences,
 * Flowable-returning network calls go to database, and media-store queries and writes go to
 * fileStore. No method adds caching, threading, validation or conversion. Every Flowable is the
 * repository's own, so subscription, scheduling and errors follow that repository. The alias
 * methods of DataStore resolve into the overrides here.
 */
package app.model;

import android.content.Context;
import android.net.Uri;

import app.api.AudioRepository;
import app.data.MediaDao;
import app.db.MaterialItem;
import app.draft.AudioRecord;
import app.draft.MediaItem;
import app.net.model.AccessTokenResponse;
import app.net.model.AiIntroResponse;
import app.net.model.AiTextIntroResponse;
import app.net.model.ApiResponse;
import app.net.model.AudioAnalysisResponse;
import app.net.model.AudioFilesResponse;
import app.net.model.AuthInfoResponse;
import app.net.model.CategoryListResponse;
import app.net.model.DurationResponse;
import app.net.model.FileResponse;
import app.net.model.MaterialListResponse;
import app.net.model.MembershipResponse;
import app.net.model.WxPayResponse;
import app.net.model.MidiFileResponse;
import app.net.model.NoiseReduceResponse;
import app.net.model.OrderResponse;
import app.net.model.TextFilesResponse;
import app.net.model.TimeLimitResponse;
import app.net.model.TtsIntroResponse;
import app.net.model.UpdateResponse;
import app.net.model.UsageResponse;
import app.net.model.UserAuthResponse;
import app.net.model.UserInfoResponse;
import app.net.model.WeChatUserInfo;
import app.settings.impl.SettingsStore;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class DataStoreImpl implements DataStore {

    /**
     * Final and set once in the constructor; every override below calls one of the last three
     * fields.
     */
    public final Context context;
    public final MediaDao fileStore;
    public final SettingsStore preferences;
    public final AudioRepository database;

    /**
     * No null checks: a null collaborator surfaces as a NullPointerException only when a method
     * that uses it is called.
     */
    public DataStoreImpl(Context context, MediaDao fileStore,
                         SettingsStore preferences, AudioRepository database) {
        this.context = context;
        this.fileStore = fileStore;
        this.preferences = preferences;
        this.database = database;
    }

    /**
     * Returns the DAO's result unchanged; what a missing path yields is decided by MediaDao.
     */
    @Override
    public MediaItem getSongByPath(String filePath) {
        return fileStore.getSongByPath(filePath);
    }

    @Override
    public boolean isVideoGuideShown() {
        return preferences.isVideoGuideShown();
    }

    @Override
    public void setAudioKbps(int audioKbps) {
        preferences.setAudioKbps(audioKbps);
    }

    @Override
    public void setMemStartTime(String memStartTime) {
        preferences.setMemStartTime(memStartTime);
    }

    @Override
    public void setVideoSavePath(String videoSavePath) {
        preferences.setVideoSavePath(videoSavePath);
    }

    /**
     * All six arguments are Strings forwarded in the same order, so swapping two at a call site
     * compiles but sends them to the wrong parameter.
     */
    @Override
    public Flowable<UserAuthResponse> payOrder(String id, String type, String num, String ac, String si, String ip) {
        return database.payOrder(id, type, num, ac, si, ip);
    }

    @Override
    public void deleteFolder(String folderPath) {
        fileStore.deleteFolder(folderPath);
    }

    @Override
    public Flowable<AiTextIntroResponse> getAiAudioText() {
        return database.getAiAudioText();
    }

    @Override
    public Flowable<AiIntroResponse> getAiAudio() {
        return database.getAiAudio();
    }

    @Override
    public void setUserPortrait(String userPortrait) {
        preferences.setUserPortrait(userPortrait);
    }

    @Override
    public void setGreetingOpen(boolean greetingOpen) {
        preferences.setGreetingOpen(greetingOpen);
    }

    @Override
    public void setAudioEditGuideShown(boolean shown) {
        preferences.setAudioEditGuideShown(shown);
    }

    /**
     * The multipart part and params map are passed by reference; building part names and media
     * types is the caller's job.
     */
    @Override
    public Flowable<AudioAnalysisResponse> uploadFileInfo(MultipartBody.Part audioFile, Map<String, RequestBody> params) {
        return database.uploadFileInfo(audioFile, params);
    }

    @Override
    public Flowable<UserAuthResponse> bindAccount(String rawData, String uid) {
        return database.bindAccount(rawData, uid);
    }

    @Override
    public int getAudioKbps() {
        return preferences.getAudioKbps();
    }

    @Override
    public void setAudioTextCurTime(long curTime) {
        preferences.setAudioTextCurTime(curTime);
    }

    /**
     * The boolean argument is passed straight through; this class supplies no default.
     */
    @Override
    public boolean isGreetingOpen(boolean emojiFilter) {
        return preferences.isGreetingOpen(emojiFilter);
    }

    @Override
    public void setMemEndTime(String memEndTime) {
        preferences.setMemEndTime(memEndTime);
    }

    @Override
    public void setSaveDialogShown(boolean shown) {
        preferences.setSaveDialogShown(shown);
    }

    /**
     * Six String arguments forwarded in order; the same swapping risk applies as for payOrder.
     */
    @Override
    public Flowable<UserAuthResponse> purchaseMember(String mid, String mt, String mnn, String price, String pm, String vc) {
        return database.purchaseMember(mid, mt, mnn, price, pm, vc);
    }

    @Override
    public void setHomeFloatShown(boolean shown) {
        preferences.setHomeFloatShown(shown);
    }

    /**
     * Target of four DataStore aliases, so a change here changes all of them.
     */
    @Override
    public String getMemEndTime() {
        return preferences.getMemEndTime();
    }

    @Override
    public int getPrefAudioQuality() {
        return preferences.getPrefAudioQuality();
    }

    /**
     * Also reached through setUsageVersion.
     */
    @Override
    public void setLastVersion(int lastVersion) {
        preferences.setLastVersion(lastVersion);
    }

    @Override
    public Flowable<AudioFilesResponse> uploadAiAudio(MultipartBody.Part audioFile, Map<String, RequestBody> params) {
        return database.uploadAiAudio(audioFile, params);
    }

    /**
     * Pairs with setAudioTextCurTime, which saveLastAiTextTime also calls; the long passes with no
     * unit conversion.
     */
    @Override
    public long getAudioTextCurTime() {
        return preferences.getAudioTextCurTime();
    }

    @Override
    public Uri getUriForPath(String filePath) {
        return fileStore.getUriForPath(filePath);
    }

    /**
     * Five String arguments forwarded in declaration order.
     */
    @Override
    public Flowable<OrderResponse> queryMemberInfo(String orderNo, String ac, String si, String sn, String vc) {
        return database.queryMemberInfo(orderNo, ac, si, sn, vc);
    }

    @Override
    public void setAudioRate(int audioRate) {
        preferences.setAudioRate(audioRate);
    }

    /**
     * page, limit and sortOrder are forwarded unchanged; the page numbering base and sort codes
     * belong to the DAO.
     */
    @Override
    public List<AudioRecord> queryPagedItems(String artist, int page, int limit, int sortOrder) {
        return fileStore.queryPagedItems(artist, page, limit, sortOrder);
    }

    /**
     * Six DataStore aliases pass a file path here as filterBy, so each of them returns this count.
     */
    @Override
    public int countSongs(String filterBy) {
        return fileStore.countSongs(filterBy);
    }

    @Override
    public int getAudioLimitTime() {
        return preferences.getAudioLimitTime();
    }

    @Override
    public Uri getAlbumUri(String folderName) {
        return fileStore.getAlbumUri(folderName);
    }

    @Override
    public boolean canUseAd() {
        return preferences.canUseAd();
    }

    /**
     * Target of four path aliases such as saveAudioPath, so the parameter named albumId receives a
     * path from them.
     */
    @Override
    public int updateAudio(String albumId) {
        return fileStore.updateAudio(albumId);
    }

    @Override
    public long getAiAudioCurTime() {
        return preferences.getAiAudioCurTime();
    }

    /**
     * Reached through registerFile and findAudioByPath with a file path.
     */
    @Override
    public Uri getArtistUri(String filePath) {
        return fileStore.getArtistUri(filePath);
    }

    @Override
    public Flowable<UsageResponse> getInitConfigUsage(String ac, String si) {
        return database.getInitConfigUsage(ac, si);
    }

    @Override
    public int countAlbums(String albumId) {
        return fileStore.countAlbums(albumId);
    }

    @Override
    public String getShownUpdateVersion() {
        return preferences.getShownUpdateVersion();
    }

    @Override
    public boolean isEarphoneRecordEnabled() {
        return preferences.isEarphoneRecordEnabled();
    }

    /**
     * The three Strings keep their order: message type, content, version.
     */
    @Override
    public Flowable<ApiResponse> submitFeedback(String messageType, String content, String version) {
        return database.submitFeedback(messageType, content, version);
    }

    @Override
    public int getAudioRate() {
        return preferences.getAudioRate();
    }

    @Override
    public void setMaxLimitTimeSc(String maxLimitTimeSc) {
        preferences.setMaxLimitTimeSc(maxLimitTimeSc);
    }

    /**
     * Also reached through getMediaItems, which passes its keyword here.
     */
    @Override
    public List<MediaItem> getSongsInFolder(String arg) {
        return fileStore.getSongsInFolder(arg);
    }

    @Override
    public String getAppLanguage() {
        return preferences.getAppLanguage();
    }

    /**
     * Also reached through queryRecords, which passes its keyword as the artist name.
     */
    @Override
    public List<AudioRecord> getAlbumsByArtist(String artistName) {
        return fileStore.getAlbumsByArtist(artistName);
    }

    @Override
    public String getUserName() {
        return preferences.getUserName();
    }

    @Override
    public String getSavePath() {
        return preferences.getSavePath();
    }

    @Override
    public void setShownUpdateVersion(String shownUpdateVersion) {
        preferences.setShownUpdateVersion(shownUpdateVersion);
    }

    @Override
    public void setSavePath(String savePath) {
        preferences.setSavePath(savePath);
    }

    @Override
    public void setCanUseAd(boolean canUseAd) {
        preferences.setCanUseAd(canUseAd);
    }

    @Override
    public String getVideoSavePath() {
        return preferences.getVideoSavePath();
    }

    @Override
    public void setAppLanguage(String appLanguage) {
        preferences.setAppLanguage(appLanguage);
    }

    @Override
    public void setAiAudioCurTime(long curTime) {
        preferences.setAiAudioCurTime(curTime);
    }

    /**
     * Reached through deleteFile, which passes a file path as albumId.
     */
    @Override
    public void deleteAlbum(String albumId) {
        fileStore.deleteAlbum(albumId);
    }

    @Override
    public boolean isAudioEditGuideShown() {
        return preferences.isAudioEditGuideShown();
    }

    /**
     * The category string comes first, then s and p; getMaterialList takes s and p first and an
     * int c last, so the two ints do not line up between the calls.
     */
    @Override
    public Flowable<MaterialListResponse> getMaterialByCategory(String mc, int s, int p) {
        return database.getMaterialByCategory(mc, s, p);
    }

    @Override
    public Flowable<UserInfoResponse> authenticate(String mt, String mn) {
        return database.authenticate(mt, mn);
    }

    @Override
    public long getNoiseReduceCurTime() {
        return preferences.getNoiseReduceCurTime();
    }

    @Override
    public Flowable<WxPayResponse> queryMemberPrice(String cb, String ac, String si, String tt, String vc) {
        return database.queryMemberPrice(cb, ac, si, tt, vc);
    }

    @Override
    public void setNoiseReduceCurTime(long curTime) {
        preferences.setNoiseReduceCurTime(curTime);
    }

    /**
     * checkUpdate returns exactly this Flowable.
     */
    @Override
    public Flowable<UpdateResponse> getInitConfig() {
        return database.getInitConfig();
    }

    /**
     * url and md5 are forwarded as is; whether md5 is checked is up to the repository.
     */
    @Override
    public Flowable<ResponseBody> downloadFile(String url, String md5) {
        return database.downloadFile(url, md5);
    }

    @Override
    public boolean isHomeFloatShown() {
        return preferences.isHomeFloatShown();
    }

    @Override
    public Flowable<MaterialListResponse> getMaterialList(int s, int p, int c) {
        return database.getMaterialList(s, p, c);
    }

    @Override
    public Flowable<TimeLimitResponse> getInitConfigList() {
        return database.getInitConfigList();
    }

    @Override
    public Flowable<AccessTokenResponse> getFileDetail(String fileId) {
        return database.getFileDetail(fileId);
    }

    /**
     * Same shape as downloadFile; it differs only in the repository method called.
     */
    @Override
    public Flowable<ResponseBody> downloadAudio(String url, String md5) {
        return database.downloadAudio(url, md5);
    }

    @Override
    public String getMemStartTime() {
        return preferences.getMemStartTime();
    }

    /**
     * Takes a single MaterialItem, named playlist here, and returns nothing.
     */
    @Override
    public void insertSong(MaterialItem playlist) {
        fileStore.insertSong(playlist);
    }

    @Override
    public void setAudioLimitTime(int audioLimitTime) {
        preferences.setAudioLimitTime(audioLimitTime);
    }

    @Override
    public Flowable<MembershipResponse> getTtsConfig(String filePath) {
        return database.getTtsConfig(filePath);
    }

    /**
     * Returns the raw OkHttp ResponseBody; the consumer must read and close it to release the
     * connection.
     */
    @Override
    public Flowable<ResponseBody> uploadAiMidi(MultipartBody.Part audioFile, Map<String, RequestBody> params) {
        return database.uploadAiMidi(audioFile, params);
    }

    @Override
    public void setVideoGuideShown(boolean shown) {
        preferences.setVideoGuideShown(shown);
    }

    @Override
    public void removeSong(String folderPath) {
        fileStore.removeSong(folderPath);
    }

    @Override
    public List<MaterialItem> getAllMaterials() {
        return fileStore.getAllMaterials();
    }

    @Override
    public Flowable<DurationResponse> getAccountStatus() {
        return database.getAccountStatus();
    }

    @Override
    public Flowable<TtsIntroResponse> getTtsInfo() {
        return database.getTtsInfo();
    }

    @Override
    public Flowable<NoiseReduceResponse> uploadNoiseReduce(MultipartBody.Part audioFile, Map<String, RequestBody> params) {
        return database.uploadNoiseReduce(audioFile, params);
    }

    /**
     * Pairs with getAuthIdSc, which readAuthIdSc and getAuthorization also reach.
     */
    @Override
    public void setAuthIdSc(String authId) {
        preferences.setAuthIdSc(authId);
    }

    @Override
    public void setMemType(String memType) {
        preferences.setMemType(memType);
    }

    @Override
    public boolean isSaveDialogShown() {
        return preferences.isSaveDialogShown();
    }

    @Override
    public void setUserIdSc(String userIdSc) {
        preferences.setUserIdSc(userIdSc);
    }

    @Override
    public Flowable<ApiResponse> getFeedbackList(String messageType) {
        return database.getFeedbackList(messageType);
    }

    @Override
    public Flowable<FileResponse> uploadTts(MultipartBody.Part audioFile, Map<String, RequestBody> params) {
        return database.uploadTts(audioFile, params);
    }

    @Override
    public int getLastVersion() {
        return preferences.getLastVersion();
    }

    @Override
    public void setAutoSyncAudio(boolean autoSyncAudio) {
        preferences.setAutoSyncAudio(autoSyncAudio);
    }

    /**
     * The only download that takes just a name, with no url or md5.
     */
    @Override
    public Flowable<ResponseBody> downloadFileByName(String fileName) {
        return database.downloadFileByName(fileName);
    }

    @Override
    public void setUserName(String userName) {
        preferences.setUserName(userName);
    }

    /**
     * Pairs with getCurrentServerTimeSc, the target of five DataStore aliases.
     */
    @Override
    public void setCurrentServerTimeSc(String serverTime) {
        preferences.setCurrentServerTimeSc(serverTime);
    }

    @Override
    public void setAudioQualityLevel(int level) {
        preferences.setAudioQualityLevel(level);
    }

    @Override
    public String getUserPortrait() {
        return preferences.getUserPortrait();
    }

    @Override
    public List<MediaItem> querySongsPaged(String artist, int page, int limit, int sortOrder) {
        return fileStore.querySongsPaged(artist, page, limit, sortOrder);
    }

    @Override
    public int getAudioPlayMode() {
        return preferences.getAudioPlayMode();
    }

    @Override
    public boolean isAutoSyncAudio() {
        return preferences.isAutoSyncAudio();
    }

    @Override
    public String getAuthIdSc() {
        return preferences.getAuthIdSc();
    }

    /**
     * Reached through getMaterial, which passes a draft id as folderPath.
     */
    @Override
    public MaterialItem getPlaylist(String folderPath) {
        return fileStore.getPlaylist(folderPath);
    }

    @Override
    public String getMaxLimitTimeSc() {
        return preferences.getMaxLimitTimeSc();
    }

    @Override
    public Flowable<TextFilesResponse> uploadAiAudioText(MultipartBody.Part audioFile, Map<String, RequestBody> params) {
        return database.uploadAiAudioText(audioFile, params);
    }

    @Override
    public String getCurrentServerTimeSc() {
        return preferences.getCurrentServerTimeSc();
    }

    /**
     * Also reached through setOutputFormatIndex, which passes an index.
     */
    @Override
    public void setPrefAudioQuality(int quality) {
        preferences.setPrefAudioQuality(quality);
    }

    @Override
    public Flowable<ResponseBody> downloadTts(String md5) {
        return database.downloadTts(md5);
    }

    /**
     * The varargs array is passed through as is; calling with no songs sends an empty array, and
     * the returned list comes from the DAO.
     */
    @Override
    public List<Long> insertSongs(MaterialItem... songs) {
        return fileStore.insertSongs(songs);
    }

    /**
     * Also reached through setPlayMode.
     */
    @Override
    public void setAudioPlayMode(int playMode) {
        preferences.setAudioPlayMode(playMode);
    }

    @Override
    public Flowable<AuthInfoResponse> getPlatformInfo() {
        return database.getPlatformInfo();
    }

    @Override
    public Flowable<ResponseBody> downloadMaterial(String url, String md5) {
        return database.downloadMaterial(url, md5);
    }

    @Override
    public Flowable<MidiFileResponse> uploadMidiConvert(MultipartBody.Part audioFile, Map<String, RequestBody> params) {
        return database.uploadMidiConvert(audioFile, params);
    }

    @Override
    public Flowable<ResponseBody> downloadCover(String url, String md5) {
        return database.downloadCover(url, md5);
    }

    @Override
    public Flowable<WeChatUserInfo> getOrderStatus(String orderNo) {
        return database.getOrderStatus(orderNo);
    }

    @Override
    public int getAudioQualityLevel() {
        return preferences.getAudioQualityLevel();
    }

    @Override
    public void setEarphoneRecordEnabled(boolean enabled) {
        preferences.setEarphoneRecordEnabled(enabled);
    }

    /**
     * The int deviceType sits second among Strings; the remaining arguments keep their order.
     */
    @Override
    public Flowable<UserAuthResponse> bindDevice(String deviceId, int deviceType, String cb, String si) {
        return database.bindDevice(deviceId, deviceType, cb, si);
    }

    /**
     * The total is computed by fileStore; this method only relays it.
     */
    @Override
    public long getTotalDuration() {
        return fileStore.getTotalDuration();
    }

    /**
     * Forwards the call and returns the repository's Flowable unchanged.
     */
    @Override
    public Flowable<CategoryListResponse> getAudioList() {
        return database.getAudioList();
    }
}
