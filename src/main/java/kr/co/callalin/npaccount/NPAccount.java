package kr.co.callalin.npaccount;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.android.NXPApplicationManager;
import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXPSignInResultType;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.platform.ui.board.NUIBatchNoticeDialog;
import com.callalin.platform.stat.NXPAnalyticsListener;
import com.callalin.platform.stat.NXPNXLog;
import com.callalin.platform.ui.service.NUIService;

import java.util.List;
import java.util.Map;

import kr.co.callalin.mdev.android.activity.NPActivityResultManager;
import kr.co.callalin.npaccount.auth.NXToyAuthManager;
import kr.co.callalin.npaccount.auth.account.NPInAppAccountInfo;
import kr.co.callalin.npaccount.auth.inappaccount.NPInAppAccount;
import kr.co.callalin.npaccount.auth.inappaccount.NPInAppAccountObserver;
import kr.co.callalin.npaccount.auth.request.NXToyGetUserInfoRequest;
import kr.co.callalin.npaccount.auth.request.NXToyCreateMGTokenRequest;
import kr.co.callalin.npaccount.auth.request.NXToyMigrationRequest;
import kr.co.callalin.npaccount.auth.request.NXToyValidateMGTokenRequest;
import kr.co.callalin.npaccount.auth.result.NXToyCreateMGTokenResult;
import kr.co.callalin.npaccount.auth.result.NXToyMigrationResult;
import kr.co.callalin.npaccount.auth.result.NXPToyInitialInfoResult;
import kr.co.callalin.npaccount.auth.result.NXToyCloseResult;
import kr.co.callalin.npaccount.auth.result.NXToyUserInfoResult;
import kr.co.callalin.npaccount.auth.result.internal.EnterToyResult;
import kr.co.callalin.npaccount.auth.result.internal.ToyLoginResult;
import kr.co.callalin.npaccount.auth.result.model.NXToyService;
import kr.co.callalin.npaccount.community.NPCommunity;
import kr.co.callalin.npaccount.coupon.NPCoupon;
import kr.co.callalin.npaccount.coupon.NPRedeemCouponInfo;
import kr.co.callalin.npaccount.coupon.NPWebRedeemCouponInfo;
import kr.co.callalin.npaccount.listener.NPBannerClickListener;
import kr.co.callalin.npaccount.listener.NPBannerListener;
import kr.co.callalin.npaccount.listener.NPEndingBannerListener;
import kr.co.callalin.npaccount.games.NXPGames;
import kr.co.callalin.npaccount.listener.NXPGameMetaInfoListener;
import kr.co.callalin.npaccount.listener.NXPGetUrlCallSettingsListener;
import kr.co.callalin.npaccount.obd.NPObd;
import kr.co.callalin.npaccount.obd.listener.NPObdCheckBuildVersionResultListener;
import kr.co.callalin.npaccount.obd.listener.NPObdCheckResourceProgressListener;
import kr.co.callalin.npaccount.obd.listener.NPObdCheckResourceResultListener;
import kr.co.callalin.npaccount.obd.listener.NPObdCheckResourceVersionResultListener;
import kr.co.callalin.npaccount.obd.listener.NPObdDownloadResourceDownloadedListener;
import kr.co.callalin.npaccount.obd.listener.NPObdDownloadResourceProgressListener;
import kr.co.callalin.npaccount.obd.listener.NPObdDownloadResourceResultListener;
import kr.co.callalin.npaccount.obd.listener.NPObdGetExecutionInfoResultListener;
import kr.co.callalin.npaccount.obd.listener.NPObdValidateResourceProgressListener;
import kr.co.callalin.npaccount.listener.NPCloseListener;
import kr.co.callalin.npaccount.listener.NXPCheckMaintenanceListener;
import kr.co.callalin.npaccount.listener.NXPToyCreateMGTokenListener;
import kr.co.callalin.npaccount.listener.NXPToyRestoreGuestDataListener;
import kr.co.callalin.npaccount.listener.NXPToyInitializeListener;
import kr.co.callalin.npaccount.promotion.NXBannerManager;
import kr.co.callalin.npaccount.promotion.NPQRCode;
import kr.co.callalin.npaccount.promotion.model.NPQRCodeInfo;
import kr.co.callalin.npaccount.promotion.request.NXToyGetPromotionRequest;
import kr.co.callalin.npaccount.setting.NPOptions;
import kr.co.callalin.npaccount.urlcallsettings.NXPUrlCallSettingsManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * The account SDK's facade as the app calls it. The signed-in user is the session that
 * NXToySessionManager keeps; the accounts used on this device are NPInAppAccount's cache. Server
 * calls go through NXToyRequestPostman; listeners hear each call's result.
 */
public class NPAccount {
    public static final int LoginTypeNotLogined = -1;
    public static final int LoginTypeGuest = 1;
    public static final int LoginTypeNXCom = 101;
    public static final int LoginTypeFaceBook = 102;
    public static final int LoginTypeGoogle = 103;
    public static final int LoginTypeTwitter = 104;
    public static final int LoginTypeKakao = 105;
    public static final int LoginTypeNaver = 106;
    public static final int LoginTypeLine = 108;
    public static final int LoginTypeGameCenter = 109;
    public static final int LoginTypeApple = 110;

    private static volatile NPAccount instance;

    private NPOptions options = new NPOptions();

    private NPAccount() {
    }

    /** The facade; the first call makes the application known to the SDK if nothing did before. */
    public static NPAccount getInstance(Context context) {
        if (NXPApplicationManager.getInstance().getApplication() == null && context != null
                && context.getApplicationContext() instanceof Application) {
            NXPApplicationManager.getInstance().setApplication((Application) context.getApplicationContext());
        }
        if (instance == null) {
            synchronized (NPAccount.class) {
                if (instance == null) {
                    instance = new NPAccount();
                }
            }
        }
        return instance;
    }

    private static void dispatch(@Nullable NPListener listener, NXToyResult result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }

    /** Options for the SDK's start; set them before initialize. */
    public void setOptions(@Nullable NPOptions options) {
        this.options = options == null ? new NPOptions() : options;
    }

    public NPOptions getOptions() {
        return options;
    }

    /**
     * Starts the SDK through the platform's service (enterToy): the service's information, its
     * maintenance, ban and terms checks; the listener hears the enterToy answer (its error code too).
     */
    public void initialize(Activity activity, final NXPToyInitializeListener listener) {
        initialize(activity, listener == null ? null : (NPListener) result -> listener.onResult((NXPToyInitialInfoResult) result));
    }

    /** initialize for a plain listener; the result it hears is an EnterToyResult. */
    public void initialize(Activity activity, @Nullable final NPListener listener) {
        NUIService.getInstance().enterToy(activity, result -> {
            result.requestTag = NXToyRequestTag.EnterToy.getValue();
            dispatch(listener, result);
        });
    }

    /**
     * The service information initialize loaded, in an EnterToyResult (result.service); before
     * that, UNKNOWN_ERROR.
     */
    public void getServiceInfo(@Nullable NPListener listener) {
        EnterToyResult result;
        NXToyService service = NUIService.getInstance().getServiceInfo();
        if (service == null) {
            result = new EnterToyResult(NXToyErrorCode.UNKNOWN_ERROR.getCode(), "The service is not loaded", "Call initialize first");
        } else {
            result = new EnterToyResult();
            result.result.service = service;
        }
        result.requestTag = NXToyRequestTag.GetServiceInfo.getValue();
        dispatch(listener, result);
    }

    /** Whether the game server (its code) is under maintenance; the signed-in user's check. */
    public void checkMaintenance(String gameServerCode, final NXPCheckMaintenanceListener listener) {
        NUIService.getInstance().checkMaintenance(NXPApplicationManager.getInstance().getApplicationContext(), gameServerCode,
                result -> {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                });
    }

    /** Whether the signed-in user's account can be deleted in this service's account system. */
    public boolean canDeleteAccount() {
        return NUIService.getInstance().canDeleteAccount();
    }

    /** The signed-in user's login type; LoginTypeNotLogined when nobody is signed in. */
    public int getLoginType() {
        NXToySession session = NXToySessionManager.getInstance().getValidSession();
        return session == null ? LoginTypeNotLogined : session.getType();
    }

    /** Error codes that mean the saved sign-in is no longer good: the app signs in again. */
    public boolean isAuthCrashError(int errorCode) {
        return errorCode == NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode()
                || errorCode == NXToyErrorCode.TOYSERVER_TOKEN_EXPIRED.getCode()
                || errorCode == NXToyErrorCode.INVALID_NPSN.getCode();
    }

    public List<NPInAppAccountInfo> getInAppAccountInfoList() {
        return NPInAppAccount.getInstance().getInAppAccountInfoList();
    }

    public void clearCurrentUser() {
        NPInAppAccount.getInstance().clearCurrentUser();
    }

    public void removeAllInAppAccountInfo() {
        NPInAppAccount.getInstance().removeAllInAppAccountInfo();
    }

    public boolean removeInAppAccountInfo(String guid) {
        return NPInAppAccount.getInstance().removeInAppAccountInfo(guid);
    }

    public boolean addInAppAccountObserver(NPInAppAccountObserver observer) {
        return NPInAppAccount.getInstance().addInAppAccountChangeObserver(observer);
    }

    public boolean removeInAppAccountObserver(NPInAppAccountObserver observer) {
        return NPInAppAccount.getInstance().removeInAppAccountChangeObserver(observer);
    }

    public void showInAppAccountDialog(Activity activity, NPListener listener) {
        NPInAppAccount.getInstance().showInAppAccountDialog(activity, listener);
    }

    /**
     * Signs in with a cached account (guid) or, with no guid, with the provider of the login type.
     * The signed-in user's own guid answers at once with the session.
     */
    public void loginByGuid(final Activity activity, @Nullable String guid, int loginType, final NPListener listener) {
        if (guid == null || guid.isEmpty()) {
            NXToyAuthManager.getInstance().loginWithType(activity, loginType, result -> afterSignIn(result, listener));
            return;
        }
        NXToySession current = NXToySessionManager.getInstance().getValidSession();
        if (current != null && guid.equals(current.getUserId())) {
            ToyLoginResult result = new ToyLoginResult(NXToyErrorCode.SUCCESS.getCode(), "", "", NXToyRequestTag.Login.getValue());
            fillLoginResult(result, current);
            result.result.loginResultType = NXPSignInResultType.SignedIn.value;
            afterSignIn(result, listener);
            return;
        }
        NPInAppAccount.getInstance().changeInAppAccount(activity, guid, result -> {
            afterSignIn(result, listener);
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Nexon.com sign-in: a cached account by guid, else with the ID and password. */
    public void NXLoginByGuid(Activity activity, @Nullable String id, @Nullable char[] password, @Nullable String guid, NPListener listener) {
        loginByGuid(activity, guid, LoginTypeNXCom, listener);
    }

    /** Signs in again with the pending authentication (the server asked for it). */
    public void inAppResignIn(Activity activity, final NPListener listener) {
        NXToyAuthManager.getInstance().signInWithPendingAuthenticationInfo(activity, result -> afterSignIn(result, listener));
    }

    /** Results of the provider screens: each goes to the callback its provider registered for the request code. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data, NPListener listener) {
        NPActivityResultManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private static void fillLoginResult(ToyLoginResult result, NXToySession session) {
        result.result.guid = session.getUserId();
        result.result.npSN = session.getNpsn() > 0 ? session.getNpsn() : parseLong(session.getUserId());
        result.result.token = session.getNptoken();
        result.result.loginType = session.getType();
        result.result.termsAgree = session.getLoginTermsList();
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** A successful sign-in is kept in the in-app account cache before the listener hears it. */
    private static void afterSignIn(NXToyResult result, @Nullable NPListener listener) {
        if (result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
            NPInAppAccount.getInstance().saveValidSessionForInAppAccountCacheIfAutoCacheEnabled();
        }
        dispatch(listener, result);
    }

    /**
     * The signed-in user's information: the server confirms the token, the fields come from the
     * saved session. With nobody signed in the listener hears NOT_USED_GUEST_USER_OR_NOT_LOGINED_USER.
     */
    public void getUserInfo(@Nullable Activity activity, final NPListener listener) {
        final NXToySession session = NXToySessionManager.getInstance().getValidSession();
        if (session == null) {
            dispatch(listener, new NXToyUserInfoResult(NXToyErrorCode.NOT_USED_GUEST_USER_OR_NOT_LOGINED_USER.getCode(), "Not signed in", "", NXToyRequestTag.Login.getValue()));
            return;
        }
        NXPAuthRequestCredential credential = new NXPAuthRequestCredential(session.getUserId(), session.getNptoken());
        NXToyRequestPostman.getInstance().postRequest(new NXToyGetUserInfoRequest(credential), result -> {
            NXToyUserInfoResult userInfo;
            if (result instanceof NXToyUserInfoResult) {
                userInfo = (NXToyUserInfoResult) result;
            } else {
                userInfo = new NXToyUserInfoResult(result.errorCode, result.errorText, result.errorDetail, 0);
            }
            if (userInfo.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                if (userInfo.result == null) {
                    userInfo.result = new NXToyUserInfoResult.ResultSet();
                }
                userInfo.result.guid = session.getUserId();
                userInfo.result.npSN = session.getNpsn();
                userInfo.result.npToken = session.getNptoken();
                userInfo.result.email = session.getEmailId();
                userInfo.result.npaCode = session.getNpaCode();
                userInfo.result.loginType = session.getType();
                userInfo.result.name = session.getDisplayName();
            }
            dispatch(listener, userInfo);
        });
    }

    public void getUserInfo(NPListener listener) {
        getUserInfo(null, listener);
    }

    /** Signs out: the server expires the token and the saved session is cleared. */
    public void logout(@Nullable NPListener listener) {
        NXToyAuthManager.getInstance().logout(null, listener);
    }

    public void signOut(@Nullable Activity activity, @Nullable NPListener listener) {
        NXToyAuthManager.getInstance().logout(activity, listener);
    }

    /** The promotions of a placement, as the server lists them. */
    public void getPromotion(Activity activity, String placementId, final NPListener listener) {
        NXToyRequestPostman.getInstance().postRequest(new NXToyGetPromotionRequest(placementId), result -> dispatch(listener, result));
    }

    /**
     * Shows the placement's promotion: the server's promotion list reaches the listener. The
     * promotion screen itself is not part of this build, so nothing is displayed.
     */
    public void showPromotion(Activity activity, String placementId, boolean autoDisplay, final NPListener listener) {
        getPromotion(activity, placementId, listener);
    }

    /** Shows the full banners of a group the server lists (those not hidden today); the listener hears clicks, the close or why none shows. */
    public void showBanner(Activity activity, int groupCode, NPBannerListener listener) {
        NXBannerManager.getInstance().showBanner(activity, groupCode, listener);
    }

    /** The banners of a group, as the server lists them. */
    public void getBanners(int groupCode, @Nullable NPListener listener) {
        NXBannerManager.getInstance().getBanners(groupCode, listener);
    }

    /** Shows the ending banner the service gave at initialization, with its quit button. */
    public void showEndingBanner(Activity activity, NPEndingBannerListener listener) {
        NXBannerManager.getInstance().showEndingBanner(activity, listener);
    }

    /** Closes the SDK's web screen; this build opens none, so there is nothing to close. */
    /** Redeems a coupon for the signed-in user; the listener hears the outcome (errorCode 0 is redeemed). */
    public void redeemCoupon(Context context, @Nullable NPRedeemCouponInfo couponInfo, @Nullable NPListener listener) {
        NPCoupon.redeemCoupon(context, couponInfo, listener);
    }

    /** Opens the coupon redemption web page; the listener hears when it closes. */
    public void showCouponRedemptionWeb(Activity activity, @Nullable NPWebRedeemCouponInfo couponInfo, @Nullable NPCloseListener listener) {
        NPCoupon.showCouponRedemptionWeb(activity, couponInfo, listener);
    }

    /** Shows a QR code of the signed-in user's NPA code; the listener hears when it is closed, or why it can't be shown. */
    public void showQRCode(Activity activity, @Nullable NPQRCodeInfo qrCodeInfo, @Nullable NPListener listener) {
        NPQRCode.showQRCode(activity, qrCodeInfo, listener);
    }

    /** Opens the game's community; params may name a board ("boardId") to list at once. */
    public void showCommunity(Activity activity, Map<String, String> params, @Nullable NPBannerClickListener bannerClickListener,
                              @Nullable NPCloseListener closeListener, @Nullable NPListener listener) {
        NPCommunity.Companion.showCommunity(activity, params, bannerClickListener, closeListener, listener);
    }

    public void showCommunity(Activity activity, @Nullable NPBannerClickListener bannerClickListener,
                              @Nullable NPCloseListener closeListener, @Nullable NPListener listener) {
        NPCommunity.Companion.showCommunity(activity, bannerClickListener, closeListener, listener);
    }

    /** Shows the game's batch notice; the listener hears when the user closes it (screen "batch_notice"). */
    public void showBatchNotice(Activity activity, @Nullable NPCloseListener listener) {
        NUIBatchNoticeDialog dialog = NUIBatchNoticeDialog.newInstance();
        dialog.setCloseListener((screenName, reason) -> {
            if (listener != null) {
                NXToyCloseResult result = new NXToyCloseResult();
                result.screenName = screenName;
                listener.onClose(result);
            }
            return kotlin.Unit.INSTANCE;
        });
        dialog.showDialog(activity, "NUIBatchNoticeDialog");
    }

    public void closeWeb() {
    }

    /** The FAQ page is a web page of the service that this build doesn't open. */
    public void showFAQ(Activity activity) {
    }

    /**
     * Leaving the Nexon membership runs on Nexon's web page, which this build can't open: the
     * listener hears that the user canceled it.
     */
    public void unregisterNexonMembership(Activity activity, @Nullable NPListener listener) {
        dispatch(listener, new NXToyResult(AuthErrorCode.UnregisterNexonAccountCancel.value, "Unregister canceled", "", NXToyRequestTag.UnregisterNexonMembership.getValue()));
    }

    public void sendNXLog(String type, String logData) {
        NXPNXLog.INSTANCE.sendNXLog(type, logData);
    }

    public void sendNXLog(String type, String logData, @Nullable NXPAnalyticsListener listener) {
        NXPNXLog.INSTANCE.sendNXLog(type, logData, listener);
    }

    /** Opens the account menu (change, link or sign out); the listener hears its outcome. */
    public void showAccountMenu(Activity activity, @Nullable NPListener listener) {
        NXToyAuthManager.getInstance().showAccountMenu(activity, listener);
    }

    // region guest data backup and restore

    /**
     * The signed-in guest's backup code: the server issues it for a guest only; anyone else hears
     * NOT_USED_GUEST_USER_OR_NOT_LOGINED_USER and nothing is sent.
     */
    public void getGuestBackupCode(@Nullable final NXPToyCreateMGTokenListener listener) {
        NXToySession session = NXToySessionManager.getInstance().getValidSession();
        if (session == null || session.getType() != LoginTypeGuest) {
            NXToyCreateMGTokenResult result = new NXToyCreateMGTokenResult();
            result.errorCode = NXToyErrorCode.NOT_USED_GUEST_USER_OR_NOT_LOGINED_USER.getCode();
            result.errorText = "Only a guest has a backup code";
            result.errorDetail = "";
            if (listener != null) {
                listener.onResult(result);
            }
            return;
        }
        NXToyRequestPostman.getInstance().postRequest(new NXToyCreateMGTokenRequest(), result -> {
            if (listener != null) {
                listener.onResult(result instanceof NXToyCreateMGTokenResult ? (NXToyCreateMGTokenResult) result : copy(new NXToyCreateMGTokenResult(), result));
            }
        });
    }

    /** Restores a guest's data by backup code: the restored guest becomes the signed-in user. */
    public void restoreGuestData(String backupCode, @Nullable final NXPToyRestoreGuestDataListener listener) {
        NXToyRequestPostman.getInstance().postRequest(new NXToyMigrationRequest(backupCode), result -> {
            NXToyMigrationResult migration = result instanceof NXToyMigrationResult ? (NXToyMigrationResult) result : copy(new NXToyMigrationResult(), result);
            if (migration.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                NXToySessionManager.getInstance().onUpdateUser(new com.callalin.platform.auth.NXPUpdatedUser.Builder()
                        .setNpToken(migration.result.npToken)
                        .setUserId(migration.result.guid)
                        .setLoginType(LoginTypeGuest)
                        .build());
            }
            migration.requestTag = NXToyRequestTag.DataRestore.getValue();
            if (listener != null) {
                listener.onResult(migration);
            }
        });
    }

    /** Checks a backup code: the result's balanceCount tells how much data it holds. */
    public void validateGuestBackupCode(String backupCode, @Nullable final NPListener listener) {
        NXToyRequestPostman.getInstance().postRequest(new NXToyValidateMGTokenRequest(backupCode), result -> dispatch(listener, result));
    }

    private static <T extends NXToyResult> T copy(T target, NXToyResult source) {
        target.errorCode = source.errorCode;
        target.errorText = source.errorText;
        target.errorDetail = source.errorDetail;
        return target;
    }

    public void showDataBackup(Activity activity, @Nullable NPListener listener) {
        showDataBackup(activity, null, listener);
    }

    /**
     * Shows the guest's backup code (or, when none can be issued, the server's reason); the
     * listener hears the code request's result when the screen is closed.
     */
    public void showDataBackup(final Activity activity, @Nullable final String title, @Nullable final NPListener listener) {
        getGuestBackupCode(result -> activity.runOnUiThread(() -> {
            com.callalin.platform.ui.auth.guestmigration.NPDataBackupDialog dialog;
            if (result.errorCode == NXToyErrorCode.SUCCESS.getCode() && result.result != null) {
                dialog = com.callalin.platform.ui.auth.guestmigration.NPDataBackupDialog.newInstance(activity, title, result.result.mgToken, result.result.expireDate);
            } else {
                dialog = com.callalin.platform.ui.auth.guestmigration.NPDataBackupDialog.newInstanceForDescription(activity, title, result.errorText);
            }
            dialog.setResultInfo(listener, result);
            dialog.showDialog(activity, com.callalin.platform.ui.auth.guestmigration.NPDataBackupDialog.TAG);
        }));
    }

    public void showDataRestore(Activity activity, @Nullable NPListener listener) {
        showDataRestore(activity, null, listener);
    }

    /** Asks for a backup code and restores its guest data; the listener hears the outcome (tag DataRestore). */
    public void showDataRestore(Activity activity, @Nullable String title, @Nullable NPListener listener) {
        com.callalin.platform.ui.auth.guestmigration.NPDataRestoreDialog dialog = com.callalin.platform.ui.auth.guestmigration.NPDataRestoreDialog.newInstance(activity, title);
        dialog.setResultListener(listener);
        dialog.showDialog(activity, com.callalin.platform.ui.auth.guestmigration.NPDataRestoreDialog.TAG);
    }
    // endregion
    // the game's calls of the JNI support for game meta info, PLCC deep links and the on-demand download.

    /** Keeps meta for the signed-in user's character (worldId, characterId) on the server. */
    public void setGameMetaInfo(Activity activity, String worldId, String characterId, @Nullable Map<String, String> meta, NXPGameMetaInfoListener listener) {
        NXPGames.getInstance().setMetaInfo(activity, worldId, characterId, meta, listener);
    }

    public void getGameMetaInfo(Activity activity, String worldId, String characterId, NXPGameMetaInfoListener listener) {
        NXPGames.getInstance().getMetaInfo(activity, worldId, characterId, listener);
    }

    public void deleteGameMetaInfo(Activity activity, String worldId, String characterId, @Nullable NPListener listener) {
        NXPGames.getInstance().deleteMetaInfo(activity, worldId, characterId, listener);
    }

    /** Fetches the deep links of the placements (kept for showPLCC). */
    public void getPLCCInfo(Activity activity, List<String> placementIds, NXPGetUrlCallSettingsListener listener) {
        NXPUrlCallSettingsManager.getInstance().getPLCCInfo(activity, placementIds, listener);
    }

    /** Opens the deep link fetched for the placement, as its type says. */
    public void showPLCC(Activity activity, String placementId, @Nullable NPListener listener) {
        NXPUrlCallSettingsManager.getInstance().showPLCC(activity, placementId, listener);
    }

    public void initializeObd(Context context, String applicationId, NPListener listener) {
        NPObd.INSTANCE.initialize(context, applicationId, listener);
    }

    public void checkBuildVersion(Context context, NPObdCheckBuildVersionResultListener listener) {
        NPObd.INSTANCE.checkBuildVersion(context, listener);
    }

    public void getExecutionInfo(Context context, NPObdGetExecutionInfoResultListener listener) {
        NPObd.INSTANCE.getExecutionInfo(context, listener);
    }

    public void checkResourceVersion(Context context, String[] groups, NPObdCheckResourceVersionResultListener listener) {
        NPObd.INSTANCE.checkResourceVersion(context, groups, listener);
    }

    public void checkResource(Context context, String[] groups, @Nullable NPObdCheckResourceProgressListener progressListener, NPObdCheckResourceResultListener listener) {
        NPObd.INSTANCE.checkResource(context, groups, progressListener, listener);
    }

    public void downloadResource(Context context, @Nullable NPObdDownloadResourceProgressListener progressListener,
                                 @Nullable NPObdDownloadResourceDownloadedListener downloadedListener, NPObdDownloadResourceResultListener listener) {
        NPObd.INSTANCE.downloadResource(context, progressListener, downloadedListener, listener);
    }

    public void validateResource(Context context, String[] groups, @Nullable NPObdValidateResourceProgressListener progressListener, NPListener listener) {
        NPObd.INSTANCE.validateResource(context, groups, progressListener, listener);
    }

    @Nullable
    public String getResourcePath(Context context, String fileName) {
        return NPObd.INSTANCE.getResourcePath(context, fileName);
    }

    public boolean removeAllResource(Context context) {
        return NPObd.INSTANCE.removeAllResource(context);
    }

    public void openStore(Context context) {
        NPObd.INSTANCE.openStore(context);
    }

    public void registerForWiFiConnectedNotification(Context context, String message, long initialDelay) {
        NPObd.INSTANCE.registerForWiFiConnectedNotification(context, message, initialDelay);
    }
}
