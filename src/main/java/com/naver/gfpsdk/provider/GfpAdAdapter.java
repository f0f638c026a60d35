/*
 * Base class for ad network adapters. It holds the request inputs and tracks a string state
 * machine of REQUESTED, LOADED, RENDERED and DESTROYED with timestamps, and adError uses that
 * state to route a failure into load-error or start-error handling. internalRequestAd records
 * REQUESTED, runs preRequestAd validation, arms a main-thread timeout that reports a no-fill
 * error, then calls the subclass's doRequestAd. Every state change is appended to stateLogList,
 * sent as a breadcrumb and forwarded to an optional AdapterLogListener. startViewObserver watches
 * the ad view and turns attach, first-pixel and active-view visibility into the onAttached,
 * onImpress1px and onActiveView hooks.
 */
package com.naver.gfpsdk.provider;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.naver.ads.NasLogger;
import com.naver.ads.util.ClickHandler;
import com.naver.ads.util.OneTimeAction;
import com.naver.ads.util.Validate;
import com.naver.ads.visibility.ViewObserver;
import com.naver.ads.visibility.ViewObserverEntry;
import com.naver.gfpsdk.AdParam;
import com.naver.gfpsdk.EventTrackingStatType;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpErrorType;
import com.naver.gfpsdk.GfpSdk;
import com.naver.gfpsdk.UserShowInterestListener;
import com.naver.gfpsdk.internal.ActiveViewImpressionType;
import com.naver.gfpsdk.internal.AdResponse;
import com.naver.gfpsdk.internal.AdInfo;
import com.naver.gfpsdk.internal.AdapterLogListener;
import com.naver.gfpsdk.internal.BreadcrumbLogger;
import com.naver.gfpsdk.internal.AdapterStateHolder;
import com.naver.gfpsdk.internal.EventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class GfpAdAdapter {

    public static final String LOG_TAG = GfpAdAdapter.class.getSimpleName();

    public final Context context;
    public final AdParam adParam;
    public final AdResponse ad;
    public final EventReporter eventReporter;
    public final OneTimeAction timeoutAction;
    public final Bundle extraParameters;

    public static final String GFP_NO = "gfp_no";
    public static final String ADCALL_RES_TIME = "adcall_response_time";
    public static final String ACTIVE_VIEW_IMP_TYPE = "active_vew_impression_type";
    public static final String VIDEO_ADCHOICE = "video_adchoice";
    public static final String VIDEO_AUTO_PLAY_CONFIG = "video_auto_play_config";
    public static final String VIDEO_SKIP_AFTER = "video_skip_after";
    public static final String VIDEO_SKIP_MIN = "video_skip_min";

    /**
     * Starts as "DESTROYED", so isAlive is false and adError does nothing until internalRequestAd
     * sets REQUESTED.
     */
    @VisibleForTesting public String currentState = "DESTROYED";
    /**
     * Every saveStateLog, saveMajorStateLog and saveErrorStatusLog call appends here, and this
     * class never clears it.
     */
    public final List<AdapterStateHolder.AdapterState> stateLogList = new ArrayList<>();
    /**
     * The three timestamps are set by saveMajorStateLog, cleared on DESTROYED, and used to compute
     * the elapsed-time getters below.
     */
    @VisibleForTesting public Long requestTimeMillis = null;
    @VisibleForTesting public Long loadedTimeMillis = null;
    @VisibleForTesting public Long renderedTimeMillis = null;
    /**
     * A per-adapter override. When it is null, getClickHandler uses the SDK-wide handler instead.
     */
    @Nullable public ClickHandler clickHandler = null;
    public AdapterLogListener adapterLogListener;
    /**
     * Supplies the visible ratio and duration for the active-view watcher. The constructor may
     * replace it from extraParameters.
     */
    public ActiveViewImpressionType activeViewImpressionType = ActiveViewImpressionType.DEFAULT;
    /**
     * Null until preRequestAd succeeds. internalRequestAd reads its timeout only after that.
     */
    public AdInfo adInfo;
    /**
     * Created lazily by startViewObserver and reset to null by stopViewObserver.
     */
    public ViewObserver viewObserver;
    public static final double FULL_RATIO = 1.0d;
    public static final long ONE_SECOND_MILLIS = 1000L;

    public GfpAdAdapter(Context context, AdParam adParam, AdResponse ad,
            EventReporter eventReporter, Bundle extraParameters) {
        this.context = context;
        this.adParam = adParam;
        this.ad = ad;
        this.eventReporter = eventReporter;
        this.extraParameters = extraParameters;
        // extraParameters must be non-null, because containsKey is called on it directly.
        if (extraParameters.containsKey(ACTIVE_VIEW_IMP_TYPE)) {
            // API 33 and later use the class-checked getParcelable overload; older releases only
            // offer the untyped one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activeViewImpressionType =
                        extraParameters.getParcelable(ACTIVE_VIEW_IMP_TYPE, ActiveViewImpressionType.class);
            } else {
                activeViewImpressionType = extraParameters.getParcelable(ACTIVE_VIEW_IMP_TYPE);
            }
        }
        // The handler is bound to the main looper, so a timeout fires, and runs adError, on the
        // main thread.
        timeoutAction = new OneTimeAction(new Handler(Looper.getMainLooper()));
    }

    public final void addBreadcrumb(@NonNull String eventName) {
        addBreadcrumb(eventName, null);
    }

    /**
     * Builds the ad context map, adding error fields only when an error is given. The name is
     * lowercased with Locale.ROOT so locale-specific case rules do not change it; for example,
     * "REQUESTED" is logged as "adapter.requested".
     */
    public final void addBreadcrumb(@NonNull String eventName, @Nullable GfpError error) {
        Map<String, Object> map = new HashMap<>();
        map.put("adUnitId", adParam.getAdUnitId());
        map.put("adProviderName", ad.getProviderName());
        map.put("creativeType", ad.getCreativeType());
        map.put("renderType", ad.getRenderType());
        map.put("adapter", getAdapterName());

        if (error != null) {
            map.put("errorCode", error.getErrorCode());
            map.put("errorSubCode", error.getErrorSubCode());
            map.put("errorMessage", error.getErrorMessage());
        }

        BreadcrumbLogger.log("adapter." + eventName.toLowerCase(Locale.ROOT), map);
    }

    public final boolean isAlive() {
        // Any state other than "DESTROYED" counts as alive, including REQUESTED before the ad has
        // loaded.
        return !currentState.equals("DESTROYED");
    }

    public final void internalRequestAd() {
        // REQUESTED is set before validation so that a failure below is routed by adError as a
        // load error; in the DESTROYED state adError would drop it.
        saveMajorStateLog("REQUESTED");
        try {
            preRequestAd();
        } catch (Exception ex) {
            // A validation exception becomes LOAD_PARAM_ERROR carrying the exception message. The
            // return means no timeout is armed and doRequestAd is not called.
            adError(GfpError.invoke(GfpErrorType.LOAD_PARAM_ERROR,
                            "GFP_RECEIVED_INVALID_PROPERTY",
                            ex.getMessage()));
            return;
        }
        // A timeout of zero or less arms no timer. For example, with a timeout of 5000 and no
        // LOADED state within 5 s, the action fires while the state is still REQUESTED, so adError
        // reports a load error with the TIMEOUT stat.
        if (adInfo.getTimeoutMillis() > 0L) {
            timeoutAction.start(adInfo.getTimeoutMillis(), () -> adError(GfpError.invoke(GfpErrorType.LOAD_NO_FILL_ERROR,
                    "GFP_ADAPTER_LOAD_TIMEOUT",
                    String.format("%s failed to respond in a timely manner.", getAdapterName()),
                    EventTrackingStatType.TIMEOUT)));
        }
        // Called after the timer is armed, so the provider's own work counts against the timeout.
        doRequestAd();
    }

    public abstract void doRequestAd();

    /**
     * Subclasses override this and must call super so that adInfo is set. Anything thrown here
     * becomes LOAD_PARAM_ERROR.
     */
    public void preRequestAd() {
        adInfo = Validate.checkNotNull(ad.getAdInfo(), "AdInfo is null.");
    }

    @NonNull
    public String getState() {
        return currentState;
    }

    /**
     * DESTROYED is logged while the log listener is still set, so the listener sees it. Logging it
     * also clears the timestamps and stops the timeout, and afterwards adError is a no-op.
     */
    public void destroy() {
        saveMajorStateLog("DESTROYED");
        if (viewObserver != null) {
            stopViewObserver();
        }
        adapterLogListener = null;
    }

    public String getAdProviderName() {
        return ad.getProviderName();
    }

    public void setAdapterLogListener(@NonNull AdapterLogListener adapterLogListener) {
        this.adapterLogListener = adapterLogListener;
    }

    /**
     * Records a minor event without touching currentState or the timestamps.
     */
    public void saveStateLog(String state) {
        AdapterStateHolder.AdapterState adapterState = AdapterStateHolder.createState(state, getAdapterName());
        stateLogList.add(adapterState);
        addBreadcrumb(state);
        if (adapterLogListener != null) {
            adapterLogListener.onChangedAdapterState(adapterState);
        }
    }

    /**
     * Changes currentState. A name other than the three listed falls into the default branch:
     * timestamps are cleared and the timeout stopped, as with DESTROYED, but currentState still
     * takes the given name.
     */
    public void saveMajorStateLog(String adapterState) {
        currentState = adapterState;
        long timeNow = System.currentTimeMillis();
        switch (adapterState) {
            case "REQUESTED":
                requestTimeMillis = timeNow;
                break;
            case "LOADED":
                loadedTimeMillis = timeNow;
                // Stopping the timer here keeps a late timeout from reporting a load error after a
                // successful load.
                timeoutAction.stop();
                break;
            case "RENDERED":
                renderedTimeMillis = timeNow;
                break;
            case "DESTROYED":
            default:
                requestTimeMillis = null;
                loadedTimeMillis = null;
                renderedTimeMillis = null;
                timeoutAction.stop();
                break;
        }
        addBreadcrumb(adapterState);
        final AdapterStateHolder.AdapterState adapterStateLog =
                AdapterStateHolder.createState(adapterState, getAdapterName());
        stateLogList.add(adapterStateLog);
        if (adapterLogListener != null) {
            adapterLogListener.onChangedAdapterState(adapterStateLog);
        }
    }

    /**
     * Subclasses add their own cleanup and must call super so the timeout is stopped.
     */
    @CallSuper
    public void stopAllAction() {
        timeoutAction.stop();
    }

    /**
     * Time since the request, or 0 if no request time exists. For example, a request at 1000 with
     * the clock now at 1800 gives 800.
     */
    public long getLoadErrorTimeMillis() {
        long elapsedTimeMillis = 0;
        if (requestTimeMillis != null) {
            elapsedTimeMillis = System.currentTimeMillis() - requestTimeMillis;
        }
        return elapsedTimeMillis;
    }

    /**
     * Time since rendering, or 0 if the ad was never rendered.
     */
    public long getStartErrorTimeMillis() {
        long elapsedTimeMillis = 0;
        if (renderedTimeMillis != null) {
            elapsedTimeMillis = System.currentTimeMillis() - renderedTimeMillis;
        }
        return elapsedTimeMillis;
    }

    /**
     * Load latency, which needs both timestamps and is otherwise 0. For example, a request at 1000
     * and a load at 1250 give 250.
     */
    public long getAckImpressionTimeMillis() {
        long elapsedTimeMillis = 0;
        if (loadedTimeMillis != null && requestTimeMillis != null) {
            elapsedTimeMillis = loadedTimeMillis - requestTimeMillis;
        }
        return elapsedTimeMillis;
    }

    public final String getAdapterName() {
        return this.getClass().getSimpleName();
    }

    public abstract void adLoadError(GfpError error);

    public abstract void adStartError(GfpError error);

    /**
     * The timeout is stopped first so it cannot raise a second error. The state chooses the path:
     * REQUESTED gives a load error, LOADED or RENDERED gives a start error, and DESTROYED or any
     * other state is ignored.
     */
    public final void adError(@NonNull GfpError error) {
        NasLogger.e(LOG_TAG,
                "adError: code[%d] subCode[%s] message[%s]",
                error.getErrorCode(),
                error.getErrorSubCode(),
                error.getErrorMessage());
        stopAllAction();
        switch (getState()) {
            case "REQUESTED":
                saveErrorStatusLog("OCCURRED_LOAD_ERROR", error);
                adLoadError(error);
                break;
            case "LOADED":
            case "RENDERED":
                saveErrorStatusLog("OCCURRED_START_ERROR", error);
                adStartError(error);
                break;
            case "DESTROYED":
                break;
        }
    }

    /**
     * This hook and the two below do nothing by default. Only the view observer built in
     * startViewObserver calls them.
     */
    public void onAttached() {
    }

    public void onActiveView() {
    }

    public void onImpress1px() {
    }

    /**
     * Logs an error state without changing currentState. It is named by the runtime class, the
     * same as getAdapterName.
     */
    public void saveErrorStatusLog(String state, @NonNull GfpError errorLog) {
        AdapterStateHolder.AdapterState adapterState =
                AdapterStateHolder.createState(
                        state,
                        this.getClass().getSimpleName(),
                        errorLog);
        stateLogList.add(adapterState);
        addBreadcrumb(state, errorLog);
        if (adapterLogListener != null) {
            adapterLogListener.onChangedAdapterState(adapterState);
        }
    }

    /**
     * Returning null means startViewObserver registers no full-visibility watcher.
     */
    @Nullable
    public UserShowInterestListener getUserShowInterestListener() {
        return null;
    }

    @NonNull
    public ClickHandler getClickHandler() {
        return clickHandler != null ? clickHandler : GfpSdk.getSdkProperties().getClickHandler();
    }

    /**
     * The first call builds the observer with three watchers: attach, a first-pixel impression,
     * and the active-view rule from activeViewImpressionType. Later calls reuse that observer and
     * only point it at the view again, for example after pauseViewObserver.
     */
    public final void startViewObserver(@NonNull View view) {
        if (viewObserver == null) {
            viewObserver = ViewObserver.addAttachObserver(view,
                    (oldEntry, newEntry) -> {
                        NasLogger.d(LOG_TAG, "onAttached");
                        onAttached();
                    }).addImpressionObserver(1, 0,
                    (oldEntry, newEntry) -> {
                        NasLogger.d(LOG_TAG, "onImpress1px");
                        onImpress1px();
                    }).addImpressionObserver(
                            activeViewImpressionType.getVisibleRatio(),
                            activeViewImpressionType.getVisibleDurationMillis(),
                    (oldEntry, newEntry) -> {
                        NasLogger.d(LOG_TAG, "onActiveView");
                        onActiveView();
                    });

            // An optional fourth watcher requires full visibility for one second and reports
            // intersection changes to the listener.
            final UserShowInterestListener userShowInterestListener = getUserShowInterestListener();
            if (userShowInterestListener != null) {
                viewObserver = viewObserver.addImpressionObserver(FULL_RATIO, ONE_SECOND_MILLIS,
                        (oldEntry, newEntry) -> dispatchUserShowInterest(
                                userShowInterestListener, oldEntry, newEntry));
            }

            viewObserver.observe();
        } else {
            viewObserver.observe(view);
        }
    }

    /**
     * Keeps the observer, so the next startViewObserver resumes it without rebuilding the
     * watchers.
     */
    public final void pauseViewObserver() {
        if (viewObserver != null) {
            viewObserver.unobserve();
        }
    }

    /**
     * Disconnects and drops the observer, so the next start rebuilds it and re-reads the listener
     * and the active-view type.
     */
    public final void stopViewObserver() {
        if (viewObserver != null) {
            viewObserver.disconnect();
            viewObserver = null;
        }
    }

    public static void dispatchUserShowInterest(UserShowInterestListener userShowInterestListener,
            ViewObserverEntry oldEntry, ViewObserverEntry newEntry) {
        // Passes on only whether the new entry intersects the viewport.
        userShowInterestListener.onUserShowInterestChanged(newEntry.isIntersecting());
    }
}
