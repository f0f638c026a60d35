/*
 * Runs the startup enterToy exchange and keeps the service settings it returns for the rest of the
 * session. enterToy stores the caller's callback and waits for a cached advertising id. It then
 * either replays a stored maintenance or server-busy answer or posts a fresh request. Every answer
 * goes through handleEnterToyResultResponse, which saves the service data into this singleton's
 * fields and shared preferences and passes the result through a chain of listener steps.
 * handleEnterToyResult then delivers it once to the callback. The saved service object drives the
 * getters that decide the authentication environment, deletion rights and OTP availability, which
 * core code reaches through the registration made in the constructor.
 */
package com.callalin.platform.ui.service;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.locale.NXLocale;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.NXPBoltRequestPostmanCache;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.toylog.constant.NXToyIntegrationTestCode;
import com.callalin.core.util.NXCollectionsUtil;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.core_ktx.auth.NXPAuth;
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment;
import com.callalin.core_ktx.core.android.NXPDevice;
import com.callalin.core_ktx.core.utils.NXPTelephonyUtil;
import com.callalin.core_ktx.localization.NXPLocale;
import com.callalin.core_ktx.service.INXPService;
import com.callalin.core_ktx.service.NXPService;
import com.callalin.core_ktx.service.internal.EnterToyResultCache;
import com.callalin.platform.auth.util.NXPIdentifierUtil;
import com.callalin.platform.games.Games;
import com.callalin.platform.settings.NXPOptionManager;
import com.callalin.platform.settings.NXPOptions;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.analytics.livestream.NUILivestream;
import com.callalin.platform.ui.auth.NUIAuth;
import com.callalin.platform.ui.auth.ban.NXPBanUserHandler;
import com.callalin.platform.ui.auth.sns.NXPGameCenterManager;
import com.callalin.platform.ui.base.NUIClickListener;
import com.callalin.platform.ui.common.NUIAlertDialog;
import com.callalin.platform.ui.legacy.compatible.NUILegacyListener;
import com.callalin.platform.ui.model.NUIError;
import com.callalin.platform.ui.push.NUIUserActivityDetection;
import com.callalin.platform.ui.push.NUIUserActivitySharedPreference;
import com.callalin.platform.ui.util.NUILocaleManager;

import java.lang.ref.WeakReference;
import java.util.Optional;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kr.co.callalin.android.util.NXAdsUtil;
import kr.co.callalin.npaccount.auth.request.NXPCheckMaintenanceRequest;
import kr.co.callalin.npaccount.auth.request.NXToyEnterToyRequest;
import kr.co.callalin.npaccount.auth.result.NXToyGetUserSecurityInfoResult;
import kr.co.callalin.npaccount.auth.result.internal.CheckMaintenanceResult;
import kr.co.callalin.npaccount.auth.result.internal.EnterToyResult;
import kr.co.callalin.npaccount.auth.result.internal.model.NXPLivestreamUsage;
import kr.co.callalin.npaccount.auth.result.internal.model.NXPMethinksUsage;
import kr.co.callalin.npaccount.auth.result.model.NXPToyInSign;
import kr.co.callalin.npaccount.auth.result.model.NXToyBanner;
import kr.co.callalin.npaccount.auth.result.model.NXToyService;
import kr.co.callalin.npaccount.ping.NXPToyPing;

/**
 * NUIService is a class that manages the request of the enterToy API, and provides the result of the enterToy API through the use of callbacks.
 */
public class NUIService implements INXPService {
    /**
     * Holder idiom: INSTANCE is built only when getInstance first touches this class, and class
     * initialization keeps it to one instance, so the constructor's registration with the core
     * service happens on that first call.
     */
    public static class LazyHolder {
        private static final NUIService INSTANCE = new NUIService();

        private LazyHolder() {
        }
    }

    /**
     * Callback of the pending enterToy call. A second enterToy before the answer replaces it.
     * handleEnterToyResult clears it before invoking it, so each stored callback runs at most
     * once.
     */
    private EnterToyCallback enterToyCallback;
    /**
     * Service block of the last saved result set. It is replaced even when that block is null, and
     * every flag getter below returns its fallback while it is null.
     */
    @Nullable
    private NXToyService currentService;
    /**
     * Sign-up flags of the last saved result set, read by the two simple sign-up getters, which
     * answer false while it is null.
     */
    @Nullable
    private NXPToyInSign inSign;
    /**
     * Application context taken from the activity in enterToy; requestEnterToy and saveToyBaseInfo
     * read it, so both depend on enterToy having run first.
     */
    @Nullable
    private Context applicationContext;

    /**
     * Return single NUIService instance.
     *
     * @return NUIService instance
     */
    public static NUIService getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Reads the MCC and MNC strings and stores them raw in preferences, then sends them as ints.
     * When the server answers, it caches a maintenance or busy answer and hands every answer to
     * handleEnterToyResultResponse, with handleEnterToyResult as the final listener.
     */
    private void requestEnterToy(@NonNull Activity activity) {
        final NXToyCommonPreferenceController preferenceController = NXToyCommonPreferenceController.getInstance();
        final String countryMCC = NXPTelephonyUtil.getMcc(applicationContext);
        final String networkMNC = NXPTelephonyUtil.getMnc(applicationContext);

        // Both codes fall back to 0. They are assigned only after both strings parse, so an MNC
        // "05" with an unparsable MCC leaves mnc at 0 as well, not 5.
        int mcc = 0;
        int mnc = 0;
        try {
            int parsedMnc = networkMNC == null ? 0 : Integer.parseInt(networkMNC);
            mcc = countryMCC == null ? 0 : Integer.parseInt(countryMCC);
            mnc = parsedMnc;
        } catch (Exception ignored) {
        }
        // The raw strings, possibly null, are stored whatever the parse did.
        preferenceController.setMNC(networkMNC);
        preferenceController.setMCC(countryMCC);

        NXToyEnterToyRequest enterToyRequest = new NXToyEnterToyRequest(mnc, mcc);
        NXToyRequestPostman.getInstance().postRequest(enterToyRequest, (nxToyResult) -> {
            EnterToyResult enterToyResult = (EnterToyResult) nxToyResult;

            // Cache the response while under maintenance or when the server is busy
            switch (NXToyErrorCode.convertIntErrorCodeToEnumErrorCode(enterToyResult.errorCode)) {
                case TOYSERVER_CONSOLE_MAINTENANCE:
                case TOYSERVER_TOO_BUSY:
                    // The stored wrapper pairs the current time with the full answer as JSON.
                    // requestEnterToyCache later uses its getNextSendingTime to decide whether to
                    // replay it instead of calling the server. Any other code, success included,
                    // leaves the stored cache untouched.
                    preferenceController.setCacheEnterToyResultJsonString(
                            NXJsonUtil.toJsonString(
                                    new EnterToyResultCache(
                                            System.currentTimeMillis(),
                                            NXJsonUtil.toJsonString(enterToyResult)
                                    )
                            )
                    );

                    ToyLog.it(NXToyIntegrationTestCode.Maintenance, "Maintenance. Set expire millisecond time is " + System.currentTimeMillis()
                            + ", country is " + preferenceController.getCountry());
                    break;
            }

            // Every answer continues here, whether it was cached or not.
            handleEnterToyResultResponse(activity, enterToyResult, this::handleEnterToyResult);
        });
    }

    /**
     * Entry once an advertising id is cached. A stored maintenance or busy answer is replayed
     * while still fresh, so the server is not asked again until then.
     */
    private void requestEnterToyCache(@NonNull Activity activity) {
        final NXToyCommonPreferenceController preferenceController = NXToyCommonPreferenceController.getInstance();
        final String cacheEnterToyResultJsonString = preferenceController.getCacheEnterToyResultJsonString();

        if (!NXStringUtil.isNullOrBlank(cacheEnterToyResultJsonString)) {
            EnterToyResultCache enterToyResultCache = NXJsonUtil.fromObject(cacheEnterToyResultJsonString, EnterToyResultCache.class);

            // Example: a getNextSendingTime 30000 ms after now replays the stored answer and logs
            // 30000 as the remaining time. Once that moment has passed, the entry is removed and a
            // live request follows.
            if (enterToyResultCache.getNextSendingTime() > System.currentTimeMillis()) {
                ToyLog.it(NXToyIntegrationTestCode.Maintenance, "Maintenance. Remain response cache expire millisecond time is "
                        + (enterToyResultCache.getNextSendingTime() - System.currentTimeMillis())
                        + ", country is " + NXToyCommonPreferenceController.getInstance().getCountry());

                handleEnterToyResultResponse(activity,
                        NXJsonUtil.fromObject(enterToyResultCache.getEnterToyResultJsonString(), EnterToyResult.class),
                        this::handleEnterToyResult);
                // Returning here skips the network request entirely.
                return;
            } else {
                preferenceController.removeCacheEnterToyResultJsonString();
            }
        }

        requestEnterToy(activity);
    }

    /**
     * Copies the answer's service block into currentService and preferences. The server's int
     * flags become booleans by comparison with 1, so any value other than 1 counts as off.
     */
    private void saveToyBaseInfo(EnterToyResult.ResultSet enterToyResultSet) {
        ToyLog.d("Save enterToyResult.");
        // Assigned before the null check, so an answer without a service block makes isLoaded
        // false and the getters fall back.
        currentService = enterToyResultSet.service;
        NXToyCommonPreferenceController preferenceController = NXToyCommonPreferenceController.getInstance();

        if (currentService != null) {
            preferenceController.setServiceTitle(currentService.title);
            preferenceController.setLoginUIType(currentService.loginUIType);
            preferenceController.setNxkATL(currentService.nxkATL);
            preferenceController.setServiceClientId(currentService.clientId);
            preferenceController.setUseMemberships(NXJsonUtil.toJsonString(currentService.useMemberships));
            preferenceController.setPolicyApiVer(currentService.policyApiVer);
            preferenceController.setTermsApiVer(currentService.termsApiVer);

            preferenceController.setUseTPA(currentService.useTPA == 1);
            preferenceController.setUseGbNpsn(currentService.useGbNpsn == 1);
            preferenceController.setUseGbKrpc(currentService.useGbKrpc == 1);
            preferenceController.setUseGbArena(currentService.useGbArena == 1);
            preferenceController.setUseGbJppc(currentService.useGbJppc == 1);
            preferenceController.setUseMintrocket(currentService.useMintrocket == 1);
            preferenceController.setUseGamania(currentService.useGamania == 1);
            preferenceController.setUseBanDialog(currentService.useToyBanDialog == 1);

            preferenceController.setNkMemberAccessCode(currentService.nkMemberAccessCode);
            preferenceController.setUseArenaCSByRegion(currentService.useArenaCSByRegion == 1);
            preferenceController.setUsePlayNow(currentService.usePlayNow == 1);

            // The activity-detection switch lives in its own preference store, built from the
            // context saved by enterToy.
            NUIUserActivitySharedPreference preference = new NUIUserActivitySharedPreference(applicationContext);
            preference.setEnableActivityDetection(
                    currentService.useCollectUserActivity == 1
            );
        }

        // Replaced on every saved answer, null included.
        inSign = enterToyResultSet.insign;

        NXToyBanner endBanner = enterToyResultSet.endBanner;

        // The stored ending banner is only ever overwritten; an answer without one leaves the old
        // banner in place.
        if (endBanner != null) {
            preferenceController.setEndingBanner(NXJsonUtil.toJsonString(endBanner));
        }

        String country = enterToyResultSet.country;

        // setCountry runs only while the stored init flag still equals the empty string, and
        // setInitialCountry only while no initial country is stored; the flag is then set to the
        // received code. Example: a first answer "KR" sets all three to "KR"; a later "JP" leaves
        // country and initial country at "KR" and moves only the flag to "JP".
        if (NXStringUtil.isNotEmpty(country)) {
            if ("".equals(preferenceController.getInitCountryFlag())) {
                preferenceController.setCountry(country);
            }
            if ("".equals(preferenceController.getInitialCountry())) {
                preferenceController.setInitialCountry(country);
            }
            preferenceController.setInitCountryFlag(country);
        }
        // Stored unconditionally, so a missing region in the answer is written as it comes.
        preferenceController.setUserArenaRegion(enterToyResultSet.userArenaRegion);

        // Runs after currentService is replaced, so the environment is computed from the new
        // flags. For this one environment, a CI option is switched off and written back through
        // the option manager.
        if (getAuthenticationEnvironment() == NXPAuthenticationEnvironment.MINTROCKET) {
            NXPOptions options = NXPOptionManager.getInstance().getOptions();
            options.setUseNexonCI(false);
            NXPOptionManager.getInstance().setOptions(options);
        }
    }

    /**
     * Final listener of the chain. A result that is not an EnterToyResult is rebuilt as one
     * carrying only its error code, text and detail, so the callback always receives that type.
     */
    private void handleEnterToyResult(NXToyResult nxToyResult) {
        EnterToyResult result;
        if (nxToyResult instanceof EnterToyResult)
            result = (EnterToyResult) nxToyResult;
        else
            result = new EnterToyResult(nxToyResult.errorCode, nxToyResult.errorText, nxToyResult.errorDetail);

        // fetchGtable is started with no callback, so the callback below runs without waiting for
        // it.
        NXPService.INSTANCE.fetchGtable(null);

        //Notify the user that the request is complete
        final EnterToyCallback callback = enterToyCallback;
        // Clearing before the call lets the callback start a new enterToy without its new callback
        // being wiped afterwards. A repeated delivery then finds null and reaches no one.
        enterToyCallback = null;

        if (callback != null) {
            callback.onResult(result);
        }
    }

    /**
     * Request enterToy API.
     *
     * @param activity       Activity
     * @param toyGetCallback EnterToyCallback instance
     */
    public void enterToy(@NonNull Activity activity, EnterToyCallback toyGetCallback) {
        // A pending callback from an earlier call is replaced here, so only the latest caller is
        // answered.
        this.enterToyCallback = toyGetCallback;
        this.applicationContext = activity.getApplicationContext();

        // When the app config asks for it, the stored user is cleared before the request, so the
        // session checks later in the chain see no logged-in user.
        if (NXPApplicationConfigManager.getInstance().getDeleteUserOnInitialize()) {
            NXToySessionManager.getInstance().onUpdateUser(null);
        }

        // The request path starts only once NXAdsUtil has a cached advertising id, either right
        // away or from the caching call's callback.
        if (NXStringUtil.isNotEmpty(NXAdsUtil.getCachedAdvertisingId())) {
            requestEnterToyCache(activity);
        } else {
            NXAdsUtil.getAdvertisingIdAfterCaching(applicationContext, (v) -> {
                requestEnterToyCache(activity);
            });
        }
    }

    /**
     * Saves the service data and sets server-side logging, then builds the listener chain inside
     * out and starts it at the outermost step. The steps therefore run as: exact-alarm prompt,
     * third-party connect, livestream setup, network sampling, OTP check, ban handling, activity
     * detection, EnterToyResultHandler, then the given listener. Each step continues by calling
     * its inner listener, sometimes later from a callback.
     */
    private void handleEnterToyResultResponse(
            Activity activity,
            EnterToyResult result,
            @NonNull NUILegacyListener listener
    ) {
        EnterToyResult.ResultSet info = result.result;

        // An answer without a result set saves nothing, leaving the previously saved service and
        // sign-up data in place.
        if (info != null) {
            saveToyBaseInfo(info);

            if (currentService != null) {
                // With buildVer 2, the answer's enablePlexLogging decides server logging; any
                // other value turns it on. Example: buildVer 2 with enablePlexLogging false turns
                // both loggers off, while buildVer 1 turns both on.
                if (currentService.buildVer == 2) {
                    ToyLog.setSendToServer(result.result.enablePlexLogging);
                } else {//1, or not exists.
                    ToyLog.setSendToServer(true);
                }

                // Same decision written as one expression: off only when buildVer is 2 and
                // enablePlexLogging is false.
                com.callalin.core_ktx.core.log.ToyLog.INSTANCE.setSendToServer(
                        !(currentService.buildVer == 2 && !result.result.enablePlexLogging));
            }
        }

        final Context applicationContext = activity.getApplicationContext();
        final NXToyCommonPreferenceController preferenceController = NXToyCommonPreferenceController.getInstance();
        // Read once here, before any step runs, and captured by the ban and third-party steps.
        final int currentLoginType = preferenceController.getLastLoginType();

        final NXToySession session = NXToySessionManager.getInstance().getSession();
        final String serviceId = NXPApplicationConfigManager.getInstance().getServiceId();

        EnterToyResultHandler listenerWrapper = new EnterToyResultHandler(activity, listener);

        // Runs activity detection using flags from the original answer, then forwards whatever
        // result reached it to the terms and session checks.
        NUILegacyListener handler = (nxToyResult) -> {
            onActivityDetectionThenNotify(result, activity, listenerWrapper, nxToyResult);
        };

        // If the ban check asks for sign-out, the session is signed out and the chain continues
        // with an auth-not-valid result carrying the user-info failure text, whatever the sign-out
        // reported. Otherwise the ban check's own result continues.
        NUILegacyListener banHandler = new NXPBanUserHandler(activity, (needSignOut, banResult) -> {
            if (needSignOut) {
                NUIAuth.internalSignOut((uiError) -> {
                    ToyLog.d("currentLoginType : " + currentLoginType + ", internalSignOut error: " + uiError);
                    String errorText = NUILocaleManager.localizedContext(activity.getApplicationContext())
                            .getString(R.string.npres_get_userinfo_fail);
                    handler.onResult(new EnterToyResult(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), errorText, errorText));
                    return null;
                });
                return;
            }
            handler.onResult(banResult);
        });

        // The OTP step keeps only the application context.
        NUILegacyListener otpHandler = new NexonOTPDecorator(banHandler, activity.getApplicationContext());

        // Gets the advertising id from preferences and the session's user id, from which it builds
        // its sampling session id.
        NUILegacyListener qualityOfNetworkAnalyzer = new UserNetworkQualityMeasurementDecorator(
                otpHandler,
                activity,
                serviceId,
                preferenceController.getAdvertisingId(),
                session.getUserId()
        );

        // Null when the answer has no result set or service, which turns the livestream step into
        // a pass-through.
        NXPLivestreamUsage livestreamUsage = Optional.ofNullable(info).map(it -> it.service)
                .map(it -> it.livestreamUsage).orElse(null);

        NUILegacyListener livestreamInitializationDecorator = new LivestreamInitializationDecorator(
                applicationContext,
                livestreamUsage,
                qualityOfNetworkAnalyzer
        );

        NUILegacyListener thirdPartyAccountPreProcessHandler = new ThirdPartyAccountPreProcess(
                activity,
                livestreamInitializationDecorator,
                currentLoginType
        );

        NUILegacyListener exactAlarmActivationRequestDecorator = new ExactAlarmActivateDecorator(
                activity,
                thirdPartyAccountPreProcessHandler
        );

        // Starting the outermost step runs the whole chain from here, directly or through later
        // callbacks.
        exactAlarmActivationRequestDecorator.onResult(result);
    }

    /**
     * Last checks before the final listener. It skips them all when the activity is gone, resets a
     * phone-number flag for some services and passes errors on. A success without a logged-in user
     * becomes auth-not-valid; any other success first goes through the additional-terms step.
     */
    public static class EnterToyResultHandler implements NUILegacyListener {
        private final NUILegacyListener listener;
        /**
         * A weak reference does not keep the activity reachable while the chain waits on
         * callbacks; once it is cleared, onResult forwards the result unchecked.
         */
        private final WeakReference<Activity> activityRef;

        private EnterToyResultHandler(
                @NonNull Activity activity,
                @NonNull NUILegacyListener listener
        ) {
            this.activityRef = new WeakReference<>(activity);
            this.listener = listener;
        }

        /**
         * Rewrites the given result to auth-not-valid, with the localized cancel text in errorText
         * and errorDetail, and forwards it. The Unit return only fits the Kotlin function type,
         * and uiError is not read.
         */
        private Unit onLoginCancelled(Context context, EnterToyResult result, NUIError uiError) {
            String errorText = context.getString(R.string.npres_logincancel);

            result.errorCode = NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode();
            result.errorText = errorText;
            result.errorDetail = errorText;

            listener.onResult(result);
            return null;
        }

        /**
         * Continues after the terms step. Success forwards a newly built EnterToyResult rather
         * than the incoming result or the original answer. Any other code signs out, with
         * onLoginCancelled as the failure function.
         */
        private void handleSignOutResult(Context context, NXToySession session, NXToyResult nxToyResult) {
            EnterToyResult result = new EnterToyResult();
            if (nxToyResult.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                listener.onResult(result);
                return;
            }

            Function1<NUIError, Unit> onFailure = (uiError) -> onLoginCancelled(context, result, uiError);

            // A play-now session signs out through requestSignOut; any other type uses
            // internalSignOut.
            if (session.getType() == NXToyLoginType.LoginTypePlayNow.getValue()) {
                NUIAuth.requestSignOut(null, onFailure);
            } else {
                NUIAuth.internalSignOut(onFailure);
            }
        }

        @Override
        public void onResult(@NonNull NXToyResult nxToyResult) {
            final Activity activity = activityRef.get();

            // With no usable activity, none of the checks below run, including the phone-number
            // reset, and the result goes on as received.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                listener.onResult(nxToyResult);
                return;
            }

            final Context context = NUILocaleManager.localizedContext(activity.getApplicationContext());
            final NXToyCommonPreferenceController preferenceController = NXToyCommonPreferenceController.getInstance();
            final NXToySession session = NXToySessionManager.getInstance().getSession();

            final String serviceId = NXPApplicationConfigManager.getInstance().getServiceId();
            // For service ids containing any of three listed substrings, the phone-number flag is
            // removed once; the initialized flag set next keeps this from repeating on later runs.
            if (serviceId != null
                    && (serviceId.contains("1492") || serviceId.contains("1430") || serviceId.contains("1431"))
                    && !preferenceController.getIsInitializedHasPhoneNumberFlag()
            ) {
                preferenceController.removePhoneNumberFlag();
                preferenceController.setIsInitializedHasPhoneNumberFlag();
            }

            // Errors skip the login and terms checks.
            if (nxToyResult.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                listener.onResult(nxToyResult);
                return;
            }

            // A success without a logged-in session is changed in place into auth-not-valid with
            // the user-info failure text.
            if (session.getType() == NXToyLoginType.LoginTypeNotLogined.getValue()) {
                ToyLog.d("Handle EnterToyResult. getLoginType() is LoginTypeNotLogined so set 5001 to errorCode.");

                String errorText = context.getString(R.string.npres_get_userinfo_fail);

                nxToyResult.errorCode = NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode();
                nxToyResult.errorDetail = errorText;
                nxToyResult.errorText = errorText;

                listener.onResult(nxToyResult);
                return;
            }

            // The incoming result is cast to EnterToyResult to read its termsAgree list, with null
            // read as empty. The terms step's own result then goes to handleSignOutResult.
            NUIAuth.agreeTermsIfHasAdditionalTerms(
                    activity,
                    NXCollectionsUtil.getOrEmptyList(((EnterToyResult) nxToyResult).result.termsAgree),
                    (termsResult) -> handleSignOutResult(context, session, termsResult)
            );
        }
    }

    /**
     * Outermost step. At API level S and above, if the answer's service sets
     * useExactAlarmActivation to 1 and exact alarms cannot yet be scheduled, it shows a one-time
     * dialog that can open the exact-alarm settings screen. The chain continues only when that
     * dialog is dismissed.
     */
    public static class ExactAlarmActivateDecorator implements NUILegacyListener {
        private final NUILegacyListener listener;
        private final WeakReference<Activity> activityWeakReference;

        public ExactAlarmActivateDecorator(@NonNull Activity activity, @NonNull NUILegacyListener listener) {
            this.activityWeakReference = new WeakReference<>(activity);
            this.listener = listener;
        }

        @Override
        public void onResult(NXToyResult result) {
            // False for input that is not an EnterToyResult and whenever the result set, service
            // or flag is missing; only the value 1 asks for the prompt.
            boolean needsToBeShown = result instanceof EnterToyResult
                    ? Optional.ofNullable(((EnterToyResult) result).result).map(it -> it.service)
                    .map(it -> it.useExactAlarmActivation)
                    .orElse(0) == 1
                    : false;

            final Activity checkedActivity = activityWeakReference.get();
            // The activity check comes first, so a gone activity skips the prompt even when it is
            // needed.
            if (checkedActivity == null || checkedActivity.isFinishing() || checkedActivity.isDestroyed()) {
                listener.onResult(result);
                return;
            }

            AlarmManager alarmManager = (AlarmManager) checkedActivity.getSystemService(Context.ALARM_SERVICE);
            boolean shownOnce = NXToyCommonPreferenceController.getInstance().getExactAlarmChecked();

            // canScheduleExactAlarms exists only from API level S, so this version check must come
            // before that call.
            if (!(needsToBeShown && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)) {
                listener.onResult(result);
                return;
            }

            boolean canScheduleExactAlarms = alarmManager.canScheduleExactAlarms();

            // Once the stored flag is set, or when the permission is already granted, the result
            // passes straight through.
            if (shownOnce || canScheduleExactAlarms) {
                listener.onResult(result);
                return;
            }

            Context context = NUILocaleManager.localizedContext(checkedActivity.getApplicationContext());
            String mainText = context.getString(R.string.npres_exact_alarm_permission_desc);
            String highlightedText = context.getString(R.string.npres_exact_alarm_permission_desc_highlight);
            // The note line gets a fixed marker prefix, and getSpannableStringBuilder searches for
            // this prefixed text to size it.
            String subText = "※ " + context.getString(R.string.npres_exact_alarm_permission_desc_sub);
            SpannableStringBuilder spannableStringBuilder = getSpannableStringBuilder(mainText, subText, highlightedText);

            NUIAlertDialog alertDialog = new NUIAlertDialog(checkedActivity);
            alertDialog.setSpannable(spannableStringBuilder);

            alertDialog.setPositiveButton(context.getString(R.string.npterms_agree_btn), new NUIClickListener() {
                @Override
                public void onSwallowClick(@NonNull View v) {
                    // The chain resumes from the dismiss listener, not from this click, and does
                    // not wait for the user to come back from the settings screen.
                    Intent intentMn = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                    intentMn.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    checkedActivity.startActivity(intentMn);
                }
            });
            // No click handler here; continuing is left to the dismiss listener.
            alertDialog.setNegativeButton(context.getString(R.string.npterms_disagree_btn), null);
            // Each dismissal records the prompt as shown and continues the chain with the
            // unchanged result.
            alertDialog.setOnDismissListener(dialog -> {
                NXToyCommonPreferenceController.getInstance().setExactAlarmChecked(true);
                listener.onResult(result);
            });
            alertDialog.create();
            alertDialog.show();
        }

        @NonNull
        private static SpannableStringBuilder getSpannableStringBuilder(String mainText, String subText, String highlightedText) {
            String displayText = mainText + "\n\n" + subText;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(displayText);

            // Despite the variable name, this span covers the note text, not the main text.
            RelativeSizeSpan mainTextSizeSpan = new RelativeSizeSpan(0.8f);
            int subTextFirstIndex = spannableStringBuilder.toString().indexOf(subText);
            spannableStringBuilder.setSpan(
                    mainTextSizeSpan,
                    subTextFirstIndex,
                    subTextFirstIndex + subText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            UnderlineSpan underlineSpan = new UnderlineSpan();
            // indexOf takes the first match in the combined text, so a highlight phrase that also
            // appears earlier is marked at that earlier spot.
            int highlightedTextFirstIndex = spannableStringBuilder.toString().indexOf(highlightedText);
            spannableStringBuilder.setSpan(
                    underlineSpan,
                    highlightedTextFirstIndex,
                    highlightedTextFirstIndex + highlightedText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            spannableStringBuilder.setSpan(
                    boldSpan,
                    highlightedTextFirstIndex,
                    highlightedTextFirstIndex + highlightedText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            return spannableStringBuilder;
        }
    }

    /**
     * Starts a network condition report for a sampled share of sessions, using a rate taken from
     * the answer, and then continues.
     */
    public static class UserNetworkQualityMeasurementDecorator implements NUILegacyListener {
        private final NUILegacyListener listener;
        private final Context applicationContext;
        private final String serviceId;
        private final String advertisingId;
        private final String npsn;

        /**
         * npsn receives the session's user id, and onResult joins it into the session id.
         */
        private UserNetworkQualityMeasurementDecorator(@NonNull NUILegacyListener listener, @NonNull Activity activity, @NonNull String serviceId, @NonNull String advertisingId, String npsn) {
            this.listener = listener;
            this.applicationContext = activity.getApplicationContext();
            this.serviceId = serviceId;
            this.advertisingId = advertisingId;
            this.npsn = npsn;
        }

        @Override
        public void onResult(NXToyResult nxToyResult) {
            // Input that is not an EnterToyResult, or an answer without a result set, is forwarded
            // without any report.
            if (nxToyResult instanceof EnterToyResult == false || ((EnterToyResult) nxToyResult).result == null) {
                listener.onResult(nxToyResult);
                return;
            }

            final EnterToyResult enterToyResult = (EnterToyResult) nxToyResult;
            // Example: service "svc", advertising id "ad" and user id "42" give "svc_ad_42"; a
            // null part appears as the text null through string concatenation.
            final String sessionID = serviceId + "_" + advertisingId + "_" + npsn;

            // enableForcePingLogging forces a rate of 100. Otherwise the service's
            // networkCheckSampleRate is used, and a missing service gives 0, which skips the
            // report.
            final float samplingRate = enterToyResult.result.enableForcePingLogging
                    ? 100
                    : Optional
                    .ofNullable(enterToyResult.result.service)
                    .map(service -> service.networkCheckSampleRate)
                    .orElse(0f);

            if (samplingRate > 0) {
                NXPToyPing.reportNetworkCondition(
                        applicationContext,
                        samplingRate,
                        NXLocale.getCountryCode(enterToyResult.result.country),
                        sessionID
                );
            }

            // Forwarding follows the report call whether or not a report was made.
            listener.onResult(nxToyResult);
        }
    }

    /**
     * When the last login was NXPGameCenterManager's type or a fast Google login, connects that
     * manager before continuing; other login types pass straight through.
     */
    public static class ThirdPartyAccountPreProcess implements NUILegacyListener {
        private final NUILegacyListener listener;
        private final int currentLoginType;
        private final WeakReference<Activity> activityRef;

        private ThirdPartyAccountPreProcess(@NonNull Activity activity, @NonNull NUILegacyListener listener, int currentLoginType) {
            this.listener = listener;
            this.currentLoginType = currentLoginType;
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * A fast login means the last login type was Google and the option
         * isGoogleSignInInsteadOfGcidLogin is on.
         */
        private boolean isFastLogin(int lastLoginType) {
            final NXPOptions options = NXPOptionManager.getInstance().getOptions();

            return ((lastLoginType == NXToyLoginType.LoginTypeGoogle.getValue() &&
                    options.isGoogleSignInInsteadOfGcidLogin()));
        }

        @Override
        public void onResult(@NonNull NXToyResult nxToyResult) {
            // currentLoginType was read when the chain was built, so a login change during earlier
            // steps does not affect this check.
            if (currentLoginType != NXToyLoginType.LoginTypeGameCenter.getValue() && !isFastLogin(currentLoginType)) {
                listener.onResult(nxToyResult);
                return;
            }

            final Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                listener.onResult(nxToyResult);
                return;
            }

            // The connect outcome is ignored; the original result continues once connect calls
            // back.
            NXPGameCenterManager.getInstance().connect(activity, connectWithResult -> listener.onResult(nxToyResult));
        }
    }

    /**
     * OTP step. After a success with no valid session but with stored auto sign-in data, asks the
     * server for the user's security state if the service uses OTP or two-factor, and replaces the
     * result with an auth-not-valid or need-OTP result.
     */
    public static class NexonOTPDecorator implements NUILegacyListener {
        private final NUILegacyListener listener;
        private final Context context;

        /**
         * Public entry that accepts only the ban handler and delegates to the private constructor
         * with it as a plain listener.
         */
        public NexonOTPDecorator(NXPBanUserHandler handler, Context context) {
            this((NUILegacyListener) handler, context);
        }

        private NexonOTPDecorator(@NonNull NUILegacyListener listener, Context context) {
            this.listener = listener;
            this.context = context.getApplicationContext();
        }

        @Override
        public void onResult(NXToyResult nxToyResult) {
            NXToySessionManager sessionManager = NXToySessionManager.getInstance();

            // Failures and sessions that are already valid skip the check.
            if (nxToyResult.errorCode != NXToyErrorCode.SUCCESS.getCode() || sessionManager.getValidSession() != null) {
                listener.onResult(nxToyResult);
                return;
            }

            long memberSNForAutoSignIn = sessionManager.getOtpUserSession().getMemberSNForAutoSignIn();
            String platformUserIdForAutoSignIn = sessionManager.getOtpUserSession().getPlatformUserIdForAutoSignIn();
            // Either flag enables the check; which request is sent is decided below by
            // isAvailableArena2FA.
            boolean isArena2FAEnabled = NUIService.getInstance().useNexonOTP() || NUIService.getInstance().useArena2FA();
            // Blank means member number 0 and no platform user id, leaving nothing to look up.
            // Example: member number 0 with platform user id "abc" still goes on to a request.
            boolean isAutoSignInBlankState = memberSNForAutoSignIn == 0L && NXStringUtil.isNullOrEmpty(platformUserIdForAutoSignIn);

            if (!isArena2FAEnabled || isAutoSignInBlankState) {
                listener.onResult(nxToyResult);
                return;
            }

            Function1<NXToyResult, Unit> callback = (result) -> onSecurityInfoResult((NXToyResult) result);

            String deviceIdentifier = NXPIdentifierUtil.getOtpDeviceIdentifier(context);

            // The Arena request uses the platform user id; otherwise an OTP request uses a freshly
            // generated auth token and the member number. Both send the same device identifier to
            // the same callback.
            if (NUIService.getInstance().isAvailableArena2FA()) {
                NXPAuth.INSTANCE.getArenaUserSecurityInfo(platformUserIdForAutoSignIn, deviceIdentifier, callback);
            } else {
                String authToken = NXPIdentifierUtil.generateOtpAuthIdentifier();
                NXPAuth.INSTANCE.getUserSecurityInfo(authToken, memberSNForAutoSignIn, deviceIdentifier, callback);
            }
        }

        /**
         * Maps the security answer. An error becomes an EnterToyResult with the same code and
         * texts; a user without OTP or in the email state loses the stored user and gets
         * auth-not-valid; any other state ends in NEED_OTP_AUTHENTICATION. A new EnterToyResult is
         * forwarded in every case.
         */
        private Unit onSecurityInfoResult(NXToyResult result) {
            // Tag the result as an EnterToy result
            result.requestTag = NXToyRequestTag.EnterToy.getValue();

            if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                listener.onResult(new EnterToyResult(result.errorCode, result.errorText, result.errorDetail));
                return null;
            }

            // A success is read as NXToyGetUserSecurityInfoResult to get its security state.
            NXToyGetUserSecurityInfoResult securityResult = ((NXToyGetUserSecurityInfoResult) result);
            int securityState = securityResult.result.securityState;

            if (securityState == NXToyGetUserSecurityInfoResult.SecurityState.NOT_OTP_USER.getValue() ||
                    securityState == NXToyGetUserSecurityInfoResult.SecurityState.ARENA_EMAIL_USER.getValue()
            ) {
                // Clearing the stored user means the caller sees no session after this result.
                NXToySessionManager.getInstance().onUpdateUser(null);

                String errorDetail = NUILocaleManager.localizedContext(context).getString(R.string.npres_get_userinfo_fail);
                listener.onResult(new EnterToyResult(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getValue(), errorDetail, errorDetail));
                return null;
            }

            // This message text is fixed, unlike the localized auth-not-valid text above.
            listener.onResult(new EnterToyResult(NXToyErrorCode.NEED_OTP_AUTHENTICATION.getValue(), "Need to Nexon OTP Authentication", "Need to Nexon OTP Authentication"));
            return null;
        }
    }

    /**
     * If the answer carried livestream settings, initializes the livestream module with the device
     * country and locale codes and continues only from its completion callback; with no settings
     * it forwards at once.
     */
    public static class LivestreamInitializationDecorator implements NUILegacyListener {
        private final Context context;
        private final NXPLivestreamUsage livestreamUsage;
        private final NUILegacyListener listener;

        private LivestreamInitializationDecorator(
                @NonNull Context context,
                @Nullable NXPLivestreamUsage livestreamUsage,
                @NonNull NUILegacyListener listener
        ) {
            this.context = context;
            this.livestreamUsage = livestreamUsage;
            this.listener = listener;
        }

        @Override
        public void onResult(@NonNull NXToyResult nxToyResult) {
            if (livestreamUsage == null) {
                listener.onResult(nxToyResult);
                return;
            }
            NUILivestream.INSTANCE.initialize(
                    context,
                    livestreamUsage,
                    NXPDevice.getCountry().getCountryCode(),
                    NXPDevice.getLocale().getLocaleCode(),
                    () -> listener.onResult(nxToyResult)
            );
        }
    }

    /**
     * enterToyCallback interface
     */
    @FunctionalInterface
    public interface EnterToyCallback {
        /**
         * Receives the final result of one enterToy call, always as an EnterToyResult.
         */
        void onResult(EnterToyResult enterToyResult);
    }

    /**
     * CheckMaintenanceCallback interface
     */
    public interface CheckMaintenanceCallback {
        /**
         * Receives either the server's CheckMaintenanceResult or one built from a local check or
         * from another result type's error.
         */
        void onResult(CheckMaintenanceResult checkMaintenanceResult);
    }

    /**
     * Whether the service information has been loaded.
     *
     * @return the boolean
     */
    public boolean isLoaded() {
        // True after a saved answer with a service block. An answer without a result set leaves it
        // unchanged, while one with a null service makes it false.
        return currentService != null;
    }

    /**
     * Check maintenance.
     *
     * @param context
     * @param gameServerCode
     * @param checkMaintenanceCallback
     */
    public void checkMaintenance(
            @NonNull Context context,
            @NonNull String gameServerCode,
            @NonNull CheckMaintenanceCallback checkMaintenanceCallback
    ) {
        // The localized context only supplies error texts for the two local checks.
        Context localizedContext = NUILocaleManager.localizedContext(context);

        // A valid session is required before the server code is checked. Each failing check
        // answers synchronously and sends no request.
        if (NXToySessionManager.getInstance().getValidSession() == null) {
            checkMaintenanceCallback.onResult(new CheckMaintenanceResult(
                    NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(),
                    localizedContext.getString(R.string.npres_get_userinfo_fail)
            ));
            return;
        } else if (NXStringUtil.isNullOrEmpty(gameServerCode)) {
            checkMaintenanceCallback.onResult(new CheckMaintenanceResult(
                    NXToyErrorCode.CHECK_MAINTENANCE_INVALID_GAME_SERVER_CODE.getCode(),
                    localizedContext.getString(R.string.npres_check_maintenance_invalid_game_server_code)
            ));
            return;
        } else {
            // The code is stored on Games before the request, so it stays set even if the request
            // fails.
            Games.getInstance().setGameServerCode(gameServerCode);
        }

        NXPCheckMaintenanceRequest request = new NXPCheckMaintenanceRequest();
        // Sent through NXPBoltRequestPostmanCache with gameServerCode. A result that is not a
        // CheckMaintenanceResult is rebuilt from its error code and text.
        NXPBoltRequestPostmanCache.getInstance().postRequest(request, gameServerCode, (nxToyResult -> {
            checkMaintenanceCallback.onResult(nxToyResult instanceof CheckMaintenanceResult
                    ? (CheckMaintenanceResult) nxToyResult
                    : new CheckMaintenanceResult(nxToyResult.errorCode, nxToyResult.errorText));
        }));
    }

    /**
     * The service information of the last enterToy answer that carried one, or null before.
     */
    @Nullable
    public NXToyService getServiceInfo() {
        return currentService;
    }

    /**
     * Falls back to an NXPMethinksUsage built from three zeros when no service is saved or the
     * service has no usage block.
     */
    public NXPMethinksUsage getMethinksUsage() {
        return Optional.ofNullable(currentService)
                .map(it -> it.methinksUsage)
                .orElse(new NXPMethinksUsage(0, 0, 0));
    }

    /**
     * Runs activity detection only when the original answer's service sets useCollectUserActivity
     * to 1 and has push notification settings, resuming from the detection callback; otherwise it
     * resumes at once. Flags come from result, while the forwarded value is nxToyResult, the
     * output of the earlier steps.
     */
    private void onActivityDetectionThenNotify(EnterToyResult result, Activity activity, NUILegacyListener listener, NXToyResult nxToyResult) {
        boolean enableActivityDetec = Optional.ofNullable(result.result).map(it -> it.service).map(it -> it.useCollectUserActivity).orElse(0) == 1;

        if (enableActivityDetec && result.result.service.userActivityDataPushNotification != null) {
            NUIUserActivityDetection activityDetection = new NUIUserActivityDetection();
            activityDetection.requestActivityDetection(
                    activity,
                    result.result.service.userActivityDataPushNotification.getNotificationType(),
                    NXJsonUtil.toJsonString(result.result.service.userActivityDataPushNotification.getChangePoints()),
                    () -> {
                        listener.onResult(nxToyResult);
                        return Unit.INSTANCE;
                    });
        } else {
            listener.onResult(nxToyResult);
        }
    }

    /**
     * Gets authentication environment.
     *
     * @return the authentication environment
     */
    @NonNull
    @Override
    public NXPAuthenticationEnvironment getAuthenticationEnvironment() {
        // Checks run in a fixed order. A missing service gives UNKNOWN, then two dedicated flags
        // win. With useGbNpsn set, KRPC, JPPC and ARENA are tried in turn; otherwise useTPA picks
        // TPA or TOYNPSN. Example: useGbNpsn, useGbKrpc and useGbJppc all 1, useRegionLock 0 and a
        // device in Japan skip KRPC and return JPPC.
        if (currentService == null) {
            ToyLog.e("service information not found");
            return NXPAuthenticationEnvironment.UNKNOWN;
        }

        if (currentService.useGamania == 1) {
            return NXPAuthenticationEnvironment.GAMANIA;
        }

        if (currentService.useMintrocket == 1) {
            return NXPAuthenticationEnvironment.MINTROCKET;
        }

        if (currentService.useGbNpsn == 1) {
            NXPLocale.COUNTRY country = NXPDevice.getCountry();

            // Region lock makes the flag win whatever the device country; without it, the device
            // must be in Korea (or Japan for JPPC).
            if (currentService.useGbKrpc == 1
                    && (currentService.useRegionLock == 1 || country == NXPLocale.COUNTRY.Korea)) {
                return NXPAuthenticationEnvironment.KRPC;
            } else if (currentService.useGbJppc == 1
                    && (currentService.useRegionLock == 1 || country == NXPLocale.COUNTRY.Japan)) {
                return NXPAuthenticationEnvironment.JPPC;
            } else if (currentService.useGbArena == 1) {
                return NXPAuthenticationEnvironment.ARENA;
            }

            // With useGbNpsn on but none of the three branches matching, the result is TOYNPSN,
            // whatever useTPA says.
            ToyLog.d("enterToy server response, useGbKrpc:" + currentService.useGbKrpc + ", useGbJppc:" + currentService.useGbJppc + ", useGbArena:" + currentService.useGbArena + ", useMintrocket:" + currentService.useMintrocket + ", membershipList:" + currentService.useMemberships);
            return NXPAuthenticationEnvironment.TOYNPSN;
        }

        return currentService.useTPA == 1 ? NXPAuthenticationEnvironment.TPA : NXPAuthenticationEnvironment.TOYNPSN;
    }

    /**
     * used simple sign up for krpc.
     *
     * @return the boolean
     */
    @Override
    public boolean useKrpcSimpleSignUp() {
        if (inSign == null)
            return false;

        return inSign.useKrpcSimpleSignup == 1;
    }

    /**
     * used simple sign up for arena.
     *
     * @return the boolean
     */
    @Override
    public boolean useArenaSimpleSignUp() {
        if (inSign == null)
            return false;

        return inSign.useArenaSimpleSignup == 1;
    }

    /**
     * Can delete user nexon account.
     *
     * @return the boolean
     */
    public boolean canDeleteAccount() {
        // KRPC, ARENA and one other environment always allow deletion, and TPA follows the app
        // config's withdrawal switch. UNKNOWN and all other environments never do.
        NXPAuthenticationEnvironment loginType = NUIService.getInstance().getAuthenticationEnvironment();

        switch (loginType) {
            case KRPC:
            case ARENA:
            case MINTROCKET:
                return true;
            case TPA:
                return NXPApplicationConfigManager.getInstance().getNexonAccountWithdrawalEnabled();
            default:
                return false;
        }
    }

    /**
     * Arena user delete account.
     */
    @Override
    public boolean canDeleteGlobalAccount() {
        return getAuthenticationEnvironment() == NXPAuthenticationEnvironment.ARENA;
    }

    /**
     * KRPC user delete account.
     */
    @Override
    public boolean canDeleteKRPCAccount() {
        // Narrower than canDeleteAccount: only KRPC, plus TPA when the withdrawal switch is on.
        NXPAuthenticationEnvironment loginType = NUIService.getInstance().getAuthenticationEnvironment();

        switch (loginType) {
            case KRPC:
                return true;
            case TPA:
                return NXPApplicationConfigManager.getInstance().getNexonAccountWithdrawalEnabled();
            default:
                return false;
        }
    }

    /**
     * Whether the service uses Nexon OTP.
     *
     * @return the boolean
     */
    @Override
    public boolean useNexonOTP() {
        if (currentService == null)
            return false;

        return currentService.useNexonOTP == 1;
    }

    /**
     * Whether Arena 2FA is available: the service uses it and the environment is ARENA.
     *
     * @return the boolean
     */
    public boolean isAvailableArena2FA() {
        if (currentService == null) {
            return false;
        }

        // The OTP step uses this to choose the Arena request over the OTP request.
        NXPAuthenticationEnvironment authEnv = getAuthenticationEnvironment();
        return useArena2FA() && authEnv == NXPAuthenticationEnvironment.ARENA;
    }

    /**
     * Whether Nexon OTP is available: the service uses it and the environment is KRPC or TPA.
     *
     * @return the boolean
     */
    public boolean isAvailableNexonOTP() {
        if (currentService == null) {
            return false;
        }

        // Example: the OTP flag set to 1 in the JPPC environment gives false, because only KRPC
        // and TPA qualify.
        NXPAuthenticationEnvironment authEnv = getAuthenticationEnvironment();
        return currentService.useNexonOTP == 1
                && (authEnv == NXPAuthenticationEnvironment.KRPC
                || authEnv == NXPAuthenticationEnvironment.TPA);
    }


    @Override
    public boolean useArena2FA() {
        if (currentService == null) {
            return false;
        }

        return currentService.useArena2FA == 1;
    }

    @NonNull
    @Override
    public String getAppAppAuthLoginIconUrl() {
        // Never null: a missing service or icon URL gives an empty string.
        String loginIconUrl = "";

        if (currentService != null) {
            if (currentService.appAppAuthLoginIconUrl != null) {
                loginIconUrl = currentService.appAppAuthLoginIconUrl;
            }
        }
        return loginIconUrl;
    }

    /*
     * Singleton: the core's NXPService answers the service flags through it.
     */
    private NUIService() {
        // Runs once, when LazyHolder builds INSTANCE on the first getInstance call.
        NXPService.setService(this);
    }
}
