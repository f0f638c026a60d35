/*
 * Drives one ad placement from start-up to display. start checks that the receiver has a public
 * receiveMessage method and then fetches remote settings, and every async task completes into
 * onTaskComplete, which routes by its taskType number to a handler. requestAd runs a gate over
 * screen, keyguard, policy and timing, then starts a fetch task; its result goes through
 * resolveResultCode and on to createContainer, which builds a view for the current adType.
 * Outcomes reach the receiver as numbered events through config.dispatchEvent. The static timer
 * and timestamps are shared by every instance, and the close-ad path drains pendingCodes one entry
 * at a time, with DelayedTask and a stored CLOSEAD string linking the steps.
 */
package com.fsn.cauly.ads;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import kotlin.ResultKt;
import kotlin.UnsignedKt;

public final class AdController implements TaskCallback, AdListener2 {
    public AdConfig config;
    /**
     * Per-instance time of the last allowed request for ad types without a stored interval map;
     * canRequestAd denies a new request within 1000 ms of it.
     */
    public long lastRequestTime = 0;
    /**
     * Counts fetches started since the last reset; it is compared with settings.maxRetries (or 10)
     * and reset to 0 when the cap is hit or when a non-retry requestAd passes the gate.
     */
    public int requestCount = 0;
    /**
     * Queue of action codes for the close-ad flow: handleConfigResult and DelayedTask read the
     * head, and handleCloseResult removes it once that code is handled.
     */
    public ArrayList pendingCodes;
    /**
     * Created on the thread that builds the controller, so runnables posted to it run on that
     * thread's Looper.
     */
    public Handler handler = new Handler();
    /**
     * The settings request in flight; fetchConfig cancels and replaces it, and handleConfigResult
     * reads its resultCode and settings once it completes.
     */
    public XconfRequest currentRequest;
    /**
     * The fetch task or delay timer this controller is waiting on; cancelTimers cancels it, and
     * onTaskComplete clears it before handling a fetch or timer result.
     */
    public TaskResult pendingTask;
    public DelayTimer retryTimer;
    /**
     * The one DisplayTask that may be pending; scheduleDisplay starts a new one only while this is
     * null, and addBannerView clears it.
     */
    public DisplayTask displayTask;
    /**
     * Static, so it is shared by every controller; DelayedTask stores the close-ad refresh timer
     * here, and cancelTimers or handleEvent on any instance cancels it.
     */
    public static DelayTimer refreshTimer;
    public AdContainer adContainer;
    public AdInfo2 currentAd;
    public boolean adClosed;
    public View adView;
    /**
     * Static throttle for refetching settings when an ad result asks for it: at most one refetch
     * per 60,000 ms across all instances.
     */
    public static long lastRefreshTime = 0;
    /**
     * Time settings were last loaded successfully; start compares it with 1,800,000 ms (30
     * minutes) to choose how fetchConfig treats the cache file.
     */
    public static long lastLoadTime = 0;
    /**
     * Becomes true once any loaded settings have enabledFlag "y"; nothing in this class sets it
     * back to false.
     */
    public static boolean flagEnabled = false;

    public AdController(AdConfig adConfig) {
        this.config = adConfig;
    }

    /**
     * Returns FALSE without starting anything if the receiver has no public receiveMessage(int,
     * Object, Object) method, since getMethod looks up public methods only. In that case
     * receiverMissing is set, and banner refresh scheduling elsewhere checks that flag. A
     * WeakReference target is dereferenced once here, so config.target may be null if the referent
     * was already cleared.
     */
    public final Boolean start(Object receiver, Object mTarget) {
        config.receiver = receiver;
        if (mTarget instanceof WeakReference) {
            config.target = ((WeakReference) mTarget).get();
        } else {
            config.target = mTarget;
        }
        try {
            config.receiverMethod = config.receiver.getClass().getMethod("receiveMessage", Integer.TYPE, Object.class, Object.class);
            // Stops any fetch or refresh timer left from an earlier start, so a restart does not
            // run two cycles at once.
            cancelTimers();
            ResultKt.a(1, "Adnet 3.5.41 started.");
            config.lastRequestMillis = System.currentTimeMillis();
            // Ad type 4 stops here without fetching settings; its flow begins later through
            // pendingCodes and handleConfigResult.
            if (config.adType == 4) {
                return Boolean.TRUE;
            }
            // Example: if settings were last loaded 40 minutes ago (2,400,000 ms > 1,800,000) and
            // the context check passes, fetchConfig(false) runs and deletes the cached file first.
            // Otherwise fetchConfig(true) keeps the cache file in place.
            if (System.currentTimeMillis() - lastLoadTime > 1800000 && UnsignedKt.a(config.context)) {
                fetchConfig(false);
            } else {
                fetchConfig(true);
            }
            return Boolean.TRUE;
        } catch (NoSuchMethodException unused) {
            config.receiverMissing = true;
            return Boolean.FALSE;
        }
    }

    /**
     * Builds and starts the settings request. Completion comes back with taskType 5 through
     * onTaskComplete to runAptCheck, and from there to handleConfigResult. Calling it again
     * cancels the previous request, so only the latest one can deliver a result.
     */
    public final void fetchConfig(boolean forceFetch) {
        if (currentRequest != null) {
            currentRequest.cancel();
            currentRequest = null;
        }
        // The path is built by string concatenation, so it is never null; only forceFetch decides
        // whether the existing cache file is deleted.
        String cachePath = AdUtils.getCacheDirPath(config.context) + "/xconf.adnet.example";
        if (!forceFetch && cachePath != null) {
            File cacheFile = new File(cachePath);
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
        }
        boolean checkToken = XconfRequest.sessionFlag;
        Context context = config.context;
        String appCode = config.code;
        XconfRequest request = new XconfRequest();
        XconfListener listener = new XconfListener();
        request.listener = listener;
        request.context = context;
        request.code = appCode;
        request.requestType = 3;
        StringBuilder urlBuilder = new StringBuilder("https://xconf.adnet.example/adXconf?");
        urlBuilder.append("sdk_type=".concat(AdUtils.sdkType));
        urlBuilder.append("&code=" + appCode);
        urlBuilder.append("&model=" + AdUtils.getModel());
        urlBuilder.append("&sdk_version=3.5.41");
        urlBuilder.append("&target_sdk_version=" + context.getApplicationContext().getApplicationInfo().targetSdkVersion);
        urlBuilder.append("&version=" + Build.VERSION.RELEASE);
        urlBuilder.append("&platform=Android");
        urlBuilder.append("&scode=" + AdUtils.getScode(context));
        urlBuilder.append("&origin_code=" + AdUtils.getOriginCode(context));
        urlBuilder.append("&scode_type=".concat(AdUtils.getScodeType(context)));
        // Sends either a gaid parameter or the app_set_id pair with its scope, depending on which
        // identifier is available for this context.
        if (AdUtils.isGaidAvailable(context)) {
            urlBuilder.append("&gaid=" + AdUtils.getScode(context));
        } else {
            urlBuilder.append("&app_set_id=" + AdUtils.getScode(context));
            urlBuilder.append("&app_set_id_scope=" + AdUtils.getAppSetIdScope(context));
        }
        request.url = urlBuilder.toString();
        request.setCachePath(cachePath);
        request.forceFetch = true;
        // The listener gets its XconfCallback only once, when its callback field is still empty.
        if (listener.callback == null) {
            listener.callback = new XconfCallback(listener, 0);
        }
        // This assignment replaces the true set above, so execute sees the caller's forceFetch
        // value.
        request.forceFetch = forceFetch;
        this.currentRequest = request;
        this.currentRequest.taskType = 5;
        this.currentRequest.callback = this;
        this.currentRequest.execute();
    }

    /**
     * Cancels only; it starts nothing. refreshTimer is static, so this also stops a refresh timer
     * started for another controller. Its reference is kept, and handleEvent or DelayedTask
     * replace it later.
     */
    public final void cancelTimers() {
        if (pendingTask != null) {
            pendingTask.cancel();
            pendingTask = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    /**
     * Throttled through the shared AdStateTracker.lastInstallCheckTime, so the pass runs at most
     * once per 1,800,000 ms in the process. Stored entries look like
     * key::savedTime::package::altPackage, optionally followed by adId::extra. An entry is dropped
     * and an "install" event logged when either package is installed, and it is also dropped once
     * it is older than the expiry. Any exception, for example an entry with too few parts, ends
     * the pass inside the catch before putList, so removals made in that pass are not saved.
     */
    public final void checkInstalledApps() {
        long now = System.currentTimeMillis();
        if (now - AdStateTracker.lastInstallCheckTime > 1800000L) {
            // The time is stamped before the work, so a pass that throws still waits the full 30
            // minutes before the next try.
            AdStateTracker.lastInstallCheckTime = now;
            // One AdInfo2 is reused for every entry; key, adId and extraInfo are overwritten each
            // time before it is logged.
            AdInfo2 installInfo = new AdInfo2();
            AdStateTracker.getInstance();
            AdConfig adConfig = config;
            if (adConfig != null) {
                try {
                    if (adConfig.settings != null) {
                        ArrayList installChecks = EnumEntriesFactory.getList(adConfig.context, "INSTALL_CHECK");
                        long checkTime = System.currentTimeMillis();
                        // iterate over a copy, entries are removed from the original list
                        ArrayList<String> entries = new ArrayList<>();
                        for (String entry : (ArrayList<String>) installChecks) {
                            entries.add(entry);
                        }
                        for (String entry : entries) {
                            String[] parts = entry.split("::");
                            if (parts != null) {
                                String key = parts[0];
                                long savedTime = Long.parseLong(parts[1]);
                                String packageName = parts[2];
                                String altPackageName = parts[3];
                                installInfo.key = key;
                                if (parts.length > 4) {
                                    installInfo.adId = parts[4];
                                    installInfo.extraInfo = parts[5];
                                } else {
                                    installInfo.adId = null;
                                    installInfo.extraInfo = null;
                                }
                                if (AdStateTracker.isInstalled(adConfig.context, packageName)
                                        || AdStateTracker.isInstalled(adConfig.context, altPackageName)) {
                                    installChecks.remove(entry);
                                    AdEventLogger.log(adConfig, installInfo, "install", null);
                                }
                                long elapsed = checkTime - savedTime;
                                int expiry = adConfig.settings.installCheckExpiry;
                                // Expiry falls back to 86,400,000 ms (24 h) when
                                // installCheckExpiry is 0 or less. Example: an entry saved
                                // 90,000,000 ms ago is removed under the default. An entry already
                                // removed as installed is simply not found again.
                                if (elapsed > (expiry > 0 ? expiry : 86400000L)) {
                                    installChecks.remove(entry);
                                }
                            }
                        }
                        EnumEntriesFactory.putList(adConfig.context, "INSTALL_CHECK", installChecks);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Either starts an AptCheckTask (taskType 22, handled by handleAptResult) or goes straight to
     * handleConfigResult, so both paths end in handleConfigResult.
     */
    public final void runAptCheck() {
        if (AptManager.getInstance().isCheckDue(config.context, true)) {
            AptManager.getInstance().setCheckDue(config.context, true);
            AptCheckTask aptTask = new AptCheckTask(config);
            aptTask.taskType = 22;
            aptTask.callback = this;
            aptTask.execute();
            return;
        }
        handleConfigResult();
    }

    /**
     * hasSettings is taken before settings are overwritten, so a later settings refresh does not
     * trigger an extra ad request, and a failed refresh is silent while older settings still
     * exist. Type 4 adopts new settings on success and then serves the head of pendingCodes as a
     * close-originated request, which needs pendingCodes to be set. Other types request their
     * first ad only when no settings existed before.
     */
    public final void handleConfigResult() {
        ArrayList codes = this.pendingCodes;
        XconfRequest cfgReq = this.currentRequest;
        boolean hasSettings = this.config.settings != null;
        if (this.config.adType == 4) {
            if (cfgReq != null && cfgReq.resultCode == 0) {
                lastLoadTime = System.currentTimeMillis();
                this.config.settings = cfgReq.settings;
            }
            if (codes.size() > 0) {
                requestAdForCode(((Integer) codes.get(0)).intValue(), true, false);
            }
        } else if (cfgReq == null || cfgReq.resultCode != 0) {
            if (!hasSettings) {
                if (this.config.checkFrequency && !AdPolicy.getInstance().isDisplayBlocked(this.config)) {
                    scheduleDisplay();
                }
                notifyError(cfgReq.resultCode, cfgReq.message);
            }
        } else {
            lastLoadTime = System.currentTimeMillis();
            this.config.settings = cfgReq.settings;
            if (!hasSettings) {
                requestAd(false, false);
            }
        }
        // Latches the static flagEnabled; the comparison ignores case, so both "y" and "Y" set it.
        if (this.config.settings != null && this.config.settings.enabledFlag != null && this.config.settings.enabledFlag.equalsIgnoreCase("y")) {
            flagEnabled = true;
        }
    }

    /**
     * Reached through taskType 20 when requestAd found a banner under its minimum interval and
     * retryOnEmpty is on. A stored entry adId::time::key younger than bannerInterval is shown
     * again without a network request. Example: with bannerInterval 60,000, an entry stored 30,000
     * ms ago is reused, while one stored 90,000 ms ago is cleared and reported as -200. If the key
     * part is missing, the index throws, the catch swallows it, and the clearing path runs.
     */
    public final void loadCachedBanner() {
        String cachedBanner = EnumEntriesFactory.getString(config.context, "BANNERAD");
        if (!TextUtils.isEmpty(cachedBanner) && cachedBanner.contains("::") && config.adType == 1) {
            String[] cachedData = cachedBanner.split("::");
            if (cachedData.length >= 2 && cachedData[1].length() > 0) {
                AdSettings settings = config.settings;
                if (settings != null && settings.bannerInterval > 0) {
                    try {
                        long now = System.currentTimeMillis();
                        long storedTime = Long.parseLong(cachedData[1]);
                        if (now - storedTime < config.settings.bannerInterval) {
                            createContainer(AdFetchTask.loadInfo(config.context, cachedData[2]));
                            if (config.adType == 1 && !config.receiverMissing) {
                                scheduleRefresh();
                                return;
                            }
                            return;
                        }
                    } catch (Throwable t) {
                    }
                }
            }
        }
        // Clears the stored banner so a stale or unreadable entry is not tried again on the next
        // cached load.
        EnumEntriesFactory.putString(config.context, "BANNERAD", "");
        notifyError(-200, "Request Failed( You are not allowed to send requests under minimum interval )");
        if (config.checkFrequency && !AdPolicy.getInstance().isDisplayBlocked(config)) {
            scheduleDisplay();
        }
        if (config.adType == 1 && !config.receiverMissing) {
            scheduleRefresh();
        }
    }

    /**
     * Runs when a DisplayTask completes (taskType 7). The task is cancelled, detached and nulled
     * first so scheduleDisplay can start a new one later. The target is cast to RelativeLayout, so
     * any other target type throws here, and onTaskComplete's catch absorbs it. The view is added
     * at full width, with its height taken from the type-1 ad size.
     */
    public final void addBannerView() {
        if (displayTask != null) {
            displayTask.cancel();
            displayTask.callback = null;
            displayTask = null;
        }
        if (this.adView != null) {
            ViewGroup mainLayout = (RelativeLayout) (config.target != null ? config.target : null);
            if (mainLayout != null) {
                Point size = DisplayUtils.getAdSize(config, 1);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, size.y);
                mainLayout.addView(adView, params);
            }
        }
    }

    public final void scheduleDisplay() {
        // Skipped for types 2, 9 and 4, when a view is already attached, or while a task is
        // pending, so at most one DisplayTask exists at a time.
        if (config != null && config.adType != 2 && config.adType != 9 && config.adType != 4 && adView == null && displayTask == null) {
            displayTask = new DisplayTask(this, 3);
            displayTask.taskType = 7;
            displayTask.callback = this;
            displayTask.execute();
        }
    }

    /**
     * Re-arms the banner refresh: the existing timer is cancelled, and a new one starts only if
     * refresh is enabled, the target View is attached to a parent and settings exist. The interval
     * is in seconds; for example reloadInterval 30 gives a 30,000 ms timer, with the server value
     * used when useServerInterval is set. The timer completes as taskType 2, which runs
     * requestAd(false, false).
     */
    public final void scheduleRefresh() {
        if (this.config != null) {
            cancelTimers();
            if (this.config.target != null && (this.config.target instanceof View)) {
                try {
                    if (this.config.refreshEnabled && ((ViewGroup) ((View) this.config.target).getParent()) != null && this.config.settings != null) {
                        int refreshInterval = this.config.reloadInterval * 1000;
                        if (this.config.useServerInterval) {
                            refreshInterval = this.config.settings.reloadInterval * 1000;
                        }
                        pendingTask = new DelayTimer(refreshInterval);
                        pendingTask.callback = this;
                        pendingTask.taskType = 2;
                        pendingTask.execute();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public final void onClickAd() {
        ResultKt.a(5, "onClickAd.");
        // Forwards the click to the receiver as event 99 with no payload.
        this.config.dispatchEvent(99, null, null);
    }

    @Override
    public final void onUserRewarded(AdStateTracker adStateTracker) {
        // Event 114 carries the tracker as its first payload.
        this.config.dispatchEvent(114, adStateTracker, null);
    }

    /**
     * The due flag is cleared before the result is examined, so a failed check is not retried on
     * the next config load. On success, the check time and time limit are committed synchronously
     * to the "Default" preferences and the serial is saved. handleConfigResult runs afterwards in
     * every case, even after an exception, so the config flow never stalls here.
     */
    public final void handleAptResult(TaskResult result) {
        try {
            AptManager.getInstance().setCheckDue(this.config.context, false);
            AptCheckTask aptTask = (AptCheckTask) result;
            if (aptTask.resultCode == 0 && (aptTask.statusCode == 0 || aptTask.statusCode == 200)) {
                AptManager.getInstance();
                long now = System.currentTimeMillis();
                SharedPreferences.Editor editor = this.config.context.getSharedPreferences("Default", 0).edit();
                editor.putLong("APT_CHECK_TIME", now);
                editor.commit();
                AptManager.getInstance();
                long timeLimit = aptTask.timeLimit;
                SharedPreferences.Editor limitEditor = this.config.context.getSharedPreferences("Default", 0).edit();
                limitEditor.putLong("APT_CHECK_TIME_LIMIT", timeLimit);
                limitEditor.commit();
                AptManager.getInstance().saveSerial(this.config.context, aptTask.serial);
            }
        } catch (Exception e) {
        }
        handleConfigResult();
    }

    /**
     * Handles results of native fetches (taskType 10). A transport failure keeps the task's own
     * code and message; otherwise the ad's code is resolved first. An ad with code 0 or 100 that
     * fails the validity check triggers requestAd(false, true), which for type 3 fetches again and
     * raises requestCount until the retry cap reports "No filled AD".
     */
    public final void handleBannerResult(TaskResult result) {
        String banMsg;
        AdFetchTask adTask = (AdFetchTask) result;
        AdInfo2 adInfo = adTask.adInfo;
        if (result.resultCode != 0) {
            banMsg = adTask.message;
        } else {
            adInfo.resultCode = resolveResultCode(adInfo);
            banMsg = getErrorMessage(adInfo);
        }
        if (result.resultCode == 0 && (adInfo.resultCode == 0 || adInfo.resultCode == 100)) {
            if (!AdStateTracker.getInstance().isValid(this.config, adInfo)) {
                requestAd(false, true);
                return;
            } else {
                createContainer(adInfo);
                return;
            }
        }
        // A non-zero transport code takes precedence; only when the transport succeeded is the
        // ad's resolved code reported.
        notifyError(result.resultCode == 0 ? adInfo.resultCode : result.resultCode, banMsg);
    }

    /**
     * The container is built once and reused, except for type 4, which gets a new DialogAdView on
     * every call. Types map as 1 banner, 3 image, 4 dialog, 5 popup, and any other type to
     * AdTaskHolder. The listener is set to this controller so onAdLoaded, onAdFailed and onAdShown
     * route back here. show may receive null, as the close-ad paths do for type 14.
     */
    public final void createContainer(AdInfo2 adInfo) {
        try {
            if (config != null) {
                if (adContainer == null || config.adType == 4) {
                    if (config.adType == 1) {
                        BannerAdView2 banner = new BannerAdView2(config);
                        banner.refreshDelay = 0;
                        ResultKt.a(5, "Created banner container");
                        adContainer = banner;
                    } else if (config.adType == 3) {
                        adContainer = new ImageAdView(this.config);
                    } else if (config.adType == 4) {
                        adContainer = new DialogAdView(config);
                    } else if (config.adType == 5) {
                        adContainer = new PopupAdView(config);
                        ResultKt.a(5, "Created popup container");
                    } else {
                        AdTaskHolder popup = new AdTaskHolder(config);
                        popup.scale = 1.0d;
                        popup.closeable = false;
                        ResultKt.a(5, "Created popup container");
                        adContainer = popup;
                    }
                    adContainer.listener = this;
                }
                adContainer.show(adInfo);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Entry point for every ad request. After the retry cap, the type is dispatched: 6 custom, 8
     * video, 7 prebuilt image and 3 native each return from their own branch. Every other type
     * goes through a gate that sets an action code: 2 no settings, 7 screen off, 6 keyguard locked
     * without bypass, 4 suspended, 5 policy blocked, 3 interval denied, 8 limit reached, -1 banner
     * under its interval, 9 proceed. revalidate is passed on to the fetch, and nextKey marks a
     * retry that skips the gate.
     */
    public final void requestAd(boolean revalidate, boolean nextKey) {
        Integer noFillCode = 200;
        AdSettings settings = this.config.settings;
        int videoMaxRetry = 10;
        int maxRetry;
        // Example: with maxRetries 3, fetches run for requestCount 0, 1 and 2; the fourth call
        // resets the count and reports 200. A value of 0 or less, or missing settings, falls back
        // to 10.
        if (settings == null || (maxRetry = settings.maxRetries) <= 0) {
            maxRetry = 10;
        }
        if (requestCount >= maxRetry) {
            requestCount = 0;
            notifyError(200, "No filled AD");
            if (config.adType == 1) {
                if (!config.receiverMissing) {
                    scheduleRefresh();
                }
                if (config.checkFrequency && !AdPolicy.getInstance().isDisplayBlocked(config)) {
                    scheduleDisplay();
                    return;
                }
            }
            return;
        }
        // Runs on every request type; its own 30-minute throttle keeps it cheap.
        checkInstalledApps();
        AdConfig adConfig = this.config;
        int adType = adConfig.adType;
        // 6: no decision yet, retried later
        int action = 6;
        // The custom branch rewrites config.adType to 2, 3 or 1 based on custom_type (1 or less, 2
        // to 3, or above 3). A later requestAd on the same config therefore takes that type's path
        // and not this one.
        if (adType == 6) {
            CustomAdView customView = new CustomAdView(adConfig);
            customView.retryCount = 0;
            customView.retData = false;
            ResultKt.a(5, "Created Custom container");
            HashMap extras = adConfig.extras;
            customView.valueMap = new HashMap<>();
            if (extras != null && extras.containsKey("ret_data")) {
                customView.retData = (Boolean) extras.get("ret_data");
            }
            try {
                // Needs extras with an Integer main_image_id and an Activity context; otherwise
                // the cast or unboxing throws, the catch handles it, and displayMode keeps its
                // previous value.
                if (((Activity) adConfig.context).findViewById((Integer) extras.get("main_image_id")) instanceof WebView) {
                    adConfig.displayMode = "all";
                } else {
                    adConfig.displayMode = "img";
                    ResultKt.a(3, "Recommand use Webview");
                }
            } catch (Exception e) {
                ResultKt.a(5, e.getMessage());
            }
            if (extras != null && extras.containsKey("custom_type")) {
                int customType = (Integer) extras.get("custom_type");
                customView.customType = customType;
                if (customType <= 1) {
                    adConfig.adType = 2;
                    customView.loadInterstitial();
                } else if (customType <= 3) {
                    adConfig.adType = 3;
                    if (customView.isRetryLimitReached()) {
                        customView.config.dispatchEvent(101, noFillCode, "No filled AD");
                    } else {
                        // custom_type 3 sends the flags (1, 0) and custom_type 2 sends (0, 1).
                        int primaryFlag = customType == 3 ? 1 : 0;
                        int secondaryFlag = customType == 3 ? 0 : 1;
                        // Post-increment: the task receives the count before this attempt, then
                        // the view's counter moves on.
                        int retry = customView.retryCount++;
                        boolean retData = customView.retData;
                        AdConfig customConfig = customView.config;
                        CustomAdFetchTask customTask = new CustomAdFetchTask(customConfig, primaryFlag, secondaryFlag, retry, retData);
                        customTask.callback = customView;
                        customTask.execute();
                    }
                } else {
                    adConfig.adType = 1;
                    boolean limitReached = customView.isRetryLimitReached();
                    AdConfig customConfig = customView.config;
                    if (limitReached) {
                        customConfig.dispatchEvent(101, noFillCode, "No filled AD");
                    } else {
                        Point size = DisplayUtils.getAdSize(customConfig, 1);
                        int width = size.x;
                        int height = size.y;
                        int retry = customView.retryCount++;
                        boolean retData = customView.retData;
                        AdConfig taskConfig = customView.config;
                        CustomAdFetchTask customTask = new CustomAdFetchTask(taskConfig, width, height, retry, retData);
                        customTask.callback = customView;
                        customTask.execute();
                    }
                }
            }
            // Results of this path go to customView through the task callback; this branch does
            // not assign the container's listener.
            adContainer = customView;
            return;
        }
        if (adType == 8) {
            // Video requests send their own query directly to VideoAdRequest, whose callback is
            // the video view, so the result does not pass through onTaskComplete.
            VideoAdView videoView = new VideoAdView(adConfig);
            videoView.retryCount = 0;
            ResultKt.a(5, "Created Video container");
            AdSettings videoSettings = adConfig.settings;
            if (videoSettings != null) {
                int configuredRetries = videoSettings.maxRetries;
                if (configuredRetries > 0) {
                    videoMaxRetry = configuredRetries;
                }
            }
            if (videoView.retryCount >= videoMaxRetry) {
                videoView.retryCount = 0;
                adConfig.dispatchEvent(101, noFillCode, "No filled AD");
            } else {
                int retry = videoView.retryCount++;
                VideoAdRequest videoRequest = new VideoAdRequest();
                videoRequest.option = adConfig.requestOption;
                videoRequest.config = adConfig;
                AdUtils.getCacheDirPath(adConfig.context);
                AdSettings requestSettings = adConfig.settings;
                // Without settings, a new AdSettings supplies the use* switches, so the query is
                // still built rather than failing.
                if (requestSettings == null) {
                    requestSettings = new AdSettings();
                }
                StringBuilder builder = new StringBuilder();
                builder.append("code=" + adConfig.code);
                if (requestSettings.useGender) {
                    builder.append("&gender=".concat(AdConfig$Gender$EnumUnboxingLocalUtility.name$2(adConfig.gender)));
                }
                if (requestSettings.useAge) {
                    builder.append("&age=".concat(AdConfig$Gender$EnumUnboxingLocalUtility.name(adConfig.age)));
                }
                if (adConfig.coppa) {
                    builder.append("&coppa=y");
                } else {
                    builder.append("&coppa=n");
                }
                if (adConfig.gdprConsent) {
                    builder.append("&gdpr_consent=y");
                } else {
                    builder.append("&gdpr_consent=n");
                }
                builder.append("&scode=" + AdUtils.getScode(adConfig.context));
                builder.append("&origin_code=" + AdUtils.getOriginCode(adConfig.context));
                builder.append("&scode_type=".concat(AdUtils.getScodeType(adConfig.context)));
                if (AdUtils.isGaidAvailable(adConfig.context)) {
                    builder.append("&gaid=" + AdUtils.getScode(adConfig.context));
                } else {
                    builder.append("&app_set_id=" + AdUtils.getScode(adConfig.context));
                    builder.append("&app_set_id_scope=" + AdUtils.getAppSetIdScope(adConfig.context));
                }
                builder.append("&version=" + Build.VERSION.RELEASE);
                builder.append("&ad_form=video_ad&sdk_version=3.5.41&platform=Android");
                if (requestSettings.useLanguage) {
                    builder.append("&lang=" + Locale.getDefault().getLanguage());
                }
                if (requestSettings.useManufacturer) {
                    // Spaces in the manufacturer name become underscores so the value stays a
                    // single query token.
                    builder.append("&manufacturer=" + Build.MANUFACTURER.replace(" ", "_"));
                }
                if (requestSettings.useModel) {
                    builder.append("&model=" + AdUtils.getModel());
                }
                if (requestSettings.useNetwork) {
                    builder.append("&network=".concat(AdUtils.getNetworkType(adConfig.context)));
                }
                builder.append("&sdk_type=".concat(AdUtils.sdkType));
                builder.append("&visible=N&ad_size=1x0");
                // The size parameter is kept on the config as well as in the query.
                adConfig.adSizeParam = "&ad_size=1x0";
                Point screenSize = DisplayUtils.getScreenSize(adConfig.context);
                builder.append("&screen_size=" + screenSize.x + "x" + screenSize.y);
                builder.append("&pe_mode=none");
                if (!DisplayUtils.isOrientationAllowed(adConfig.context, -1)) {
                    builder.append("&option=no_config_orientation");
                }
                if (adConfig.context instanceof Activity) {
                    builder.append("&page=" + AdUtils.getPageName((Activity) adConfig.context));
                }
                // Sends the server reload interval when useServerInterval is set, otherwise the
                // local one, matching the choice made in scheduleRefresh.
                builder.append("&reload=" + (adConfig.useServerInterval ? requestSettings.reloadInterval : adConfig.reloadInterval) + "");
                builder.append("&except=" + AdStateTracker.getInstance().getExceptList(adConfig.context));
                builder.append("&except_retry=" + retry);
                builder.append("&content_type=json");
                HashMap extras = adConfig.extras;
                if (extras != null && extras.containsKey("keyword")) {
                    builder.append("&c_category=" + adConfig.extras.get("keyword"));
                }
                HashMap skipExtras = adConfig.extras;
                if (skipExtras != null && skipExtras.containsKey("skip_count")) {
                    builder.append("&v_skip_count=" + adConfig.extras.get("skip_count"));
                }
                if (adConfig.adCount > 0) {
                    builder.append("&ad_count=" + adConfig.adCount);
                }
                if (!TextUtils.isEmpty(adConfig.adRatio)) {
                    builder.append("&ad_ratio=" + adConfig.adRatio);
                }
                int reuseSeq = adConfig.reuseSeq;
                int requestSeq = adConfig.requestSeq;
                // When both sequence numbers are 0 they are always sent; otherwise each is sent
                // only if its setting allows. updateSequence runs afterwards, so this request
                // carries the values from before the update.
                if (reuseSeq == 0 && requestSeq == 0) {
                    builder.append("&reuse_seq=" + reuseSeq);
                    builder.append("&request_seq=" + requestSeq);
                } else {
                    if (requestSettings.useReuseSeq) {
                        builder.append("&reuse_seq=" + reuseSeq);
                    }
                    if (requestSettings.useRequestSeq) {
                        builder.append("&request_seq=" + requestSeq);
                    }
                }
                adConfig.updateSequence();
                if (requestSettings.useAppId) {
                    builder.append("&unique_app_id=" + adConfig.context.getPackageName());
                }
                builder.append("&allow=" + AptManager.getInstance().getAllowed(adConfig.context));
                builder.append("&apt_serial=" + AptManager.getInstance().getSerial(adConfig.context));
                if (adConfig.lastRequestMillis > 0L) {
                    builder.append("&req_timestamp=" + adConfig.lastRequestMillis);
                }
                // useHttps alone chooses the scheme and the secure flag.
                if (requestSettings.useHttps) {
                    videoRequest.secure = true;
                    videoRequest.url = "https://ad.adnet.example/adImpress?" + builder.toString();
                } else {
                    videoRequest.secure = false;
                    videoRequest.url = "http://ad.adnet.example/adImpress?" + builder.toString();
                }
                videoRequest.callback = videoView;
                videoRequest.execute();
            }
            adContainer = videoView;
            return;
        }
        // Type 7 shows the AdInfo2 stored in extras under "adItem" without any network request,
        // and only when no container exists yet.
        if (adType != 7) {
            if (adType == 3) {
                AdConfig nativeConfig = this.config;
                // The second flag is the XOR of the first, so layoutFlag true gives (1, 0) and
                // false gives (0, 1).
                int layoutFlag = nativeConfig.layoutFlag ? 1 : 0;
                int retry = this.requestCount++;
                AdFetchTask nativeTask = new AdFetchTask(nativeConfig, layoutFlag, layoutFlag ^ 1, false, revalidate, retry);
                // Stored as pendingTask so cancelTimers can stop it; completion comes back as
                // taskType 10 to handleBannerResult.
                pendingTask = nativeTask;
                nativeTask.taskType = 10;
                nativeTask.callback = this;
                nativeTask.execute();
                return;
            }
            if (adConfig.settings == null) {
                action = 2;
            } else {
                // Cancels the previous fetch or timer before deciding, so two request cycles never
                // run side by side.
                cancelTimers();
                if (!((PowerManager) this.config.context.getSystemService(Context.POWER_SERVICE)).isScreenOn()) {
                    action = 7;
                } else if (!((KeyguardManager) this.config.context.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()
                        || this.config.bypassKeyguard) {
                    if (AdConfigFlags.suspended) {
                        action = 4;
                    } else if (!AdPolicy.getInstance().isBlocked(this.config) && !AdPolicy.getInstance().isGloballyBlocked()) {
                        // && binds tighter than ||, so a banner is denied only when canRequestAd
                        // fails and display is also blocked. canRequestAd records the current time
                        // whenever it allows a request, so evaluating this condition uses up the
                        // interval even if a later check turns the request down.
                        if (this.config.adType == 2 && !canRequestAd() || this.config.adType == 9 && !canRequestAd()
                                || this.config.adType == 1 && !canRequestAd() && AdPolicy.getInstance().isDisplayBlocked(this.config)) {
                            action = 3;
                        } else if (this.config.adType == 2 && AdPolicy.getInstance().isLimitReached(this.config)
                                || this.config.adType == 9 && AdPolicy.getInstance().isLimitReached(this.config)) {
                            action = 8;
                        } else if (this.config.adType == 1) {
                            long now = System.currentTimeMillis();
                            // Per-code banner times are kept in stored storage. Example: with
                            // bannerInterval 60,000, a request 20,000 ms after the last one gives
                            // -1, while one 70,000 ms later records the new time and proceeds. A
                            // bannerInterval of 0 or less sets the threshold to 0, so only an
                            // elapsed time of 0 or less is denied.
                            HashMap requestTime = EnumEntriesFactory.getMap(this.config.context, "BANNER_REQUEST_TIME_MAP");
                            if (requestTime.containsKey(this.config.code)) {
                                long elapsed = now - Long.parseLong((String) requestTime.get(this.config.code));
                                int bannerInterval = this.config.settings.bannerInterval;
                                if (elapsed <= (bannerInterval <= 0 ? 0 : bannerInterval)) {
                                    action = -1;
                                } else {
                                    requestTime.put(this.config.code, String.valueOf(now));
                                    EnumEntriesFactory.putMap(this.config.context, "BANNER_REQUEST_TIME_MAP", requestTime);
                                    action = 9;
                                }
                            } else {
                                requestTime.put(this.config.code, String.valueOf(now));
                                EnumEntriesFactory.putMap(this.config.context, "BANNER_REQUEST_TIME_MAP", requestTime);
                                action = 9;
                            }
                        } else {
                            action = 9;
                        }
                    } else {
                        action = 5;
                    }
                }
            }
            // A retry (nextKey) overrides whatever the gate decided and keeps requestCount
            // climbing toward the cap. Any other call resets requestCount to 0.
            if (nextKey) {
                action = 9;
            } else {
                requestCount = 0;
            }
            if (action < 0) {
                AdSettings retrySettings = this.config.settings;
                // With retryOnEmpty, a 10 ms timer (taskType 20) hands over to loadCachedBanner;
                // without it the denial is reported as -200.
                if (retrySettings != null && retrySettings.retryOnEmpty) {
                    DelayTimer cacheTimer = new DelayTimer(10);
                    cacheTimer.taskType = 20;
                    cacheTimer.callback = this;
                    cacheTimer.execute();
                    return;
                }
                notifyError(-200, "Request Failed( You are not allowed to send requests under minimum interval )");
                return;
            }
            if (action == 9) {
                // Forced to true for a non-exempt banner whose limit is reached; otherwise the
                // caller's revalidate value is used.
                boolean taskAfterCheck = this.config.adType == 1 && !AdPolicy.getInstance().isExempt(this.config)
                        && AdPolicy.getInstance().isLimitReached(this.config) ? true : revalidate;
                AdConfig sizeConfig = this.config;
                boolean isFullWidth = sizeConfig.adType == 1 ? DisplayUtils.isFullWidth(sizeConfig) : true;
                // extras must be non-null here. A "viewgroup_id" view supplies its layout-param
                // width and height as they are, which can be the negative MATCH_PARENT (-1) or
                // WRAP_CONTENT (-2) constants.
                View view = (ViewGroup) this.config.extras.get("viewgroup_id");
                Point size;
                if (view != null) {
                    size = DisplayUtils.getScreenSize(this.config.context);
                    view.getLayoutParams();
                    size.y = view.getLayoutParams().height;
                    size.x = view.getLayoutParams().width;
                } else if (this.config.extras.containsKey("ad_customSize")) {
                    // Expects "WxH"; for example "320x50" gives width 320 and height 50. A value
                    // without an "x" throws ArrayIndexOutOfBoundsException.
                    String customSize = (String) this.config.extras.get("ad_customSize");
                    size = DisplayUtils.getScreenSize(this.config.context);
                    String widthPart = customSize.split("x")[0];
                    String heightPart = customSize.split("x")[1];
                    size.x = Integer.parseInt(widthPart);
                    size.y = Integer.parseInt(heightPart);
                } else {
                    AdConfig adSizeConfig = this.config;
                    size = DisplayUtils.getAdSize(adSizeConfig, adSizeConfig.adType);
                }
                AdConfig taskConfig = this.config;
                int width = size.x;
                int height = size.y;
                int retry = this.requestCount++;
                AdFetchTask fetchTask = new AdFetchTask(taskConfig, width, height, isFullWidth, taskAfterCheck, retry);
                this.pendingTask = fetchTask;
                // taskType 1 sends the result to handleBannerLoad.
                fetchTask.taskType = 1;
                fetchTask.callback = this;
                fetchTask.execute();
                return;
            }
            int currentType = this.config.adType;
            // Every type except 2 and 9 polls: a 500 ms timer (taskType 4) runs requestAd again
            // until the gate lets it through.
            if (currentType != 2 && currentType != 9) {
                DelayTimer waitTimer = new DelayTimer(500);
                this.pendingTask = waitTimer;
                waitTimer.callback = this;
                waitTimer.taskType = 4;
                waitTimer.execute();
                return;
            }
            // Interstitial and reward types do not poll. After 10 ms they report a denial:
            // interval denial (action 3) becomes -200, and every other blocked action becomes "No
            // filled AD" through taskType 8.
            DelayTimer deniedTimer = new DelayTimer(10);
            this.retryTimer = deniedTimer;
            if (action == 3) {
                deniedTimer.taskType = 3;
            } else {
                deniedTimer.taskType = 8;
            }
            deniedTimer.callback = this;
            deniedTimer.execute();
            return;
        }
        if (this.adContainer == null) {
            AdContainer container = new ImageAdView(adConfig);
            adContainer = container;
            container.listener = this;
            container.show((AdInfo2) this.config.extras.get("adItem"));
        }
    }

    /**
     * An undisplayable ad takes precedence over its code. Codes 0 and 100 mean success and give
     * null; for example 400 gives "Invalid APPCODE", and an unlisted code such as 300 falls to the
     * generic message.
     */
    public final String getErrorMessage(AdInfo2 adInfo) {
        if (!isDisplayable(adInfo)) {
            return "Undisplayable AD dropped.";
        }
        switch (adInfo.resultCode) {
            case -200:
                return "Request Failed";
            case -100:
                return "SDK error";
            case 0:
            case 100:
                return null;
            case 200:
                return "No filled AD";
            case 400:
                return "Invalid APPCODE";
            case 500:
                return "Server error";
            default:
                return "Adnet error";
        }
    }

    /**
     * Only Activity contexts are checked; any other context returns true. A null orientationFix is
     * rejected. portrait_fix, or a "3d" display type, needs orientation 1 to be allowed;
     * landscape_fix needs 0; allow_orientation needs -1. Any other value passes.
     */
    public final boolean isDisplayable(AdInfo2 adInfo) {
        if (config.context instanceof Activity) {
            String orientationFix = adInfo.orientationFix;
            if (orientationFix == null) {
                return false;
            }
            if (orientationFix.equalsIgnoreCase("portrait_fix")
                    || (adInfo.displayType != null && adInfo.displayType.equalsIgnoreCase("3d"))) {
                if (!DisplayUtils.isOrientationAllowed(config.context, 1)) {
                    return false;
                }
            }
            return (!adInfo.orientationFix.equalsIgnoreCase("landscape_fix") || DisplayUtils.isOrientationAllowed(config.context, 0))
                    && (!adInfo.orientationFix.equalsIgnoreCase("allow_orientation") || DisplayUtils.isOrientationAllowed(config.context, -1));
        }
        return true;
    }

    /**
     * Before keeping the new ad, it releases the previous adView and removes it from the target
     * layout. Event 100 goes out only once per AdInfo2 because of the reported flag, which
     * handleBannerLoad and onAdFailed also honour. Refreshing banners are additionally reported
     * through AdEventReporter.
     */
    @Override
    public final void onAdLoaded(AdInfo2 adInfo) {
        this.adClosed = true;
        View currentView = adView;
        if (currentView != null) {
            Object target = this.config.target;
            ViewGroup warpLayout = (RelativeLayout) (target == null ? null : target);
            if (warpLayout != null) {
                AdTracker.release(currentView);
                warpLayout.removeView(adView);
                adView = null;
            }
        }
        currentAd = adInfo;
        if (!adInfo.reported) {
            adInfo.reported = true;
            int resultCode1 = adInfo.resultCode;
            String message = AdPolicy.buildMessage(adInfo, adInfo.message);
            this.config.dispatchEvent(100, Integer.valueOf(resultCode1), message);
        }
        if (this.config.adType == 1 && this.config.refreshEnabled) {
            AdEventReporter.report(this.config, adInfo, (String) null);
        }
    }

    /**
     * Only action 12 has an effect: it cancels the shared refresh timer and, after 500 ms,
     * DelayedTask(0) starts a new one. That timer fires taskType 11, which calls
     * requestAdForCode(12) again, so close ads are prefetched in a repeating cycle.
     */
    public final void handleEvent(int actionType) {
        if (actionType == 12) {
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
            handler.postDelayed(new DelayedTask(this, 0), 500L);
        }
    }

    /**
     * Main handler for taskType 1 fetches. On failure the ad is marked reported so onAdFailed will
     * not report it twice, the error goes out, and a display task may be scheduled. On success an
     * invalid ad is retried with requestCount kept, a skipped ad is re-requested with revalidation
     * and the count reset, and a shown banner is stored as adId::time::key for loadCachedBanner.
     */
    public final void handleBannerLoad(TaskResult result) {
        AdFetchTask adTask = (AdFetchTask) result;
        AdInfo2 adInfo = adTask.adInfo;
        String banMsg;
        if (result.resultCode != 0) {
            banMsg = adTask.message;
        } else {
            adInfo.resultCode = resolveResultCode(adInfo);
            banMsg = getErrorMessage(adInfo);
        }
        if (result.resultCode != 0 || !(adInfo.resultCode == 0 || adInfo.resultCode == 100)) {
            if (adInfo != null) {
                adInfo.reported = true;
            }
            notifyError(result.resultCode == 0 ? adInfo.resultCode : result.resultCode, banMsg);
            if (this.config == null) {
                return;
            }
            if (this.config.checkFrequency && !AdPolicy.getInstance().isDisplayBlocked(this.config)) {
                scheduleDisplay();
            }
        } else if (!AdStateTracker.getInstance().isValid(this.config, adInfo)) {
            requestAd(false, true);
            return;
        } else if (AdPolicy.getInstance().shouldSkip(this.config, adInfo, false)) {
            requestAd(true, false);
            return;
        } else {
            createContainer(adInfo);
            String adId = adInfo.adId;
            String key = adTask.getKey();
            if (this.config.adType == 1) {
                EnumEntriesFactory.putString(this.config.context, "BANNERAD", adId + "::" + System.currentTimeMillis() + "::" + key);
            }
        }
        // Reached after an error and after a successful display (the retry paths have already
        // returned), so a banner's refresh cycle keeps running in both cases.
        if (this.config.adType == 1 && !this.config.receiverMissing) {
            scheduleRefresh();
        }
        // An ad can ask for a settings refetch; the static lastRefreshTime limits this to one
        // fetchConfig(false) per 60,000 ms.
        if (adInfo != null && adInfo.refreshNeeded && System.currentTimeMillis() - lastRefreshTime > 60000L) {
            lastRefreshTime = System.currentTimeMillis();
            fetchConfig(false);
        }
    }

    /**
     * Maps a raw code to the one used for display and reporting. With key "0", code 0 becomes 100
     * and code 400 also becomes 100, since resolved keeps its starting value. For types 2 and 9,
     * key "0" with any code other than 400 becomes 200. Any code except 400 on an undisplayable ad
     * becomes 200. Example: key "0", code 0, type 2 goes 0 to 100 to 200.
     */
    public final int resolveResultCode(AdInfo2 adInfo) {
        int respCode = adInfo.resultCode;
        boolean zeroKey = "0".equals(adInfo.key);
        int resolved = 100;
        if (zeroKey && adInfo.resultCode == 0) {
            respCode = 100;
        }
        if (!zeroKey || adInfo.resultCode != 400) {
            resolved = respCode;
        }
        int originalCode = adInfo.resultCode;
        if (originalCode != 400) {
            int adType = this.config.adType;
            if ((adType == 2 || adType == 9) && zeroKey) {
                resolved = 200;
            }
        }
        if (originalCode != 400 && !isDisplayable(adInfo)) {
            return 200;
        }
        return resolved;
    }

    /**
     * Acts as both a check and a reservation: when it returns true it records now as the last
     * request time. With no settings it allows everything and records nothing.
     */
    public final boolean canRequestAd() {
        if (this.config.settings == null) {
            return true;
        }
        int interval;
        int i;
        long now;
        long last;
        HashMap intMap;
        // Types 2 and 9 keep per-code times in separate stored maps, but both use
        // settings.interstitialInterval, falling back to 1000 ms when it is negative. Example:
        // with an interval of 5,000, a request 3,000 ms after the last is denied, while one 6,000
        // ms after is allowed and recorded.
        if (this.config.adType == 2) {
            now = System.currentTimeMillis();
            interval = 1000;
            intMap = EnumEntriesFactory.getMap(this.config.context, "LAST_INTERSTITAL_TIME_MAP");
            if (intMap.containsKey(this.config.code)) {
                last = Long.parseLong((String) intMap.get(this.config.code));
                i = this.config.settings.interstitialInterval;
                if (i >= 0) {
                    interval = i;
                }
                if (now - last <= ((long) interval)) {
                    ResultKt.a(3, "Request Failed( You are not allowed to send requests under minimum interval )");
                    return false;
                }
            }
            intMap.put(this.config.code, String.valueOf(now));
            EnumEntriesFactory.putMap(this.config.context, "LAST_INTERSTITAL_TIME_MAP", intMap);
            return true;
        } else if (this.config.adType == 9) {
            now = System.currentTimeMillis();
            interval = 1000;
            intMap = EnumEntriesFactory.getMap(this.config.context, "LAST_REWARD_TIME_MAP");
            if (intMap.containsKey(this.config.code)) {
                last = Long.parseLong((String) intMap.get(this.config.code));
                i = this.config.settings.interstitialInterval;
                if (i >= 0) {
                    interval = i;
                }
                if (now - last <= ((long) interval)) {
                    ResultKt.a(3, "Request Failed( You are not allowed to send requests under minimum interval )");
                    return false;
                }
            }
            intMap.put(this.config.code, String.valueOf(now));
            EnumEntriesFactory.putMap(this.config.context, "LAST_REWARD_TIME_MAP", intMap);
            return true;
        } else if (this.config.adType == 4) {
            last = System.currentTimeMillis();
            i = 1000;
            now = this.config.context.getSharedPreferences("Default", 0).getLong("LAST_CLOSEAD_TIME", 0);
            if (this.config.settings.closeAdInterval >= 0) {
                i = this.config.settings.closeAdInterval;
            }
            if (last - now <= ((long) i)) {
                ResultKt.a(3, "Request Failed( You are not allowed to send requests under minimum interval )");
                return false;
            }
            SharedPreferences.Editor pEdit = this.config.context.getSharedPreferences("Default", 0).edit();
            pEdit.putLong("LAST_CLOSEAD_TIME", last);
            pEdit.commit();
            return true;
        } else {
            last = System.currentTimeMillis();
            if (last - this.lastRequestTime <= 1000) {
                ResultKt.a(3, "Request Failed( You are not allowed to send requests under minimum interval )");
                return false;
            }
            this.lastRequestTime = last;
            return true;
        }
    }

    /**
     * Close-ad flow, where 12 prefetches, 13 delivers and 14 shows the dialog. A fresh, successful
     * CLOSEAD entry (time::code::message::key) is reused instead of fetching again. Otherwise 14
     * only creates its container, while 12 re-arms the refresh cycle and starts a fetch whose
     * taskType is the action code, so the result returns to handleCloseResult. When canRequestAd
     * denies, 12 returns silently and 13 or 14 report -200. nativePopup skips that check.
     */
    public final void requestAdForCode(int actionType, boolean fromClose, boolean nativePopup) {
        checkInstalledApps();
        AdInfo2 cachedAd = null;
        // leaving this block means the stored close ad is used instead of a new request
        useStoredCloseAd:
        {
            // Action 13 skips this whole block, so it never fetches and always works from the
            // stored entry below.
            if (actionType != 13) {
                if (fromClose) {
                    if (this.config.settings != null) {
                        String closeValue = EnumEntriesFactory.getString(this.config.context, "CLOSEAD");
                        if (!TextUtils.isEmpty(closeValue) && closeValue.contains("::")) {
                            String[] datas = closeValue.split("::");
                            if (datas.length == 4 && !TextUtils.isEmpty(datas[0])) {
                                long closeTime = Long.parseLong(datas[0]);
                                int closeCode = Integer.parseInt(datas[1]);
                                String closeKey = datas[3];
                                try {
                                    AdInfo2 adInfo = AdFetchTask.loadInfo(this.config.context, closeKey);
                                    if (closeCode == 0 && adInfo.resultCode == 0) {
                                        // Example: with closeCheckDelay 600,000, an entry stored
                                        // 300,000 ms ago is reused, while one stored 900,000 ms
                                        // ago falls through to a new fetch. A delay of 0 or less
                                        // reuses the entry at any age.
                                        if (this.config.settings.closeCheckDelay > 0
                                                && System.currentTimeMillis() - closeTime < this.config.settings.closeCheckDelay) {
                                            break useStoredCloseAd;
                                        }
                                        if (this.config.settings.closeCheckDelay <= 0) {
                                            break useStoredCloseAd;
                                        }
                                    }
                                } catch (Throwable t) {
                                }
                            }
                        }
                    }
                }
                if (actionType == 14) {
                    createContainer(null);
                }
                if (!nativePopup && !canRequestAd()) {
                    if (actionType != 13 && actionType != 14) {
                        return;
                    }
                    notifyError(-200, "Request Failed( You are not allowed to send requests under minimum interval )");
                    handleEvent(actionType);
                    return;
                }
                if (actionType != 14) {
                    handleEvent(actionType);
                    AdSettings settings = this.config.settings;
                    int maxRetry;
                    if (settings == null || (maxRetry = settings.maxRetries) <= 0) {
                        maxRetry = 10;
                    }
                    if (this.requestCount >= maxRetry) {
                        this.requestCount = 0;
                        return;
                    }
                    Point size = DisplayUtils.getAdSize(this.config, this.config.adType);
                    AdFetchTask fetchTask = new AdFetchTask(this.config, size.x, size.y, false, true, this.requestCount++);
                    this.pendingTask = fetchTask;
                    fetchTask.taskType = actionType;
                    fetchTask.callback = this;
                    fetchTask.execute();
                }
                return;
            }
        }
        // Reached when the stored entry is reused, or for action 13. Action 14 shows the stored ad
        // in a new dialog container, and 12 only restarts the refresh cycle, since its ad is
        // already stored.
        if (actionType == 14) {
            createContainer(null);
            loadCloseAd(actionType);
            return;
        }
        if (actionType != 13) {
            handleEvent(actionType);
            return;
        }
        if (this.config.settings != null) {
            String closeValue = EnumEntriesFactory.getString(this.config.context, "CLOSEAD");
            if (!TextUtils.isEmpty(closeValue) && closeValue.contains("::")) {
                String[] datas = closeValue.split("::");
                if (datas.length == 4 && !TextUtils.isEmpty(datas[0])) {
                    Integer.parseInt(datas[1]);
                    String cachedKey = datas[3];
                    try {
                        cachedAd = AdFetchTask.loadInfo(this.config.context, cachedKey);
                    } catch (Throwable t) {
                    }
                }
            }
        }
        if (cachedAd != null) {
            String closeValue;
            String[] datas;
            int closeCode;
            // The stored code is read again from CLOSEAD; -1 stands for an entry that cannot be
            // read, which leads to the error branch.
            if (this.config.settings != null && !TextUtils.isEmpty(closeValue = EnumEntriesFactory.getString(this.config.context, "CLOSEAD"))
                    && closeValue.contains("::") && (datas = closeValue.split("::")).length == 4 && !TextUtils.isEmpty(datas[0])) {
                closeCode = Integer.parseInt(datas[1]);
            } else {
                closeCode = -1;
            }
            if (closeCode == 0 && cachedAd.resultCode == 0) {
                loadCloseAd(actionType);
            } else {
                notifyError(resolveResultCode(cachedAd), getErrorMessage(cachedAd));
            }
        } else {
            notifyError(200, "No filled AD");
        }
    }

    /**
     * Parses the stored entry and passes its code, message and key to handleCloseResult with
     * showClose true. A malformed entry, or a failing loadInfo, does nothing at all, so
     * pendingCodes is not advanced on that path.
     */
    public final void loadCloseAd(int actionType) {
        String closeValue = EnumEntriesFactory.getString(this.config.context, "CLOSEAD");
        if (!TextUtils.isEmpty(closeValue) && closeValue.contains("::")) {
            String[] datas = closeValue.split("::");
            if (datas.length == 4 && !TextUtils.isEmpty(datas[0])) {
                int closeCode = Integer.parseInt(datas[1]);
                String closeMessage = datas[2];
                String cachedKey = datas[3];
                try {
                    handleCloseResult(actionType, AdFetchTask.loadInfo(this.config.context, cachedKey), closeCode, closeMessage, cachedKey, true);
                } catch (Throwable th) {
                }
            }
        }
    }

    public final void notifyError(int errorCode, String message) {
        // Event 101 is the error event, with the code boxed as the first payload.
        this.config.dispatchEvent(101, Integer.valueOf(errorCode), message);
    }

    /**
     * Single completion point for every task whose callback is this controller, routed by
     * taskType; any exception from a handler is swallowed. Types 2 (refresh timer) and 4 (polling
     * timer) both clear pendingTask and request again. Types 3 and 8 come from the denial timer,
     * 11 from the close-ad refresh timer, and 12 to 14 from close-ad fetches. Unlisted types are
     * ignored.
     */
    @Override
    public final void onTaskComplete(TaskResult taskResult) {
        try {
            int taskType = taskResult.taskType;
            switch (taskType) {
                case 1:
                    // pendingTask is cleared before the handler runs, so the handler can store a
                    // new task without a later cancelTimers cancelling the finished one.
                    this.pendingTask = null;
                    handleBannerLoad(taskResult);
                    return;
                case 2:
                    this.pendingTask = null;
                    requestAd(false, false);
                    return;
                case 3:
                    notifyError(-200, "Request Failed( You are not allowed to send requests under minimum interval )");
                    return;
                case 4:
                    this.pendingTask = null;
                    requestAd(false, false);
                    return;
                case 5:
                    runAptCheck();
                    return;
                case 7:
                    addBannerView();
                    return;
                case 8:
                    notifyError(200, "No filled AD");
                    return;
                case 20:
                    loadCachedBanner();
                    return;
                case 22:
                    handleAptResult(taskResult);
                    return;
                case 10:
                    handleBannerResult(taskResult);
                    return;
                case 11:
                    requestAdForCode(12, false, false);
                    return;
                case 12:
                case 13:
                case 14:
                    AdFetchTask adTask = (AdFetchTask) taskResult;
                    handleCloseResult(taskType, adTask.adInfo, adTask.resultCode, adTask.message, adTask.getKey(), false);
                    return;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Finishes one close-ad action and then moves the queue forward. For 12, an accepted ad (0 or
     * 400) that passes validity is reported as 112, or as an error for 400, and stored as
     * time::resultCode::message::key; an invalid one is deferred by 100 ms. 13 reports 112 on 0 or
     * 100. 14 needs adContainer to be a DialogAdView; it fills the showing dialog or removes its
     * progress bar, and then clears CLOSEAD so a stored ad is shown only once.
     */
    public final void handleCloseResult(int actionType, AdInfo2 adInfo, int resultCode, String message, String key, boolean showClose) {
        ArrayList codes = this.pendingCodes;
        String errMsg;
        if (resultCode != 0) {
            errMsg = message;
        } else {
            adInfo.resultCode = resolveResultCode(adInfo);
            errMsg = getErrorMessage(adInfo);
        }
        switch (actionType) {
            case 12:
                if (!showClose && resultCode == 0 && (adInfo.resultCode == 0 || adInfo.resultCode == 400)) {
                    if (!AdStateTracker.getInstance().isValid(this.config, adInfo)) {
                        this.handler.postDelayed(new DeferredTask(this, true, 0), 100);
                        break;
                    }
                    if (adInfo.resultCode == 0) {
                        String eventMessage = AdPolicy.buildMessage(adInfo, errMsg);
                        this.config.dispatchEvent(112, Integer.valueOf(adInfo.resultCode), eventMessage);
                    } else if (adInfo.resultCode == 400) {
                        notifyError(resultCode != 0 ? resultCode : adInfo.resultCode, errMsg);
                    }
                    // The raw message argument is stored, not errMsg, so loadCloseAd later passes
                    // on the task's own message.
                    EnumEntriesFactory.putString(this.config.context, "CLOSEAD", System.currentTimeMillis() + "::" + resultCode + "::" + message + "::" + key);
                    break;
                }
                notifyError(resultCode == 0 ? adInfo.resultCode : resultCode, errMsg);
                break;
            case 13:
                if (resultCode == 0 && (adInfo.resultCode == 0 || adInfo.resultCode == 100)) {
                    String eventMessage = AdPolicy.buildMessage(adInfo, errMsg);
                    this.config.dispatchEvent(112, Integer.valueOf(adInfo.resultCode), eventMessage);
                    break;
                }
                notifyError(resultCode == 0 ? adInfo.resultCode : resultCode, errMsg);
                break;
            case 14:
                DialogAdView dialogView = (DialogAdView) this.adContainer;
                dialogView.adInfo = adInfo;
                if (dialogView.alternateLayout) {
                    Dialog dialog;
                    if (adInfo != null && (dialog = dialogView.dialog) != null && dialog.isShowing()) {
                        dialogView.showAlternate();
                    } else {
                        Dialog shownDialog = dialogView.dialog;
                        if (shownDialog != null && shownDialog.isShowing()) {
                            ViewGroup container = dialogView.container;
                            if (container != null) {
                                ProgressBar progressBar = dialogView.progressBar;
                                if (progressBar != null) {
                                    container.removeView(progressBar);
                                    dialogView.progressBar = null;
                                }
                            }
                        }
                    }
                } else {
                    Dialog dialog;
                    if (adInfo != null && (dialog = dialogView.dialog) != null && dialog.isShowing()) {
                        dialogView.showDefault();
                    } else {
                        Dialog shownDialog = dialogView.dialog;
                        if (shownDialog != null && shownDialog.isShowing()) {
                            ViewGroup container = dialogView.container;
                            if (container != null) {
                                ProgressBar progressBar = dialogView.progressBar;
                                if (progressBar != null) {
                                    container.removeView(progressBar);
                                    dialogView.progressBar = null;
                                }
                            }
                        }
                    }
                }
                EnumEntriesFactory.putString(this.config.context, "CLOSEAD", "");
                break;
            default:
                break;
        }
        // Removes the handled head of pendingCodes, then posts DelayedTask(1) to serve the next
        // code, so queued codes are handled one after another.
        if (codes.size() > 0) {
            codes.remove(0);
        }
        new Handler().post(new DelayedTask(this, 1));
    }

    /**
     * Reports 101 only for an AdInfo2 not yet marked reported, which avoids duplicate errors after
     * handleBannerLoad or onAdLoaded.
     */
    @Override
    public final void onAdFailed(AdInfo2 adInfo, int rCode, String rMessage) {
        if (adInfo != null && !adInfo.reported) {
            adInfo.reported = true;
            this.config.dispatchEvent(101, Integer.valueOf(rCode), rMessage);
        }
        AdConfig adConfig = this.config;
        if (adConfig != null) {
            boolean failureFlag = adConfig.settings.failureFlag;
        }
    }

    @Override
    public final void onAdShown(AdInfo2 adInfo) {
        // Event 102 signals that the ad was shown; for a type-4 dialog a DeferredTask follows
        // after 500 ms.
        this.config.dispatchEvent(102, null, null);
        if (this.config != null && this.config.adType == 4) {
            this.handler.postDelayed(new DeferredTask(this, false, 0), 500);
        }
    }
}
