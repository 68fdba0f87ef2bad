/*
 * Keeps a directory of daily log files small by uploading one log and deleting older ones.
 * startAsync hands the work to a LogCleanTask on a new thread, which calls back into cleanOldLogs.
 * The file name picked for upload is wrapped in a small JSON string and given to the LogUploader.
 * Whether that call succeeds decides if the uploaded file is deleted along with the older ones.
 */
package app.log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.FilePaths;
import app.upload.LogUploader;

public final class LogCleaner {
   public File dir = null;
   public LogUploader uploader = null;

   public LogCleaner(String path, LogUploader uploader) {
      this.dir = new File(path);
      this.uploader = uploader;
   }

   /**
    * Each call starts a new thread; cleanOldLogs is synchronized, so overlapping runs on one
    * cleaner take turns.
    */
   public final void startAsync() {
      (new Thread(new LogCleanTask(this))).start();
   }

   /**
    * Returns an empty string instead of throwing if the JSON cannot be built.
    */
   public static String buildErrorJson(String error) {
      JSONObject object = new JSONObject();

      String result;
      try {
         object.put("type", "id");
         object.put("error", error);
      } catch (Exception e) {
         result = "";
         return result;
      }

      result = object.toString();
      return result;
   }

   public final synchronized void cleanOldLogs() throws JSONException {
      if (this.dir == null) {
         return;
      }

      if (this.dir.exists() && this.dir.isDirectory()) {
         if (this.dir.list().length == 0) {
            return;
         }
      } else {
         return;
      }

      List<String> names = new ArrayList<>();
      String[] files = this.dir.list();
      for (String file : files) {
         names.add(file);
      }

      // The sort is by string, which follows date order only while every name is a yyyyMMdd date.
      Collections.sort(names);
      String name = names.get(names.size() - 1);
      int count = names.size();
      Date now = Calendar.getInstance().getTime();
      SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
      // today's log is kept; the one before it is sent instead
      if (name.equals(format.format(now) + ".log")) {
         if (names.size() < 2) {
            return;
         }

         name = names.get(names.size() - 2);
         // The count shrinks by one here so that today's file, the last index, is never deleted.
         --count;
      }

      String json = buildErrorJson(FilePaths.joinPath(this.dir.getAbsolutePath(), name));
      LogUploader uploader = this.uploader;
      // a log that could not be sent is not deleted
      if (!uploader.logCollect(json)) {
         // Example: with three files and the newest being today's, count is 2. After a good
         // upload, indexes 0 and 1 are deleted, including the one just sent. After a failed
         // upload, only index 0 is deleted.
         --count;
      }

      for (int i = 0; i < count; ++i) {
         new File(this.dir, names.get(i)).delete();
      }
   }

   public static void runCleanup(LogCleaner cleaner) throws JSONException {
      cleaner.cleanOldLogs();
   }
}
