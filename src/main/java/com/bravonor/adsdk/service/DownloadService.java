/*
 * Runs APK downloads for ad items and installs the results. For ACTION_START, onStartCommand hands
 * the FileInfo to a DownloadThread on DownloadTask's shared executor. That thread probes the
 * remote size and either installs a matching cached file or posts MSG_INIT. The main-thread
 * handler then creates and starts a DownloadTask, records it in the static mTasks and in
 * DownloadDao, and sends downstart trackers. Progress, finish and failure messages arriving on the
 * same handler update the database, and MSG_FINISHED also sends downsucc trackers and installs.
 * onCreate must run first, because it sets DownloadPath, which every later step uses.
 */
package com.bravonor.adsdk.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.bravonor.adsdk.Utils.install;
import com.bravonor.adsdk.Utils.DownloadErrorHandler;
import com.bravonor.adsdk.Utils.DownloadDao;
import com.bravonor.adsdk.Utils.SdkInitializer;
import com.bravonor.adsdk.Utils.TrackingReporter;
import com.bravonor.adsdk.Utils.DataCodec;
import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.FileInfo;
import com.bravonor.adsdk.global.GlobalConstants;
import com.bravonor.adsdk.network.AdReporter;
import com.bravonor.adsdk.database.FileUrlStore;
import com.bravonor.adsdk.database.FileUrlDatabase;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadService extends Service {
    /**
     * Created in onCreate and written only from the handler and onStartCommand, so all database
     * access stays on the main thread.
     */
    private DownloadDao dbHelper = null;
    private FileUrlStore fileUrlStore = null;

    public static final String ACTION_START = "ACTION_START";
    public static final String ACTION_INSTALL = "ACTION_INSTALL";
    /**
     * Message codes handled by handler; the same handler is passed to every DownloadTask, so both
     * sides must agree on these values and on the bundle keys each case reads.
     */
    public static final int MSG_INIT = 0;
    public static final int MSG_PAUSE = 3;
    public static final int MSG_KEEP = 4;
    public static final int MSG_UPDATE = 5;
    public static final int MSG_FINISHED = 6;
    public static final int MSG_EXCEPTION = 7;
    public static final int MSG_READY = 8;
    public static final int MSG_CANCLE = 9;
    /**
     * Always ends with a slash, so callers can append a file name directly, as onStartCommand does
     * for the ".apk" path.
     */
    public static String DownloadPath = "";
    /**
     * Keyed by FileInfo id and filled in MSG_INIT; onStartCommand reads it to see whether a task
     * for that id already exists.
     */
    public static Map<Integer, DownloadTask> mTasks = new LinkedHashMap<Integer, DownloadTask>();
    /**
     * Within this class it is only ever set to true, in MSG_INIT.
     */
    public static boolean mIsUpdate;
    /**
     * Null until the first onStartCommand, so the static report helpers below must not run before
     * the service has received a start command.
     */
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Initialises the SDK, clears JH_VD and stamps JH_STS and JH_ETS with the same millisecond
     * string before reporting to every given URL. Success and failure are both ignored.
     */
    public static void acReportJhDown(String[] serverUrls) {
        SdkInitializer.init(getAppContext());
        GlobalConstants.JH_VD = "";
        GlobalConstants.JH_STS = GlobalConstants.JH_ETS = System.currentTimeMillis() + "";
        AdReporter.reportJh(getAppContext(), serverUrls, GlobalConstants.JH_APPID, new ReqCallBack() {
            @Override
            public void onReqSuccess(int code, Object response) {

            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Fire-and-forget: both callbacks are empty, so a failed tracker request is neither retried
     * nor logged.
     */
    public static void acReportPtDown(List<String> serverUrls) {
        AdReporter.reportUrls(getAppContext(), serverUrls, new ReqCallBack() {
            @Override
            public void onReqSuccess(int code, Object response) {

            }

            @Override
            public void onReqFailed(int code, String msg) {

            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dbHelper = new DownloadDao(this);
        // The external path is chosen only when write permission is granted; both branches add the
        // same kjdownload folder, so later code never needs to know which one is in use.
        if (this.getPackageManager().checkPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, this.getPackageName()) == PackageManager.PERMISSION_GRANTED) {//判断是否有写SD卡权限
            DownloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/kjdownload/";
        } else {
            DownloadPath = getCacheDir().getAbsolutePath() + "/kjdownload/";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("ADstate", "service destroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Refreshed on every start so that getAppContext returns the application context, not this
        // service.
        appContext = getApplicationContext();
        // A restart under the default Service return value can deliver a null intent, which this
        // check skips.
        if (intent != null && intent.getAction() != null) {
            if (ACTION_START.equals(intent.getAction())) {
                FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("fileInfo");
                fileUrlStore = new FileUrlDatabase(this);
                // With no stored record, a fresh probe runs at once. Each branch below also starts
                // a DownloadThread; they differ only in clearing a stale record and posting
                // MSG_KEEP.
                if (fileUrlStore.query(fileInfo.getUrl()).size() == 0) {
                    DownloadThread dt = new DownloadThread(fileInfo);
                    DownloadTask.sExecutorService.execute(dt);
                } else {
                    File file = new File(DownloadPath + fileInfo.getFileName() + ".apk");
                    if (!file.exists()) {
                        // Drops the URL record when the APK it refers to is gone; the probe still
                        // runs afterwards.
                        fileUrlStore.delete(fileInfo.getUrl());
                    }
                    DownloadTask task = mTasks.get(fileInfo.getId());
                    if (task != null) {
                        Message addFileInfo = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("fileInfo", fileInfo);
                        addFileInfo.setData(bundle);
                        addFileInfo.what = MSG_KEEP;
                        handler.sendMessage(addFileInfo);
                        DownloadThread dt = new DownloadThread(fileInfo);
                        DownloadTask.sExecutorService.execute(dt);
                    } else {
                        DownloadThread dt = new DownloadThread(fileInfo);
                        DownloadTask.sExecutorService.execute(dt);
                    }
                }
            } else if (ACTION_INSTALL.equals(intent.getAction())) {
                FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("fileInfo");
                // The download record is removed before installation, so a later ACTION_START for
                // the same id finds no entry in the DownloadDao.
                dbHelper.delete(fileInfo.getId());
                install.installAPK(this, DownloadPath, fileInfo);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // 检查远程文件大小：应用缓存目录中已有完整apk则直接安装，否则开始新的下载；
    // 共享存储上的apk其他应用也能放入或替换，大小相同也不直接安装，重新下载
    public class DownloadThread extends Thread {
        private FileInfo fileInfo = null;

        /**
         * Runs on the caller's thread, normally the main thread from onStartCommand, so MSG_READY
         * is queued before run starts on the executor.
         */
        public DownloadThread(FileInfo fileInfo) {
            this.fileInfo = fileInfo;
            Message finsh = Message.obtain();
            finsh.obj = fileInfo;
            finsh.what = MSG_READY;
            handler.sendMessage(finsh);
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            RandomAccessFile raf = null;
            try {
                URL url = new URL(fileInfo.getUrl());
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(3000);
                conn.setRequestMethod("GET");
                // Only the status and Content-Length are used here; the body is never read, since
                // the actual transfer is left to the DownloadTask created in MSG_INIT.
                int code = conn.getResponseCode();
                long length = -1;
                if (code == HttpURLConnection.HTTP_OK) {
                    length = conn.getContentLength();
                }
                // A non-200 response or an unknown length (-1) ends the probe silently: no INIT or
                // CANCLE message follows MSG_READY.
                if (length <= 0) {
                    return;
                }
                fileInfo.setLength(length);
                File dir = new File(DownloadPath);
                if (!dir.exists()) {
                    // mkdir creates only the last folder, which suffices because its parent is
                    // either the storage root or the cache dir.
                    dir.mkdir();
                }
                File file = new File(dir, fileInfo.getFileName() + ".apk");
                // Opening with "rwd" creates the file if absent, so a first download sees length 0
                // here. For example, a remote length of 2048 then differs from 0 and MSG_INIT is
                // posted.
                raf = new RandomAccessFile(file, "rwd");
                if (file.length()!=length || !file.getAbsolutePath().startsWith(getCacheDir().getAbsolutePath())) {
                    Message msg = Message.obtain();
                    msg.obj = fileInfo;
                    msg.what = MSG_INIT;
                    handler.sendMessage(msg);
                } else {
                    // Installs the existing file straight from this worker thread; MSG_CANCLE then
                    // clears its database record on the main thread.
                    install.installAPK(DownloadService.this, DownloadPath, fileInfo);
                    Message msg = Message.obtain();
                    msg.obj = fileInfo;
                    msg.what = MSG_CANCLE;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                Log.e("kj_ad_log", e.getMessage());
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                try {
                    if (raf != null) {
                        raf.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Static entry point that only forwards to the private sendAdEvent of the given instance.
     */
    public static void reportDownloadEvent(final DownloadService downloadService, Context context, String evt, String adSource, String appid, int downloadid, String adform) {
        downloadService.sendAdEvent(context, evt, adSource, appid, downloadid, adform);
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_INIT: {
                    FileInfo fileInfo = (FileInfo) msg.obj;
                    // Started before the toast, report and mTasks entry, so the task is already
                    // running when it is registered and inserted into the database.
                    DownloadTask dt = new DownloadTask(handler, DownloadService.this, fileInfo, 1L);
                    dt.download();
                    Toast.makeText(appContext, fileInfo.getFileName() + " 开始下载", Toast.LENGTH_SHORT).show();
                    reportDownloadEvent(DownloadService.this, getAppContext(), "downstart", fileInfo.getAdType(), fileInfo.getAdZoneId(), fileInfo.getId(), fileInfo.getAdForm());
                    mTasks.put(fileInfo.getId(), dt);
                    mIsUpdate = true;
                    dbHelper.insert(fileInfo);
                    if (fileInfo.getAdJhDataBean() != null && fileInfo.getAdJhDataBean().getDownstart() != null && fileInfo.getAdJhDataBean().getDownstart().length > 0) {
                        acReportJhDown(fileInfo.getAdJhDataBean().getDownstart());
                    }
                    if (fileInfo.getAdKjApiItemData() != null && fileInfo.getAdKjApiItemData().getDownstart() != null && fileInfo.getAdKjApiItemData().getDownstart().length > 0) {
                        // Sent only when the ad data carries a non-empty downstart list, using the
                        // method named by that same ad data.
                        TrackingReporter.report(getAppContext(), fileInfo.getAdKjApiItemData().getDownstart(), 14, fileInfo.getAdKjApiItemData().getMethod());
                    }
                    break;
                }
                case MSG_PAUSE: {
                    FileInfo fileInfo = (FileInfo) msg.getData().get("fileInfo");
                    break;
                }
                case MSG_KEEP: {
                    FileInfo fileInfo = (FileInfo) msg.getData().get("fileInfo");
                    break;
                }
                case MSG_UPDATE: {
                    int finished = msg.getData().getInt("finished");
                    int id = msg.getData().getInt("id");
                    long kws = msg.getData().getLong("length");
                    // This case reads the bundle key "FileInfo" with a capital F, while the other
                    // cases read "fileInfo"; senders must use the matching spelling.
                    FileInfo fileInfo = (FileInfo) msg.getData().getSerializable("FileInfo");
                    dbHelper.update(id, finished, kws, fileInfo);
                    break;
                }
                case MSG_FINISHED: {
                    FileInfo fileInfo = (FileInfo) msg.getData().get("fileInfo");
                    // The record is marked finished before the success trackers fire and before
                    // installation starts.
                    dbHelper.onDownloadFinished(fileInfo);
                    if (fileInfo.getAdJhDataBean() != null && fileInfo.getAdJhDataBean().getDownsucc() != null && fileInfo.getAdJhDataBean().getDownsucc().length > 0) {
                        acReportJhDown(fileInfo.getAdJhDataBean().getDownsucc());
                    }
                    reportDownloadEvent(DownloadService.this, getAppContext(), "downsucc", fileInfo.getAdType(), fileInfo.getAdZoneId(), fileInfo.getId(), fileInfo.getAdForm());
                    // Each level of the nested ad data is null-checked, so items lacking any part
                    // of that chain simply skip this report.
                    if (fileInfo.getPengTaiNative() != null && fileInfo.getPengTaiNative().getAdmBean() != null && fileInfo.getPengTaiNative().getAdmBean().getExt() != null && fileInfo.getPengTaiNative().getAdmBean().getExt().getDownloadtrackers() != null && fileInfo.getPengTaiNative().getAdmBean().getExt().getDownloadtrackers().size() > 0) {
                        acReportPtDown(fileInfo.getPengTaiNative().getAdmBean().getExt().getDownloadtrackers());
                    }
                    if (fileInfo.getAdKjApiItemData() != null && fileInfo.getAdKjApiItemData().getDownsucc() != null && fileInfo.getAdKjApiItemData().getDownsucc().length > 0) {
                        TrackingReporter.report(getAppContext(), fileInfo.getAdKjApiItemData().getDownsucc(), 14, fileInfo.getAdKjApiItemData().getMethod());
                    }
                    install.installAPK(DownloadService.this, DownloadPath, fileInfo);
                    break;
                }
                case MSG_EXCEPTION: {
                    // The shared error handler runs before the record is marked failed, using the
                    // FileInfo from the bundle.
                    DownloadErrorHandler.handle(DownloadService.this);
                    FileInfo fileInfo = (FileInfo) msg.getData().get("fileInfo");
                    dbHelper.onDownloadFailed(fileInfo);
                    break;
                }
                case MSG_READY: {
                    FileInfo fileInfo = (FileInfo) msg.obj;
                    break;
                }
                case MSG_CANCLE: {
                    FileInfo fileInfo = (FileInfo) msg.obj;
                    // Reached after the thread has installed an already complete cached file; the
                    // record is removed just as ACTION_INSTALL does.
                    dbHelper.delete(fileInfo.getId());
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Returns null if the given service has not yet gone through onCreate.
     */
    public static DownloadDao getDbHelper(DownloadService downloadService) {
        return downloadService.dbHelper;
    }


    private void sendAdEvent(Context context, String evt, String downloadtype, String appid, int downloadid, String adform) {
        // appid is passed twice, in separate argument positions; the blank strings fill the
        // builder's remaining optional fields.
        String param = AdRequestBuilder.buildAdJson(context, evt, appid, downloadid, "", downloadtype, "", appid, adform, "");
        // The JSON is encoded with DataCodec before sending, and both callbacks are empty, so the
        // result never reaches the caller.
        AdReporter.sendEvent(context, DataCodec.encode(param), new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(int code, String response) {
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
            }
        });
    }
}
