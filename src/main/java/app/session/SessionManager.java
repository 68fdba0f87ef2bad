/*
 * Builds and caches a session record for this install. The record holds the package name, reused
 * as the app id, the product, a device id read from DeviceStore, a creation time, and an Adler-32
 * checksum over those five values. getSession returns the cached record, creating it on the first
 * call. If no device id is stored, null is cached and the next call tries again.
 */
package app.session;

import android.content.Context;

import util.AppInfo;
import util.StringUtils;

import java.util.zip.Adler32;

public class SessionManager {

    public static SessionInfo sessionCache;

    public static final Object LOCK = new Object();

    public static long computeChecksum(SessionInfo info) {
        if (info != null) {
            // Joins the five values with no separator. For example, package "a", device "b",
            // timestamp 5 and product "c" give "ab5ca". A null field is written as the text
            // "null".
            String payload = String.format("%s%s%s%s%s", new Object[]{info.getPackageName(), info.getDeviceId(), Long.valueOf(info.getTimestamp()), info.getProduct(), info.getAppId()});
            if (!StringUtils.isEmpty(payload)) {
                Adler32 adler32 = new Adler32();
                adler32.reset();
                adler32.update(payload.getBytes());
                return adler32.getValue();
            }
        }
        // Reached when info is null.
        return 0L;
    }

    public static SessionInfo createSession(Context context) {
        if (context != null) {
            synchronized (LOCK) {
                String data = DeviceStore.getInstance(context).readDeviceId();
                if (!StringUtils.isEmpty(data)) {
                    // Strips a single trailing newline only, so a CRLF ending keeps its carriage
                    // return.
                    if (data.endsWith("\n")) {
                        data = data.substring(0, data.length() - 1);
                    }
                    SessionInfo info = new SessionInfo();
                    String packageName = AppInfo.getPackageName(context);
                    long sendAt = System.currentTimeMillis();
                    String product = AppInfo.getProduct(context);
                    info.setPackageName(packageName);
                    info.setAppId(packageName);
                    info.setTimestamp(sendAt);
                    info.setProduct(product);
                    info.setDeviceId(data);
                    // The checksum is computed after every other field is set, since it reads them
                    // all.
                    info.setChecksum(computeChecksum(info));
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Synchronized on the class, which is a separate monitor from LOCK held inside createSession.
     */
    public static synchronized SessionInfo getSession(Context context) {
        SessionInfo info = sessionCache;
        if (info != null) {
           return info;
        }
        if (context != null) {
            sessionCache = createSession(context);
            return sessionCache;
        }
        return null;
    }
}
