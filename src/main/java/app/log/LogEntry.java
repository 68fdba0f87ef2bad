/*
 * Formats seven text fields as one comma-separated log line. Each line is prefixed with the time
 * it is formatted, not the time the entry was made. The last three fields are shortened so that
 * long values cannot widen the line.
 */
package app.log;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import android.text.TextUtils;

public final class LogEntry {
   public String part1;
   public String part2;
   public String part3;
   public String part4;
   public String part5;
   public String part6;
   public String part7;

   /**
    * Any part may be null. String concatenation and StringBuilder.append then write it as the text
    * "null".
    */
   public LogEntry(String part1, String part2, String part3, String part4, String part5, String part6, String part7) {
      this.part1 = part1;
      this.part2 = part2;
      this.part3 = part3;
      this.part4 = part4;
      this.part5 = part5;
      this.part6 = part6;
      this.part7 = part7;
   }

   @Override
   public final String toString() {
      // The time has millisecond precision and no separators, so lines from one day sort in time
      // order.
      SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
      StringBuffer buffer = (new StringBuffer(format.format(Calendar.getInstance().getTime()))).append("," + this.part1).append("," + this.part2).append("," + this.part3).append("," + this.part4);
      // the last three parts are cut to 20 characters
      StringBuilder builder;
      String value;
      // Example: a 25-character part5 keeps its first 20 characters. A 12-character, empty or null
      // part5 is added as it is.
      if (!TextUtils.isEmpty(this.part5) && this.part5.length() >= 20) {
         builder = new StringBuilder(",");
         value = this.part5.substring(0, 20);
      } else {
         builder = new StringBuilder(",");
         value = this.part5;
      }

      StringBuffer withPart5 = buffer.append(builder.append(value).toString());
      if (!TextUtils.isEmpty(this.part6) && this.part6.length() >= 20) {
         builder = new StringBuilder(",");
         value = this.part6.substring(0, 20);
      } else {
         builder = new StringBuilder(",");
         value = this.part6;
      }

      StringBuffer withPart6 = withPart5.append(builder.append(value).toString());
      if (!TextUtils.isEmpty(this.part7) && this.part7.length() >= 20) {
         builder = new StringBuilder(",");
         value = this.part7.substring(0, 20);
      } else {
         builder = new StringBuilder(",");
         value = this.part7;
      }

      // The result has eight comma-separated fields: the time followed by the seven parts.
      String result = withPart6.append(builder.append(value).toString()).toString();
      return result;
   }
}
