/*
 * Keeps a single BillingClient for the app, built on the first connection from the application
 * context. startConnection reuses that client on later calls and reports each setup result to the
 * caller's callback. isReady tells whether the client exists and is connected.
 */
package s5;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * The app's one connection to Google Play Billing (the membership screen's restore button).
 */
public final class BillingManager {

    public interface ConnectCallback {
        void onSetupFinished(BillingResult billingResult);
    }

    private static final BillingManager INSTANCE = new BillingManager();

    public BillingClient billingClient;

    private BillingManager() {
    }

    public static BillingManager getInstance() {
        return INSTANCE;
    }

    public boolean isReady() {
        return billingClient != null && billingClient.isReady();
    }

    /** Connects to Play Billing; the callback gets the setup's result. */
    public void startConnection(Activity activity, ConnectCallback callback) {
        if (billingClient == null) {
            // Built from the application context, not the activity, so the singleton holds no
            // activity.
            billingClient = BillingClient.newBuilder(activity.getApplicationContext())
                    .setListener((result, purchases) -> { })
                    .enablePendingPurchases()
                    .build();
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                callback.onSetupFinished(billingResult);
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }
}
