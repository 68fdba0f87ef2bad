/*
 * Holds one event record and formats it in toString as a comma-separated line: a yyyyMMddHHmmssSSS
 * timestamp, device and user IDs, event and action names, then three parameters, each cut to its
 * first 20 characters.
 */
package app.logging;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.util.TextCheck;

final public class LogRecord {

    public String eventName;
    public String actionName;
    public String userId;
    public String deviceId;
    public String param1;
    public String param2;

    public String param3;

    /**
     * The argument order differs from the field order: url, item and countryCode become param1,
     * param2 and param3.
     */
    public LogRecord(String deviceId, String userId, String eventName, String actionName, String url, String item, String countryCode) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.eventName = eventName;
        this.actionName = actionName;
        this.param1 = url;
        this.param2 = item;
        this.param3 = countryCode;
    }

    @Override
    public final String toString() {
        DateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        StringBuffer recordBuffer = new StringBuffer(timeFormat.format(Calendar.getInstance().getTime()));
        recordBuffer.append("," + deviceId);
        recordBuffer.append("," + userId);
        recordBuffer.append("," + eventName);
        recordBuffer.append("," + actionName);
        // Null or empty values skip the cut and are appended as they are, so a null prints as
        // "null". A 25-character value keeps its first 20 characters; a 19-character value stays
        // whole.
        if (!TextCheck.isEmpty(param1) && param1.length() >= 20) {
            recordBuffer.append("," + param1.substring(0, 20));
        } else {
            recordBuffer.append("," + param1);
        }
        if (!TextCheck.isEmpty(param2) && param2.length() >= 20) {
            recordBuffer.append("," + param2.substring(0, 20));
        } else {
            recordBuffer.append("," + param2);
        }
        if (!TextCheck.isEmpty(param3) && param3.length() >= 20) {
            recordBuffer.append("," + param3.substring(0, 20));
        } else {
            recordBuffer.append("," + param3);
        }
        return recordBuffer.toString();
    }
}
