/*
 * Runs one of many unrelated small tasks, chosen by the integer kind fixed at construction; target
 * and payload carry that task's inputs. Each branch casts both objects to the types its task
 * expects, so a kind paired with the wrong objects fails with a ClassCastException when run is
 * called. Most branches act once and return. Kind 0 reposts itself every 500 ms. Any kind outside
 * 0–27 takes the default branch, a worker loop that keeps swapping the next queued task into
 * payload and may hand itself back to a dispatcher. Members that Java code here can't reach
 * directly are read, set or invoked through the reflective hidden helper.
 */
package com.fsn.cauly.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.StrictMode;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unity3d.scar.adapter.common.signals.SignalsStorage;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;
import com.bumptech.glide.util.Util;
import com.zenvitec.buzzad.benefit.core.js.BuzzAdBenefitJavascriptInterface;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.bykv.vk.openvk.media.player.core.impl.SurfaceVideoPlayer;
import com.bykv.vk.openvk.media.player.model.impl.VideoSource;
import com.fsn.cauly.blackdragoncore.contents.RewardView.AdType2;
import com.fsn.cauly.blackdragoncore.contents.BlinkingTextState;
import com.fsn.cauly.blackdragoncore.contents.RewardView;
import com.fsn.cauly.blackdragoncore.contents.ViewHolder;
import com.ironsource.adqualitysdk.sdk.ads.ResponseBody2;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.nxplay.NXPApplication;
import com.callalin.nxplay.NXPFirebaseMessagingService;
import com.callalin.nxplay.NXPModel;
import com.callalin.nxplay.NXUserInfoRefresher;
import com.callalin.nxplay.NXUserInfoRefresher$3;
import com.callalin.nxplay.NXUserInfoRefresher$4;
import com.callalin.nxplay.R;
import com.callalin.nxplay.ar.QrDecodeCallback;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXAccountInfo;
import com.callalin.nxplay.entity.NXPAPIMsgGroup;
import com.callalin.nxplay.entity.NXPAPINexonComNoteGroup;
import com.callalin.nxplay.entity.NXPAPIValidationCheckResult;
import com.callalin.nxplay.entity.NXPUnreadMessageListResult;
import com.callalin.nxplay.join.NXAccountActivity;
import com.callalin.nxplay.join.NXAppAuthActivity;
import com.callalin.nxplay.main.NXPMainActivity;
import com.callalin.nxplay.main.NXPMainActivity$3;
import com.callalin.nxplay.main.NXPMainActivity$4;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.nexoncash.NXPMPayBrowserActivity$BridgeJavaScriptInterface;
import com.callalin.nxplay.nexoncash.NXPMpayBridgeBrowserActivity;
import com.callalin.nxplay.nexoncash.NXPMpayBridgeBrowserActivity$BridgeJavaScriptInterface;
import com.callalin.nxplay.nexoncash.NXPMpayBridgeBrowserActivity$TossBridgeJavaScriptInterface;
import com.callalin.nxplay.nexoncash.NXPNaverPayBrowserActivity$BridgeJavaScriptInterface;
import com.callalin.nxplay.nexoncash.NXPNaverPayPopupBrowserActivity$BridgeJavaScriptInterface;
import com.callalin.nxplay.officialfriend.NXPOfficialFriendHomeWebViewActivity;
import com.callalin.nxplay.pageindicator.IconPageIndicator;
import com.callalin.nxplay.util.NXAccountUtil;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.nxplay.util.NXPRockPref;
import com.callalin.nxplay.util.NXPUtil;
import com.callalin.platform.ui.auth.NUIAuth$$ExternalSyntheticOutline0;
import com.unity3d.scar.adapter.common.signals.ISignalCollectionListener;
import com.unity3d.scar.adapter.v2100.ScarAdapter;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.internal.LimitedDispatcher;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.auth.inappaccount.NPInAppAccount;
import kr.co.callalin.npaccount.auth.result.NXPToyInitialInfoResult;
import kr.co.callalin.npaccount.auth.result.NXToyUserInfoResult;
import kr.co.callalin.npaccount.auth.result.model.NXToyNexonUserInfo;
import kr.co.callalin.npaccount.security.ngsm.model.NPNgsInfo;

import org.brotli.dec.HuffmanTreeGroup;
import org.chromium.net.UploadDataProviders$2;
import org.json.JSONObject;

/**
 * Runnable whose work is selected by {@code kind}; {@code target} and {@code payload} carry that task's inputs.
 */
public final class MultiTaskRunnable implements Runnable {
    /**
     * Selects the switch branch in run. Values 0 to 27 each have their own case, and every other
     * value, negative ones included, reaches the default coroutine worker loop.
     */
    public final int kind;
    /**
     * Left non-final only because the default branch replaces it with each next task it fetches.
     * The other branches only read it.
     */
    public Object payload;
    /**
     * The object the task acts on. Its required type depends on kind; for example, kind 4 needs an
     * image-loader engine and kind 26 needs a SignalsStorage.
     */
    public final Object target;

    /**
     * The boolean argument is not stored. Apart from the argument order, this sets the same three
     * fields as the other constructor.
     */
    public MultiTaskRunnable(int kind, Object payload, boolean ignored, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Takes target before payload, the reverse of the other constructor, so callers must match the
     * order to the intended fields.
     */
    public MultiTaskRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Only kind 4 sets and reads this flag.
        boolean useCachedExecutor;
        int taskKind = this.kind;
        // Counts tasks fetched by the default loop. It starts at zero on every call to run, so a
        // redispatched runnable gets a fresh quota of 16 tasks.
        int processedTasks = 0;
        switch (taskKind) {
            // Blinks a text view by swapping its color between two configured colors on each run.
            case 0:
                TextView textView = (TextView) this.payload;
                BlinkingTextState blinkingTextState = (BlinkingTextState) this.target;
                if (blinkingTextState.isHighlighted) {
                    // Color.parseColor needs the leading '#', so the config values must be bare
                    // hex digits such as FF0000 or 80FF0000. A malformed value throws
                    // IllegalArgumentException on the posting thread.
                    textView.setTextColor(Color.parseColor("#" + blinkingTextState.rewardView.viewConfig.highlightColor));
                } else {
                    textView.setTextColor(Color.parseColor("#" + blinkingTextState.rewardView.viewConfig.normalColor));
                }
                // Flipping the flag before rescheduling makes the next run pick the other color.
                // With the 500 ms delay, each color stays on screen for half a second.
                blinkingTextState.isHighlighted = !blinkingTextState.isHighlighted;
                blinkingTextState.view.postDelayed(this, 500L);
                return;
            case 1:
                // Glide's GlideExecutor$DefaultThreadFactory and its preventNetworkOperations are
                // package-private: read through hidden().
                Object threadFactory = this.target;
                // The policy is installed before the task runs, so any network access the task
                // makes kills the process through penaltyDeath. This happens only when the
                // factory's flag is true.
                if ((Boolean) hidden(threadFactory, "preventNetworkOperations")) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                // A throwable from the task is caught, so the thread keeps going. It is logged at
                // ERROR level (6) only when that tag is loggable at that level; otherwise it is
                // dropped.
                try {
                    ((Runnable) this.payload).run();
                    return;
                } catch (Throwable throwable) {
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", throwable);
                        return;
                    }
                    return;
                }
            case 2:
                // assertMainThread throws when this runs off the main thread. Hardware bitmaps are
                // unblocked first. The waiter is then marked as having seen its first frame, and
                // the draw listener held in payload is removed so it cannot fire again. Last, the
                // pending activity set is emptied.
                HardwareConfigState hardwareConfigState = HardwareConfigState.getInstance();
                Util.assertMainThread();
                hardwareConfigState.unblockHardwareBitmaps();
                // The target is the draw listener of a newer Glide's FirstFrameWaiter (its anonymous
                // FirstFrameWaiter$1, not in Glide 4.12): its waiter (this$0), view (val$view) and the
                // waiter's fields are package-private, reached through hidden().
                hidden(hidden(this.target, "this$0"), "isFirstFrameSet", true);
                ((View) hidden(this.target, "val$view")).getViewTreeObserver().removeOnDrawListener((ViewTreeObserver.OnDrawListener) this.payload);
                ((Set<?>) hidden(hidden(this.target, "this$0"), "pendingActivities")).clear();
                return;
            case 3:
                // Runs JavaScript in the interface's web view: a payload of "onReady()" executes
                // window.BuzzAdBenefitWeb.onReady(). No result callback is registered. WebView
                // requires this call on its UI thread.
                BuzzAdBenefitJavascriptInterface.getWebView((BuzzAdBenefitJavascriptInterface) this.target).evaluateJavascript("window.BuzzAdBenefitWeb." + ((String) this.payload), null);
                return;
            case 4:
                // Hands an image-load task held in payload to one of the engine's two executors.
                com.zenvitec.buzzlib.imageloader.universalimageloader.core.ImageLoaderEngine engine = (com.zenvitec.buzzlib.imageloader.universalimageloader.core.ImageLoaderEngine) this.target;
                // Looks up the task's field i in the disk cache. A file that is found and still
                // exists on disk skips the scheme check.
                File file = engine.configuration.diskCache.get(((com.zenvitec.buzzlib.imageloader.universalimageloader.core.d) this.payload).i);
                // Disk-cached images and local sources go to the executor for cached images
                if (file == null || !file.exists()) {
                    String uri = ((com.zenvitec.buzzlib.imageloader.universalimageloader.core.d) this.payload).i;
                    ImageDownloader.Scheme scheme = ImageDownloader.Scheme.ofUri(uri);
                    useCachedExecutor = scheme == ImageDownloader.Scheme.ASSETS || scheme == ImageDownloader.Scheme.FILE || scheme == ImageDownloader.Scheme.DRAWABLE;
                } else {
                    useCachedExecutor = true;
                }
                // Called before either executor field is read, so the execute calls below have an
                // executor to use.
                engine.initExecutorsIfNeed();
                if (useCachedExecutor) {
                    engine.taskExecutorForCachedImages.execute((com.zenvitec.buzzlib.imageloader.universalimageloader.core.d) this.payload);
                } else {
                    engine.taskExecutor.execute((com.zenvitec.buzzlib.imageloader.universalimageloader.core.d) this.payload);
                }
                return;
            case 5:
                // Kinds 5, 6 and 7 share one pattern. Each prepares the player's handler, then
                // posts a message carrying payload: code 111 for a surface texture, 110 for a
                // surface holder, 107 for a video source. If the handler is still null after
                // prepareHandler, the message is dropped without any signal.
                SurfaceVideoPlayer.prepareHandler((SurfaceVideoPlayer) this.target);
                if (SurfaceVideoPlayer.getHandler((SurfaceVideoPlayer) this.target) != null) {
                    SurfaceVideoPlayer.getHandler((SurfaceVideoPlayer) this.target).obtainMessage(111, (SurfaceTexture) this.payload).sendToTarget();
                    return;
                }
                return;
            case 6:
                SurfaceVideoPlayer.prepareHandler((SurfaceVideoPlayer) this.target);
                if (SurfaceVideoPlayer.getHandler((SurfaceVideoPlayer) this.target) != null) {
                    SurfaceVideoPlayer.getHandler((SurfaceVideoPlayer) this.target).obtainMessage(110, (SurfaceHolder) this.payload).sendToTarget();
                    return;
                }
                return;
            case 7:
                SurfaceVideoPlayer.prepareHandler((SurfaceVideoPlayer) this.target);
                if (SurfaceVideoPlayer.getHandler((SurfaceVideoPlayer) this.target) != null) {
                    SurfaceVideoPlayer.getHandler((SurfaceVideoPlayer) this.target).obtainMessage(107, (VideoSource) this.payload).sendToTarget();
                    return;
                }
                return;
            case 8:
                ((RelativeLayout) this.payload).addView((RewardView) this.target, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                return;
            case 9:
                RewardView rewardView = ((ViewHolder) this.target).rewardView;
                // Runs only for reward-type ads that have a callback; other ads return without any
                // event.
                if (rewardView.adType == AdType2.Reward && rewardView.callback != null) {
                    try {
                        // Whether or not the payload parses as JSON, the callback receives the
                        // same event, built with 26. A parse failure only adds a warning log
                        // (level 5) under the tag "Cauly".
                        JSONObject rewardJson = new JSONObject((String) this.payload);
                        rewardJson.optString("rewardType", "reward");
                        rewardJson.optInt("rewardAmount", 1);
                        rewardView.callback.onEvent(new AdStateTracker(26));
                        return;
                    } catch (Exception e) {
                        Log.println(5, "Cauly", "Failed to parse reward JSON: " + e.getMessage());
                        rewardView.callback.onEvent(new AdStateTracker(26));
                        return;
                    }
                }
                return;
            case 10:
                // A stopped loader ignores the result entirely and leaves
                // NXPFirebaseMessagingService.isRunningUnRead untouched.
                if (!((NXPModel.UnReadMessageLoader) this.target).mStopped) {
                    try {
                        List<NXPAPIMsgGroup> receive = ((NXPUnreadMessageListResult) this.payload).getReceive();
                        List<NXPAPIMsgGroup> send = ((NXPUnreadMessageListResult) this.payload).getSend();
                        List<NXPAPINexonComNoteGroup> list = ((NXPUnreadMessageListResult) this.payload).getrNexonComNote();
                        // Each list is stored only when it is non-null. Received chats go to slot
                        // 0, sent chats to slot 1, and notes are stored separately.
                        if (receive != null) {
                            ((NXPModel.UnReadMessageLoader) this.target).setChatData(0, receive);
                        }
                        if (send != null) {
                            ((NXPModel.UnReadMessageLoader) this.target).setChatData(1, send);
                        }
                        if (list != null) {
                            ((NXPModel.UnReadMessageLoader) this.target).setNoteData(list);
                        }
                        NXPModel.UnReadMessageLoader unReadMessageLoader = ((NXPModel.UnReadMessageLoader) this.target);
                        unReadMessageLoader.model.startRquestProcessReadMessageLoader(unReadMessageLoader.mContext.getApplicationContext());
                        // The running flag is cleared on both the success path and the exception
                        // path, so a later unread-message load can start either way. Only the
                        // success path sends the count-update broadcast.
                        NXPFirebaseMessagingService.isRunningUnRead = false;
                        NXPUtil.sendNXPBroadCast(((NXPModel.UnReadMessageLoader) this.target).mContext, "com.callalin.nxplay.chatting.action.ACTION_TALKCOUNT_UPDATE");
                        return;
                    } catch (Exception e) {
                        NXPFirebaseMessagingService.isRunningUnRead = false;
                        return;
                    }
                }
                return;
            case 11:
                // The NXPRockPref target carries the refresher, activity and preference controller
                // in fields named mmSharedPreferencesEditor, mContext and mSharedPreferences. Each
                // is cast back to its real type.
                NXPRockPref rockPref = (NXPRockPref) this.target;
                NXUserInfoRefresher refresher = (NXUserInfoRefresher) rockPref.mmSharedPreferencesEditor;
                refresher.mIsRunning = false;
                Activity activity = (Activity) rockPref.mContext;
                NXPPrefCtl prefCtl = (NXPPrefCtl) rockPref.mSharedPreferences;
                NXToyResult toyResult = (NXToyResult) this.payload;
                // Schedules the next check one day out (86,400,000 ms) on the elapsed-realtime
                // clock. This happens before the error test, so success and failure both push the
                // next check back by a day.
                refresher.mNextCheckTime = SystemClock.elapsedRealtime() + 86400000;
                if (toyResult.errorCode != 0) {
                    // When no target activity is available, a failed refresh shows nothing. The
                    // refresher is already marked as not running.
                    Activity targetActivity = refresher.getTargetActivity(activity);
                    if (targetActivity != null) {
                        int errorCode = toyResult.errorCode;
                        String toyErrorMessage = NXPUtil.getToyErrorMessage(errorCode);
                        // Falls back to the server's errorText when the code has no local message.
                        if (toyErrorMessage == null) {
                            toyErrorMessage = toyResult.errorText;
                        }
                        boolean isCriticalError = errorCode == -9 || errorCode == 7200;
                        // shouldLogout is true only when the code is not critical and is either a
                        // logout error or 2013. Code 2013 that is not a logout error gives true;
                        // -9 and 7200 always give false.
                        boolean shouldLogout = (isCriticalError || (!NXPUtil.isToyLogoutError(errorCode) && errorCode != 2013)) ? false : true;
                        // GUID removal depends only on isToyLogoutError. So code 2013 alone keeps
                        // the stored GUID, while a critical code that is also a logout error
                        // clears it even though shouldLogout is false.
                        if (NXPUtil.isToyLogoutError(errorCode)) {
                            NPAccount.getInstance(targetActivity).removeInAppAccountInfo(prefCtl.getGUID());
                            prefCtl.setGUID("");
                        }
                        // Any exception while building or showing the dialog is swallowed. In that
                        // case the NXUserInfoRefresher$4 confirm handler never runs.
                        try {
                            NXPAlertDialog alertDialog = new NXPAlertDialog(targetActivity);
                            alertDialog.setMessage(toyErrorMessage);
                            alertDialog.setCancelable(false);
                            alertDialog.setConfirmButton(targetActivity.getString(R.string.confirm_btn), new NXUserInfoRefresher$4(refresher, isCriticalError, targetActivity, shouldLogout, errorCode));
                            alertDialog.show();
                            return;
                        } catch (Exception e) {
                            e.getMessage();
                            return;
                        }
                    }
                    return;
                }
                // On success the result is cast to NXToyUserInfoResult. The cast depends on
                // success results being of that subtype.
                NXToyUserInfoResult.ResultSet resultSet = ((NXToyUserInfoResult) toyResult).result;
                // Stores the token, GUID, login email and npaCode in preferences before anything
                // else reads them.
                NUIAuth$$ExternalSyntheticOutline0.m(prefCtl, "npToken", resultSet.npToken);
                prefCtl.setGUID(resultSet.guid);
                NUIAuth$$ExternalSyntheticOutline0.m(prefCtl, "nxpLoginEmail", resultSet.email);
                NUIAuth$$ExternalSyntheticOutline0.m(prefCtl, "npaCode", resultSet.npaCode);
                // The local account record is written only when user info came back. loginTime
                // uses the wall clock, not the elapsed clock used for scheduling.
                if (resultSet.nkUserInfo != null) {
                    NXAccountInfo accountInfo = new NXAccountInfo();
                    accountInfo.npToken = resultSet.npToken;
                    accountInfo.guid = resultSet.guid;
                    accountInfo.email = resultSet.email;
                    accountInfo.loginTime = System.currentTimeMillis();
                    accountInfo.loginType = NPAccount.getInstance(activity).getLoginType();
                    NXToyNexonUserInfo nexonUserInfo = resultSet.nkUserInfo;
                    accountInfo.maskedEmail = nexonUserInfo.HiddenEmail;
                    accountInfo.nexonNickname = nexonUserInfo.NickName;
                    NXAccountUtil.updateOrInsertEnterToyInfo(activity, accountInfo);
                }
                NXToyUserInfoResult.ExtendedResultSet extendedResultSet = ((NXToyUserInfoResult) toyResult).extendedResult;
                // A missing extended result or ngsInfo ends the task with nothing further done.
                if (extendedResultSet != null) {
                    NPNgsInfo ngsInfo = extendedResultSet.ngsInfo;
                    if (ngsInfo != null) {
                        // When the check passes, its message is sent as lifeToken, with the GUID
                        // and token, to the validation endpoint. NXUserInfoRefresher$3 handles the
                        // reply.
                        if (ngsInfo.isOK()) {
                            String guid = resultSet.guid;
                            String npToken = resultSet.npToken;
                            String lifeToken = ((NXToyUserInfoResult) toyResult).extendedResult.ngsInfo.getMessage();
                            HashMap<String, String> params = new HashMap<>();
                            params.put("npSN", guid);
                            params.put("npToken", npToken);
                            params.put("lifeToken", lifeToken);
                            new NXRetrofitAPI<>(activity, NXPAPIValidationCheckResult.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/validation/ngsx/check.nx", params, new NXUserInfoRefresher$3(refresher, activity, prefCtl));
                            return;
                        }
                        // This branch is inside the success path, so the errorCode passed to
                        // exitApp is 0 here.
                        refresher.exitApp(activity, toyResult.errorCode);
                        return;
                    }
                    return;
                }
                return;
            case 12:
                // An errorCode of 0, or any code the activity's account treats as an auth-crash
                // error, continues to log in using the login type stored on the target. Any other
                // code closes the loading dialog and shows the error.
                ResponseBody2 responseBody2 = (ResponseBody2) this.target;
                NXPToyInitialInfoResult initialInfoResult = (NXPToyInitialInfoResult) this.payload;
                int initErrorCode = initialInfoResult.errorCode;
                if (initErrorCode == 0 || ((NXAccountActivity) responseBody2.activity).mToyAccount.isAuthCrashError(initErrorCode)) {
                    NXPApplication.mInstance.isEnterToy = true;
                    ((NXAccountActivity) responseBody2.activity).ToyLogIn(responseBody2.loginType);
                    return;
                } else {
                    ((NXAccountActivity) responseBody2.activity).dismissLoadingDialog();
                    NXPUtil.showToyErrorMessage((NXAccountActivity) responseBody2.activity, initialInfoResult.errorCode, initialInfoResult.errorText);
                    return;
                }
            case 13:
                // The HuffmanTreeGroup target only carries values: trees is the account activity,
                // alphabetSize and codes are the two arguments for the change-login call. The
                // success and error handling match kind 12.
                HuffmanTreeGroup huffmanTreeGroup = (HuffmanTreeGroup) this.target;
                NXPToyInitialInfoResult changeLoginResult = (NXPToyInitialInfoResult) this.payload;
                int changeErrorCode = changeLoginResult.errorCode;
                if (changeErrorCode == 0 || ((NXAccountActivity) huffmanTreeGroup.trees).mToyAccount.isAuthCrashError(changeErrorCode)) {
                    NXPApplication.mInstance.isEnterToy = true;
                    NXAccountActivity._$$Nest$mToyChangeLogIn((NXAccountActivity) huffmanTreeGroup.trees, huffmanTreeGroup.alphabetSize, (String) huffmanTreeGroup.codes);
                    return;
                } else {
                    ((NXAccountActivity) huffmanTreeGroup.trees).dismissLoadingDialog();
                    NXPUtil.showToyErrorMessage((NXAccountActivity) huffmanTreeGroup.trees, changeLoginResult.errorCode, changeLoginResult.errorText);
                    return;
                }
            case 14:
                // Shows the account list on the target auth activity.
                NXAppAuthActivity appAuthActivity = (NXAppAuthActivity) this.target;
                appAuthActivity.showAccountListView();
                return;
            case 15:
                // Any nonzero errorCode ends the task without feedback. On success, the current
                // user is migrated into the in-app account cache only when the in-app list is
                // empty, and then user info is requested.
                NXAppAuthActivity authActivity = (NXAppAuthActivity) ((QrDecodeCallback) this.target).activity;
                if (((NXPToyInitialInfoResult) this.payload).errorCode == 0) {
                    NXPApplication.mInstance.isEnterToy = true;
                    if (authActivity.mToyAccount.getInAppAccountInfoList().isEmpty()) {
                        NPInAppAccount.getInstance().migrateCurrentUserToInAppAccountCache();
                    }
                    authActivity.mToyAccount.getUserInfo(authActivity, new UploadDataProviders$2(authActivity, 2));
                    return;
                }
                return;
            case 16:
                // Sends a ConnectFlow log first. Any failure while building or sending it is
                // swallowed, so the log can never block the handling of the result that follows.
                NXToyResult mainInitResult = (NXPToyInitialInfoResult) this.payload;
                NXPMainActivity mainActivity = ((NXPMainActivity$3) this.target).activity;
                try {
                    NXPPrefCtl mainPrefCtl = NXPPrefCtl.getInstance(NXPApplication.mInstance.getApplicationContext());
                    JSONObject logJson = new JSONObject();
                    logJson.put("accessip", IpAddressHelper.getIPAddress());
                    logJson.put("gameoptionlanguage", "ko_KR");
                    long lastActiveTime = mainPrefCtl.getPref().getLong("nxp_last_application_active_time", 0L);
                    String lastLoginDate = null;
                    // A stored time of 0 means no time was saved, so lastlogindate stays null.
                    // Android's JSONObject.put removes the key for a null value, so the key is
                    // left out. A stored 1000 would format as 1970-01-01T00:00:01.000Z in UTC.
                    if (lastActiveTime != 0) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(lastActiveTime);
                        lastLoginDate = dateFormat.format(calendar.getTime());
                    }
                    logJson.put("lastlogindate", lastLoginDate);
                    logJson.put("marketid", "gps");
                    // The OS language, device ID, push flag and screen-lock flag are each read in
                    // their own try block. A failed read leaves that value null, which leaves its
                    // key out without affecting the other fields.
                    String osLanguage = null;
                    try {
                        osLanguage = NXPApplication.mInstance.getResources().getConfiguration().locale.toString();
                    } catch (Exception e) {
                    }
                    logJson.put("oslanguage", osLanguage);
                    logJson.put("pctype", "1");
                    String deviceId = null;
                    try {
                        deviceId = Settings.Secure.getString(NXPApplication.mInstance.getContentResolver(), "android_id");
                    } catch (Exception e) {
                    }
                    logJson.put("appdeviceno", deviceId);
                    String playCode = mainPrefCtl.getPref().getString("playCode", "");
                    // An empty or missing playCode becomes null, so appplaycode is left out rather
                    // than sent as "".
                    logJson.put("appplaycode", TextUtils.isEmpty(playCode) ? null : playCode);
                    String pushFlag = null;
                    try {
                        // If AlramStatus was never stored, it defaults to true, so the field reads
                        // "true".
                        pushFlag = String.valueOf(Boolean.valueOf(mainPrefCtl.getPref().getBoolean("AlramStatus", true)));
                    } catch (Exception e) {
                    }
                    logJson.put("apppushsubscriptionflag", pushFlag);
                    String screenLockFlag = null;
                    try {
                        screenLockFlag = String.valueOf(Boolean.valueOf(mainPrefCtl.getPlayLockOn()));
                    } catch (Exception e) {
                    }
                    logJson.put("appscreenlockflag", screenLockFlag);
                    logJson.put("connectflowstep", "400");
                    logJson.put("connectflowtype", "1");
                    logJson.put("connectflowreason", "create");
                    NPAccount.getInstance(mainActivity).sendNXLog("ConnectFlow", logJson.toString(), null);
                } catch (Exception e) {
                }
                String mainErrorMessage = NXPUtil.getToyErrorMessage(mainInitResult.errorCode);
                if (mainErrorMessage == null) {
                    mainErrorMessage = mainInitResult.errorText;
                }
                int mainErrorCode = mainInitResult.errorCode;
                // On success, unlike kind 15, migration runs without checking the in-app list.
                // Only the two error branches set isMainCompleteGetUserInfo and broadcast
                // completion. An auth-crash error always clears the GUID and sets isEnterToy;
                // other errors clear the GUID only for logout errors and leave isEnterToy unset.
                if (mainErrorCode == 0) {
                    NXPApplication.mInstance.isEnterToy = true;
                    NPInAppAccount.getInstance().migrateCurrentUserToInAppAccountCache();
                    mainActivity.mNpAccount.getUserInfo(mainActivity, new NXPMainActivity$4(mainActivity));
                    return;
                } else if (mainActivity.mNpAccount.isAuthCrashError(mainErrorCode)) {
                    NXPApplication.isMainCompleteGetUserInfo = true;
                    NXPUtil.sendNXPBroadCast(mainActivity, "com.callalin.nxplay.toy.GETUSERINFO_COMPLTE");
                    NXPApplication.mInstance.isEnterToy = true;
                    mainActivity.mNpAccount.removeInAppAccountInfo(mainActivity.mPref.getGUID());
                    mainActivity.mPref.setGUID("");
                    NXPUtil.showToyErrorMessage(mainActivity, mainInitResult.errorCode, mainErrorMessage);
                    return;
                } else {
                    NXPApplication.isMainCompleteGetUserInfo = true;
                    NXPUtil.sendNXPBroadCast(mainActivity, "com.callalin.nxplay.toy.GETUSERINFO_COMPLTE");
                    if (NXPUtil.isToyLogoutError(mainInitResult.errorCode)) {
                        mainActivity.mNpAccount.removeInAppAccountInfo(mainActivity.mPref.getGUID());
                        mainActivity.mPref.setGUID("");
                    }
                    NXPUtil.showToyErrorMessage(mainActivity, mainInitResult.errorCode, mainErrorMessage);
                    return;
                }
            case 17:
                // Opens the bridge browser with payload as the linkurl extra and request code
                // 12123, so the result returns to the source activity. CLEAR_TOP with SINGLE_TOP
                // reuses an existing instance instead of stacking a new one.
                Intent mpayIntent = new Intent(((NXPMPayBrowserActivity$BridgeJavaScriptInterface) this.target).activity, NXPMpayBridgeBrowserActivity.class);
                // With FLAG_ACTIVITY_NO_ANIMATION and overridePendingTransition(0, 0) the switch
                // shows no animation.
                mpayIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mpayIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                mpayIntent.putExtra("linkurl", (String) this.payload);
                ((NXPMPayBrowserActivity$BridgeJavaScriptInterface) this.target).activity.startActivityForResult(mpayIntent, 12123);
                ((NXPMPayBrowserActivity$BridgeJavaScriptInterface) this.target).activity.overridePendingTransition(0, 0);
                return;
            case 18:
                Intent resultIntent = new Intent();
                // Sends payload back to the caller as payResultData with RESULT_OK, then closes
                // the bridge browser.
                resultIntent.putExtra("payResultData", (String) this.payload);
                ((NXPMpayBridgeBrowserActivity$BridgeJavaScriptInterface) this.target).activity.setResult(Activity.RESULT_OK, resultIntent);
                ((NXPMpayBridgeBrowserActivity$BridgeJavaScriptInterface) this.target).activity.finish();
                return;
            case 19:
                // The check and both callbacks run in one try block. Any exception from the lookup
                // or from evaluateJavascript is only printed.
                try {
                    // URI_INTENT_SCHEME parses the payload as an intent: URI; any matching activity counts as
                    // installed. A parse failure is caught and neither callback runs.
                    if (((NXPMpayBridgeBrowserActivity$TossBridgeJavaScriptInterface) this.target).activity.getPackageManager().queryIntentActivities(Intent.parseUri((String) this.payload, Intent.URI_INTENT_SCHEME), 0).size() > 0) {
                        // When at least one activity matches, the installed callback runs in the
                        // page. A null web view skips it.
                        NXPMpayBridgeBrowserActivity bridgeActivity = ((NXPMpayBridgeBrowserActivity$TossBridgeJavaScriptInterface) this.target).activity;
                        WebView webView = bridgeActivity.mWebView;
                        if (webView != null) {
                            webView.evaluateJavascript("callbackOnTossIosInstalled()", null);
                            return;
                        }
                        return;
                    }
                    // When no activity matches, the page receives the not-installed callback
                    // instead. A null web view again skips it.
                    NXPMpayBridgeBrowserActivity bridgeActivity = ((NXPMpayBridgeBrowserActivity$TossBridgeJavaScriptInterface) this.target).activity;
                    WebView webView = bridgeActivity.mWebView;
                    if (webView != null) {
                        webView.evaluateJavascript("callbackOnTossAppNotyet()", null);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 20:
                // Same as kind 17, but started from the other browser's bridge interface. It uses
                // the same request code 12123 and the linkurl extra.
                Intent naverPayIntent = new Intent(((NXPNaverPayBrowserActivity$BridgeJavaScriptInterface) this.target).activity, NXPMpayBridgeBrowserActivity.class);
                naverPayIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                naverPayIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                naverPayIntent.putExtra("linkurl", (String) this.payload);
                ((NXPNaverPayBrowserActivity$BridgeJavaScriptInterface) this.target).activity.startActivityForResult(naverPayIntent, 12123);
                ((NXPNaverPayBrowserActivity$BridgeJavaScriptInterface) this.target).activity.overridePendingTransition(0, 0);
                return;
            case 21:
                // Same as kinds 17 and 20, but started from the popup browser's bridge interface.
                Intent naverPayPopupIntent = new Intent(((NXPNaverPayPopupBrowserActivity$BridgeJavaScriptInterface) this.target).activity, NXPMpayBridgeBrowserActivity.class);
                naverPayPopupIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                naverPayPopupIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                naverPayPopupIntent.putExtra("linkurl", (String) this.payload);
                ((NXPNaverPayPopupBrowserActivity$BridgeJavaScriptInterface) this.target).activity.startActivityForResult(naverPayPopupIntent, 12123);
                ((NXPNaverPayPopupBrowserActivity$BridgeJavaScriptInterface) this.target).activity.overridePendingTransition(0, 0);
                return;
            // The running flag is set before the animation starts, so it is already true when the
            // animation begins.
            case 22:
                ((NXPOfficialFriendHomeWebViewActivity) this.target).isBottomMenuAnimationRunning = true;
                ((NXPOfficialFriendHomeWebViewActivity) this.target).layout_bottomMenu_up.startAnimation((TranslateAnimation) this.payload);
                return;
            case 23:
                // Scrolls the indicator so the selected icon is centered. The scroll x is left
                // minus half the width difference: with left 300, an indicator width of 400 and an
                // icon width of 100, 300 - 150 = 150, which puts the icon's center at x 200 in the
                // visible area. The selector field is then cleared.
                View view = (View) this.payload;
                int left = view.getLeft();
                IconPageIndicator iconPageIndicator = (IconPageIndicator) this.target;
                iconPageIndicator.smoothScrollTo(left - ((iconPageIndicator.getWidth() - view.getWidth()) / 2), 0);
                iconPageIndicator.mIconSelector = null;
                return;
            case 24:
                NXToyResult promotionResult = (NXToyResult) this.payload;
                // The promotion is shown only when the preceding result has errorCode 0. The
                // PromotionParams target supplies the account, the activity and the URL.
                if (promotionResult.errorCode == 0) {
                    PromotionParams promotionParams = (PromotionParams) this.target;
                    // The show's own result needs no handling (okhttp3.HttpUrl$Companion, the release
                    // build's name of this listener, is okhttp's own class).
                    ((NPAccount) promotionParams.account).showPromotion((Activity) promotionParams.activity, (String) promotionParams.url, false, showResult -> { });
                    return;
                }
                return;
            // Shows the ad held in the adapter's current reference.
            case 25:
                ((ScarAdapter) this.target)._currentAdReference.show();
                return;
            case 26:
                // An empty signal map reports an empty string. A non-empty map is serialized as
                // one JSON object, so {a=x} is reported as {"a":"x"}.
                ISignalCollectionListener signalListener = (ISignalCollectionListener) this.payload;
                HashMap signals = ((SignalsStorage) this.target).jobs;
                if (signals.size() > 0) {
                    signalListener.onSignalsCollected(new JSONObject(signals).toString());
                } else {
                    signalListener.onSignalsCollected("");
                }
                return;
            case 27:
                // Resumes the continuation in place with Unit, passing the payload dispatcher so
                // it runs without being dispatched again.
                Object continuationTarget = this.target;
                Object dispatcherPayload = this.payload;
                CancellableContinuationImpl cancellableContinuation = (CancellableContinuationImpl) continuationTarget;
                ExecutorCoroutineDispatcherImpl executorDispatcher = (ExecutorCoroutineDispatcherImpl) dispatcherPayload;
                cancellableContinuation.resumeUndispatched(executorDispatcher, Unit.INSTANCE);
                return;
            // Worker loop for a limited dispatcher. A task's throwable goes to the global
            // coroutine exception handler, so one failure does not stop the loop. Then the next
            // task is fetched, and a null ends the run. Throwables from outside the task, such as
            // fetching or dispatching, reach the outer catch.
            default:
                try {
                    while (true) {
                        try {
                            ((Runnable) this.payload).run();
                        } catch (Throwable throwable) {
                            CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, throwable);
                        }
                        Runnable nextTask = (Runnable) hidden(this.target, "obtainTaskOrDeallocateWorker");
                        if (nextTask == null) {
                            return;
                        }
                        // The fetched task is stored before any redispatch, so when this runnable
                        // is dispatched again it starts with that task and none are skipped.
                        this.payload = nextTask;
                        // The count reaches 16 after the sixteenth fetch. From then on, the yield
                        // check runs after every task until the dispatcher reports that no
                        // dispatch is needed.
                        processedTasks++;
                        // After 16 tasks, hand the worker back to the dispatcher so other work gets a turn
                        // (a newer kotlinx.coroutines' safeIsDispatchNeeded/safeDispatch: the same calls
                        // that wrap a throwable in its DispatchException, which 1.8.1 doesn't have)
                        if (processedTasks >= 16 && ((CoroutineDispatcher) hidden(this.target, "dispatcher")).isDispatchNeeded((LimitedDispatcher) this.target)) {
                            ((CoroutineDispatcher) hidden(this.target, "dispatcher")).dispatch((LimitedDispatcher) this.target, this);
                            return;
                        }
                    }
                } catch (Throwable throwable) {
                    // The running-worker count is decremented while holding the target's
                    // workerAllocationLock. The throwable is then rethrown to the thread that ran
                    // this runnable.
                    synchronized (hidden(this.target, "workerAllocationLock")) {
                        ((AtomicIntegerFieldUpdater) hidden(this.target, "runningWorkers$volatile$FU")).decrementAndGet(this.target);
                    }
                    throw throwable;
                }
        }
    }

    /**
     * The member {@code name} of {@code owner} (a field, set first when a value is given, or a method
     * taking no arguments) that a library keeps private or package-private: R8 widened it when it
     * merged this class, Java can't reach it.
     */
    private static Object hidden(Object owner, String name, Object... value) {
        try {
            try {
                // getDeclaredField searches only the owner's own class, not its superclasses. When
                // the field exists, it is set first if a value was given, and the value read
                // afterwards is returned.
                Field field = owner.getClass().getDeclaredField(name);
                field.setAccessible(true);
                if (value.length > 0) {
                    field.set(owner, value[0]);
                }
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // When no field has that name, a declared method with no parameters is invoked
                // instead, and any given value is ignored. A reflection failure on either path,
                // including a missing method, is rethrown as an IllegalStateException wrapping the
                // cause.
                Method method = owner.getClass().getDeclaredMethod(name);
                method.setAccessible(true);
                return method.invoke(owner);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
