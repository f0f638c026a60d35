/*
 * Runs one of many small deferred actions through a single Runnable. The constructor stores a kind
 * number, an owner object and a payload, and run() switches on the kind, casting both values to
 * the types that case expects. The cases cover network-failure callbacks, thread-factory and
 * image-loader work, WebView script calls, account login results, payment bridge screens, small UI
 * animations and scrolling, and a coroutine worker loop. Owner and payload must match the kind, or
 * the casts in run() throw ClassCastException. Only the default case keeps state between steps, by
 * replacing payload with each next task it pulls.
 */
package com.fenravan.sdk.tasks;

import android.app.Activity;
import android.content.Intent;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;

import com.bumptech.glide.load.engine.executor.GlideExecutor$DefaultThreadFactory;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;
import com.bumptech.glide.manager.FirstFrameWaiter$1;
import com.bumptech.glide.util.Util;
import com.zenvitec.buzzad.benefit.core.js.BuzzAdBenefitJavascriptInterface;
import com.zenvitec.buzzlib.imageloader.universalimageloader.cache.disc.DiskCache;
import com.zenvitec.buzzlib.imageloader.universalimageloader.core.download.ImageDownloader;
import com.fenravan.sdk.util.ErrorLogger$$ExternalSyntheticOutline0;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.nxplay.NXPApplication;
import com.callalin.nxplay.NXPFirebaseMessagingService;
import com.callalin.nxplay.NXPModel$UnReadMessageLoader;
import com.callalin.nxplay.NXPModel$UnReadMessageLoader$1;
import com.callalin.nxplay.chat.NXPNoteActivity$5$1;
import com.callalin.nxplay.entity.NXPAPIMsgGroup;
import com.callalin.nxplay.entity.NXPAPINexonComNoteGroup;
import com.callalin.nxplay.entity.NXPUnreadMessageListResult;
import com.callalin.nxplay.join.NXAccountActivity;
import com.callalin.nxplay.join.NXAppAuthActivity;
import com.callalin.nxplay.join.NXAppAuthActivity$7;
import com.callalin.nxplay.main.NXPMainActivity;
import com.callalin.nxplay.main.NXPMainActivity$3;
import com.callalin.nxplay.nexoncash.NXPMPayBrowserActivity$BridgeJavaScriptInterface;
import com.callalin.nxplay.nexoncash.NXPMpayBridgeBrowserActivity;
import com.callalin.nxplay.nexoncash.NXPMpayBridgeBrowserActivity$BridgeJavaScriptInterface;
import com.callalin.nxplay.nexoncash.NXPMpayBridgeBrowserActivity$TossBridgeJavaScriptInterface;
import com.callalin.nxplay.nexoncash.NXPNaverPayBrowserActivity$BridgeJavaScriptInterface;
import com.callalin.nxplay.nexoncash.NXPNaverPayPopupBrowserActivity$BridgeJavaScriptInterface;
import com.callalin.nxplay.officialfriend.NXPOfficialFriendHomeWebViewActivity;
import com.callalin.nxplay.pageindicator.IconPageIndicator;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.nxplay.util.NXPUtil;
import com.callalin.nxplay.util.NXPUtil$10;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.reflect.KClasses;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.internal.InlineList;
import kotlinx.coroutines.internal.LimitedDispatcher;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.auth.inappaccount.NPInAppAccount;

import okio.Path$Companion;

import org.brotli.dec.HuffmanTreeGroup;
import org.json.JSONObject;

/**
 * Any kind number outside 0 to 20 falls to the default case, which treats owner as a
 * LimitedDispatcher and payload as a Runnable.
 */
public final class DispatchTask implements Runnable {
    /**
     * Chooses the case in run(); final, so one instance always performs the same kind of action.
     */
    public final int taskKind;
    /**
     * Object the action works on or reports to, such as a holder, an activity, a callback or a
     * dispatcher, cast per case.
     */
    public final Object owner;
    /**
     * Input for the action; not final because the default case overwrites it with each next task
     * pulled from the dispatcher.
     */
    public Object payload;

    @Override // java.lang.Runnable
    public final void run() {
        // Each case ends in return, so exactly one branch runs per call.
        switch (this.taskKind) {
            case 0:
                // A failure reason arrives as a string and is mapped to a numeric result code for
                // the holder's listener.
                RequestHolder holder = (RequestHolder) this.owner;
                String reason = (String) this.payload;
                StringBuilder sb = new StringBuilder();
                sb.append("networkFail ");
                sb.append(reason);
                // With no listener registered, the failure is dropped without any callback.
                if (holder.listener != null) {
                    if ("NETWORK_FAIL".equals(reason)) {
                        // "NETWORK_FAIL" maps to 2 and "TIMEOUT" to 6; any other reason, including
                        // null, maps to 3.
                        holder.listener.onResult(2, holder);
                        return;
                    } else if ("TIMEOUT".equals(reason)) {
                        holder.listener.onResult(6, holder);
                        return;
                    }
                    holder.listener.onResult(3, holder);
                    return;
                }
                return;
            case 1:
                GlideExecutor$DefaultThreadFactory threadFactory = (GlideExecutor$DefaultThreadFactory) this.owner;
                Runnable runnable = (Runnable) this.payload;
                // The policy applies to the whole worker thread, so any network call made by the
                // runnable or later on this thread kills the process.
                if (threadFactory.preventNetworkOperations) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                // Throwables from the runnable are caught here, so the pool thread is not
                // terminated by them.
                try {
                    runnable.run();
                    return;
                } catch (Throwable th) {
                    threadFactory.uncaughtThrowableStrategy.getClass();
                    // Level 6 is Log.ERROR; when that level is not loggable for the tag, the
                    // throwable is dropped without a trace.
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", th);
                        return;
                    }
                    return;
                }
            case 2:
                HardwareConfigState hardwareConfigState = HardwareConfigState.getInstance();
                // Throws when called off the main thread, so this kind must be posted to the main
                // looper.
                Util.assertMainThread();
                // The steps that follow mark the first frame as drawn, remove the payload from the
                // view's draw listeners and clear pendingActivities.
                hardwareConfigState.isHardwareConfigAllowedByAppState.set(true);
                ((FirstFrameWaiter$1) this.owner).this$0.isFirstFrameSet = true;
                ((FirstFrameWaiter$1) this.owner).val$view.getViewTreeObserver().removeOnDrawListener((FirstFrameWaiter$1) this.payload);
                ((FirstFrameWaiter$1) this.owner).this$0.pendingActivities.clear();
                return;
            case 3:
                // The payload is appended to a fixed object path and run in the page. For example,
                // payload "a()" runs that prefix plus "a()". The null callback discards the
                // script's return value.
                BuzzAdBenefitJavascriptInterface.getWebView((BuzzAdBenefitJavascriptInterface) this.owner).evaluateJavascript("window.BuzzAdBenefitWeb." + ((String) this.payload), null);
                return;
            case 4:
                com.zenvitec.buzzlib.imageloader.universalimageloader.core.b loaderEngine = (com.zenvitec.buzzlib.imageloader.universalimageloader.core.b) this.owner;
                // The owner's disk cache is checked first, because a file already cached counts as
                // local even for a remote URI.
                DiskCache diskCache = loaderEngine.a.o;
                com.zenvitec.buzzlib.imageloader.universalimageloader.core.d loadTask = (com.zenvitec.buzzlib.imageloader.universalimageloader.core.d) this.payload;
                boolean isLocal = true;
                // The same value, i, serves as both the cache key and the URI whose scheme is
                // tested.
                File file = diskCache.get(loadTask.i);
                if (file == null || !file.exists()) {
                    String uri = loadTask.i;
                    loaderEngine.getClass();
                    ImageDownloader.Scheme scheme = ImageDownloader.Scheme.ofUri(uri);
                    // Assets, file and drawable schemes count as local. Any other scheme with no
                    // cached file clears isLocal.
                    if (!(scheme == ImageDownloader.Scheme.ASSETS || scheme == ImageDownloader.Scheme.FILE || scheme == ImageDownloader.Scheme.DRAWABLE)) {
                        isLocal = false;
                    }
                }
                loaderEngine.d();
                // Local or cached loads go to executor c, and all others go to executor b.
                if (isLocal) {
                    loaderEngine.c.execute(loadTask);
                    return;
                } else {
                    loaderEngine.b.execute(loadTask);
                    return;
                }
            case 5:
                StringBuilder urlBuilder = (StringBuilder) this.payload;
                try {
                    // An empty builder loads nothing. A null WebView is also skipped, and any
                    // exception is logged with a "bridge javascriptCall" prefix instead of
                    // propagating.
                    if (!"".equals(urlBuilder.toString())) {
                        urlBuilder.toString();
                        WebView webView = (WebView) this.owner;
                        if (webView != null) {
                            webView.loadUrl(urlBuilder.toString());
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    ErrorLogger$$ExternalSyntheticOutline0.m("bridge javascriptCall : ", e);
                    return;
                }
            case 6:
                // Once the loader is stopped, the result is discarded and isRunningUnRead is left
                // as it is.
                if (!((NXPModel$UnReadMessageLoader$1) this.owner).this$1.mStopped) {
                    try {
                        List<NXPAPIMsgGroup> receive = ((NXPUnreadMessageListResult) this.payload).getReceive();
                        List<NXPAPIMsgGroup> send = ((NXPUnreadMessageListResult) this.payload).getSend();
                        List<NXPAPINexonComNoteGroup> nexonComNotes = ((NXPUnreadMessageListResult) this.payload).getrNexonComNote();
                        // Each list is applied only when non-null. Received chats use index 0,
                        // sent chats use index 1, and notes go through their own setter.
                        if (receive != null) {
                            ((NXPModel$UnReadMessageLoader$1) this.owner).this$1.setChatData(0, receive);
                        }
                        if (send != null) {
                            ((NXPModel$UnReadMessageLoader$1) this.owner).this$1.setChatData(1, send);
                        }
                        if (nexonComNotes != null) {
                            ((NXPModel$UnReadMessageLoader$1) this.owner).this$1.setNoteData(nexonComNotes);
                        }
                        NXPModel$UnReadMessageLoader unreadLoader = ((NXPModel$UnReadMessageLoader$1) this.owner).this$1;
                        // Only after the data is stored does it start the read-message loader,
                        // clear the running flag and broadcast the talk-count update.
                        unreadLoader.this$0.startRquestProcessReadMessageLoader(unreadLoader.mContext.getApplicationContext());
                        NXPFirebaseMessagingService.isRunningUnRead = false;
                        NXPUtil.sendNXPBroadCast(((NXPModel$UnReadMessageLoader$1) this.owner).this$1.mContext, "com.callalin.nxplay.chatting.action.ACTION_TALKCOUNT_UPDATE");
                        return;
                    } catch (Exception unused) {
                        // The flag is still cleared on failure, so it does not stay true after an
                        // exception.
                        NXPFirebaseMessagingService.isRunningUnRead = false;
                        return;
                    }
                } else {
                    return;
                }
            case 7:
                NXPNoteActivity$5$1 noteCallback = (NXPNoteActivity$5$1) this.owner;
                NXToyResult noteResult = (NXToyResult) this.payload;
                int noteErrorCode = noteResult.errorCode;
                // Code 0, or any code the account object classes as an auth crash error, counts as
                // success and continues to login at the stored position.
                if (noteErrorCode == 0 || ((NXAccountActivity) noteCallback.this$1).mToyAccount.isAuthCrashError(noteErrorCode)) {
                    NXPApplication.mInstance.isEnterToy = true;
                    ((NXAccountActivity) noteCallback.this$1).ToyLogIn(noteCallback.val$position);
                    return;
                }
                ((NXAccountActivity) noteCallback.this$1).dismissLoadingDialog();
                NXPUtil.showToyErrorMessage((NXAccountActivity) noteCallback.this$1, noteResult.errorCode, noteResult.errorText);
                return;
            case 8:
                HuffmanTreeGroup treeGroup = (HuffmanTreeGroup) this.owner;
                NXToyResult changeLoginResult = (NXToyResult) this.payload;
                int changeErrorCode = changeLoginResult.errorCode;
                // Same rule as kind 7. Here the activity, an int and a String come from the trees,
                // alphabetSize and codes fields, and are passed to the change-login call.
                if (changeErrorCode == 0 || ((NXAccountActivity) treeGroup.trees).mToyAccount.isAuthCrashError(changeErrorCode)) {
                    NXPApplication.mInstance.isEnterToy = true;
                    NXAccountActivity._$$Nest$mToyChangeLogIn((NXAccountActivity) treeGroup.trees, treeGroup.alphabetSize, (String) treeGroup.codes);
                    return;
                }
                ((NXAccountActivity) treeGroup.trees).dismissLoadingDialog();
                NXPUtil.showToyErrorMessage((NXAccountActivity) treeGroup.trees, changeLoginResult.errorCode, changeLoginResult.errorText);
                return;
            case 9:
                ((NXAppAuthActivity) this.owner).showAccountListView();
                return;
            case 10:
                NXAppAuthActivity appAuthActivity = ((NXAppAuthActivity$7) this.owner).this$0;
                // Only error code 0 acts. Every other code returns with no UI change.
                if (((NXToyResult) this.payload).errorCode == 0) {
                    NXPApplication.mInstance.isEnterToy = true;
                    // The current user is migrated into the in-app account cache only when that
                    // cache's list is empty.
                    if (appAuthActivity.mToyAccount.getInAppAccountInfoList().isEmpty()) {
                        NPInAppAccount.getInstance().migrateCurrentUserToInAppAccountCache();
                    }
                    // Requests user info with a new callback of kind 1, so the flow continues in
                    // that callback.
                    appAuthActivity.mToyAccount.getUserInfo(appAuthActivity, new NXAppAuthActivity$7(appAuthActivity, 1));
                    return;
                }
                return;
            case 11:
                NXToyResult mainResult = (NXToyResult) this.payload;
                NXPMainActivity mainActivity = ((NXPMainActivity$3) this.owner).this$0;
                // The whole log block sits in one try, so a failure while building or sending it
                // never blocks the result handling below.
                try {
                    NXPPrefCtl prefCtl = NXPPrefCtl.getInstance(NXPApplication.mInstance.getApplicationContext());
                    JSONObject connectFlowLog = new JSONObject();
                    // JSONObject.put with a null value removes the key, so every field left null
                    // below is omitted from the logged object.
                    connectFlowLog.put("accessip", KClasses.getIPAddress());
                    connectFlowLog.put("gameoptionlanguage", "ko_KR");
                    String lastLoginDate = null;
                    long lastActiveTime = prefCtl.getPref().getLong("nxp_last_application_active_time", 0L);
                    // A stored time of 0 means no active time was saved, and lastlogindate is then
                    // omitted.
                    if (lastActiveTime != 0) {
                        // Formats the epoch millis as a UTC timestamp with millisecond precision
                        // and a literal Z suffix.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(lastActiveTime);
                        lastLoginDate = simpleDateFormat.format(calendar.getTime());
                    }
                    connectFlowLog.put("lastlogindate", lastLoginDate);
                    connectFlowLog.put("marketid", "gps");
                    String osLanguage = null;
                    // Each of these optional fields is read in its own try, so one failing read
                    // only drops that field.
                    try {
                        osLanguage = NXPApplication.mInstance.getResources().getConfiguration().locale.toString();
                    } catch (Exception unused2) {
                    }
                    connectFlowLog.put("oslanguage", osLanguage);
                    connectFlowLog.put("pctype", "1");
                    String androidId = null;
                    try {
                        androidId = Settings.Secure.getString(NXPApplication.mInstance.getContentResolver(), "android_id");
                    } catch (Exception unused3) {
                    }
                    connectFlowLog.put("appdeviceno", androidId);
                    String playCode = prefCtl.getPref().getString("playCode", "");
                    // An empty stored play code is turned into null and so omitted, the same as a
                    // missing one.
                    if (TextUtils.isEmpty(playCode)) {
                        playCode = null;
                    }
                    connectFlowLog.put("appplaycode", playCode);
                    String pushFlag = null;
                    try {
                        // An absent "AlramStatus" preference defaults to true, so the flag logs
                        // "true" unless it was set false.
                        pushFlag = String.valueOf(Boolean.valueOf(prefCtl.getPref().getBoolean("AlramStatus", true)));
                    } catch (Exception unused4) {
                    }
                    connectFlowLog.put("apppushsubscriptionflag", pushFlag);
                    String screenLockFlag = null;
                    try {
                        screenLockFlag = String.valueOf(Boolean.valueOf(prefCtl.getPlayLockOn()));
                    } catch (Exception unused5) {
                    }
                    connectFlowLog.put("appscreenlockflag", screenLockFlag);
                    connectFlowLog.put("connectflowstep", "400");
                    connectFlowLog.put("connectflowtype", "1");
                    connectFlowLog.put("connectflowreason", "create");
                    NPAccount.getInstance(mainActivity).sendNXLog("ConnectFlow", connectFlowLog.toString(), null);
                } catch (Exception unused6) {
                }
                // Falls back to the server's errorText when no local message exists for the code.
                String toyErrorMessage = NXPUtil.getToyErrorMessage(mainResult.errorCode);
                if (toyErrorMessage == null) {
                    toyErrorMessage = mainResult.errorText;
                }
                int mainErrorCode = mainResult.errorCode;
                // On success it marks entry, migrates the current user to the in-app cache and
                // fetches user info with a kind 3 callback.
                if (mainErrorCode == 0) {
                    NXPApplication.mInstance.isEnterToy = true;
                    NPInAppAccount.getInstance().migrateCurrentUserToInAppAccountCache();
                    mainActivity.mNpAccount.getUserInfo(new NXPMainActivity$3(mainActivity, 3));
                    return;
                } else if (mainActivity.mNpAccount.isAuthCrashError(mainErrorCode)) {
                    // The completion flag and broadcast are sent before the error is shown, so
                    // listeners learn that the user-info step ended even though it failed.
                    NXPApplication.isMainCompleteGetUserInfo = true;
                    NXPUtil.sendNXPBroadCast(mainActivity, "com.callalin.nxplay.toy.GETUSERINFO_COMPLTE");
                    NXPApplication.mInstance.isEnterToy = true;
                    // getGUID() must run before setGUID("") clears it, or the wrong account entry
                    // would be removed.
                    mainActivity.mNpAccount.removeInAppAccountInfo(mainActivity.mPref.getGUID());
                    mainActivity.mPref.setGUID("");
                    NXPUtil.showToyErrorMessage(mainActivity, mainResult.errorCode, toyErrorMessage);
                    return;
                } else {
                    NXPApplication.isMainCompleteGetUserInfo = true;
                    NXPUtil.sendNXPBroadCast(mainActivity, "com.callalin.nxplay.toy.GETUSERINFO_COMPLTE");
                    if (NXPUtil.isToyLogoutError(mainResult.errorCode)) {
                        mainActivity.mNpAccount.removeInAppAccountInfo(mainActivity.mPref.getGUID());
                        mainActivity.mPref.setGUID("");
                    }
                    NXPUtil.showToyErrorMessage(mainActivity, mainResult.errorCode, toyErrorMessage);
                    return;
                }
            case 12:
                NXPMPayBrowserActivity$BridgeJavaScriptInterface mpayBridge = (NXPMPayBrowserActivity$BridgeJavaScriptInterface) this.owner;
                // Opens the bridge browser with the URL in "linkurl". Its result comes back to
                // this activity's onActivityResult under request code 12123.
                Intent mpayIntent = new Intent(mpayBridge.this$0, NXPMpayBridgeBrowserActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings an existing bridge instance to the top instead
                // of stacking a second one.
                mpayIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mpayIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                mpayIntent.putExtra("linkurl", (String) this.payload);
                mpayBridge.this$0.startActivityForResult(mpayIntent, 12123);
                // Together with FLAG_ACTIVITY_NO_ANIMATION, overridePendingTransition(0, 0)
                // suppresses the transition on both sides.
                mpayBridge.this$0.overridePendingTransition(0, 0);
                return;
            case 13:
                // The payload string travels back under "payResultData" to the activity that
                // started this bridge with code 12123.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("payResultData", (String) this.payload);
                NXPMpayBridgeBrowserActivity$BridgeJavaScriptInterface payBridge = (NXPMpayBridgeBrowserActivity$BridgeJavaScriptInterface) this.owner;
                // The result has to be set before finish() for the
                // caller to receive it.
                payBridge.this$0.setResult(Activity.RESULT_OK, resultIntent);
                payBridge.this$0.finish();
                return;
            case 14:
                NXPMpayBridgeBrowserActivity$TossBridgeJavaScriptInterface tossBridge = (NXPMpayBridgeBrowserActivity$TossBridgeJavaScriptInterface) this.owner;
                try {
                    // The payload is parsed as an intent: URI.
                    Intent tossIntent = Intent.parseUri((String) this.payload, Intent.URI_INTENT_SCHEME);
                    // A non-empty list means some installed app can handle the intent. One of two
                    // page callbacks reports the answer, and a null WebView skips the call.
                    if (tossBridge.this$0.getPackageManager().queryIntentActivities(tossIntent, 0).size() > 0) {
                        WebView webView = tossBridge.this$0.mWebView;
                        if (webView != null) {
                            webView.evaluateJavascript("callbackOnTossIosInstalled()", null);
                        }
                    } else {
                        WebView webView = tossBridge.this$0.mWebView;
                        if (webView != null) {
                            webView.evaluateJavascript("callbackOnTossAppNotyet()", null);
                        }
                    }
                    return;
                } catch (Exception e) {
                    // A malformed URI lands here, so neither callback is sent to the page.
                    e.printStackTrace();
                    return;
                }
            case 15:
                NXPNaverPayBrowserActivity$BridgeJavaScriptInterface naverPayBridge = (NXPNaverPayBrowserActivity$BridgeJavaScriptInterface) this.owner;
                // Same launch as kind 12, started from a different bridge but using the same
                // target, extra key and request code 12123.
                Intent naverPayIntent = new Intent(naverPayBridge.this$0, NXPMpayBridgeBrowserActivity.class);
                naverPayIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                naverPayIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                naverPayIntent.putExtra("linkurl", (String) this.payload);
                naverPayBridge.this$0.startActivityForResult(naverPayIntent, 12123);
                naverPayBridge.this$0.overridePendingTransition(0, 0);
                return;
            case 16:
                NXPNaverPayPopupBrowserActivity$BridgeJavaScriptInterface naverPayPopupBridge = (NXPNaverPayPopupBrowserActivity$BridgeJavaScriptInterface) this.owner;
                // Same launch again from the popup bridge, so all three entry points share one
                // result path.
                Intent naverPayPopupIntent = new Intent(naverPayPopupBridge.this$0, NXPMpayBridgeBrowserActivity.class);
                naverPayPopupIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                naverPayPopupIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                naverPayPopupIntent.putExtra("linkurl", (String) this.payload);
                naverPayPopupBridge.this$0.startActivityForResult(naverPayPopupIntent, 12123);
                naverPayPopupBridge.this$0.overridePendingTransition(0, 0);
                return;
            case 17:
                NXPOfficialFriendHomeWebViewActivity friendHomeActivity = (NXPOfficialFriendHomeWebViewActivity) this.owner;
                // The flag is set before the animation starts, so code that checks it sees the
                // menu as busy from this point.
                friendHomeActivity.isBottomMenuAnimationRunning = true;
                friendHomeActivity.layout_bottomMenu_up.startAnimation((TranslateAnimation) this.payload);
                return;
            case 18:
                View view = (View) this.payload;
                int left = view.getLeft();
                IconPageIndicator iconPageIndicator = (IconPageIndicator) this.owner;
                // Centers the selected icon. For example, with left 300, indicator width 400 and
                // icon width 100, x = 300 - (400 - 100) / 2 = 150, and 150 + 200 = 350 is the
                // icon's centre.
                iconPageIndicator.smoothScrollTo(left - (iconPageIndicator.getWidth() - view.getWidth()) / 2, 0);
                // Clearing mIconSelector marks the posted selection task as done.
                iconPageIndicator.mIconSelector = null;
                return;
            case 19:
                // Only code 0 shows the promotion, for the activity and placement captured in the
                // callback. Any other code does nothing.
                if (((NXToyResult) this.payload).errorCode == 0) {
                    NXPUtil$10 promotionCallback = (NXPUtil$10) this.owner;
                    ((NPAccount) promotionCallback.val$npAccount).showPromotion((Activity) promotionCallback.val$activity, (String) promotionCallback.val$placementID, false, new Path$Companion(5));
                    return;
                }
                return;
            case 20:
                ((CancellableContinuationImpl) this.owner).resumeUndispatched((ExecutorCoroutineDispatcherImpl) this.payload);
                return;
            default:
                // Runs queued tasks; after 16 in a row, hands the worker back to the dispatcher if it needs it.
                int runCount = 0;
                try {
                    while (true) {
                        try {
                            ((Runnable) this.payload).run();
                        } catch (Throwable taskError) {
                            // Failures are reported to the coroutine exception handler, so the
                            // loop continues with the next task.
                            JobKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, taskError);
                        }
                        // A null result ends the loop and returns this worker.
                        Runnable nextTask = ((LimitedDispatcher) this.owner).obtainTaskOrDeallocateWorker();
                        if (nextTask == null) {
                            return;
                        }
                        // Reuses this same Runnable for the next task rather than allocating a new
                        // one.
                        this.payload = nextTask;
                        runCount++;
                        if (runCount >= 16) {
                            LimitedDispatcher limitedDispatcher = (LimitedDispatcher) this.owner;
                            if (InlineList.safeIsDispatchNeeded(limitedDispatcher.dispatcher, limitedDispatcher)) {
                                LimitedDispatcher limitedDispatcher2 = (LimitedDispatcher) this.owner;
                                // Re-posts this object to the underlying dispatcher. The loop
                                // later resumes from the saved payload with runCount back at 0, so
                                // other work can run first.
                                InlineList.safeDispatch(limitedDispatcher2.dispatcher, limitedDispatcher2, this);
                                return;
                            }
                        }
                    }
                } catch (Throwable th3) {
                    // An escaping throwable decrements the running-worker count under the
                    // allocation lock before rethrowing, so the count does not keep a worker that
                    // has died.
                    LimitedDispatcher limitedDispatcher3 = (LimitedDispatcher) this.owner;
                    synchronized (limitedDispatcher3.workerAllocationLock) {
                        LimitedDispatcher.runningWorkers$volatile$FU.decrementAndGet(limitedDispatcher3);
                    }
                    throw th3;
                }
        }
    }

    /**
     * Stores kind, payload and owner. The boolean argument is not kept.
     */
    public DispatchTask(int taskKind, Object payload, boolean ignored, Object owner) {
        this.taskKind = taskKind;
        this.payload = payload;
        this.owner = owner;
    }

    /**
     * The same fields as the other general constructor, taken in owner, payload, kind order.
     */
    public DispatchTask(Object owner, Object payload, int taskKind) {
        this.taskKind = taskKind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Always builds a kind 0 task, with the holder as owner and the failure reason as payload.
     * realTime is not kept.
     */
    public DispatchTask(RequestHolder requestHolder, String reason, boolean realTime) {
        this.taskKind = 0;
        this.owner = requestHolder;
        this.payload = reason;
    }
}
