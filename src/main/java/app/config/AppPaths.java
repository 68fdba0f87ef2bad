/*
 * Holds the app's file-system locations, a few global Boolean switches, the user token and a key
 * string obtained from AudioMixJni, all as static state. Every static field is computed once, at
 * class initialization, from Android's Environment and AudioApplication.instance. The application
 * instance and its settings component must therefore exist before this class is first touched, or
 * initialization throws. Most paths are plain "/" concatenations on those roots. The getters
 * create their directory through ensureDir before returning it. nativeKey starts from esf() and is
 * later replaced by refreshNativeKey or by setKeyIfAuthorized, which accepts only a fixed set of
 * presenter types.
 */
package app.config;

import android.os.Environment;

import com.elnelin.framework.AudioApplication;
import com.lormerix.AudioMixJni;

import java.io.File;

import app.presenter.AccountPresenter;
import app.presenter.LoginPresenter;
import app.presenter.MembershipTimePresenter;
import app.presenter.HomePresenter;
import app.presenter.SplashPresenter;
import app.presenter.SplashPresenter2;
import app.presenter.MembershipPresenter;

/**
 * 应用程序路径管理类
 * <p>
 * 集中定义应用使用的文件与目录路径，以及若干全局开关和原生密钥。
 */
public final class AppPaths {

    /**
     * 是否启用缓存，默认启用
     */
    public static Boolean cacheEnabled = new Boolean(true);

    /**
     * 是否启用保存，默认启用
     */
    public static Boolean saveEnabled = new Boolean(true);

    /**
     * 共享标志位，默认关闭
     */
    public static Boolean sharedFlag = new Boolean(false);

    /**
     * 原生密钥，由 AudioMixJni 提供
     */
    public static String nativeKey = new String(AudioMixJni.getInstance().esf());

    /**
     * 调试模式标志位，默认关闭
     */
    public static Boolean debugFlag = new Boolean(false);

    /**
     * 用户令牌，设置不可用时为空字符串
     */
    public static volatile String userToken = AudioApplication.instance.getAppComponent().getSettings() != null ? AudioApplication.instance.getAppComponent().getSettings().getAuthIdSc() : "";

    // ==================== 根目录路径 ====================

    /**
     * 外部存储根目录路径
     */
    public static final String externalRootDir = Environment.getExternalStorageDirectory().getPath();

    /**
     * 外部存储根目录路径（文件浏览器的根）
     */
    public static final String SDCARD_PATH = externalRootDir;

    /**
     * 应用外部缓存目录路径
     */
    public static final String externalCacheDir = AudioApplication.instance.getExternalCacheDir().getPath();

    /**
     * 应用外部文件目录路径
     */
    public static final String externalFilesDir = AudioApplication.instance.getExternalFilesDir(null).getPath();

    /**
     * 公共音乐目录路径
     */
    public static final String publicMusicDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_MUSIC).getPath();

    /**
     * 公共影片目录路径
     */
    public static final String publicMoviesDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_MOVIES).getPath();

    /**
     * 保存路径选择器（ChoosePathActivity）的音乐、影片根目录
     */
    public static final String SDCARD_MUSIC_PATH = publicMusicDir;
    /**
     * Being a final copy taken at class init, this does not follow moviesOutputDirCurrent when
     * that volatile field is reassigned.
     */
    public static final String SDCARD_MOVIES_PATH = publicMoviesDir;

    /**
     * 公共图片目录路径
     */
    public static final String publicPicturesDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).getPath();

    /**
     * 公共文档目录路径
     */
    public static final String publicDocumentsDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOCUMENTS).getPath();

    /**
     * 公共下载目录路径
     */
    public static final String publicDownloadsDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS).getPath();

    /**
     * 公共铃声目录路径
     */
    public static final String ringtoneDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_RINGTONES).getPath();

    /**
     * 公共通知音目录路径
     */
    public static final String notificationDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_NOTIFICATIONS).getPath();

    /**
     * 公共闹钟目录路径
     */
    public static final String alarmDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_ALARMS).getPath();

    /**
     * 公共播客目录路径
     */
    public static final String podcastDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PODCASTS).getPath();

    // ==================== 应用数据目录 ====================
    /**
     * 应用数据目录
     */
    public static final String appDataDir = externalRootDir + "/.audiomix";

    /**
     * 应用功能目录
     */
    public static final String funcDir = appDataDir + "/func";

    // ==================== 输出目录 ====================
    /**
     * 音乐输出目录
     */
    public static final String musicOutputDir = publicMusicDir + "/AudioPretty";

    /**
     * 视频输出目录
     */
    public static final String moviesOutputDir = publicMoviesDir + "/AudioPretty";

    /**
     * 图片输出目录
     */
    public static final String picturesOutputDir = publicPicturesDir + "/AudioPretty";

    /**
     * 下载输出目录
     */
    public static final String downloadsOutputDir = publicDownloadsDir + "/AudioPretty";

    /**
     * 当前音乐输出目录
     */
    public static volatile String musicOutputDirCurrent =
            publicMusicDir + "/AudioPretty";

    /**
     * 当前视频输出目录
     */
    public static volatile String moviesOutputDirCurrent =
            publicMoviesDir + "/AudioPretty";

    /**
     * 当前下载输出目录
     */
    public static final String downloadsOutputDirCurrent =
            publicDownloadsDir + "/AudioPretty";

    // ==================== 缓存目录 ====================
    /**
     * 音频缓存目录
     */
    public static final String audioCacheDir = externalCacheDir + "/AudioCache";

    /**
     * 音轨草稿目录
     */
    public static final String cydeZoDir = externalFilesDir + "/AudioCydeZo";

    /**
     * 噪声配置文件路径
     */
    public static final String noiseProfileFile = externalFilesDir + "/noiseprof.profile";

    /**
     * 临时音频目录
     */
    public static final String tempAudioDir = publicMusicDir + "/tempauemcache";

    /**
     * 裁剪目录
     */
    public static final String cropDir = externalCacheDir + "/crop";

    // ==================== 第三方应用目录 ====================
    /**
     * 默认保存目录，即公共下载目录
     */
    public static final String defaultSaveDir = publicDownloadsDir;

    /**
     * QQ音乐目录
     */
    public static final String qqMusicDir = externalRootDir + "/qqmusic";

    /**
     * 酷狗音乐目录
     */
    public static final String kgMusicDir = defaultSaveDir + "/kgmusic";

    /**
     * 网易云音乐目录
     */
    public static final String neteaseDir = defaultSaveDir + "/netease";

    /**
     * 酷我音乐目录
     */
    public static final String kuwoMusicDir = defaultSaveDir + "/KuwoMusic";

    /**
     * 12530 目录
     */
    public static final String dir12530 = externalRootDir + "/12530";

    /**
     * QQ 目录
     */
    public static final String qqDir = defaultSaveDir + "/QQ";

    /**
     * 微信目录
     */
    public static final String weixinDir = defaultSaveDir + "/WeiXin";

    /**
     * WeChat 目录
     */
    public static final String wechatDir = defaultSaveDir + "/WeChat";

    /**
     * Sounds 目录
     */
    public static final String soundsDir = externalRootDir + "/Sounds";

    /**
     * MIUI 录音机目录
     */
    public static final String miuiRecorderDir = externalRootDir + "/MIUI/sound-recorder";

    /**
     * Record 目录
     */
    public static final String recordDir = externalRootDir + "/Record";

    /**
     * Recordings 目录
     */
    public static final String recordingsDir = externalRootDir + "/Recordings";

    /**
     * Music/Recordings 目录
     */
    public static final String musicRecordingsDir = externalRootDir + "/Music/Recordings";

    /**
     * my documents/my recordings 目录
     */
    public static final String documentsRecordingsDir = externalRootDir + "/my documents/my recordings";

    /**
     * Recorder 目录
     */
    public static final String recorderDir = externalRootDir + "/Recorder";

    /**
     * voiceRecoder 目录
     */
    public static final String voiceRecorderDir = externalRootDir + "/voiceRecoder";

    /**
     * PhoneRecord 目录
     */
    public static final String phoneRecordDir = externalRootDir + "/PhoneRecord";

    /**
     * voice 目录
     */
    public static final String voiceDir = externalRootDir + "/voice";

    /**
     * 录音目录
     */
    public static final String localRecordingsDir = externalRootDir + "/录音";

    /**
     * 上次文件路径
     */
    public static String lastPath = "";

    /**
     * 刷新原生密钥并重新读取到 nativeKey
     */
    public static void refreshNativeKey() {
        // asv() runs first so that the esf() value stored below is read after it has completed;
        // reversing the two calls would store the value from before asv().
        AudioMixJni.getInstance().asv();
        nativeKey = AudioMixJni.getInstance().esf();
    }

    /**
     * Creates dirPath when it is missing and ignores the boolean results of mkdirs and mkdir, so a
     * failed creation is silent and callers still receive their path. dirPath needs a parent
     * component, because getParentFile() is dereferenced without a null check.
     */
    public static void ensureDir(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.getParentFile().exists()) {
            // mkdirs builds the whole missing parent chain and mkdir then adds the last segment.
            // For example, with /a absent, "/a/b/c" gets /a and /a/b from mkdirs and /a/b/c from
            // mkdir.
            dir.getParentFile().mkdirs();
            dir.mkdir();
        } else if (!dir.exists()) {
            // The parent already exists, so one mkdir suffices; when dir also exists, neither
            // branch does anything.
            dir.mkdir();
        }
    }

    /**
     * 获取音频缓存目录，不存在时创建
     *
     * @return 音频缓存目录路径字符串
     */
    public static String getAudioCacheDir() {
        // The existence check repeats on every call, so a cache folder removed between calls is
        // created again before the path is returned.
        String path = audioCacheDir;
        ensureDir(path);
        return path;
    }

    /**
     * 获取当前音乐输出目录，不存在时创建
     *
     * @return 音乐输出目录路径字符串
     */
    public static String getMusicOutputDir() {
        // Uses the mutable musicOutputDirCurrent rather than the final musicOutputDir, so a path
        // assigned elsewhere takes effect here; only the missing parts of that path are created.
        ensureDir(musicOutputDirCurrent);
        return musicOutputDirCurrent;
    }


    /**
     * 获取当前缓存的原生密钥
     *
     * @return 密钥字符串
     */
    public static String getNativeKey() {
        // Returns the value last stored by class init, refreshNativeKey or setKeyIfAuthorized;
        // this getter does not call into AudioMixJni itself.
        return nativeKey;
    }

    /**
     * 获取图片输出目录，不存在时创建
     *
     * @return 图片输出目录路径字符串
     */
    public static String getPicturesOutputDir() {
        // Unlike the music and movies getters, this one uses a final field, so the result is
        // always publicPicturesDir plus the fixed subfolder.
        String path = picturesOutputDir;
        ensureDir(path);
        return path;
    }

    /**
     * 获取当前视频输出目录，不存在时创建
     *
     * @return 视频输出目录路径字符串
     */
    public static String getMoviesOutputDir() {
        // Same ensure-then-return order as getMusicOutputDir: directory creation has already been
        // attempted when the caller receives the path.
        ensureDir(moviesOutputDirCurrent);
        return moviesOutputDirCurrent;
    }


    /**
     * 设置缓存启用状态
     *
     * @param cacheEnabled 是否启用缓存
     */
    public static void setCacheEnabled(boolean cacheEnabled) {
        // The primitive argument is autoboxed into the Boolean field, so this setter can never
        // store null there.
        AppPaths.cacheEnabled = cacheEnabled;
    }

    /**
     * 设置共享标志位
     *
     * @param sharedFlag 共享标志
     */
    public static void setSharedFlag(boolean sharedFlag) {
        // Autoboxed like the other setters; sharedFlag starts false, while cacheEnabled and
        // saveEnabled start true.
        AppPaths.sharedFlag = sharedFlag;
    }

    /**
     * 设置调试模式标志位
     *
     * @param debugFlag 调试标志
     */
    public static void setDebugFlag(boolean debugFlag) {
        // debugFlag starts false and changes only through this setter or a direct assignment to
        // the public field.
        AppPaths.debugFlag = debugFlag;
    }

    /**
     * 设置保存启用状态
     *
     * @param saveEnabled 是否启用保存
     */
    public static void setSaveEnabled(boolean saveEnabled) {
        // Like setCacheEnabled, this overwrites the public static field for every reader in the
        // process.
        AppPaths.saveEnabled = saveEnabled;
    }

    /**
     * 仅当调用方为允许的 Presenter 时设置密钥，否则清除密钥并终止进程
     *
     * @param context        要写入的密钥
     * @param identifierData 调用方实例
     * @param <T>            泛型类型
     */
    public static <T> void setKeyIfAuthorized(String context, T identifierData) {
        // Passes only when identifierData is an instance, or a subclass instance, of one of the
        // seven listed presenter classes. A null argument fails every instanceof test and so takes
        // the termination branch. The first parameter, whatever its name, is the string that ends
        // up in nativeKey.
        if (!(identifierData instanceof SplashPresenter) && !(identifierData instanceof SplashPresenter2)
                && !(identifierData instanceof HomePresenter) && !(identifierData instanceof MembershipPresenter)
                && !(identifierData instanceof LoginPresenter) && !(identifierData instanceof AccountPresenter)
                && !(identifierData instanceof MembershipTimePresenter)) {
            // jte() is called while the process is still alive, before killProcess. killProcess
            // normally does not return, so System.exit and the throw matter only if it does.
            AudioMixJni.getInstance().jte();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            // The throw also guarantees that control never falls through to the key assignment
            // below, even if both exit calls were to return.
            throw new RuntimeException("Forcing application crash");
        }

        // Accepted caller: asv() runs before nativeKey is replaced, the same order
        // refreshNativeKey uses, but the value stored here is the caller's string instead of a new
        // esf() result.
        AudioMixJni.getInstance().asv();
        nativeKey = context;
    }
}
