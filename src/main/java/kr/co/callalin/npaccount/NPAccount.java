package kr.co.callalin.npaccount;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.android.NXPApplicationManager;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;
import com.callalin.platform.ui.auth.provider.NXPProviderManager;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.callalin.mdev.android.activity.NPActivityResultManager;
import kr.co.callalin.npaccount.auth.NXToyAuthManager;
import kr.co.callalin.npaccount.auth.account.NPInAppAccountInfo;
import kr.co.callalin.npaccount.auth.inappaccount.NPInAppAccount;
import kr.co.callalin.npaccount.auth.inappaccount.NPInAppAccountObserver;
import kr.co.callalin.npaccount.auth.request.NXToyGetUserInfoRequest;
import kr.co.callalin.npaccount.auth.request.NXToyRecoverUserRequest;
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
import kr.co.callalin.npaccount.plate.NPBasePlateLogger;
import kr.co.callalin.npaccount.plate.NPBasePlate__NPBasePlateActionsKt;
import kr.co.callalin.npaccount.cart.NPCart;
import com.callalin.platform.ui.board.NUIOperate;
import com.callalin.platform.ui.plate.view.NUIBasePlateDialog;
import com.callalin.platform.ui.auth.account.view.NXPNexonUnregisterDialog;
import com.callalin.platform.ui.plate.view.NPUserInfoDialog;
import android.graphics.Rect;
import android.provider.Settings;
import androidx.core.app.NotificationManagerCompat;
import com.callalin.core.android.NXPDeviceListener;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment;
import com.callalin.core_ktx.core.android.NXPDevice;
import com.callalin.core_ktx.localization.NXPLocale;
import com.callalin.core_ktx.service.NXPService;
import com.callalin.core_ktx.service.games.NXPCloudSaveResponse;
import com.callalin.platform.ui.auth.turnstile.NUITurnstile;
import com.callalin.platform.ui.board.NUIWeb;
import com.callalin.platform.ui.policy.permission.NUIRequestPermissionInfo;
import com.callalin.platform.ui.policy.permission.NUIRuntimePermission;
import com.callalin.platform.ui.push.NUIFcmUtil;
import com.callalin.platform.ui.push.NUIPush;
import com.callalin.platform.ui.security.device.NUITrustedDevice;
import com.callalin.platform.ui.security.device.internal.TrustedDeviceStatusType;
import com.callalin.platform.ui.model.NUIError;
import java.lang.ref.WeakReference;
import kr.co.callalin.android.util.NXAdsUtil;
import kr.co.callalin.mdev.android.permission.NPRequestPermissionInfo;
import kr.co.callalin.mdev.android.permission.NXRuntimePermissionManager;
import kr.co.callalin.mdev.android.web.NXPWebInfo;
import kr.co.callalin.npaccount.auth.result.NXToyAdMessagePolicyResult;
import kr.co.callalin.npaccount.auth.result.NXToyGetPushPolicyResult;
import kr.co.callalin.npaccount.auth.result.NXToyIDFVResult;
import kr.co.callalin.npaccount.auth.result.NXToyTrustedDeviceStatusResult;
import kr.co.callalin.npaccount.billing.NXPBilling;
import kr.co.callalin.npaccount.billing.NXPBillingOutOfAppPurchasesObserver;
import kr.co.callalin.npaccount.billing.NXPPaymentInfo;
import kr.co.callalin.npaccount.billing.NXPPaymentInfoV2;
import kr.co.callalin.npaccount.billing.NXPRestoreInfo;
import kr.co.callalin.npaccount.board.NXBoardManager;
import kr.co.callalin.npaccount.games.result.NPDeleteCloudSaveResult;
import kr.co.callalin.npaccount.games.result.NPGetCloudSaveListResult;
import kr.co.callalin.npaccount.games.result.NPGetCloudSaveResult;
import kr.co.callalin.npaccount.games.result.NPPutCloudSaveResult;
import kr.co.callalin.npaccount.listener.NPAnalyticsListener;
import kr.co.callalin.npaccount.listener.NPDeleteCloudSaveListener;
import kr.co.callalin.npaccount.listener.NPGetCloudSaveListListener;
import kr.co.callalin.npaccount.listener.NPGetCloudSaveListener;
import kr.co.callalin.npaccount.listener.NPInstantMessageListener;
import kr.co.callalin.npaccount.listener.NPNgsListener;
import kr.co.callalin.npaccount.listener.NPPutCloudSaveListener;
import kr.co.callalin.npaccount.listener.NPVerifyParentalIdentityListener;
import kr.co.callalin.npaccount.listener.NXPAccountSettingsListener;
import kr.co.callalin.npaccount.listener.NXPBillingCheckPurchasableItemListener;
import kr.co.callalin.npaccount.listener.NXPDeviceNotificationStatusListener;
import kr.co.callalin.npaccount.listener.NXPGetAdMessagePolicyListener;
import kr.co.callalin.npaccount.listener.NXPGetNgsmTokenListener;
import kr.co.callalin.npaccount.listener.NXPPromotionDisplayListener;
import kr.co.callalin.npaccount.listener.NXPPushTokenListener;
import kr.co.callalin.npaccount.listener.NXPToyIDFVListener;
import kr.co.callalin.npaccount.listener.NXPTrustedDeviceSettingsListener;
import kr.co.callalin.npaccount.listener.NXPTrustedDeviceStatusListener;
import kr.co.callalin.npaccount.nxads.NXPNXAds;
import kr.co.callalin.npaccount.push.NPDeviceNotificationStatus;
import kr.co.callalin.npaccount.push.NPPushInitializeListener;
import kr.co.callalin.npaccount.push.NPPushPolicies;
import kr.co.callalin.npaccount.screenshot.NPUploadScreenshotInfo;
import kr.co.callalin.npaccount.security.NPNexonGameSecurity;
import kr.co.callalin.npaccount.security.NPNgsx;
import kr.co.callalin.npaccount.security.ngsm.result.NXPGetNgsmTokenResult;
import kr.co.callalin.npaccount.promotion.model.NPEventBuilderInfo;
import kr.co.callalin.npaccount.promotion.result.NPEventBuilderResult;
import kr.co.callalin.npaccount.promotion.NPEventBuilder;
import kr.co.callalin.npaccount.listener.NPEventBuilderListener;
import kr.co.callalin.npaccount.listener.NXPUserConsentStateListener;
import kr.co.callalin.npaccount.board.result.NXPUserConsentStateResult;
import kr.co.callalin.npaccount.listener.NPGetNexonOpenApiPolicyListener;
import kr.co.callalin.npaccount.auth.result.NXToyNexonOpenApiPolicyResult;
import kr.co.callalin.npaccount.listener.NXPCommunityAlarmInfoListener;
import kr.co.callalin.npaccount.cart.NPCartItem;
import kr.co.callalin.npaccount.cart.result.NXPGetCartProductCountResult;
import kr.co.callalin.npaccount.cart.result.NXPInitCartResult;
import kr.co.callalin.npaccount.listener.NPPlateListener;
import kr.co.callalin.npaccount.listener.NPTodayListener;
import kr.co.callalin.npaccount.listener.NXPCreateKakaoGuildChatListener;
import kr.co.callalin.npaccount.listener.NXPGetCartProductCountListener;
import kr.co.callalin.npaccount.listener.NXPInitCartListener;
import kr.co.callalin.npaccount.listener.NXPKakaoConnectionListener;
import kr.co.callalin.npaccount.listener.NXPKakaoConnectionStatusListener;
import kr.co.callalin.npaccount.listener.NXPKakaoFriendsListener;
import kr.co.callalin.npaccount.listener.NXPKakaoMessageSettingsListener;
import kr.co.callalin.npaccount.listener.NXPKakaoUserInfoListener;
import kr.co.callalin.npaccount.sns.NXPKakaoOptions;
import kr.co.callalin.npaccount.sns.NXPKakaoSocialManager;
import kr.co.callalin.npaccount.sns.result.NXPCreateKakaoGuildChatResult;
import kr.co.callalin.npaccount.sns.result.NXPKakaoConnectionResult;
import kr.co.callalin.npaccount.sns.result.NXPKakaoConnectionStatusResult;
import kr.co.callalin.npaccount.sns.result.NXPKakaoFriendsResult;
import kr.co.callalin.npaccount.sns.result.NXPKakaoMessageSettingsResult;
import kr.co.callalin.npaccount.sns.result.NXPKakaoUserInfoResult;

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

    /** The activity of the last web page opened, for closeWeb. */
    @Nullable
    private WeakReference<Activity> webActivity;

    @Nullable
    private static NPNexonGameSecurity gameSecurity;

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

    /** The account system the service uses (Nexon.com, Arena, ...), as the server set it at start. */
    public NXPAuthenticationEnvironment getAuthenticationEnvironment() {
        return NXPService.getInstance().getAuthenticationEnvironment();
    }

    /** This install's id, kept in the SDK's preferences. */
    public String getUUID() {
        return NXToyCommonPreferenceController.getInstance().getUUID();
    }

    public String getServiceId() {
        return NXPApplicationConfigManager.getInstance().getServiceId();
    }

    public String getServiceKey() {
        return NXPApplicationConfigManager.getInstance().getServiceKey();
    }

    /** Uses another service key (service id, client id and game id, dot-separated); false for a key of another form. */
    public boolean setServiceKey(String serviceKey) {
        return NXPApplicationConfigManager.getInstance().setServiceKey(serviceKey);
    }

    /** The store the app was built for (the manifest's store type). */
    public String getStoreType() {
        return NXPApplicationConfigManager.getInstance().getStoreType();
    }

    /** Whether the app runs in Google Play Games on PC (the emulator's system feature). */
    public boolean isGPGEmulator(Context context) {
        return context.getPackageManager().hasSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE");
    }

    /** Deletes the signed-in user's account; the listener hears the outcome. */
    public void deleteAccount(Activity activity, @Nullable NPListener listener) {
        NXToyAuthManager.getInstance().deleteAccount(activity, listener);
    }

    /** Leaving the service is the account's deletion. */
    public void unregisterService(@Nullable NPListener listener) {
        NXToyAuthManager.getInstance().deleteAccount(null, listener);
    }

    /**
     * Takes the saved session's account back from its deletion (recoverUser.nx, with the session's
     * id, token and login type); the recovered user is signed in again.
     */
    public void recoverUser(Activity activity, @Nullable NPListener listener) {
        NXToySession session = NXToySessionManager.getInstance().getSession();
        NXToyRequestPostman.getInstance().postRequest(new NXToyRecoverUserRequest(NXToySessionManager.getInstance().getAuthRequestCredential(),
                session.getUserId(), session.getNptoken().toCharArray(), session.getType(), HashMap::new), result -> {
            if (result.errorCode == NXToyErrorCode.SUCCESS.getCode() && result instanceof ToyLoginResult) {
                ToyLoginResult login = (ToyLoginResult) result;
                NXToySession recovered = new NXToySession(login.result.guid, login.result.loginType, login.result.token);
                recovered.setNpsn(login.result.npSN);
                NXToySessionManager.getInstance().onUpdateUser(recovered);
            }
            afterSignIn(result, listener);
        });
    }

    public void resolveAlreadyLoginedUser(Activity activity, @Nullable NPListener listener) {
        dispatch(listener, notSupported("resolveAlreadyLoginedUser"));
    }

    public void verifyRealNameForNexonMembership(Activity activity, @Nullable NPListener listener) {
        dispatch(listener, notSupported("verifyRealNameForNexonMembership"));
    }

    public void verifyParentalIdentity(Activity activity, @Nullable NPVerifyParentalIdentityListener listener) {
        if (listener != null) {
            listener.onResult(notSupported("verifyParentalIdentity"));
        }
    }

    /** The human check (a security-check page): success answers the page's token in errorDetail, else the page's error. */
    public void verifyHuman(Activity activity, @Nullable NPListener listener) {
        new NUITurnstile().showTurnstileDialog(activity, cfToken -> dispatch(listener, new NXToyResult(NXToyErrorCode.SUCCESS.getCode(), "", cfToken)),
                (errorCode, errorMessage) -> dispatch(listener, new NXToyResult(errorCode, errorMessage, "")));
    }

    /** Nexon.com's sign-up page and its account-finding and password dialogs (NPNexonCom); the listener hears them close. */
    public boolean signUp(Activity activity, @Nullable NPCloseListener listener) {
        new com.callalin.platform.ui.auth.provider.kr.NPNexonCom(activity).showSignUpDialog(activity, closeListener(listener, "signUp"));
        return true;
    }

    public boolean findAccountID(Activity activity, @Nullable NPCloseListener listener) {
        new com.callalin.platform.ui.auth.provider.kr.NPNexonCom(activity).showSearchIDDialog(activity, closeListener(listener, "findAccountID"));
        return true;
    }

    public boolean resetPassword(Activity activity, @Nullable NPCloseListener listener) {
        new com.callalin.platform.ui.auth.provider.kr.NPNexonCom(activity).showSearchPasswordDialog(activity, closeListener(listener, "resetPassword"));
        return true;
    }

    private static kr.co.callalin.android.sns.NPAuthListener closeListener(@Nullable NPCloseListener listener, String screenName) {
        return (code, text, data) -> {
            if (listener != null) {
                NXToyCloseResult result = new NXToyCloseResult();
                result.errorCode = code;
                result.errorText = text;
                result.screenName = screenName;
                listener.onClose(result);
            }
        };
    }

    /** The signed-in user's account information (name, NPA code, login history showing), under the given title. */
    public void showMyAccount(Activity activity, @Nullable String title) {
        NXToySession session = NXToySessionManager.getInstance().getSession();
        NPUserInfoDialog.newInstance(activity, title, session.getType(), session.getDisplayName(), session.getNpaCode())
                .showDialog(activity, NPUserInfoDialog.TAG);
    }

    /** The account settings are the account menu (as the Play Now screen opens them); the listener hears its outcome. */
    public void showAccountSettings(Activity activity, @Nullable NXPAccountSettingsListener listener) {
        NXToyAuthManager.getInstance().showAccountMenu(activity, result -> {
            if (listener != null) {
                listener.onResult(result);
            }
        });
    }

    /** Whether this device is one of the user's trusted devices (main-provider users only). */
    public void getTrustedDeviceStatus(@Nullable NXPTrustedDeviceStatusListener listener) {
        NUITrustedDevice.getInstance().requestStatus(NXPApplicationManager.getInstance().getApplicationContext(),
                (status, error) -> {
                    if (listener != null) {
                        listener.onResult(trustedDeviceResult(status, error));
                    }
                });
    }

    /** Shows the trusted device settings; the listener hears the status when they close, or the error. */
    public void showTrustedDeviceSettings(Activity activity, @Nullable NXPTrustedDeviceSettingsListener listener) {
        NUITrustedDevice.getInstance().showSettings(activity, (status, error) -> {
            if (listener != null) {
                listener.onResult(trustedDeviceResult(status, error));
            }
        });
    }

    private static NXToyTrustedDeviceStatusResult trustedDeviceResult(@Nullable TrustedDeviceStatusType status, @Nullable NUIError error) {
        NXToyTrustedDeviceStatusResult result = error == null ? new NXToyTrustedDeviceStatusResult()
                : new NXToyTrustedDeviceStatusResult(error.getCode(), error.getMessage(), error.getDetail());
        result.result.status = status == null ? 0 : status.getValue();
        return result;
    }

    /** The answer of a call whose work no part of this build does (CODE_NOT_SUPPORTED). */
    private static NXToyResult notSupported(String call) {
        return new NXToyResult(NXToyErrorCode.CODE_NOT_SUPPORTED.getCode(), call + " is not supported", "");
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

    /** Names the signed-in user's entry in the in-app account list; false when it can't be cached. */
    public boolean setInAppAccountDisplayName(String name) {
        return NPInAppAccount.getInstance().setInAppAccountDisplayName(name);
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
        if ((guid == null || guid.isEmpty()) && id != null && !id.isEmpty()) {
            NXToyAuthManager.getInstance().signInWithAuthInfo(activity, new NXPProviderAuthenticationInfo(LoginTypeNXCom, id, password), result -> afterSignIn(result, listener));
            return;
        }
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
     * The signed-in user's information as the server answers it (name, e-mail, NPA code, kept in
     * the session for the account screens); id, token and login type are the saved session's. With nobody signed in the listener hears NOT_USED_GUEST_USER_OR_NOT_LOGINED_USER.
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
                userInfo.result.loginType = session.getType();
                session.setEmailId(userInfo.result.email);
                session.setNpaCode(userInfo.result.npaCode);
                session.setDisplayName(userInfo.result.name);
                NXToySessionManager.getInstance().onUpdateUser(session);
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

    public void getPromotion(Activity activity, String placementId, boolean autoDisplay, NPListener listener) {
        getPromotion(activity, placementId, listener);
    }

    /** As showPromotion; nothing is displayed, so the display listener hears CODE_NOT_SUPPORTED. */
    public void showPromotion(Activity activity, String placementId, boolean autoDisplay,
                              @Nullable NXPPromotionDisplayListener displayListener, NPListener listener) {
        if (displayListener != null) {
            displayListener.onResult(notSupported("showPromotion"));
        }
        getPromotion(activity, placementId, listener);
    }

    /** No promotion screen is shown by this build, so there is none to close. */
    public void closePromotion(Activity activity) {
    }

    /**
     * Sharing to SNS, the SMS consent, the public IP and located country look-ups, the game
     * friends list and screenshot uploads are not part of this build: CODE_NOT_SUPPORTED.
     */
    public void commonShare(Activity activity, int shareType, String snsType, String imagePath, String title, @Nullable NPListener listener) {
        dispatch(listener, notSupported("commonShare"));
    }

    public void commonShare(Activity activity, int shareType, String snsType, String imagePath, String title) {
        commonShare(activity, shareType, snsType, imagePath, title, null);
    }

    public void getSmsEnabled(Activity activity, @Nullable NPListener listener) {
        dispatch(listener, notSupported("getSmsEnabled"));
    }

    public void getPublicIP(@Nullable NPListener listener) {
        dispatch(listener, notSupported("getPublicIP"));
    }

    public void loadLocatedCountry(@Nullable NPListener listener) {
        dispatch(listener, notSupported("loadLocatedCountry"));
    }

    public void getFriends(int type, String cursor, @Nullable NPListener listener) {
        dispatch(listener, notSupported("getFriends"));
    }

    public void getFriends(int type, int count, String cursor, @Nullable NPListener listener) {
        dispatch(listener, notSupported("getFriends"));
    }

    public void uploadScreenshot(Context context, NPUploadScreenshotInfo screenshotInfo, @Nullable NPListener listener) {
        dispatch(listener, notSupported("uploadScreenshot"));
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

    /** Closes the SDK's web screen; this build opens none, so there is nothing to close. */
    /** Redeems a coupon for the signed-in user; the listener hears the outcome (errorCode 0 is redeemed). */
    public void redeemCoupon(Context context, @Nullable NPRedeemCouponInfo couponInfo, @Nullable NPListener listener) {
        NPCoupon.redeemCoupon(context, couponInfo, listener);
    }

    // region billing (the legacy store API)

    public void billingRequestProducts(List<String> productIds, NPListener listener) {
        NXPBilling.getInstance().requestProductsInSerialTask(NXPApplicationManager.getInstance().getApplicationContext(), productIds, listener);
    }

    public void billingPayment(NXPPaymentInfo paymentInfo, Activity activity, NPListener listener) {
        NXPBilling.getInstance().requestPaymentInSerialTask(activity, paymentInfo, listener);
    }

    public void billingPaymentV2(NXPPaymentInfoV2 paymentInfo, Activity activity, NPListener listener) {
        NXPBilling.getInstance().requestPaymentV2InSerialTask(activity, paymentInfo, listener);
    }

    /** Finishes a serverless payment's transaction by its id. */
    public void billingFinishForServerless(String transactionId, NPListener listener) {
        NXPBilling.getInstance().finishForServerless(transactionId, listener);
    }

    /** Restores the user's purchases; the flag the game passes is the restore's progress indicator. */
    public void billingRestore(NXPRestoreInfo restoreInfo, boolean showProgressIndicator, Activity activity, NPListener listener) {
        NXPBilling.getInstance().restoreInSerialTask(activity, restoreInfo, showProgressIndicator, listener);
    }

    public void setOutOfAppPurchasesObserver(NXPBillingOutOfAppPurchasesObserver observer) {
        NXPBilling.getInstance().setOutOfAppPurchaseObserver(NXPApplicationManager.getInstance().getApplicationContext(), observer);
    }

    public void checkPurchasableItem(String itemCode, NXPBillingCheckPurchasableItemListener listener) {
        NXPBilling.getInstance().checkPurchasableItem(itemCode, listener);
    }

    public void openSubscriptionManagement(Activity activity, String productId) {
        NXPBilling.getInstance().openSubscriptionManagement(activity, productId);
    }

    public void openPaymentMethodsManagement(Activity activity) {
        NXPBilling.getInstance().openPaymentMethodsManagement(activity);
    }

    public void requestStoreReview(Activity activity) {
        NXPBilling.getInstance().requestStoreReview(activity);
    }
    // endregion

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

    /** How many new records the game's community has for the user. */
    public void getCommunityAlarmInfo(NXPCommunityAlarmInfoListener listener) {
        NPCommunity.Companion.getCommunityAlarmInfo(NXPApplicationManager.getInstance().getApplicationContext(), listener);
    }

    /** Opens the event's page (event builder); the listener hears how it ended. */
    public void showEventBuilder(Activity activity, @Nullable NPEventBuilderInfo eventBuilderInfo, @Nullable NPEventBuilderListener listener) {
        NPEventBuilder.showEventBuilder(activity, eventBuilderInfo, listener);
    }

    public void showUserConsentPopup(Activity activity, String serviceKey, @Nullable NXPUserConsentStateListener listener) {
        NUIOperate.showUserConsentPopup(activity, serviceKey, (errorCode, errorText, agreementStatus) -> {
            if (listener != null) {
                NXPUserConsentStateResult result = new NXPUserConsentStateResult(errorCode, errorText, null);
                result.getResult().setAgreementStatus(agreementStatus);
                listener.onResult(result);
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    public void getNexonOpenApiPolicy(Activity activity, @Nullable NPGetNexonOpenApiPolicyListener listener) {
        com.callalin.platform.ui.policy.NXPPolicyManager.getInstance().getNexonOpenApiPolicy(activity, result -> {
            if (listener != null) {
                listener.onResult((NXToyNexonOpenApiPolicyResult) result);
            }
        });
    }

    public void setNexonOpenApiPolicy(Activity activity, boolean agree, @Nullable NPListener listener) {
        com.callalin.platform.ui.policy.NXPPolicyManager.getInstance().setNexonOpenApiPolicy(agree, result -> dispatch(listener, result));
    }

    /** The service's OTP check of the saved session (its OTP provider); the listener hears success or the check's error. */
    public void authenticateOtp(Activity activity, @Nullable NPListener listener) {
        NXPProviderManager.getInstance().getOtpProvider().authenticateWithOtpForCachedSession(activity, NXToySessionManager.getInstance().getSession(),
                new com.callalin.platform.auth.NXPProviderAuthenticationListener() {
                    @Override
                    public void onSuccess(@androidx.annotation.NonNull com.callalin.platform.auth.model.NXPProviderAuthenticationInfo info) {
                        dispatch(listener, new NXToyResult());
                    }

                    @Override
                    public void onFailure(@androidx.annotation.NonNull com.callalin.platform.auth.model.NXPAuthError error) {
                        dispatch(listener, new NXToyResult(error.errorCode, error.errorText, error.errorDetail));
                    }
                });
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

    /** Closes the web page the SDK opened last (showWeb, showEventWeb), if it is still shown. */
    public void closeWeb() {
        Activity activity = webActivity == null ? null : webActivity.get();
        if (activity != null) {
            NUIWeb.closeWeb(activity);
        }
    }

    /** Opens a web page (the game's JSON form: url, title bar, headers, scheme actions...); the listener hears when it closes. */
    public void showWeb(Activity activity, NXPWebInfo webInfo, @Nullable NPCloseListener listener) {
        webActivity = new WeakReference<>(activity);
        NXBoardManager.getInstance().showWeb(activity, webInfo, listener);
    }

    /** Opens path with param as its query. */
    @Deprecated
    public void showWeb(Activity activity, String path, @Nullable String param) {
        showWeb(activity, new NXPWebInfo(webUrl(path, param)), null);
    }

    /** Opens path with param as its query; a page loading actionScheme closes it. */
    @Deprecated
    public void showWeb(Activity activity, String path, @Nullable String param, @Nullable String actionScheme) {
        NXPWebInfo webInfo = new NXPWebInfo(webUrl(path, param));
        if (actionScheme != null && !actionScheme.isEmpty()) {
            webInfo.addSchemeAction(actionScheme, (scheme, data) -> closeWeb());
        }
        showWeb(activity, webInfo, null);
    }

    private static String webUrl(String path, @Nullable String param) {
        if (param == null || param.isEmpty()) {
            return path;
        }
        return path + (path.contains("?") ? "&" : "?") + param;
    }

    /** Opens an event page without the title bar, as the banners open theirs. */
    public void showEventWeb(Activity activity, String eventUrl) {
        NXPWebInfo webInfo = new NXPWebInfo(eventUrl);
        webInfo.setTitleBar(false);
        webInfo.setEventWeb(true);
        showWeb(activity, webInfo, null);
    }

    /** The game's notices: the batch notice screen. */
    public void showNotice(Activity activity, @Nullable NPCloseListener listener) {
        showBatchNotice(activity, listener);
    }

    public void showNotice(Activity activity) {
        showBatchNotice(activity, null);
    }

    /**
     * The item probability page is the service's web page, whose address no part of this build
     * has: nothing is shown. The help center and the customer center open in the board's dialogs.
     */
    public void showItemProbability(Activity activity) {
    }

    public void showHelpCenter(Activity activity, @Nullable Map<String, Object> params) {
        showHelpCenter(activity, params, null);
    }

    public void showHelpCenter(Activity activity, @Nullable Map<String, Object> params, @Nullable NPCloseListener listener) {
        NXBoardManager.getInstance().showHelpCenter(activity, params, listener);
    }

    public void showNexonCustomerCenter(Activity activity, @Nullable Map<String, Object> params, @Nullable NPCloseListener listener) {
        NXBoardManager.getInstance().showNexonCustomerCenter(activity, params, null, listener);
    }

    private static void closeNotSupported(@Nullable NPCloseListener listener, String call) {
        if (listener != null) {
            NXToyCloseResult result = new NXToyCloseResult();
            result.errorCode = NXToyErrorCode.CODE_NOT_SUPPORTED.getCode();
            result.errorText = call + " is not supported";
            result.screenName = call;
            listener.onClose(result);
        }
    }

    /**
     * The custom web view: a page inside the game's own screen within the margins
     * (NUIInAppWebFragment over the activity's content); showCustomWeb opens it blank, goCustomWebUrl
     * loads path with param as its query, closeCustomWeb closes it.
     */
    public void showCustomWeb(Activity activity, Rect margin, @Nullable NPListener listener) {
        customWebActivity = new WeakReference<>(activity);
        customWebMargin = margin;
        openCustomWeb("about:blank");
        dispatch(listener, new NXToyResult());
    }

    public void goCustomWebUrl(String path, @Nullable String param, @Nullable NPListener listener) {
        if (customWebActivity == null || customWebActivity.get() == null) {
            dispatch(listener, new NXToyResult(NXToyErrorCode.UNKNOWN_ERROR.getCode(), "The custom web view is not shown", "Call showCustomWeb first"));
            return;
        }
        closeCustomWeb(null);
        openCustomWeb(webUrl(path, param));
        dispatch(listener, new NXToyResult());
    }

    public void closeCustomWeb(@Nullable NPListener listener) {
        if (customWeb != null) {
            customWeb.close();
            customWeb = null;
        }
        dispatch(listener, new NXToyResult());
    }

    @Nullable
    private WeakReference<Activity> customWebActivity;
    private Rect customWebMargin = new Rect();
    @Nullable
    private com.callalin.platform.ui.board.NUIInAppWeb customWeb;

    private void openCustomWeb(String url) {
        customWeb = new com.callalin.platform.ui.board.NUIInAppWeb(new com.callalin.platform.ui.web.NUIWebURLRequest(url),
                new com.callalin.platform.ui.web.NUIWebSettings(customWebMargin));
        com.callalin.platform.ui.web.NUIInAppWebFragment fragment = new com.callalin.platform.ui.web.NUIInAppWebFragment();
        fragment.setNuiInAppWeb(customWeb);
        customWebActivity.get().getFragmentManager().beginTransaction().add(android.R.id.content, fragment, "NUIInAppWebFragment").commitNow();
    }

    /** The FAQ page is a web page of the service that this build doesn't open. */
    public void showFAQ(Activity activity) {
    }

    /**
     * Leaving the Nexon membership: the unregister dialog shows the signed-in user; its button
     * deletes the account (NUIAuth.deleteAccount) and the listener hears the success.
     */
    public void unregisterNexonMembership(Activity activity, @Nullable NPListener listener) {
        NXToySession session = NXToySessionManager.getInstance().getSession();
        NXPNexonUnregisterDialog dialog = NXPNexonUnregisterDialog.newInstance(activity, null, session.getType(), session.getDisplayName());
        dialog.setResultListener(result -> dispatch(listener, result));
        dialog.showDialog(activity, NPUserInfoDialog.TAG);
    }

    /**
     * The log calls: each goes to NXLog's queue; the listener forms hear NXLog's answer (the
     * forms without one return whether NXLog is ready to take it).
     */
    public boolean sendNXLog(String type, String logData) {
        NXPNXLog.INSTANCE.sendNXLog(type, logData);
        return NXPNXLog.INSTANCE.isReady();
    }

    public void sendNXLog(String type, String logData, @Nullable NXPAnalyticsListener listener) {
        NXPNXLog.INSTANCE.sendNXLog(type, logData, listener);
    }

    public boolean sendLog(String type, String logData) {
        sendLog(type, logData, null);
        return NXPNXLog.INSTANCE.isReady();
    }

    public void sendLog(String type, String logData, @Nullable NPAnalyticsListener listener) {
        NXPNXLog.INSTANCE.enqueueLog(type, logData, listener);
    }

    public boolean sendOnlyOnceLog(String type, String logData) {
        sendOnlyOnceLog(type, logData, null);
        return NXPNXLog.INSTANCE.isReady();
    }

    public void sendOnlyOnceLog(String type, String logData, @Nullable NPAnalyticsListener listener) {
        NXPNXLog.INSTANCE.enqueueLogOnlyOnce(type, logData, listener);
    }

    public boolean sendDevLog(int logLevel, String log) {
        sendDevLog(logLevel, log, null);
        return NXPNXLog.INSTANCE.isReady();
    }

    public void sendDevLog(int logLevel, String log, @Nullable NPAnalyticsListener listener) {
        NXPNXLog.INSTANCE.sendDevLog(logLevel, log, listener);
    }

    public boolean sendErrorLog(int errorCode, String comment) {
        sendErrorLog(errorCode, comment, null);
        return NXPNXLog.INSTANCE.isReady();
    }

    public void sendErrorLog(int errorCode, String comment, @Nullable NPAnalyticsListener listener) {
        NXPNXLog.INSTANCE.enqueueErrorLog(errorCode, comment, listener);
    }

    public boolean sendStageLog(int stage, String comment) {
        sendStageLog(stage, comment, null);
        return NXPNXLog.INSTANCE.isReady();
    }

    public void sendStageLog(int stage, String comment, @Nullable NPAnalyticsListener listener) {
        NXPNXLog.INSTANCE.enqueueStageLog(stage, comment, listener);
    }

    public boolean sendSystemInfoLog(String extraInfo) {
        sendSystemInfoLog(extraInfo, null);
        return NXPNXLog.INSTANCE.isReady();
    }

    public void sendSystemInfoLog(String extraInfo, @Nullable NPAnalyticsListener listener) {
        NXPNXLog.INSTANCE.enqueueSystemInfoLog(extraInfo, listener);
    }

    public boolean sendFunnel(String funnelName) {
        return sendFunnel(funnelName, (String) null);
    }

    public boolean sendFunnel(String funnelName, @Nullable String funnelInfo) {
        sendFunnel(funnelName, funnelInfo, null);
        return NXPNXLog.INSTANCE.isReady();
    }

    public void sendFunnel(String funnelName, @Nullable NPAnalyticsListener listener) {
        sendFunnel(funnelName, null, listener);
    }

    public void sendFunnel(String funnelName, @Nullable String funnelInfo, @Nullable NPAnalyticsListener listener) {
        NXPNXLog.INSTANCE.sendFunnel(funnelName, funnelInfo, listener);
    }

    public boolean sendAssignInfoUser(String key, String value) {
        sendAssignInfoUser(key, value, null);
        return NXPNXLog.INSTANCE.isReady();
    }

    public void sendAssignInfoUser(String key, String value, @Nullable NPAnalyticsListener listener) {
        NXPNXLog.INSTANCE.assignInfoUser(key, value, listener);
    }

    public boolean removeInfoUserLogBody() {
        removeInfoUserLogBody(null);
        return NXPNXLog.INSTANCE.isReady();
    }

    public void removeInfoUserLogBody(@Nullable NPAnalyticsListener listener) {
        NXPNXLog.INSTANCE.removeInfoUserLogBody(listener);
    }

    public boolean setExtraCommonField(String key, String value) {
        setExtraCommonField(key, value, null);
        return NXPNXLog.INSTANCE.isReady();
    }

    public void setExtraCommonField(String key, String value, @Nullable NPAnalyticsListener listener) {
        NXPNXLog.INSTANCE.setExtraCommonField(key, value, listener);
    }

    public boolean removeExtraCommonField(String key) {
        removeExtraCommonField(key, null);
        return NXPNXLog.INSTANCE.isReady();
    }

    public void removeExtraCommonField(String key, @Nullable NPAnalyticsListener listener) {
        NXPNXLog.INSTANCE.removeExtraCommonField(key, listener);
    }

    @Nullable
    public String getCommonField(String key) {
        return NXPNXLog.INSTANCE.getCommonField(key);
    }

    public boolean setCurrentGameState(String state) {
        setCurrentGameState(state, null);
        return NXPNXLog.INSTANCE.isReady();
    }

    public void setCurrentGameState(String state, @Nullable NPAnalyticsListener listener) {
        NXPNXLog.INSTANCE.setCurrentGameState(state, listener);
    }

    public boolean setNexonAnalyticsDevLogLevel(int logLevel) {
        setNexonAnalyticsDevLogLevel(logLevel, null);
        return NXPNXLog.INSTANCE.isReady();
    }

    public void setNexonAnalyticsDevLogLevel(int logLevel, @Nullable NPAnalyticsListener listener) {
        NXPNXLog.INSTANCE.setDevLogLevel(logLevel, listener);
    }

    public boolean setNexonAnalyticsUserExtraInfo(String key, String value) {
        setNexonAnalyticsUserExtraInfo(key, value, null);
        return NXPNXLog.INSTANCE.isReady();
    }

    public void setNexonAnalyticsUserExtraInfo(String key, String value, @Nullable NPAnalyticsListener listener) {
        NXPNXLog.INSTANCE.setUserExtraInfo(key, value, listener);
    }

    /** The user's account number and session id in NXLog's user fields. */
    public void setNexonAnalyticsUserInfo(String accountNo, String sessionId) {
        NXPNXLog.INSTANCE.setUserInfo(accountNo, sessionId);
    }

    /** A marketing event, sent to the tools the event keys name (see NXPNXAds). */
    public void trackingEvent(String eventName) {
        trackingEvent(eventName, null);
    }

    public void trackingEvent(String eventName, @Nullable Map<String, Object> params) {
        NXPNXAds.trackingEvent(NXPApplicationManager.getInstance().getApplicationContext(), eventName, params);
    }

    public void setEventKeysUserID(String userId) {
        NXPNXAds.setUserID(userId);
    }

    /**
     * Crash reporting (Firebase Crashlytics) is not part of this build (not on Maven Central):
     * nothing is recorded, each call answers false.
     */
    public boolean addCrashlyticsLog(String log) {
        return false;
    }

    public boolean setCrashlyticsCustomKey(String key, String value) {
        return false;
    }

    public boolean setCrashlyticsCustomKey(String key, int value) {
        return false;
    }

    public boolean setCrashlyticsCustomKey(String key, long value) {
        return false;
    }

    public boolean setCrashlyticsCustomKey(String key, float value) {
        return false;
    }

    public boolean setCrashlyticsCustomKey(String key, double value) {
        return false;
    }

    public boolean setCrashlyticsCustomKey(String key, boolean value) {
        return false;
    }

    public boolean setCrashlyticsUserID(String userId) {
        return false;
    }

    public boolean recordCrashlyticsException(Throwable throwable) {
        return false;
    }

    /** Opens the account menu (change, link or sign out); the listener hears its outcome. */
    public void showAccountMenu(Activity activity, @Nullable NPListener listener) {
        NXToyAuthManager.getInstance().showAccountMenu(activity, listener);
    }

    // region push, device ids, locale and permissions

    /**
     * Sets up push: the device's push token (asking for the notification permission first where
     * the OS needs it) is registered with the push server; the listener hears the outcome.
     */
    public void pushInit(Activity activity, @Nullable NPPushInitializeListener listener) {
        pushInit(activity, true, null, listener == null ? null : listener::onResult);
    }

    /** The older push set-up: tokenListener hears the token, listener the registration (the permission is asked as pushInit does). */
    @Deprecated
    public void pushInit(Activity activity, boolean hasPermission, @Nullable NXPPushTokenListener tokenListener, @Nullable NPListener listener) {
        final Context context = activity.getApplicationContext();
        final NUIFcmUtil fcmUtil = new NUIFcmUtil();
        fcmUtil.initializeFCM(activity, false, (code, message) -> {
            if (code != NXToyErrorCode.SUCCESS.getCode()) {
                dispatch(listener, new NXToyResult(code, message, ""));
                return kotlin.Unit.INSTANCE;
            }
            String token = fcmUtil.getRegistrationToken(context);
            if (tokenListener != null) {
                tokenListener.onResult(token);
            }
            registerPushToken(context, token, listener);
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Registers the stored push token with the push server again. */
    @Deprecated
    public void registerPush(@Nullable NPListener listener) {
        Context context = NXPApplicationManager.getInstance().getApplicationContext();
        registerPushToken(context, new NUIFcmUtil().getRegistrationToken(context), listener);
    }

    private static void registerPushToken(Context context, String token, @Nullable NPListener listener) {
        NUIPush.Companion.getInstance().registerPush(context, token, error -> {
            dispatch(listener, new NXToyResult(error.getCode(), error.getMessage(), error.getDetail()));
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Removes the device's push token (the stored one and Firebase's); the listener hears the outcome. */
    @Deprecated
    public void unregisterPush(@Nullable NPListener listener) {
        new NUIFcmUtil().storeRegistrationToken(NXPApplicationManager.getInstance().getApplicationContext(), null);
        NUIFcmUtil.Companion.deleteInstanceId(false, (code, message) -> {
            dispatch(listener, new NXToyResult(code, message, ""));
            return kotlin.Unit.INSTANCE;
        });
    }

    /** The user's push policies; the result is an NXToyGetPushPolicyResult. */
    public void getPushPolicy(@Nullable NPListener listener) {
        NUIPush.Companion.getInstance().getPolicy(NXPApplicationManager.getInstance().getApplicationContext(), (error, policies) -> {
            NXToyGetPushPolicyResult result = error == null ? new NXToyGetPushPolicyResult()
                    : new NXToyGetPushPolicyResult(error.getCode(), error.getMessage(), error.getDetail());
            result.result.policies = policies == null ? null : NPPushPolicies.from(policies);
            dispatch(listener, result);
            return kotlin.Unit.INSTANCE;
        });
    }

    public void setPushPolicy(NPPushPolicies policies, @Nullable NPListener listener) {
        NUIPush.Companion.getInstance().setPolicy(NXPApplicationManager.getInstance().getApplicationContext(), policies.toPushPolicies(), error -> {
            NXToyResult result = error == null ? new NXToyResult() : new NXToyResult(error.getCode(), error.getMessage(), error.getDetail());
            result.requestTag = NXToyRequestTag.SetPushPolicy.getValue();
            dispatch(listener, result);
            return kotlin.Unit.INSTANCE;
        });
    }

    /** The push settings menu over the user's marketing policies and their terms. */
    public void showPushMenu(Activity activity, @Nullable NPListener listener) {
        NUIPush.Companion.getInstance().showPushSettingDialog(activity,
                com.callalin.platform.ui.policy.NXPPolicyManager.getInstance(),
                com.callalin.platform.ui.auth.terms.NXPTermsManager.getInstance(),
                com.callalin.platform.ui.service.NUIService.getInstance().getAuthenticationEnvironment(), null, error -> {
                    NXToyResult result = new NXToyResult(error.getCode(), error.getMessage(), error.getDetail());
                    result.requestTag = NXToyRequestTag.ShowPushMenu.getValue();
                    dispatch(listener, result);
                    return kotlin.Unit.INSTANCE;
                });
    }

    /** Whether the user agreed to ad messages: the ad push policy. */
    public void getAdMessagePolicy(Activity activity, NXPGetAdMessagePolicyListener listener) {
        NUIPush.Companion.getInstance().getPolicy(activity.getApplicationContext(), (error, policies) -> {
            NXToyAdMessagePolicyResult result = error == null ? new NXToyAdMessagePolicyResult()
                    : new NXToyAdMessagePolicyResult(error.getCode(), error.getMessage(), error.getDetail());
            result.result.agree = policies != null && policies.getAdPolicy() != null && policies.getAdPolicy().getEnable();
            listener.onResult(result);
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Turns the ad push policy on or off, the other policies as the server has them. */
    public void setAdMessagePolicy(Activity activity, boolean agree, @Nullable NPListener listener) {
        final Context context = activity.getApplicationContext();
        NUIPush.Companion.getInstance().getPolicy(context, (error, policies) -> {
            if (error != null || policies == null) {
                dispatch(listener, error == null ? notSupported("setAdMessagePolicy") : new NXToyResult(error.getCode(), error.getMessage(), error.getDetail()));
                return kotlin.Unit.INSTANCE;
            }
            policies.setEnableAdPolicy(agree);
            setPushPolicy(NPPushPolicies.from(policies), listener);
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Whether the device lets the app post notifications. */
    public void getDeviceNotificationStatus(Activity activity, NXPDeviceNotificationStatusListener listener) {
        listener.onResult(NotificationManagerCompat.from(activity).areNotificationsEnabled()
                ? NPDeviceNotificationStatus.Authorized : NPDeviceNotificationStatus.Denied);
    }

    /** Opens the app's notification settings; the listener hears the status as it is now. */
    public void openDeviceNotificationSettings(Activity activity, NXPDeviceNotificationStatusListener listener) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            ToyLog.d("No notification settings screen: " + e);
        }
        getDeviceNotificationStatus(activity, listener);
    }

    /** Instant messages need a messaging service this build doesn't have: CODE_NOT_SUPPORTED, topics are ignored. */
    public void registerInstantMessage(String projectId, @Nullable NPInstantMessageListener listener) {
        if (listener != null) {
            listener.onResult(notSupported("registerInstantMessage"));
        }
    }

    public void subscribeInstantMessage(List<String> topics) {
    }

    public void unsubscribeInstantMessage(List<String> topics) {
    }

    /** The advertising id (NXToyAdIdResult), kept for the SDK's own requests too. */
    public void getAdvertisingId(@Nullable NPListener listener) {
        NXAdsUtil.getAdvertisingIdAfterCaching(NXPApplicationManager.getInstance().getApplicationContext(), result -> dispatch(listener, result));
    }

    /** The app set id (the id for the vendor) and its scope. */
    public void getAppSetID(final NXPToyIDFVListener listener) {
        NXPDevice.INSTANCE.queryAppSetId(NXPApplicationManager.getInstance().getApplicationContext(), new NXPDeviceListener() {
            @Override
            public void onSuccessGetAppSetId(int scope, String appSetId) {
                NXToyIDFVResult result = new NXToyIDFVResult();
                result.result.idfv = appSetId;
                result.result.scope = scope;
                listener.onResult(result);
            }

            @Override
            public void onFailureGetAppSetId(int errorCode, String errorMessage) {
                listener.onResult(new NXToyIDFVResult(errorCode, errorMessage, ""));
            }
        });
    }

    /** The SDK's country and locale: the stored one, else the device's. */
    public NXPLocale.COUNTRY getCountry() {
        return NXPDevice.getCountry();
    }

    public void setCountry(NXPLocale.COUNTRY country) {
        NXPDevice.setCountry(country);
    }

    public String getCountryLetterCode() {
        return getCountry().getCountryCode();
    }

    public NXPLocale.LOCALE getLocale() {
        return NXPDevice.INSTANCE.getLocale();
    }

    public void setLocale(NXPLocale.LOCALE locale) {
        NXPDevice.INSTANCE.setLocale(locale);
    }

    public String getLocaleLetterCode() {
        return getLocale().getLocaleCode();
    }

    /** Asks for the permissions with the rationale shown for each; the listener hears their grant results. */
    public void requestPermissions(Activity activity, String[] permissions, int requestCode, @Nullable String rationale,
                                   NXRuntimePermissionManager.OnRequestPermissionsResultListener listener) {
        NUIRequestPermissionInfo permissionInfo = new NUIRequestPermissionInfo();
        for (String permission : permissions) {
            permissionInfo.addPermission(permission, rationale);
        }
        requestPermissions(activity, permissionInfo, requestCode, listener);
    }

    public void requestPermissions(Activity activity, NPRequestPermissionInfo permissionInfo, int requestCode,
                                   NXRuntimePermissionManager.OnRequestPermissionsResultListener listener) {
        requestPermissions(activity, permissionInfo.toPermissionInfo(), requestCode, listener);
    }

    private static void requestPermissions(Activity activity, NUIRequestPermissionInfo permissionInfo, int requestCode,
                                           NXRuntimePermissionManager.OnRequestPermissionsResultListener listener) {
        NUIRuntimePermission.INSTANCE.requestPermissions(activity, permissionInfo, requestCode, (code, permissions, grantResults) -> {
            listener.onResult(code, permissions, grantResults);
            return kotlin.Unit.INSTANCE;
        });
    }
    // endregion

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

    /** The user's cloud saves by name: each answers its NP*CloudSaveResult (an auth error when nobody is signed in). */
    public void getCloudSave(Context context, String saveName, NPGetCloudSaveListener listener) {
        NXPGames.getInstance().getCloudSave(context, saveName, (userId, id, name, date, data, error) -> {
            NUIError e = (NUIError) error;
            listener.onResult(new NPGetCloudSaveResult(e.getCode(), e.getMessage(), e.getDetail(),
                    new NPGetCloudSaveResult.ResultSet((String) userId, (String) id, (String) data, null, (String) date)));
            return kotlin.Unit.INSTANCE;
        });
    }

    public void putCloudSave(Context context, String saveName, String contents, @Nullable NPPutCloudSaveListener listener) {
        NXPGames.getInstance().putCloudSave(context, saveName, contents, (userId, id, name, date, error) -> {
            NUIError e = (NUIError) error;
            if (listener != null) {
                listener.onResult(new NPPutCloudSaveResult(e.getCode(), e.getMessage(), e.getDetail(), new NPPutCloudSaveResult.ResultSet((String) userId, (String) id, null, (String) date)));
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    public void deleteCloudSave(Context context, String saveName, @Nullable NPDeleteCloudSaveListener listener) {
        NXPGames.getInstance().deleteCloudSave(context, saveName, (userId, id, name, date, error) -> {
            NUIError e = (NUIError) error;
            if (listener != null) {
                listener.onResult(new NPDeleteCloudSaveResult(e.getCode(), e.getMessage(), e.getDetail(), new NPDeleteCloudSaveResult.ResultSet((String) userId, (String) id, null, (String) date)));
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    @SuppressWarnings("unchecked")
    public void getCloudSaveList(Context context, NPGetCloudSaveListListener listener) {
        NXPGames.getInstance().getCloudSaveList(context, (cloudSaves, error) -> {
            NUIError e = (NUIError) error;
            List<NPGetCloudSaveListResult.NPCloudSaveListInfo> list = new java.util.ArrayList<>();
            if (cloudSaves != null) {
                for (NXPCloudSaveResponse save : (List<NXPCloudSaveResponse>) cloudSaves) {
                    list.add(new NPGetCloudSaveListResult.NPCloudSaveListInfo(save.getGuid(), save.getFileKey(), save.getCreatedAt(), save.getModifiedAt()));
                }
            }
            listener.onResult(new NPGetCloudSaveListResult(e.getCode(), e.getMessage(), e.getDetail(), new NPGetCloudSaveListResult.ResultSet(list)));
            return kotlin.Unit.INSTANCE;
        });
    }

    // region game security

    /** The game security module (NGS-X) when its library is in the app, else null. */
    @Nullable
    private static NPNexonGameSecurity gameSecurity() {
        if (gameSecurity == null) {
            try {
                gameSecurity = new NPNgsx();
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        return gameSecurity;
    }

    public void setNgsDetect(NPNgsListener listener) {
        NPNexonGameSecurity security = gameSecurity();
        if (security != null) {
            security.setNgsDetect(listener);
        }
    }

    /** The security module's token; without the module, NGSM_FEATURE_NOT_SUPPORTED. */
    public void getNgsmToken(NXPGetNgsmTokenListener listener) {
        NPNexonGameSecurity security = gameSecurity();
        if (security == null) {
            NXPGetNgsmTokenResult result = new NXPGetNgsmTokenResult();
            result.errorCode = NXToyErrorCode.NGSM_FEATURE_NOT_SUPPORTED.getCode();
            result.errorText = "Game security is not in the app";
            result.errorDetail = "";
            listener.onResult(result);
            return;
        }
        security.getNgsToken(NXPApplicationManager.getInstance().getApplicationContext(), listener);
    }
    // endregion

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

    // region the engine's calls whose managers are not in the build yet

    /**
     * Sign-in with a provider, the Nexon SN, the game platform (achievements, leaderboards), SNS,
     * Facebook and Kakao, the Today, plate, cart, terms and settlement fund screens: the sign-in
     * calls go to NXToyAuthManager, the game platform to NXPGameCenterManager and the fb calls to
     * NXPProviderManager's Facebook provider (nothing done, or CODE_NOT_SUPPORTED, without it); the
     * Kakao calls to NXPKakaoSocialManager; the others answer CODE_NOT_SUPPORTED or log and show nothing.
     */

    public void login(Activity activity, NPListener listener) {
        NXToyAuthManager.getInstance().showDefaultLoginSelector(activity, result -> afterSignIn(result, listener));
    }

    public void login(Activity activity, int loginType, NPListener listener) {
        NXToyAuthManager.getInstance().loginWithType(activity, loginType, result -> afterSignIn(result, listener));
    }

    public void NXLogin(Activity activity, String id, char[] password, NPListener listener) {
        NXLoginByGuid(activity, id, password, null, listener);
    }

    public void loginForKakao(Activity activity, String id, String password, NPListener listener) {
        login(activity, LoginTypeKakao, listener);
    }

    public void loginByLastNexonSN(Activity activity, @Nullable NPListener listener) {
        dispatch(listener, notSupported("loginByLastNexonSN"));
    }

    /**
     * The Nexon SN of an account the user signs in with on the login select screen (Nexon.com or a
     * provider); continued keeps the current login type's provider signed in.
     */
    public void getNexonSN(Activity activity, boolean continued, @Nullable NPListener listener) {
        int currentLoginType = continued ? NXToySessionManager.getInstance().getSession().getType()
                : com.callalin.core.requestpostman.constants.NXToyLoginType.LoginTypeNotLogined.getValue();
        com.callalin.platform.ui.auth.provider.kr.view.NPGetNexonSNDialog dialog =
                com.callalin.platform.ui.auth.provider.kr.view.NPGetNexonSNDialog.newInstance(activity, null, null, true, currentLoginType);
        dialog.setResultListener(new com.callalin.platform.ui.auth.provider.kr.view.NPGetNexonSNDialog.NXPGetNexonSNListener() {
            @Override
            public void onSuccess(@androidx.annotation.NonNull kr.co.callalin.npaccount.auth.result.NXToyNexonSNResult result,
                                  @Nullable com.callalin.platform.auth.model.NXPProviderAuthenticationInfo info) {
                dispatch(listener, result);
            }

            @Override
            public void onFailure(int errorCode, @androidx.annotation.NonNull String errorText) {
                dispatch(listener, new NXToyResult(errorCode, errorText, ""));
            }
        });
        dialog.showDialog(activity, com.callalin.platform.ui.auth.provider.kr.view.NPGetNexonSNDialog.TAG);
    }

    /** The Nexon SN of the Nexon.com account the game names (getNexonSNByNXKLogin.nx); the result is an NXToyNexonSNResult. */
    public void getNexonSN(Activity activity, String id, String password, boolean save, @Nullable NPListener listener) {
        NXToyRequestPostman.getInstance().postRequest(new kr.co.callalin.npaccount.auth.request.NXToyGetNexonSNByNXKLoginRequest(id, password.toCharArray(), ""),
                result -> dispatch(listener, result));
    }

    /** The user signs in with the Naver channel provider; its token asks the server for the Nexon SN (getNexonSNByNaverCh.nx). */
    public void getNexonSNByNaverChannel(Activity activity, @Nullable NPListener listener) {
        NXPProviderManager manager = NXPProviderManager.getInstance();
        if (manager.getProvider(NXToyLoginType.LoginTypeNXCom.getValue()) == null) {
            manager.initialize(activity);
        }
        com.callalin.platform.auth.NXPSignIn naverChannel = (com.callalin.platform.auth.NXPSignIn) manager.getProvider(NXToyLoginType.LoginTypeNaverChannel.getValue());
        if (naverChannel == null) {
            dispatch(listener, notSupported("getNexonSNByNaverChannel"));
            return;
        }
        naverChannel.signIn(activity, new com.callalin.platform.auth.NXPProviderAuthenticationListener() {
            @Override
            public void onSuccess(@androidx.annotation.NonNull com.callalin.platform.auth.model.NXPProviderAuthenticationInfo info) {
                NXToyRequestPostman.getInstance().postRequest(new kr.co.callalin.npaccount.auth.request.NXToyGetNexonSNByNaverChannelRequest(
                        new String(info.getPasswordChars())), result -> dispatch(listener, result));
            }

            @Override
            public void onFailure(@androidx.annotation.NonNull com.callalin.platform.auth.model.NXPAuthError error) {
                dispatch(listener, new NXToyResult(error.errorCode, error.errorText, error.errorDetail));
            }
        });
    }

    /** The Play Now code page; the listener hears it close. */
    public void showPlayNowCode(Activity activity, @Nullable NPCloseListener listener) {
        playNowSelector.showPlayNowCode(activity, () -> {
            if (listener != null) {
                NXToyCloseResult result = new NXToyCloseResult();
                result.screenName = "showPlayNowCode";
                listener.onClose(result);
            }
        });
    }

    private final kr.co.callalin.npaccount.auth.playnow.NXPPlayNowSelector playNowSelector = new kr.co.callalin.npaccount.auth.playnow.NXPPlayNowSelector();

    /** The user's terms as the server lists them, those not agreed yet to agree to. */
    public void showTermsList(Activity activity, @Nullable String termsUrl) {
        com.callalin.platform.ui.auth.terms.NXPTermsManager.getInstance().showTermsList(activity, termsUrl);
    }

    /**
     * The settlement fund's age check before a purchase (item name and price): the birth month is
     * checked by the server, an adult confirms the item, a minor first needs a parent's consent.
     */
    public void showSettlementFund(Activity activity, String edgeT, String edgeL, @Nullable NPListener listener) {
        showFundsSettlement(activity, edgeT, java.util.Collections.singletonList(edgeT), edgeL, listener);
    }

    public void showSettlementFund(Activity activity, String edgeT, String edgeL, String edgeR, @Nullable NPListener listener) {
        showFundsSettlement(activity, edgeT, java.util.Collections.singletonList(edgeT), edgeL, listener);
    }

    /** The same for several items under one title. */
    public void showSettlementFund(Activity activity, String title, @Nullable List<String> itemList, String policyKey, @Nullable NPListener listener) {
        showFundsSettlement(activity, title, itemList == null ? java.util.Collections.emptyList() : itemList, "", listener);
    }

    private void showFundsSettlement(Activity activity, String itemName, List<String> itemDetails, String totalPrice, @Nullable NPListener listener) {
        com.callalin.platform.ui.policy.fundssettlement.NUIFundsSettlementAgeCheckDialog dialog =
                com.callalin.platform.ui.policy.fundssettlement.NUIFundsSettlementAgeCheckDialog.newInstance(activity, itemName, itemDetails, totalPrice);
        dialog.setPolicyValidation((checkActivity, birthDay, validation) -> {
            com.callalin.platform.ui.policy.NXPPolicyManager.getInstance().putFundsSettlementPolicy(checkActivity, birthDay, result -> validation.invoke(
                    result.errorCode, result.errorText == null ? "" : result.errorText,
                    result instanceof kr.co.callalin.npaccount.auth.result.NXToyFundsSettlementPolicyResult
                            ? ((kr.co.callalin.npaccount.auth.result.NXToyFundsSettlementPolicyResult) result).result.isSubscription : -1));
            return kotlin.Unit.INSTANCE;
        });
        dialog.setResultListener(result -> {
            dispatch(listener, result);
            return kotlin.Unit.INSTANCE;
        });
        dialog.showDialog(activity, com.callalin.platform.ui.policy.fundssettlement.NUIFundsSettlementAgeCheckDialog.TAG);
    }

    public void showToday(Activity activity, int position, boolean usingNewTodayActivity, @Nullable NPTodayListener listener) {
        closeNotSupported(listener, "showToday");
    }

    public void showToday(Activity activity, int position) {
        showToday(activity, position, false, null);
    }

    public void showPlate(Activity activity, int plateType, @Nullable Map<String, Object> params, @Nullable NPListener listener) {
        showPlate(activity, plateType, params, null, null, null, null, listener == null ? null : listener::onResult);
    }

    /**
     * The base plate of a group: its buttons as the server gives them; a button's click does what
     * its recipe says (NPBasePlate__NPBasePlateActions), a user's close or an error reaches the
     * plate listener tagged PlateClosed.
     */
    public void showPlate(Activity activity, int plateType, @Nullable Map<String, Object> params, @Nullable NPCloseListener closeListener, @Nullable NPListener listener, @Nullable NPListener listener2, @Nullable NPListener listener3, @Nullable NPPlateListener plateListener) {
        NUIBasePlateDialog dialog = NUIBasePlateDialog.Companion.newInstance(activity, plateType);
        NPBasePlateLogger logger = new NPBasePlateLogger();
        Map<String, Object> plateParams = params == null ? new HashMap<>() : params;
        dialog.setLogger(logger);
        dialog.setOnClickListener(recipe -> {
            NPBasePlate__NPBasePlateActionsKt.onClick(activity, dialog, recipe, plateType, plateParams, plateListener, logger);
            return kotlin.Unit.INSTANCE;
        });
        dialog.setOnErrorListener(error -> {
            NPBasePlate__NPBasePlateActionsKt.onError(error, plateListener);
            return kotlin.Unit.INSTANCE;
        });
        dialog.setOnUserDismissListener(plate -> {
            NPBasePlate__NPBasePlateActionsKt.onUserDismiss(plateListener);
            return kotlin.Unit.INSTANCE;
        });
        dialog.showDialog(activity, "NUIBasePlateDialog");
    }

    public void showCart(Activity activity, String groupId, @Nullable NPCloseListener listener) {
        NPCart.showCart(activity, groupId, listener);
    }

    public void addCartItem(Activity activity, String groupId, List<NPCartItem> items, @Nullable NPListener listener) {
        NPCart.addCartItem(activity, groupId, items, listener);
    }

    public void initCart(Activity activity, String shopId, NXPInitCartListener listener) {
        NPCart.initCart(activity, shopId, listener);
    }

    public void getCartProductCount(Activity activity, String cartId, NXPGetCartProductCountListener listener) {
        NPCart.getCartProductCount(activity, cartId, listener);
    }

    private static com.callalin.platform.ui.auth.sns.NXPGameCenterManager gameCenter() {
        return com.callalin.platform.ui.auth.sns.NXPGameCenterManager.getInstance();
    }

    public void connectGamePlatform(Activity activity, @Nullable NPListener listener) {
        gameCenter().connect(activity, listener);
    }

    public void disconnectGamePlatform(Activity activity, @Nullable NPListener listener) {
        gameCenter().disconnect(listener);
    }

    /** Whether Play Games is there to connect: its provider is registered. */
    public boolean isEnableGamePlatform() {
        return com.callalin.platform.ui.auth.provider.NXPProviderManager.getInstance().getGoogleGameProvider() != null;
    }

    /** The game platform's sign-out (the provider takes no activity for it). */
    public void logoutGamePlatform(@Nullable NPListener listener) {
        gameCenter().logout(null, listener == null ? null : listener::onResult);
    }

    public void getPlayerStats(boolean forceLatest, @Nullable NPListener listener) {
        gameCenter().getPlayerStats(forceLatest, listener);
    }

    public void loadAchievementData(Activity activity, boolean forceLatest, @Nullable NPListener listener) {
        gameCenter().loadAchievementData(activity, forceLatest, listener);
    }

    public void submitScore(Activity activity, String leaderboardId, long score) {
        gameCenter().submitScore(activity, leaderboardId, score);
    }

    public void submitScoreImmediate(Activity activity, String leaderboardId, long score, @Nullable NPListener listener) {
        gameCenter().submitScoreImmediate(activity, leaderboardId, score, listener);
    }

    public void incrementAchievement(Activity activity, String achievementId, int numSteps) {
        gameCenter().incrementAchievement(activity, achievementId, numSteps);
    }

    public void incrementAchievementImmediate(Activity activity, String achievementId, int numSteps, @Nullable NPListener listener) {
        gameCenter().incrementAchievementImmediate(activity, achievementId, numSteps, listener);
    }

    public void unlockAchievement(Activity activity, String achievementId) {
        gameCenter().unlockAchievement(activity, achievementId);
    }

    public void unlockAchievementImmediate(Activity activity, String achievementId, @Nullable NPListener listener) {
        gameCenter().unlockAchievementImmediate(activity, achievementId, listener);
    }

    public void setStepsAchievement(Activity activity, String achievementId, int numSteps) {
        gameCenter().setStepsAchievement(activity, achievementId, numSteps);
    }

    public void setStepsAchievementImmediate(Activity activity, String achievementId, int numSteps, @Nullable NPListener listener) {
        gameCenter().setStepsAchievementImmediate(activity, achievementId, numSteps, listener);
    }

    public void showAchievement(Activity activity, @Nullable NPListener listener) {
        gameCenter().showAchievement(activity, listener);
    }

    public void showLeaderBoard(Activity activity, String leaderboardId, @Nullable NPListener listener) {
        gameCenter().showLeaderBoard(activity, leaderboardId, listener);
    }

    public void showAllLeaderBoard(Activity activity, @Nullable NPListener listener) {
        gameCenter().showAllLeaderBoard(activity, listener);
    }

    public void loadCurrentPlayerLeaderboardScore(Activity activity, String leaderboardId, int span, int leaderboardCollection, @Nullable NPListener listener) {
        gameCenter().loadCurrentPlayerLeaderboardScore(activity, leaderboardId, leaderboardCollection, span, listener);
    }

    public void snsConnect(Activity activity, int snsType, @Nullable NPListener listener) {
        dispatch(listener, notSupported("snsConnect"));
    }

    public void snsDisconnect(Activity activity, int snsType, @Nullable NPListener listener) {
        dispatch(listener, notSupported("snsDisconnect"));
    }

    public void getSnsConnectionStatus(Activity activity, @Nullable NPListener listener) {
        dispatch(listener, notSupported("getSnsConnectionStatus"));
    }

    public void getSnsUserInfo(int snsType, Activity activity, @Nullable NPListener listener) {
        dispatch(listener, notSupported("getSnsUserInfo"));
    }

    public void getSnsTokenList(Activity activity, @Nullable NPListener listener) {
        dispatch(listener, notSupported("getSnsTokenList"));
    }

    /** The Facebook provider, when the Facebook SDK is there and the registry has been filled. */
    @Nullable
    private static com.callalin.platform.ui.auth.provider.facebook.NPFacebook facebook() {
        return com.callalin.platform.ui.auth.provider.NXPProviderManager.getInstance().getFacebookProvider();
    }

    private static kr.co.callalin.android.sns.NPAuthListener toListener(@Nullable NPListener listener) {
        return (code, text, data) -> dispatch(listener, new NXToyResult(code, text, ""));
    }

    public void fbActivateApp(Application application) {
        if (facebook() != null) {
            facebook().activateApp(application);
        }
    }

    public void fbLogEvent(String eventName) {
        if (facebook() != null) {
            facebook().logEvent(eventName);
        }
    }

    public void fbLogEvent(String eventName, String paramsJSON) {
        if (facebook() != null) {
            facebook().logEvent(eventName, paramsJSON);
        }
    }

    public void fbLogEvent(String eventName, double valueToSum) {
        if (facebook() != null) {
            facebook().logEvent(eventName, valueToSum);
        }
    }

    public void fbLogEvent(String eventName, double valueToSum, String paramsJSON) {
        if (facebook() != null) {
            facebook().logEvent(eventName, valueToSum, paramsJSON);
        }
    }

    public void fbLogPurchase(double purchaseAmount, String currency, String paramsJSON) {
        if (facebook() != null) {
            facebook().logPurchase(purchaseAmount, currency, paramsJSON);
        }
    }

    public void fbAddPermission(Activity activity, @Nullable List<String> permissions, int type, @Nullable NPListener listener) {
        if (facebook() == null) {
            dispatch(listener, notSupported("fbAddPermission"));
            return;
        }
        facebook().addPermission(activity, permissions == null ? new java.util.ArrayList<>() : permissions, type, toListener(listener));
    }

    public void fbShare(Activity activity, String link, String title, String description, String imageUrl, @Nullable NPListener listener) {
        if (facebook() == null) {
            dispatch(listener, notSupported("fbShare"));
            return;
        }
        facebook().share(activity, new android.os.Bundle(), title, description, link, imageUrl, toListener(listener));
    }

    public void fbFetchDeferredAppLink(Activity activity, @Nullable NPListener listener) {
        if (facebook() == null) {
            dispatch(listener, notSupported("fbFetchDeferredAppLink"));
            return;
        }
        facebook().fetchDeferredAppLinkData(activity.getApplicationContext(), toListener(listener));
    }

    public void fbSetIsDebugEnabled(boolean isEnabled) {
        if (facebook() != null) {
            facebook().setIsDebugEnabled(isEnabled);
        }
    }

    /** The user's Facebook friends (the first page); the listener hears the look-up's outcome. */
    public void fbGetFriends(int timeStamp, @Nullable NPListener listener) {
        if (facebook() == null) {
            dispatch(listener, notSupported("fbGetFriends"));
            return;
        }
        facebook().getFriends(NXPApplicationManager.getInstance().getApplicationContext(), false, (code, text, hasNext, friends) -> {
            kr.co.callalin.npaccount.auth.result.NXToyFriendsResult result = new kr.co.callalin.npaccount.auth.result.NXToyFriendsResult();
            result.errorCode = code;
            result.errorText = text;
            result.errorDetail = "";
            dispatch(listener, result);
        });
    }

    private static boolean kakaoStarted;

    /**
     * The Kakao manager, with the provider registry filled as a sign-in fills it (the manager reads
     * its Kakao provider) and Kakao started once (startKakao) the first time a game's activity asks.
     */
    private static NXPKakaoSocialManager kakao(Context context) {
        NXPKakaoSocialManager kakaoManager = NXPKakaoSocialManager.getInstance();
        if (context instanceof Activity) {
            NXPProviderManager manager = NXPProviderManager.getInstance();
            if (manager.getProvider(NXToyLoginType.LoginTypeNXCom.getValue()) == null) {
                manager.initialize((Activity) context);
            }
            if (!kakaoStarted) {
                kakaoStarted = true;
                kakaoManager.startKakao((Activity) context);
            }
        }
        return kakaoManager;
    }

    public void connectKakao(Activity activity, @Nullable String marketProductID, @Nullable String serverGroupID, @Nullable Map<String, String> payloadParameters, @Nullable NXPGameMetaInfoListener metaInfoListener, NXPKakaoConnectionListener listener) {
        kakao(activity).connect(activity, marketProductID, serverGroupID, payloadParameters, metaInfoListener, listener);
    }

    public void disconnectKakao(Activity activity, @Nullable NPListener listener) {
        kakao(activity).disconnect(activity, listener);
    }

    public void getKakaoUserInfo(Activity activity, NXPKakaoUserInfoListener listener) {
        kakao(activity).getUserInfo(activity, listener);
    }

    public void getKakaoConnectionStatus(Activity activity, NXPKakaoConnectionStatusListener listener) {
        kakao(activity).getConnectionStatus(activity, listener);
    }

    public boolean isKakaoConnectionSupported() {
        return NXPKakaoSocialManager.getInstance().isConnectionSupported();
    }

    public void showKakaoMessageSettings(Activity activity, NXPKakaoMessageSettingsListener listener) {
        kakao(activity).showKakaoMessageSettings(activity, listener);
    }

    public void getKakaoFriends(NXPKakaoFriendsListener listener) {
        kakao(null).getFriends(NXPApplicationManager.getInstance().getApplication(), listener);
    }

    public void sendKakaoInviteMessage(Activity activity, String link, @Nullable Map<String, String> request, @Nullable NPListener listener) {
        kakao(activity).sendInviteMessage(activity, link, request, listener);
    }

    public void openKakaoTalkChattingTab(Activity activity, @Nullable NPListener listener) {
        kakao(activity).openKakaoTalkChattingTab(activity, listener);
    }

    public void createKakaoGuildChat(Activity activity, String title, String gameImageUrl, String executeUrl, String marketProductId, String marketName, String serverGroupId, String serverGroupName, @Nullable NXPCreateKakaoGuildChatListener listener) {
        kakao(activity).createGuildChat(activity, title, gameImageUrl, executeUrl, marketProductId, marketName, serverGroupId, serverGroupName, listener);
    }

    public void joinKakaoGuildChat(Activity activity, String guildChatId, String gameImageUrl, String marketProductId, String marketName, @Nullable NPListener listener) {
        kakao(activity).joinGuildChat(activity, guildChatId, gameImageUrl, marketProductId, marketName, listener);
    }

    public void sendKakaoGuildChatFeedMessage(Activity activity, String guildChatId, String gameImageUrl, String title, String description, @Nullable NPListener listener) {
        kakao(activity).sendGuildChatFeedMessage(activity, guildChatId, gameImageUrl, title, description, listener);
    }

    public void sendKakaoGuildChatTemplateMessage(Activity activity, String guildChatId, String gameImageUrl, @Nullable Map<String, String> request, String metaInfo, @Nullable NPListener listener) {
        kakao(activity).sendGuildChatTemplateMessage(activity, guildChatId, gameImageUrl, request, metaInfo, listener);
    }

    public void leaveKakaoGuildChat(Activity activity, String guildChatId, String gameImageUrl, @Nullable NPListener listener) {
        kakao(activity).leaveGuildChat(activity, guildChatId, gameImageUrl, listener);
    }

    public void removeKakaoGuildChatUser(Activity activity, String guildChatId, String kickPlayerId, String gameImageUrl, @Nullable NPListener listener) {
        kakao(activity).removeGuildChatUser(activity, guildChatId, kickPlayerId, gameImageUrl, listener);
    }

    public void updateKakaoGuildChatProfile(Activity activity, String guildChatId, String title, String gameImageUrl, String marketProductId, @Nullable NPListener listener) {
        kakao(activity).updateGuildChatProfile(activity, guildChatId, title, gameImageUrl, marketProductId, listener);
    }

    public void deleteKakaoGuildChat(Activity activity, String guildChatId, String gameImageUrl, @Nullable NPListener listener) {
        kakao(activity).deleteGuildChat(activity, guildChatId, gameImageUrl, listener);
    }

    public NXPKakaoOptions getKakaoOptions() {
        return NXPKakaoSocialManager.getInstance().getOptions();
    }

    public void setKakaoOptions(NXPKakaoOptions options) {
        NXPKakaoSocialManager.getInstance().setOptions(options);
    }
    // endregion
}
