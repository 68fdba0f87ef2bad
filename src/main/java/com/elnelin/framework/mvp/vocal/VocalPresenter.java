/*
 * Drives the vocal page screen in three stages. setAiType fetches the AI intro and then opens the
 * page with that intro as its tip. The screen later has the page's result read through
 * buildDownloadUrl, and saveTitle decodes that result to a file on an io thread. requestInProgress
 * is raised at the start of the intro request and of the save, and lowered when each ends, on
 * success or failure. Each tool's first-use flag and the last page address live in a private
 * preferences file.
 */
package com.elnelin.framework.mvp.vocal;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.elnelin.R;
import com.elnelin.framework.AudioApplication;
import com.elnelin.framework.ui.base.BasePresenter;
import com.elnelin.framework.utils.AndroidVersion;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.LanguageUtils;

import java.io.File;

import app.config.AppPaths;
import app.model.DataStore;
import app.net.model.AiIntroResponse;
import app.rx.BaseObserver;
import app.rx.RxTransformers;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The older web vocal tool's presenter. Its page is the setting audioed.vocalUrl (the build points
 * it at this machine; unset, the page on the program's own host), opened once the backend's intro
 * to its AI tools is in (app.aiaudioinfov2, as the AI separation screen reads it): the intro is the
 * tip of the first-use dialog that each tool (1 removes vocals, 2 extracts them) shows once, and
 * again when the page's address changes. What the page offers for download is read by a script of
 * the screen's (a data: address through its JsBridge) and saved in the music output folder under
 * the name of the file picked for the page.
 */
public class VocalPresenter<V extends VocalView> extends BasePresenter<V> {
    private static final String PREFS = "vocal_page";

    /**
     * The tool picked last; it only chooses the page title, 2 for the vocal title and any other
     * value for the other one.
     */
    private int aiType = 1;
    /**
     * Written from the presenter's calls and callbacks and read by the screen through
     * isRequestInProgress; volatile so every thread sees the last write.
     */
    private volatile boolean requestInProgress;

    public VocalPresenter(DataStore dataManager) {
        super(dataManager);
    }

    private static SharedPreferences prefs() {
        return AudioApplication.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setAiType(int aiType) {
        this.aiType = aiType;
        getView().onProcessStart();
        // Without storage access the view is asked to request it, but the intro request goes ahead
        // either way.
        if (!hasStoragePermission()) {
            getView().onRequestPermission();
        }
        requestInProgress = true;
        addDisposable(getDataManager().getAiAudio()
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new BaseObserver<AiIntroResponse>(getView()) {
                    @Override
                    public void onNext(AiIntroResponse bean) {
                        requestInProgress = false;
                        if (!isViewAttached()) {
                            return;
                        }
                        // A non-zero code shows the backend's message and still opens the page,
                        // with an empty tip. Code 0 picks the Chinese or the English intro by the
                        // device locale.
                        if (bean.getCode() != 0) {
                            getView().showTip(bean.getMsg());
                            openPage("");
                        } else {
                            openPage(LanguageUtils.isChineseLocale() ? bean.data.aiIntro : bean.data.aiIntroEn);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base observer's own handling and handleError, the page opens
                        // anyway with an empty tip, so while attached a failed request still
                        // leaves the screen with its page.
                        super.onError(e);
                        requestInProgress = false;
                        handleError(e);
                        if (isViewAttached()) {
                            openPage("");
                        }
                    }
                }));
    }

    private void openPage(String tip) {
        String url = System.getProperty("audioed.vocalUrl", "https://api.example/vocal.html");
        // The stored address defaults to the current one, so the first run is not a refresh. With
        // A stored and B current it is a refresh; B is then stored, and the next open is not a
        // refresh.
        boolean isRefresh = !url.equals(prefs().getString("url", url));
        prefs().edit().putString("url", url).apply();
        String title = AudioApplication.appContext.getString(aiType == 2 ? R.string.func_ai_vocal : R.string.func_ai_oops);
        getView().onDataLoaded(url, isRefresh, title, tip);
    }

    /**
     * While the page's result is being saved, the page is not reloaded.
     */
    public boolean isRequestInProgress() {
        return requestInProgress;
    }

    /**
     * A script that reads the address the page offers (a blob: or its own) and hands it to the
     * screen's JsBridge as a data: address.
     */
    public String buildDownloadUrl(String url) {
        // Single quotes in the address are escaped so it stays inside the script's quoted string:
        // a'b becomes a\'b. The page then fetches the address as a blob, reads it as a data:
        // address and passes that to Android.setPayload.
        return "javascript:(function(){var x=new XMLHttpRequest();x.open('GET','" + url.replace("'", "\\'")
                + "',true);x.responseType='blob';x.onload=function(){var r=new FileReader();"
                + "r.onloadend=function(){Android.setPayload(r.result);};r.readAsDataURL(x.response);};x.send();})()";
    }

    /**
     * The path of the file picked for the page, or its name when its provider gives no path.
     */
    public String resolveFilePath(Uri uri) {
        if (uri == null) {
            return "";
        }
        // Order of tries: a file: URI gives its path. Otherwise the provider's _data column is
        // used if present and non-empty, then its display name. An exception or an empty cursor
        // falls back to the URI's last path segment.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = AudioApplication.appContext.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex("_data");
                if (data >= 0 && !TextUtils.isEmpty(cursor.getString(data))) {
                    return cursor.getString(data);
                }
                int name = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (name >= 0) {
                    return cursor.getString(name);
                }
            }
        } catch (Exception ignored) {
        }
        return uri.getLastPathSegment();
    }

    /**
     * Saves the page's result (a data: address) as the picked file's name in the music output
     * folder, with the extension of its type, and hands its path to the screen.
     */
    public void saveTitle(String sourcePath, String result) {
        requestInProgress = true;
        addDisposable(Single.fromCallable(() -> {
            // Parses data:<type>;base64,<payload>: the type lies between the first ':' and the
            // first ';', and the payload follows the first comma. A result without those marks
            // throws here and lands in the error branch.
            int comma = result.indexOf(',');
            String mime = result.substring(result.indexOf(':') + 1, result.indexOf(';'));
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            // The extension is the one MimeTypeMap gives for the type, else the source file's,
            // else mp3; for example, an unknown type with source /x/song.wav yields wav.
            if (TextUtils.isEmpty(extension)) {
                extension = TextUtils.isEmpty(FileUtils.getFileExtension(sourcePath)) ? "mp3" : FileUtils.getFileExtension(sourcePath);
            }
            String title = FileUtils.getFileNameWithoutExtension(sourcePath);
            File dir = new File(AppPaths.getMusicOutputDir());
            dir.mkdirs();
            String path = FileUtils.generateUniquePath(dir.getPath() + File.separator,
                    TextUtils.isEmpty(title) ? "vocal" : title, "." + extension);
            FileUtils.writeBytes(Base64.decode(result.substring(comma + 1), Base64.DEFAULT), path);
            // The file is recorded as an output before its path is handed on, still on the io
            // thread.
            addFileRecord(path);
            return path;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(path -> {
            // Both outcomes lower requestInProgress before touching the view, so a detached screen
            // does not leave the flag raised.
            requestInProgress = false;
            if (isViewAttached()) {
                getView().onTitleReady(path);
            }
        }, e -> {
            requestInProgress = false;
            if (isViewAttached()) {
                getView().showError(R.string.download_failed);
            }
        }));
    }

    public void addFileRecord(String path) {
        getDataManager().addOutputFile(path);
    }

    public void removeFileRecord(String path) {
        getDataManager().deleteFile(path);
    }

    /**
     * Each tool's first-use flag; unset, it reads false, so that tool's dialog shows until the
     * flag is set true.
     */
    public boolean isType1Done() {
        return prefs().getBoolean("type1_done", false);
    }

    public void setType1Done(boolean done) {
        prefs().edit().putBoolean("type1_done", done).apply();
    }

    public boolean isType2Done() {
        return prefs().getBoolean("type2_done", false);
    }

    public void setType2Done(boolean done) {
        prefs().edit().putBoolean("type2_done", done).apply();
    }

    /**
     * All-files access from Android R on; below it, the storage write permission.
     */
    private static boolean hasStoragePermission() {
        return AndroidVersion.isAtLeastR() ? Environment.isExternalStorageManager()
                : AudioApplication.appContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
