/*
 * Singleton that reports the signed-in account's trusted-device status and shows a web page for
 * registering or deleting trusted devices. Both public entry points first require a valid session
 * of a main provider login type. They then either use a cached status or fetch one from the server
 * through validateTrustedDevice, which caches the status with the session token and the maximum
 * device count. showSettings keeps one pending callback at a time: errors show an alert that
 * reports a NUIError, and closing the web dialog reports the cached status type. Scheme URLs
 * loaded by the page update the cache, and a session observer drops the cache when the session
 * ends or its token changes.
 */
package com.callalin.platform.ui.security.device;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.android.NXPApplicationConfigInterface;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.session.NXPToySessionObserver;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXApplicationUtil;
import com.callalin.core.util.NXCrypto.NXCrypto;
import com.callalin.core.util.NXStringUtil;
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment;
import com.callalin.core_ktx.core.android.NXPDevice;
import com.callalin.core_ktx.security.NXPSecurityErrorCode;
import com.callalin.core_ktx.security.NXPTrustedDeviceKt;
import com.callalin.core_ktx.service.NXPService;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.common.NUIAlertDialog;
import com.callalin.platform.ui.model.NUIError;
import com.callalin.platform.ui.security.device.internal.TrustedDeviceError;
import com.callalin.platform.ui.security.device.internal.TrustedDeviceStatus;
import com.callalin.platform.ui.security.device.internal.TrustedDeviceStatusType;
import com.callalin.platform.ui.util.NUILocaleManager;
import com.callalin.platform.ui.web.NUIWebDialog;
import com.callalin.platform.ui.web.NUIWebInfo;

import java.util.Map;

import kotlin.Unit;

/**
 * Process-wide singleton, so the cached status, maximum count, open dialog and pending callback
 * are shared by every caller.
 */
public class NUITrustedDevice {
    /**
     * Last fetched or locally updated status, paired with the token of the session it belongs to.
     * It is null until a fetch succeeds, after a console-off error, or after the session observer
     * clears it.
     */
    @Nullable
    private TrustedDeviceStatus deviceStatus;

    /**
     * Web dialog opened by showTrustedDeviceSettingsDialog, and reset to null in
     * onCloseSettingsDialog.
     */
    private NUIWebDialog settingsDialog;
    /**
     * Non-null while a settings flow is pending, and showSettings returns early while it is set.
     * dispatchSettingsResult clears it.
     */
    @Nullable
    private NUITrustedDeviceSettingsCallback settingsCallback;

    /**
     * The settings page loads these scheme URLs to signal a deletion, a registration or a close.
     * showTrustedDeviceSettingsDialog maps each one to a handler.
     */
    private static final String DEVICE_DELETION_SCHEME = "safetydevice://delete";
    private static final String DEVICE_REGISTRATION_SCHEME = "safetydevice://registration";
    private static final String DIALOG_CLOSE_SCHEME = "safetydevice://close";

    /**
     * Taken from the last successful fetch and zero before one. onDeviceDeleted compares the
     * remaining count with it.
     */
    private int maxDeviceCount;

    /**
     * Holder idiom: INSTANCE is built the first time getInstance touches this class, and that
     * construction also registers the session observer through init.
     */
    public static class LazyHolder {
        private static final NUITrustedDevice INSTANCE = new NUITrustedDevice();

        private LazyHolder() {
        }
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private NUITrustedDevice() {
        this.init();
    }

    public static NUITrustedDevice getInstance() {
        return LazyHolder.INSTANCE;
    }

    // MARK: Server API

    public void requestStatus(@NonNull final Context context, @NonNull NUITrustedDeviceStatusCallback callback) {
        // Always asks the server rather than reading the cache, although a successful fetch also
        // refreshes the cache that showSettings reads.
        final Context localizedContext = NUILocaleManager.localizedContext(context);
        final NXToySession session = NXToySessionManager.getInstance().getValidSession();
        // Without a valid session the callback gets a null status and a localized NEED_TO_LOGIN
        // error.
        if (session == null) {
            callback.onResult(null, creteUIError(localizedContext, TrustedDeviceError.NEED_TO_LOGIN));
            return;
        }

        // Only main provider login types are supported, and other session types are reported as
        // GUEST_UNSUPPORTED.
        if (!NXToyLoginType.isMainProviderType(session.getType())) {
            callback.onResult(null, creteUIError(localizedContext, TrustedDeviceError.GUEST_UNSUPPORTED));
            return;
        }

        // Server failures pass their code, text and detail through unchanged as a NUIError.
        this.fetchStatus(session, context, new TrustedDeviceStatusCallback() {
            @Override
            public void onSuccess(@NonNull TrustedDeviceStatus status) {
                callback.onResult(status.getType(), null);
            }

            @Override
            public void onFailure(int code, @NonNull String message, @NonNull String reason) {
                callback.onResult(null, new NUIError(code, message, reason));
            }
        });
    }

    // MARK: Trusted Device Settings

    /**
     * 신뢰 기기 설정 표시. 설정 창이 종료되거나 오류가 발생한 경우에 callback 호출.
     * @param activity {@link Activity}
     * @param settingsCallback 설정 창이 종료되거나 오류가 발생한 경우 호출 되는 콜백 {@link NUITrustedDeviceSettingsCallback}
     */
    @MainThread
    public void showSettings(@NonNull final Activity activity, @Nullable NUITrustedDeviceSettingsCallback settingsCallback) {
        // A call made while a flow is pending returns without ever invoking its own callback, so
        // only the first caller hears back.
        if (this.settingsCallback != null) {
            return;
        }

        // Stored before the checks below so that every exit, the error alerts included, reports
        // through dispatchSettingsResult.
        this.settingsCallback = settingsCallback;

        final NXToySession session = NXToySessionManager.getInstance().getValidSession();
        if (session == null) {
            this.handleSettingsClientError(activity, TrustedDeviceError.NEED_TO_LOGIN);
            return;
        }

        if (!NXToyLoginType.isMainProviderType(session.getType())) {
            this.handleSettingsClientError(activity, TrustedDeviceError.GUEST_UNSUPPORTED);
            return;
        }

        // With a cached status no network call is made. A full device list still produces an alert
        // whose confirm button opens the settings page anyway.
        if (this.deviceStatus != null) { // cache status
            if (this.deviceStatus.getType() == TrustedDeviceStatusType.CAN_NOT_REGISTER_ANYMORE) {
                this.handleSettingsClientError(activity, TrustedDeviceError.CAN_NOT_REGISTER_ANYMORE);
            } else {
                this.showTrustedDeviceSettingsDialog(activity, this.deviceStatus.getType());
            }
        } else { // status fetch
            // The fetch uses the application context, while the alert and dialog use the activity
            // captured in this callback.
            this.fetchStatus(session, activity.getApplicationContext(), new TrustedDeviceStatusCallback() {
                @Override
                public void onSuccess(@NonNull TrustedDeviceStatus status) {
                    if (status.getType() == TrustedDeviceStatusType.CAN_NOT_REGISTER_ANYMORE) {
                        NUITrustedDevice.this.handleSettingsClientError(activity, TrustedDeviceError.CAN_NOT_REGISTER_ANYMORE);
                    } else {
                        NUITrustedDevice.this.showTrustedDeviceSettingsDialog(activity, status.getType());
                    }
                }

                @Override
                public void onFailure(int errorCode, @NonNull String errorText, @NonNull String errorReason) {
                    // Server errors show the text and code in an alert, and both confirm and
                    // cancel report the same error.
                    NUITrustedDevice.this.handleSettingsServerError(activity, errorCode, errorText, errorReason);
                }
            });
        }
    }

    // MARK: Private

    private void init() {
        // Ties the cached status to the current session; see sessionObserver.
        NXToySessionManager.getInstance().addToySessionObserver(this.sessionObserver);
    }

    /**
     * Result of fetchStatus. Each fetch calls exactly one of these two methods.
     */
    public interface TrustedDeviceStatusCallback {
        void onSuccess(@NonNull TrustedDeviceStatus status);
        void onFailure(int errorCode, @NonNull String errorText, @NonNull String errorReason);
    }

    /**
     * Converts the server response into a cached TrustedDeviceStatus. Every failure path returns
     * before the cache is written.
     */
    private void fetchStatus(@NonNull final NXToySession session, @NonNull Context context, @NonNull final TrustedDeviceStatusCallback callback) {
        final Context localizedContext = NUILocaleManager.localizedContext(context);
        NXPTrustedDeviceKt.INSTANCE.validateTrustedDevice((response, error) -> {
            if (error != null) {
                // Only the console-off error clears the cache. Other errors leave any earlier
                // status in place.
                if (error.getErrorCode() == NXPSecurityErrorCode.TRUSTED_DEVICE_CONSOLE_OFF.getCode()) {
                    NUITrustedDevice.this.deviceStatus = null;
                }
                callback.onFailure(error.getErrorCode(), NXStringUtil.getOrEmpty(error.getErrorText()), NXStringUtil.getOrEmpty(error.getErrorDetail()));
                return null;
            }

            // A success with no response is reported as a localized INTERNAL_ERROR with an empty
            // reason.
            if (response == null) {
                ToyLog.e("TrustedDevice fetchStatus success, response is null");
                final TrustedDeviceError clientError = TrustedDeviceError.INTERNAL_ERROR;
                callback.onFailure(clientError.getCode(), clientError.getMessage(localizedContext), "");
                return null;
            }

            int status = response.getResult().getStatus();
            // from returns null for a status number it does not map. That case is also reported as
            // INTERNAL_ERROR and leaves the cache unchanged.
            TrustedDeviceStatusType statusType = TrustedDeviceStatusType.Companion.from(status);
            if (statusType == null) {
                ToyLog.e("Undefined deviceStatus:" + status);
                final TrustedDeviceError clientError = TrustedDeviceError.INTERNAL_ERROR;
                callback.onFailure(clientError.getCode(), clientError.getMessage(localizedContext), "");
                return null;
            }

            // The token of the session the fetch was made for is kept, so the session observer can
            // tell when the cache belongs to another session.
            NUITrustedDevice.this.deviceStatus = new TrustedDeviceStatus(statusType, session.getNptoken());
            NUITrustedDevice.this.maxDeviceCount = response.getResult().getMaxDeviceCount();
            callback.onSuccess(NUITrustedDevice.this.deviceStatus);

            return null;
        });
    }

    private NUIError creteUIError(Context context, TrustedDeviceError deviceError) {
        return new NUIError(deviceError.getCode(), deviceError.getMessage(context));
    }

    /**
     * Clears the pending callback before invoking it, so the callback may start a new
     * showSettings. Later calls in the same flow find null and report nothing.
     */
    private void dispatchSettingsResult(@Nullable TrustedDeviceStatusType deviceStatusType, @Nullable NUIError error) {
        final NUITrustedDeviceSettingsCallback callback = this.settingsCallback;
        this.settingsCallback = null;
        if (callback != null) {
            callback.onResult(deviceStatusType, error);
        }
    }

    /**
     * Cancelling the alert reports the error. Confirming runs onClientErrorAction, which reports
     * the same way for most errors. For CAN_NOT_REGISTER_ANYMORE it opens the settings page
     * instead, so the flow stays pending until that dialog closes.
     */
    private void handleSettingsClientError(@NonNull final Activity activity, @NonNull TrustedDeviceError error) {
        final int errorCode = error.getCode();
        final String errorMessage = error.getMessage(NUILocaleManager.localizedContext(activity));

        final Runnable onDismissAlert = () -> this.dispatchClientError(errorCode, errorMessage);
        final Runnable onHandlingError = () -> this.onClientErrorAction(errorCode, activity, onDismissAlert);
        this.showAlertDialog(activity, errorMessage, onHandlingError, onDismissAlert);
    }

    private void handleSettingsServerError(@NonNull final Activity activity, final int errorCode, @NonNull final String errorText, @NonNull final String errorReason) {
        final Runnable onDismissAlert = () -> this.dispatchServerError(errorCode, errorText, errorReason);
        // The code is appended to the text: text "Failed" with code 123 shows "Failed\n(123)".
        this.showAlertDialog(activity, errorText + "\n(" + errorCode + ")", onDismissAlert, onDismissAlert);
    }

    private void dispatchClientError(int errorCode, String errorMessage) {
        final NUIError uiError = new NUIError(errorCode, errorMessage);
        this.dispatchSettingsResult(null, uiError);
    }

    private void onClientErrorAction(int errorCode, Activity activity, Runnable retryAction) {
        if (errorCode == TrustedDeviceError.CAN_NOT_REGISTER_ANYMORE.getCode()) {
            this.showTrustedDeviceSettingsDialog(activity, TrustedDeviceStatusType.CAN_NOT_REGISTER_ANYMORE);
        } else {
            retryAction.run();
        }
    }

    private void dispatchServerError(int errorCode, String errorMessage, String errorDetail) {
        final NUIError uiError = new NUIError(errorCode, errorMessage, errorDetail);
        this.dispatchSettingsResult(null, uiError);
    }

    private static void runOnPositiveClick(Runnable onPositiveClick, View v) {
        onPositiveClick.run();
    }

    private static void runOnDismiss(Runnable onDismiss, DialogInterface d) {
        onDismiss.run();
    }

    /**
     * Confirm runs onPositiveClick and cancel runs onDismiss. No other listener is attached here.
     */
    private void showAlertDialog(@NonNull Activity activity, @NonNull String message, @NonNull final Runnable onPositiveClick, @NonNull final Runnable onDismiss) {
        final Context context = NUILocaleManager.localizedContext(activity);
        final String positiveButtonTitle = context.getString(R.string.confirm);

        final NUIAlertDialog alertDialog = new NUIAlertDialog(activity);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(positiveButtonTitle, v -> NUITrustedDevice.runOnPositiveClick(onPositiveClick, v));
        alertDialog.setOnCancelListener(dialog -> NUITrustedDevice.runOnDismiss(onDismiss, dialog));
        alertDialog.show();
    }

    /**
     * Registered or full devices get the device list, with mid set to the SHA-256 hex of the
     * stored UUID. Every other state gets the registration page, with the raw UUID as mid plus the
     * app name, device model and "Android". Both pages carry serviceid and locale.
     */
    @NonNull
    private String getTrustedDeviceUrlString(@NonNull Context context, TrustedDeviceStatusType statusType) {
        final NXToyCommonPreferenceController preferenceController = NXToyCommonPreferenceController.getInstance();

        final String serviceId = NXPApplicationConfigManager.getInstance().getServiceId();
        final String baseURLString = NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.TrustedDevice);
        final String ignKey = preferenceController.getUUID();

        Uri.Builder builder = null;

        // CAN_NOT_REGISTER_ANYMORE shares the device-list page, so the user can delete a device to
        // free a slot.
        if (statusType == TrustedDeviceStatusType.REGISTERED || statusType == TrustedDeviceStatusType.CAN_NOT_REGISTER_ANYMORE) {
            builder = Uri.parse(baseURLString).buildUpon();
            builder = addPathForSettings(builder);
            builder = builder
                    .appendQueryParameter("serviceid", serviceId)
                    .appendQueryParameter("mid", NXStringUtil.getOrEmpty(NXCrypto.sha256HexString(ignKey)))
                    .appendQueryParameter("locale", NXPDevice.getLocale().getLocaleCode());
        } else  {
            builder = Uri.parse(baseURLString).buildUpon();
            builder = addPathForRegistration(builder); // 기기 추가
            builder = builder
                    .appendQueryParameter("serviceid", serviceId)
                    .appendQueryParameter("gamename", NXApplicationUtil.getApplicationName(context))
                    .appendQueryParameter("mid", ignKey)
                    .appendQueryParameter("model", preferenceController.getDeviceModel())
                    .appendQueryParameter("os", "Android")
                    .appendQueryParameter("locale", NXPDevice.getLocale().getLocaleCode());
        }

        return builder.build().toString();
    }

    /**
     * JPPC and ARENA insert a two-segment regional prefix and other environments add none. For
     * example, JPPC yields base/global/japan/mobile/devices/registration before the query.
     */
    private Uri.Builder addPathForRegistration(Uri.Builder builder) {
        final NXPAuthenticationEnvironment authenticationEnvironment = NXPService.INSTANCE.getAuthenticationEnvironment();
        switch (authenticationEnvironment) {
            case JPPC:
                builder.appendPath("global").appendPath("japan");
                break;
            case ARENA:
                builder.appendPath("global").appendPath("arena");
                break;
        }
        builder.appendPath("mobile").appendPath("devices").appendPath("registration");
        return builder;
    }

    /**
     * Uses the same regional prefix as registration but stops at mobile/devices.
     */
    private Uri.Builder addPathForSettings(Uri.Builder builder) {
        final NXPAuthenticationEnvironment authenticationEnvironment = NXPService.INSTANCE.getAuthenticationEnvironment();
        switch (authenticationEnvironment) {
            case JPPC:
                builder.appendPath("global").appendPath("japan");
                break;
            case ARENA:
                builder.appendPath("global").appendPath("arena");
                break;
        }
        builder.appendPath("mobile").appendPath("devices");
        return builder;
    }

    /**
     * Opens the page with SSO sign-in, no title bar and no back button. The deletion handler
     * captures the type given here, so it compares against the state the page opened with, not the
     * cache as later updated.
     */
    private void showTrustedDeviceSettingsDialog(@NonNull final Activity activity, TrustedDeviceStatusType type) {
        final String url = this.getTrustedDeviceUrlString(activity, type);

        final NUIWebInfo webInfo = new NUIWebInfo(url);
        webInfo.setInSignSSO(true);
        webInfo.setHasTitleBar(false);
        webInfo.addSchemeAction(DEVICE_REGISTRATION_SCHEME, (url1, queryString) -> onDeviceRegistered(url1, queryString));
        webInfo.addSchemeAction(DEVICE_DELETION_SCHEME, (url1, queryString) -> onDeviceDeleted(type, url1, queryString));
        webInfo.addSchemeAction(DIALOG_CLOSE_SCHEME, (url1, queryString) -> onWebViewClosed(url1, queryString));
        webInfo.setBackButtonHidden(true);

        // Kept so that onWebViewClosed can dismiss the dialog when the page asks to close.
        this.settingsDialog = NUIWebDialog.newInstance(activity, webInfo, true);
        this.settingsDialog.setCloseListener((url1, resCode) -> onSettingsDialogClosed(url1, resCode));
        this.settingsDialog.showDialog(activity, "NUIWebDialog");
    }

    /**
     * Only marks the cache REGISTERED. The callback is told when the dialog closes.
     */
    private void onDeviceRegistered(String url, String queryString) {
        ToyLog.dd("completed to device registration.");

        this.updateDeviceStatusType(TrustedDeviceStatusType.REGISTERED);
    }

    /**
     * Requires a non-empty key and then checks in order. A full device list whose remain is one
     * below the maximum becomes NOT_REGISTERED_DEVICE. A remain of zero becomes
     * NOT_REGISTERED_ANY_DEVICE. A key equal to this device's UUID becomes NOT_REGISTERED_DEVICE.
     * For example, with a maximum of 5, opened as CAN_NOT_REGISTER_ANYMORE, remain=4 gives
     * NOT_REGISTERED_DEVICE.
     */
    private void onDeviceDeleted(TrustedDeviceStatusType statusType, String url, String queryString) {
        ToyLog.dd("completed to device deletion. queryString:" + queryString);

        final Map<String, String> params = NXStringUtil.parseQueryString(queryString);
        final String uuid = params.get("key");
        if (NXStringUtil.isNullOrEmpty(uuid)) {
            ToyLog.e("invalid queryString. uuid:" + uuid);
            return;
        }

        final int count = Integer.parseInt(params.get("remain"));

        if (statusType == TrustedDeviceStatusType.CAN_NOT_REGISTER_ANYMORE && count == this.maxDeviceCount - 1) {
            this.updateDeviceStatusType(TrustedDeviceStatusType.NOT_REGISTERED_DEVICE);
            return;
        }

        if (count == 0) {
            this.updateDeviceStatusType(TrustedDeviceStatusType.NOT_REGISTERED_ANY_DEVICE);
            return;
        }

        // Deleting some other device while devices remain leaves this device's cached status as it
        // was.
        if (!uuid.equals(NXToyCommonPreferenceController.getInstance().getUUID())) { return ; }

        this.updateDeviceStatusType(TrustedDeviceStatusType.NOT_REGISTERED_DEVICE);
    }

    private void onWebViewClosed(String url, String queryString) {
        ToyLog.dd("close webView");
        // Acts only while a dialog is tracked. After onCloseSettingsDialog resets the field, a
        // repeated close signal does nothing.
        if (this.settingsDialog != null) {
            this.settingsDialog.dismiss();
            // A dismiss by code is not reported to the close listener, so the close is reported here.
            this.onCloseSettingsDialog();
        }
    }

    /**
     * Close listener for a user-closed dialog. It returns null for the Kotlin Unit return type.
     */
    private Unit onSettingsDialogClosed(String url, Integer code) {
        this.onCloseSettingsDialog();
        return null;
    }

    /**
     * Reports the cached type, or neither a type nor an error when nothing is cached, and then
     * forgets the dialog.
     */
    private void onCloseSettingsDialog() {
        if (this.deviceStatus == null) {
            ToyLog.e("deviceStatus unknown. cached status is null.");
            this.dispatchSettingsResult(null, null);
        } else {
            this.dispatchSettingsResult(this.deviceStatus.getType(), null);
        }
        this.settingsDialog = null;
    }

    /**
     * Keeps the cached token, or falls back to the current session's token, so the session
     * observer's comparison still holds after a local update.
     */
    private void updateDeviceStatusType(TrustedDeviceStatusType statusType) {
        String token;
        if (this.deviceStatus != null) {
            token = this.deviceStatus.getNpToken();
        } else {
            ToyLog.i("trustedDeviceStatus is null. restore from default value");
            token = NXToySessionManager.getInstance().getSession().getNptoken();
        }
        this.deviceStatus = new TrustedDeviceStatus(statusType, token);
    }

    /**
     * Clears the cache when the session ends or its token differs from the cached one. An update
     * that keeps the same token keeps the cache.
     */
    private final NXPToySessionObserver sessionObserver = new NXPToySessionObserver() {
        @Override
        public void onChange(@Nullable NXToySession session) {
            clearCacheIfNeeded(session);
        }

        @Override
        public void onUpdate(@NonNull NXToySession session) {
            clearCacheIfNeeded(session);
        }

        private void clearCacheIfNeeded(@Nullable NXToySession session) {
            if (NUITrustedDevice.this.deviceStatus != null) {
                if (session == null) {
                    NUITrustedDevice.this.deviceStatus = null;
                } else if (!session.getNptoken().equals(NUITrustedDevice.this.deviceStatus.getNpToken())) {
                    NUITrustedDevice.this.deviceStatus = null;
                }
            }
        }
    };

    /**
     * Exactly one of the two arguments is non-null, as every path in requestStatus sets one and
     * leaves the other null.
     */
    public interface NUITrustedDeviceStatusCallback {
        void onResult(@Nullable TrustedDeviceStatusType statusType, @Nullable NUIError error);
    };

    /**
     * Receives the status type when the dialog closes or a NUIError on failure. Both can be null
     * when the dialog closes with nothing cached.
     */
    public interface NUITrustedDeviceSettingsCallback {
        void onResult(@Nullable TrustedDeviceStatusType statusType, @Nullable NUIError error);
    };
}
