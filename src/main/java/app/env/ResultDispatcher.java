/*
 * Hands a finished result to the callback registered under its sequence key. Dispatch removes the
 * callback first, so it fires at most once, and a throwing callback is logged, not propagated.
 */
package app.env;

import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ResultDispatcher {
    public static final Map<String, ResultCallback> callbacks = new ConcurrentHashMap<>();
    public static long lastRequestId = -1;

    public interface ResultCallback {
        void onResult(int resultType, String resultPath, Bundle mapParam);
    }

    public static void dispatchResult(String sequence, int resultType, String resultPath, Bundle mapParam) {
        // A second dispatch with the same key finds nothing and does nothing.
        ResultCallback cb = callbacks.remove(sequence);
        if (cb != null) {
            try {
                cb.onResult(resultType, resultPath, mapParam);
            } catch (Throwable t) {
                Log.e("ResultDispatcher", "result callback failed", t);
            }
        }
    }
}
