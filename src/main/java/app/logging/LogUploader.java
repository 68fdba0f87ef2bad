/*
 * Sends one finished log file from a directory to a LogCollectListener as JSON, then deletes the
 * processed files. uploadAndPrune sorts the file names and sets aside a file named today's
 * yyyyMMdd date plus ".log". It reads the newest remaining file, wraps it with errorJson under
 * "error", and passes it to the listener. startUpload starts a new thread with a LogUploadTask,
 * while flush calls uploadAndPrune directly on the caller's thread.
 */
package app.logging;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.collect.LogCollectListener;
import app.util.FileText;

final public class LogUploader {

    /**
     * Log文件存放目录
     */
    public File logDir = null;

    public LogCollectListener listener;

    public LogUploader(String logDir1, LogCollectListener harLogListener) {
        logDir = new File(logDir1);
        listener = harLogListener;
    }

    public final synchronized void uploadAndPrune() throws JSONException {
        if (logDir == null) {
            return;
        }

        // check directory existence and if it's empty
        if (!logDir.exists() || !logDir.isDirectory() || logDir.list().length == 0) {
            return;
        }

        // collect log file names
        List<String> logList = new ArrayList<String>();
        String[] logs = logDir.list();
        for (String log : logs) {
            logList.add(log);
        }

        // sort list
        Collections.sort(logList);

        // skip the latest log if it's for today
        String latestLogFileName = logList.get(logList.size() - 1);
        int numLogsToProcess = logList.size();
        Date now = Calendar.getInstance().getTime();
        DateFormat yyyyMMdd = new SimpleDateFormat("yyyyMMdd");
        String todaysLogFileName = yyyyMMdd.format(now) + ".log";
        // Sorting by name matches date order only for yyyyMMdd-style names. With three files where
        // the last is today's, the middle one is sent and the first two are deleted; today's file
        // stays.
        if (latestLogFileName.equals(todaysLogFileName)) {
            // If today's file is the only one, nothing is sent and nothing is deleted.
            if (logList.size() < 2) {
                return;
            } else {
                latestLogFileName = logList.get(logList.size() - 2);
                numLogsToProcess -= 1; // do not prune today's file
            }
        }

        String log = FileText.read(logDir.getAbsolutePath(), latestLogFileName);
        String msg = errorJson(log);
        boolean success = listener.logCollect(msg);
        // The file just sent is the last one in the delete range, so lowering the count on failure
        // keeps it for a later attempt while older files are still deleted.
        if (!success) {
            numLogsToProcess--;
        }

        // prune all previously processed logs
        for (int i = 0; i < numLogsToProcess; i++) {
            String fileName = logList.get(i);
            File toDelete = new File(logDir, fileName);
            toDelete.delete();
        }
    }

    public static String errorJson(final String error) {
        JSONObject fileInfoJson = new JSONObject();
        try {
            fileInfoJson.put("type", "id");
            fileInfoJson.put("error", error);
        } catch (Exception ex) {
            // A failure while building the JSON gives an empty string, which is still passed to
            // the listener.
            return "";
        }
        return fileInfoJson.toString();
    }

    public final void startUpload() {
        new Thread(new LogUploadTask(this)).start();
    }

    public static void flush(LogUploader logUploader1) throws JSONException {
        logUploader1.uploadAndPrune();
    }
}
