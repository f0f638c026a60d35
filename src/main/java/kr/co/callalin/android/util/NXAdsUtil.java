/*
 * Fetches the device advertising ID from Google Play services on a new maximum-priority thread. It
 * packs the ID, the limit-ad-tracking flag and an outcome code into an NXToyAdIdResult, then posts
 * that result to the front of the main handler's queue. The caching variant wraps the caller's
 * callback so that a successful ID is first stored in the common preferences, which
 * getCachedAdvertisingId reads back.
 */
package kr.co.callalin.android.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXActivityUtil;

import java.io.IOException;

import kr.co.callalin.npaccount.auth.result.NXToyAdIdResult;

public class NXAdsUtil {
    /**
     * Returns at once; the callback runs later on the main handler, never on the calling thread.
     */
    public static void getAdvertisingId(Context context, @NonNull GetAdvertisingIDCallback callback) {
        Thread thread = new Thread(() -> fetchAdvertisingId(context, callback));
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }

    /**
     * The callback may be null, in which case the ID is only cached. The wrapper runs on the main
     * handler, so the preference write happens on the main thread.
     */
    public static void getAdvertisingIdAfterCaching(Context context, @Nullable GetAdvertisingIDCallback callback) {
        getAdvertisingId(context, (result) -> cacheAdvertisingId(callback, result));
    }

    public static String getCachedAdvertisingId() {
        return NXToyCommonPreferenceController.getInstance().getAdvertisingId();
    }

    /**
     * Unlike the other methods, this blocks in the Play services call, which must not run on the
     * main thread. Each of the three checked exceptions is rethrown wrapped in a RuntimeException.
     */
    public static boolean isLimitAdTrackingEnabled(Context context) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (GooglePlayServicesNotAvailableException e) {
            throw new RuntimeException(e);
        } catch (GooglePlayServicesRepairableException e) {
            throw new RuntimeException(e);
        }
    }

    private static void onAdvertisingIdResult(GetAdvertisingIDCallback callback, NXToyAdIdResult result) {
        callback.onResult(result);
    }

    private static void fetchAdvertisingId(Context context, GetAdvertisingIDCallback callback) {
        // These defaults form the failure result: an empty ID, tracking treated as limited, and
        // the failure code. They are replaced only when info is non-null.
        String advertisingId = "";
        String errorMessage = "";
        boolean isLimitAdTrackingEnabled = true;
        int returnCode = NXToyErrorCode.GOOGLE_GET_ADVERTISING_FAILED.getCode();

        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            // A null info throws nothing, so the result keeps the failure code with an empty error
            // text.
            if (info != null) {
                // 광고ID
                advertisingId = info.getId();

                // 광고추적 제한 유무
                isLimitAdTrackingEnabled = info.isLimitAdTrackingEnabled();

                returnCode = NXToyErrorCode.SUCCESS.getCode();
                errorMessage = "success";

                ToyLog.d("getAdvertisingId :" + advertisingId);
            }
        } catch (IOException e) {
            ToyLog.d("getAdvertisingId IOException:" + e.getMessage());
            errorMessage = "getAdvertisingId IOException :" + e.getMessage();
        } catch (GooglePlayServicesNotAvailableException e) {
            errorMessage = "google play service not available!!";
            ToyLog.d(errorMessage);
        } catch (GooglePlayServicesRepairableException e) {
            errorMessage = "Google Play Services is not installed, up-to-date, or enabled";
            ToyLog.d(errorMessage);
        } catch (Exception e) {
            ToyLog.d("getAdvertisingId Exception :" + e.getMessage());
            errorMessage = "getAdvertisingId Exception :" + e.getMessage();
        }

        final NXToyAdIdResult result = new NXToyAdIdResult();
        result.requestTag = NXToyRequestTag.GetAdId.getValue();
        result.errorCode = returnCode;
        result.errorText = errorMessage;
        // errorText and errorDetail always carry the same message.
        result.errorDetail = errorMessage;
        result.result.adId = advertisingId;
        result.result.isLimitAdTrackingEnabled = isLimitAdTrackingEnabled;

        // Posting at the front of the queue makes the callback run before messages already waiting
        // on the main thread.
        NXActivityUtil.getMainHandler().postAtFrontOfQueue(() -> onAdvertisingIdResult(callback, result));
    }

    private static void cacheAdvertisingId(GetAdvertisingIDCallback callback, NXToyAdIdResult result) {
        // Only a success code is cached, so a failed lookup leaves any previously cached ID in
        // place.
        if (result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
            NXToyCommonPreferenceController.getInstance().setAdvertisingId(result.result.adId);
        }

        if (callback != null) {
            callback.onResult(result);
        }
    }

    public interface GetAdvertisingIDCallback {
        void onResult(NXToyAdIdResult result);
    }
}
