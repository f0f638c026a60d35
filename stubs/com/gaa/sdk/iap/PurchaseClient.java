// Stand-in for the ONE store In-App Purchase SDK (com.gaa.sdk.iap, not served by Maven Central),
// with the members the store code calls. No ONE store service is on this device: see PurchaseClient.
package com.gaa.sdk.iap;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * The ONE store service is never there: the connection's setup answers RESULT_SERVICE_UNAVAILABLE
 * and the client stays disconnected; every other call answers the same, with nothing sold, owned
 * or paid. Listeners are called on the main thread.
 */
public class PurchaseClient {
    public @interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTING = 1;
        int CONNECTED = 2;
        int CLOSED = 3;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private int connectionState = ConnectionState.DISCONNECTED;

    private PurchaseClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setBase64PublicKey(String base64PublicKey) {
            return this;
        }

        public PurchaseClient build() {
            return new PurchaseClient(listener);
        }
    }

    private static IapResult unavailable() {
        return new IapResult(IapResult.RESULT_SERVICE_UNAVAILABLE, "ONE store service is not available.");
    }

    public void startConnection(PurchaseClientStateListener stateListener) {
        handler.post(() -> stateListener.onSetupFinished(unavailable()));
    }

    public void endConnection() {
        connectionState = ConnectionState.CLOSED;
    }

    public boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public void launchPurchaseFlow(Activity activity, PurchaseFlowParams params) {
        handler.post(() -> {
            if (listener != null) {
                listener.onPurchasesUpdated(unavailable(), null);
            }
        });
    }

    public void getStoreInfoAsync(StoreInfoListener storeInfoListener) {
        handler.post(() -> storeInfoListener.onStoreInfoResponse(unavailable(), ""));
    }

    public void queryPurchasesAsync(String productType, QueryPurchasesListener queryPurchasesListener) {
        handler.post(() -> queryPurchasesListener.onPurchasesResponse(unavailable(), new ArrayList<>()));
    }

    public void consumeAsync(ConsumeParams params, ConsumeListener consumeListener) {
        handler.post(() -> consumeListener.onConsumeResponse(unavailable(), params.getPurchaseData()));
    }

    public void queryProductDetailsAsync(ProductDetailsParams params, ProductDetailsListener productDetailsListener) {
        handler.post(() -> productDetailsListener.onProductDetailsResponse(unavailable(), new ArrayList<>()));
    }
}
