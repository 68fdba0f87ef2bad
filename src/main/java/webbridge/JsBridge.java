/*
 * Exposes setPayload to page scripts through @JavascriptInterface and forwards each payload string
 * to the registered listener. Calls made before a listener is set are dropped, and the WebView
 * makes these calls on its own background thread, not the main thread.
 */
package webbridge;

import android.webkit.JavascriptInterface;

/**
 * The object CommonWebActivity puts into its pages as "Android": a page hands it a script
 * (a "javascript:" address) that the activity runs when the page has finished loading.
 */
public class JsBridge {

    public interface PayloadListener {
        void onPayload(String payload);
    }

    public PayloadListener payloadListener;

    public void setOnPayloadListener(PayloadListener listener) {
        this.payloadListener = listener;
    }

    @JavascriptInterface
    public void setPayload(String payload) {
        if (payloadListener != null) {
            payloadListener.onPayload(payload);
        }
    }
}
