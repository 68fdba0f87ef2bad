/*
 * Appends lines to one log file whose folder, file name and line prefix are set through shared
 * static fields. log and logException wrap their text in a list and pass it to writeLines. Every
 * public method locks on the class, so lines from different threads are never mixed. Nothing is
 * written until setConfig has given a non-empty file name and header. The file is truncated and
 * restarted when a write would push it past 50 KB.
 */
package app.log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import android.text.TextUtils;

public final class Logger {
   /**
    * These three fields are read on each write, so a later setConfig call redirects all further
    * lines.
    */
   public static String dir = "";
   public static String fileName = "";
   public static String header = "";

   public static synchronized void log(String message) {
      List<String> lines = new ArrayList<>();
      lines.add(message);
      writeLines(lines);
   }

   /**
    * A null throwable still writes a line, with an empty message after the header.
    */
   public static synchronized void logException(Throwable error) {
      List<String> lines = new ArrayList<>();
      String text;
      if (error != null) {
         StringWriter writer = new StringWriter();
         // The whole stack trace, with its own line breaks, becomes one entry in the line.
         error.printStackTrace(new PrintWriter(writer));
         text = writer.toString();
      } else {
         text = "";
      }

      lines.add(text);
      writeLines(lines);
   }

   public static synchronized void setConfig(String dir, String fileName, String header) {
      Logger.dir = dir;
      Logger.fileName = fileName;
      Logger.header = header;
   }

   public static synchronized void writeLines(List<String> lines) {
      // With an empty file name or header the lines are dropped without any error.
      if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(header)) {
         StringBuffer buffer = new StringBuffer();
         buffer.append(header);
         Iterator<String> iterator = lines.iterator();

         while(iterator.hasNext()) {
            String line = iterator.next();
            // Example: header "H" with entries "a" and "b" writes "H, a, b" and then a newline.
            buffer.append(", " + line);
         }

         buffer.append("\n");

         try {
            File folder = new File(dir);
            if (!folder.exists()) {
               folder.mkdirs();
            }

            File file = new File(dir, fileName);
            if (!file.exists()) {
               file.createNewFile();
            }

            long length = file.length();
            FileWriter writer;
            // append while the file stays within 50 KB, otherwise start it over
            if (buffer.length() + length <= 51200L) {
               writer = new FileWriter(file, true);
            } else {
               writer = new FileWriter(file);
            }

            writer.write(buffer.toString());
            writer.flush();
            writer.close();
         } catch (Exception e) {
            // write failures are ignored
            return;
         }
      }

   }
}
