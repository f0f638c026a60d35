/*
 * Holds the store SDK's process-wide settings in static fields and runs the one-time setup that
 * connects it to a billing vendor. initialize checks the context and records the client id,
 * ticket, package name and market type. It then calls enter, which asks the server for store
 * settings unless the vendor has no store type. Only after enter reports no error does it ask the
 * vendor to set up in-app billing. The pending InitializeCallback also marks a setup in progress:
 * it is stored before work starts and cleared by whichever result helper runs. Billing classes
 * read the stored values, above all the delivery version, through the static getters.
 */
package com.callalin.platform.store;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.NXPFinalizer;
import com.callalin.platform.store.billing.Constants;
import com.callalin.platform.store.billing.request.NXToyEnterRequest;
import com.callalin.platform.store.billing.result.NXToyEnterResult;
import com.callalin.platform.store.internal.Utility;
import com.callalin.platform.store.internal.Validate;
import com.callalin.platform.store.vendor.VendorHolder;
import com.callalin.platform.store.vendor.interfaces.VendorInterface;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public class NexonStore {
    /**
     * Guards the pending initialize callback and the executor's lazy default; initialize and
     * isInitialized lock on the class object instead.
     */
    private static final Object LOCK = new Object();
    private static Context applicationContext;
    private static volatile String clientId;
    /**
     * Non-null only between an accepted initialize call and its single onInitialized delivery; a
     * second initialize that finds it set is turned away.
     */
    private static InitializeCallback initializeCallback;
    private static volatile String marketType;
    private static volatile String packageName;
    private static volatile Executor executor;
    private static WeakReference<Activity> activityForDebug;
    /**
     * Zero until enter succeeds, then 1 or 2. requestPayment's completion step treats any value
     * other than 1, including this initial 0, like version 2.
     */
    private static volatile int deliveryVersion;

    /**
     * Clears the context, market type, client id, package name and debug activity reference;
     * ticket, delivery version, executor and any pending callback keep their values.
     */
    private static NXPFinalizer finalizer = new NXPFinalizer() {
        @Override
        public void finalize() {
            applicationContext = null;
            marketType = null;
            clientId = null;
            packageName = null;
            if (activityForDebug != null) {
                activityForDebug.clear();
                activityForDebug = null;
            }
        }
    };

    private static void enter(String toyguardTicket, EnterResultCallback enterResultCallback) {
        // When the vendor reports a null or empty store type, the server request is skipped and
        // the callback gets null, meaning success, with deliveryVersion left unchanged.
        boolean isReadyVendor = Utility.isNullOrEmpty(VendorHolder.get().getStoreType());
        if (isReadyVendor) {
            enterResultCallback.onResult(null);
            return;
        }

        NXToyEnterRequest requester = new NXToyEnterRequest(toyguardTicket);

        // The reply arrives asynchronously. A non-success code becomes an Error carrying the
        // server's text and detail, and no stored value is updated.
        NXToyRequestPostman.getInstance().postRequest(requester, result -> {
            if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                ToyLog.e("[initialize failed]:" + result.errorText + "(" + result.errorCode + ")");
                enterResultCallback.onResult(new Error(result.errorCode, result.errorText, result.errorDetail));
                return;
            }

            ToyLog.dd("[initialize success]:" + result.errorText);

            // The cast relies on the postman returning the result type that matches
            // NXToyEnterRequest.
            NXToyEnterResult enterResult = (NXToyEnterResult) result;
            // Example: delivery_v2 true stores 2, false stores 1.
            NexonStore.deliveryVersion = (enterResult.delivery_v2) ? 2 : 1;

            // Only a non-empty public key from the server is passed on as the licence key.
            if (Utility.isNotEmpty(enterResult.public_key_data)) {
                Utility.setOneStoreLicenseKey(enterResult.public_key_data);
            }

            // onUpdateStoreInfo fires here, before enterResultCallback lets initialize go on to
            // the vendor, so the caller learns the delivery version ahead of onInitialized.
            if (initializeCallback != null) {
                initializeCallback.onUpdateStoreInfo(deliveryVersion);
            }

            enterResultCallback.onResult(null);
        });
    }

    public static class Error {
        public final int code;
        public final String message;
        public final String description;

        public Error(int errorCode, final String errorMessage, final String errorDescription) {
            code = errorCode;
            message = errorMessage;
            description = errorDescription;
        }

        public String toString() {
            return "{" +
                    "code:" + code +
                    ", message:" + message +
                    ", description:" + description + "}";
        }
    }

    public interface InitializeCallback {
        void onUpdateStoreInfo(int deliveryVersion);

        void onInitialized(Error error);
    }

    public static Activity getActivityForDebug() {
        // Returns null when no activity was set or the weak reference has been cleared by garbage
        // collection.
        return activityForDebug == null ? null : activityForDebug.get();
    }

    public static Executor getExecutor() {
        synchronized (LOCK) {
            // Falls back to AsyncTask's shared thread pool the first time no executor has been
            // set; setExecutor can replace it later.
            if (executor == null) {
                executor = AsyncTask.THREAD_POOL_EXECUTOR;
            }
        }
        return executor;
    }

    public synchronized static void initialize(String ticket, Context applicationContext, final InitializeCallback initializeCallback) {
        // Three outcomes: if already initialized, null is reported at once; if a setup is pending,
        // only the new caller gets BillingIabInProgressError; otherwise the new callback is kept
        // and the asynchronous chain starts.
        if (isInitialized()) {
            ToyLog.d("nexon-store has already been initialized.");
            initializeCallback.onInitialized(null);
            return;
        }

        if (NexonStore.initializeCallback != null) {
            Constants.ErrorCode inProgression = Constants.ErrorCode.BillingIabInProgressError;
            Error error = new Error(inProgression.getValue(), inProgression.getMessage(), "Already in the process of connecting to billing service.");
            ToyLog.e("in initialize, error:" + error);
            initializeCallback.onInitialized(error);
            return;
        }

        NexonStore.initializeCallback = initializeCallback;

        ToyLog.d("nexon-store initialize called initialized:" + isInitialized());
        ToyLog.d("nexon-store sdk version: [" + getSdkVersion() + "]");

        // The client id is set to the ticket argument itself. The stored ticket below is a fresh
        // TICKET_PREFIX plus UUID value, while enter and the vendor still receive the original
        // argument.
        NexonStore.setClientId(ticket);
        Validate.notNull(applicationContext, "ApplicationContext");
        Validate.hasInternetPermissions(applicationContext);
        Validate.hasBillingPermission(applicationContext);

        // Only the application context is kept, so a caller's activity context is not held in a
        // static field.
        NexonStore.applicationContext = applicationContext.getApplicationContext();
        NexonStore.setTicket(TICKET_PREFIX + Utility.getUUID());
        NexonStore.packageName = applicationContext.getPackageName();

        final VendorInterface vendor = VendorHolder.get();
        final Context context = applicationContext;
        // Market type comes from the vendor here and may be null or empty, the same case in which
        // enter skips the server call.
        NexonStore.marketType = vendor.getStoreType();

        // Vendor billing setup runs only after enter succeeds. Both failure routes and the success
        // route go through the helpers below, which deliver to the stored callback once.
        enter(ticket, error -> {
            if (error != null) {
                invokeFailedIabInitResult(error);
            } else {
                vendor.initializeIAB(context, ticket, new VendorInterface.IABInitCallback() {
                    @Override
                    public void onFailedToRequest(int code, String message, String description) {
                        Error error = new Error(code, message, description);
                        ToyLog.e("in onFailedToRequest, error:" + error);
                        invokeFailedIabInitResult(error);
                    }

                    @Override
                    public void onSuccess() {
                        invokeSuccessIabInitResult();
                    }
                });
            }
        });
    }

    private static void invokeFailedIabInitResult(Error error) {
        // Reads and clears the callback under LOCK, so each initialize gets one result and a later
        // initialize can be accepted; if the callback is already cleared, nothing happens.
        synchronized (LOCK) {
            if (initializeCallback != null) {
                initializeCallback.onInitialized(error);
                initializeCallback = null;
            }
        }
    }

    private static void invokeSuccessIabInitResult() {
        synchronized (LOCK) {
            if (initializeCallback != null) {
                initializeCallback.onInitialized(null);
                initializeCallback = null;
            }
        }
    }

    public synchronized static boolean isInitialized() {
        // Readiness comes entirely from the vendor, not from the fields set in initialize, so
        // those fields can be filled while this still returns false.
        return VendorHolder.get().isReadyVendor();
    }

    public static void setActivityForDebug(Activity _activityForDebug) {
        // Drops any earlier reference first; passing null simply clears it.
        if (NexonStore.activityForDebug != null) {
            NexonStore.activityForDebug.clear();
            NexonStore.activityForDebug = null;
        }

        if (_activityForDebug != null) {
            NexonStore.activityForDebug = new WeakReference<>(_activityForDebug);
        }
    }

    public static void setExecutor(Executor _executor) {
        Validate.notNull(_executor, "executor");
        // Replaces the executor that getExecutor returns, under the same lock as its lazy default.
        synchronized (LOCK) {
            executor = _executor;
        }
    }

    /**
     * 리소스 해제에 대한 호출은 필수가 아니나, 메모리의 스냅샷이 남게 되므로 가급적이면 호출을 권장한다.
     */
    public static void dispose() {
        // Only the vendor is disposed; the static fields here keep their values.
        VendorHolder.get().dispose();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static String getClientId() {
        return clientId;
    }

    public static int getDeliveryVersion() {
        return deliveryVersion;
    }

    public static String getMarketType() {
        return marketType;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getSdkVersion() {
        return NexonStoreVersion.BUILD;
    }

    /**
     * Set by initialize to TICKET_PREFIX followed by a UUID, unless setTicket overrides it.
     */
    private static volatile String ticket;

    public static String getTicket() {
        return ticket;
    }

    public static void setClientId(String clientId) {
        NexonStore.clientId = clientId;
    }

    public static void setTicket(String _ticket) {
        ticket = _ticket;
    }

    /**
     * @hide
     */
    public interface EnterResultCallback {
        void onResult(Error error);
    }

    private static final String TICKET_PREFIX = "ttc.ne1.";

    /**
     * @hide
     */
    public static final String MARKET_TYPE_GOOGLE_STORE = "gps";
    /**
     * @hide
     */
    public static final String MARKET_TYPE_ONE_STORE = "one";
    /**
     * @hide
     */
    public static final String MARKET_TYPE_SAMSUNG_STORE = "sgs";
    /**
     * @hide
     */
    public static final String USER_TYPE = "toy";
}
