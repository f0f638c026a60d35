/*
 * Links a Kakao account to the current session's npsn and unlinks it, reports link status, the
 * Kakao profile, linked friends and message settings, sends invites, and runs guild chat requests.
 * Each public operation first looks up the provider in NXPProviderManager; a missing provider
 * gives UNSUPPORTED, and a provider without connection support gives
 * KAKAO_CONNECTION_NOT_SUPPORTED. The rest is a chain of callbacks: a provider call such as
 * refreshLocalPlayer, login or getFriends, then server requests posted through
 * NXToyRequestPostman. validateKakaoConnection is the shared step that checks the server-side link
 * before most reads. Confirmation and error popups run on the activity's UI thread and resume the
 * chain from their buttons. The popup options are the only mutable shared state; they live in the
 * singleton and are saved as JSON in a preference.
 */
package kr.co.callalin.npaccount.sns;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.core.util.NXToastUtil;
import com.callalin.core_ktx.core.utils.ExcludeFromDocs;
import com.callalin.platform.stat.NXPNXLog;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.provider.NXPProviderManager;
import com.callalin.platform.ui.auth.provider.kakao.NXPKakao;
import com.callalin.platform.ui.base.NUIClickListener;
import com.callalin.platform.ui.common.NUIAlertDialog;
import com.callalin.platform.ui.store.NUIStore;
import com.callalin.platform.ui.store.model.NUIVendorType;
import com.callalin.platform.ui.util.NUILocaleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.npaccount.auth.request.NXToyGetNPSNsRequest;
import kr.co.callalin.npaccount.auth.request.NXToyLinkKakaoIDtoNPSNRequest;
import kr.co.callalin.npaccount.auth.request.NXToyUnlinkMemIDtoNPSNRequest;
import kr.co.callalin.npaccount.auth.request.NXToyValidateLinkMemIDtoNPSNRequest;
import kr.co.callalin.npaccount.auth.request.NXToyValidateNPSNtoLinkMemIDRequest;
import kr.co.callalin.npaccount.auth.result.NXToyNPSNsResult;
import kr.co.callalin.npaccount.games.NXPGames;
import kr.co.callalin.npaccount.games.result.model.NXPGameMetaInfo;
import kr.co.callalin.npaccount.listener.NXPCreateKakaoGuildChatListener;
import kr.co.callalin.npaccount.listener.NXPGameMetaInfoListener;
import kr.co.callalin.npaccount.listener.NXPKakaoConnectionListener;
import kr.co.callalin.npaccount.listener.NXPKakaoConnectionStatusListener;
import kr.co.callalin.npaccount.listener.NXPKakaoFriendsListener;
import kr.co.callalin.npaccount.listener.NXPKakaoMessageSettingsListener;
import kr.co.callalin.npaccount.listener.NXPKakaoUserInfoListener;
import kr.co.callalin.npaccount.sns.request.NXPCreateKakaoGuildChatRequest;
import kr.co.callalin.npaccount.sns.request.NXPDeleteKakaoGuildChatRequest;
import kr.co.callalin.npaccount.sns.request.NXPJoinKakaoGuildChatRequest;
import kr.co.callalin.npaccount.sns.request.NXPKickFromKakaoGuildChatRequest;
import kr.co.callalin.npaccount.sns.request.NXPLeaveKakaoGuildChatRequest;
import kr.co.callalin.npaccount.sns.request.NXPSendFeedMessageToKakaoGuildChatRequest;
import kr.co.callalin.npaccount.sns.request.NXPSendTemplateMessageToKakaoGuildChatRequest;
import kr.co.callalin.npaccount.sns.request.NXPUpdateKakaoGuildChatProfileRequest;
import kr.co.callalin.npaccount.sns.result.NXPCreateKakaoGuildChatResult;
import kr.co.callalin.npaccount.sns.result.NXPDeleteKakaoGuildChatResult;
import kr.co.callalin.npaccount.sns.result.NXPJoinKakaoGuildChatResult;
import kr.co.callalin.npaccount.sns.result.NXPKakaoConnectionResult;
import kr.co.callalin.npaccount.sns.result.NXPKakaoConnectionStatusResult;
import kr.co.callalin.npaccount.sns.result.NXPKakaoFriendsResult;
import kr.co.callalin.npaccount.sns.result.NXPKakaoMessageSettingsResult;
import kr.co.callalin.npaccount.sns.result.NXPKakaoUserInfoResult;
import kr.co.callalin.npaccount.sns.result.NXPLeaveKakaoGuildChatResult;
import kr.co.callalin.npaccount.sns.result.NXPRemoveKakaoGuildChatUserResult;
import kr.co.callalin.npaccount.sns.result.NXPSendKakaoGuildChatFeedMessageResult;
import kr.co.callalin.npaccount.sns.result.NXPSendKakaoGuildChatTemplateMessageResult;
import kr.co.callalin.npaccount.sns.result.NXPUpdateKakaoGuildChatProfileResult;
import kr.co.callalin.npaccount.sns.result.model.NXPKakaoFriendInfo;
import kr.co.callalin.npaccount.sns.result.model.NXPKakaoUserInfo;
import kr.co.callalin.toy.listener.NPListener;

/**
 * One instance serves the whole process. Where a listener may be null, the code tests it before
 * each call, so a null listener silences reporting without stopping the work. For example,
 * showKakaoMessageSettings still opens the provider's settings screen with a null listener.
 * Results arrive on whatever thread the provider, the request postman or a popup button uses, so
 * callers should not assume the calling thread.
 */
@ExcludeFromDocs
public class NXPKakaoSocialManager {

    /**
     * Holder class for the lazily built singleton. The JVM initializes a class only once, so the
     * instance is created the first time the holder is touched, normally from getInstance. The
     * constructor's preference read happens at that moment, not at process start.
     */
    public static class Singleton {
        private static final NXPKakaoSocialManager instance = new NXPKakaoSocialManager();

        private Singleton() {}
    }

    /**
     * The first call runs the private constructor through holder initialization, which loads any
     * saved options. Later calls return that same object, whose options field persists between
     * calls.
     */
    public static NXPKakaoSocialManager getInstance() {
        return Singleton.instance;
    }

    /**
     * Popup settings for the connect and disconnect dialogs. The popup methods read this field
     * just before they show a popup, not when the operation started, so setOptions takes effect
     * for the next popup. getOptions hands out this same object, so a caller's changes to it also
     * show in later popups, but only setOptions writes them to the preference.
     */
    private NXPKakaoOptions options;

    // 카카오톡 관련 로그 키.
    private final String NXLOG_KEY_KAKAO_INVITE = "TOY_KakaoInvite";
    /**
     * Keys of the map that sendInviteLog turns into JSON. The receiver entry holds the uuid that a
     * successful invite returns, and the sender entries come from the provider's current player.
     */
    private final String NXLOG_RECEIVER_MEMBER_KEY = "receiverkakaomemberkey";
    private final String NXLOG_SENDER_MEMBER_KEY = "senderkakaomemberkey";
    private final String NXLOG_SENDER_PLAYER_ID = "senderkakaoplayerid";
    private final String NXLOG_MARKET_ID = "marketid";
    /**
     * Short store codes that getMarketId returns for the SAMSUNG, GOOGLE and ONE vendor types.
     * Other vendor types add no market entry to the invite log.
     */
    private final String NXLOG_STORE_TYPE_GOOGLE = "gps";
    private final String NXLOG_STORE_TYPE_ONE = "one";
    private final String NXLOG_STORE_TYPE_SAMSUNG = "sgs";

    /**
     * Starts from default options and then replaces them with the JSON saved by setOptions, if
     * there is any. This lets popup settings survive a process restart.
     */
    private NXPKakaoSocialManager() {
        options = new NXPKakaoOptions();

        // This local String shadows the field. Inside this block the bare name means the saved
        // JSON text and this.options means the field, so a careless rename of either changes which
        // one is read.
        String options = NXToyCommonPreferenceController.getInstance().getKakaoOptions();
        if (NXStringUtil.isNotEmpty(options)) {
            // A parse failure is only printed. The defaults created above stay in place, so a
            // corrupt saved value does not stop the singleton from being built.
            try {
                this.options = NXJsonUtil.fromObject(options, NXPKakaoOptions.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the options in memory first, so they apply even if serialization fails. If
     * toJsonString throws, the empty string initialized here is stored instead. The constructor
     * skips empty text, so the next process start falls back to defaults.
     */
    public void setOptions(@NonNull NXPKakaoOptions options) {
        this.options = options;

        String jsonOptions = "";
        try {
            jsonOptions = NXJsonUtil.toJsonString(options);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Logs the serialized text, which is the same text that is persisted below.
        ToyLog.dd("setKakaoOptions options:" + jsonOptions);

        // preference에 저장.
        NXToyCommonPreferenceController.getInstance().setKakaoOptions(jsonOptions);
    }

    @NonNull
    public NXPKakaoOptions getOptions() {
        return options;
    }

    /**
     * True only when a provider exists and reports connection support. The public operations make
     * these two checks separately so that each failure gets its own error code.
     */
    public boolean isConnectionSupported()
    {
        NXPKakao kakao = NXPProviderManager.getInstance().getKakaoProvider();

        return (kakao != null) && kakao.isConnectionSupported();
    }

    /**
     * Only a missing provider counts as unsupported here. Connection support is a separate check
     * that each caller makes afterwards with isConnectionSupported.
     */
    private boolean isKakaoNotSupported(NXPKakao kakao)
    {
        return (kakao == null);
    }

    /**
     * Initializes the provider, then runs validateKakaoConnection without a forced refresh and
     * with no listener, so nothing is reported back. The validation still has effects: with a
     * cached player id it posts the server check, and an INVALID_NPSN answer logs the provider
     * out. The error code from initialize is not examined, so validation runs whatever it reports.
     */
    public void startKakao(@NonNull Activity activity) {
        final NXPKakao kakao = NXPProviderManager.getInstance().getKakaoProvider();

        if (isKakaoNotSupported(kakao)) {
            ToyLog.d("kakao is not supported.");
            return;
        }

        kakao.initialize(activity, (errorCode, errorDetail, data) -> NXPKakaoSocialManager.this.validateKakaoConnection(activity.getApplicationContext(), kakao, false, null));
    }

    /**
     * Connects without meta info. All four meta arguments are null, so onKakaoConnectionResult
     * reports to the listener and skips setMetaInfo.
     */
    public void connect(@NonNull Activity activity, NXPKakaoConnectionListener listener) {
        this.connect(activity, null ,null, null, null, listener);
    }

    /**
     * Links a Kakao account to the current session. The checks run in this order: provider
     * present, connection supported, valid login type, main provider type; each failure reports
     * once and returns. For a main provider the flow is server validation, then, if not linked,
     * the confirmation popup, Kakao login, the server's may-link check and finally the link
     * request. Guest sessions get SNS_DONT_CONNECT_WITH_GUEST instead.
     */
    public void connect(@NonNull Activity activity, String marketProductID, String serverGroupID, Map<String, String> payloadParameters, NXPGameMetaInfoListener metaListener, NXPKakaoConnectionListener listener) {
        Context context = activity.getApplicationContext();
        NXPKakao kakao = NXPProviderManager.getInstance().getKakaoProvider();

        if (isKakaoNotSupported(kakao)) {
            ToyLog.d("kakao is not supported.");

            if (listener != null) {
                listener.onResult(
                        new NXPKakaoConnectionResult(
                                NXToyErrorCode.UNSUPPORTED.getCode(),
                                NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_not_supported_error)
                        )
                );
            }
            return;
        }

        // A provider that exists but cannot connect keeps the not-supported text, but with the
        // distinct code KAKAO_CONNECTION_NOT_SUPPORTED. Callers can tell it apart from a missing
        // provider only by the code.
        if (!kakao.isConnectionSupported()) {
            if (listener != null) {
                listener.onResult(
                        new NXPKakaoConnectionResult(
                                NXToyErrorCode.KAKAO_CONNECTION_NOT_SUPPORTED.getCode(),
                                NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_not_supported_error)
                        )
                );
            }
            return;
        }

        // The session's login type decides whether a link may be attempted at all. An invalid type
        // is reported as TOYSERVER_AUTH_NOT_VALID with the generic connect-failed text, before any
        // provider call.
        int loginType = NXToySessionManager.getInstance().getSession().getLoginType();
        if (!NXToyLoginType.isValidLoginType(loginType)) {
            if (listener != null) {
                listener.onResult(
                        new NXPKakaoConnectionResult(
                                NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(),
                                NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_connect_failed)
                        )
                );
            }
            return;
        }

        if (NXToyLoginType.isMainProviderType(loginType)){
            // 연동 결과를 전달하고, 성공 시 메타 정보가 주어졌으면 함께 저장한다.
            NXPKakaoConnectionListener finishListener = new NXPKakaoSocialCallback(listener, marketProductID, serverGroupID, payloadParameters, metaListener, activity);

            // Built here but run only after the popup is confirmed or skipped. A cancel on the
            // Kakao login screen gets the canceled text and every other failure gets the
            // connect-failed text. Both keep the provider's error code and detail.
            NPAuthListener loginListener = (onLoginErrorCode, onLoginErrorDetail, loginData) -> {
                if (onLoginErrorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    if (onLoginErrorCode == NXToyErrorCode.KAKAO_LOGIN_CANCELED.getCode()) {
                        finishListener.onResult(
                                new NXPKakaoConnectionResult(
                                        onLoginErrorCode,
                                        NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_connect_canceled),
                                        onLoginErrorDetail
                                )
                        );
                        return;
                    }

                    finishListener.onResult(
                            new NXPKakaoConnectionResult(
                                    onLoginErrorCode,
                                    NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_connect_failed),
                                    onLoginErrorDetail
                            )
                    );
                    return;
                }

                // The identity values come from the login result bundle. A missing key gives null
                // from Bundle.getString, and that null is passed on into the request and later
                // into the link request.
                String kakaoplayerId = loginData.getString("KEY_ID");
                String kakaomemberKey = loginData.getString("KEY_MEMBER_KEY");
                String accessToken = loginData.getString("KEY_ACCESSTOKEN");

                // Before linking, the server is asked whether this Kakao player id may be linked
                // to the session. The callback carries the member key and token along, so the link
                // request can follow without another login.
                NXToyValidateLinkMemIDtoNPSNRequest req = new NXToyValidateLinkMemIDtoNPSNRequest(NXToyLoginType.LoginTypeKakao.getValue(), kakaoplayerId);
                NXToyRequestPostman.getInstance().postRequest(req, new NXPKakaoSocialCallback(activity, kakao, kakaoplayerId, kakaomemberKey, accessToken, finishListener));
            };

            // The forced refresh makes the provider re-read its current player before the server
            // check. Any non-success code, not only KAKAO_NOT_CONNECTED, falls through to the
            // popup and login. A success means the account is already linked, and it is reported
            // with no popup and no login.
            NXPKakaoSocialManager.this.validateKakaoConnection(context, kakao, true, connectionStatus -> {
                if (connectionStatus.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                    finishListener.onResult(connectionStatus);
                    return;
                }

                // 연동되어 있지 않으면 연동 팝업 확인 후 카카오 로그인을 진행한다.
                NXPKakaoSocialManager.this.showConnectPopup(activity, popupResult -> {
                    // The popup reports an NXToyResult, so its three fields are copied into a
                    // connection result. A cancel arrives here as KAKAO_LOGIN_CANCELED with the
                    // canceled text.
                    if (popupResult.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                        NXPKakaoConnectionResult resultCode = new NXPKakaoConnectionResult();
                        resultCode.errorCode = popupResult.errorCode;
                        resultCode.errorText = popupResult.errorText;
                        resultCode.errorDetail = popupResult.errorDetail;
                        finishListener.onResult(resultCode);
                        return;
                    }

                    // Login starts only after the popup is confirmed, or at once when the options
                    // disable the popup.
                    kakao.login(activity, loginListener);
                });
            });
        } else {
            // Reached when the login type is valid but not a main provider type. With a null
            // listener the call ends silently.
            if (listener != null) {
                NXPKakaoConnectionResult result = new NXPKakaoConnectionResult();
                result.errorCode = NXToyErrorCode.SNS_DONT_CONNECT_WITH_GUEST.getCode();
                result.errorText = NUILocaleManager.localizedContext(context).getString(R.string.npres_dont_connect_with_guest);
                result.errorDetail = "The guest account cannot use the SNS connection.";
                listener.onResult(result);
            }
        }
    }

    /**
     * Unlinks the Kakao account. When the provider is connected, the order is confirmation popup,
     * provider logout, then the server unlink request. The success toast appears only after the
     * server confirms. When the provider is not connected, success is reported at once and no
     * request is sent.
     */
    public void disconnect(@NonNull final Activity activity, final NPListener listener) {
        final Context context = activity.getApplicationContext();
        final NXPKakao kakao = NXPProviderManager.getInstance().getKakaoProvider();

        if (isKakaoNotSupported(kakao)) {
            ToyLog.d("kakao is not supported.");

            if (listener != null) {
                listener.onResult(
                        new NXToyResult(
                                NXToyErrorCode.UNSUPPORTED.getCode(),
                                NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_not_supported_error),
                                "",
                                NXToyRequestTag.DisconnectKakao.getValue()
                        )
                );
            }
            return;
        }
        if (!kakao.isConnectionSupported()) {
            if (listener != null) {
                listener.onResult(
                        new NXToyResult(
                                NXToyErrorCode.KAKAO_CONNECTION_NOT_SUPPORTED.getCode(),
                                NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_not_supported_error),
                                "",
                                NXToyRequestTag.DisconnectKakao.getValue()
                        )
                );
            }
            return;
        }

        // isConnected is the provider's local state. No refresh or server check runs before
        // deciding whether there is anything to unlink.
        if (kakao.isConnected()) {
            showDisconnectPopup(activity, disconnectResult -> {
                // A cancel arrives as KAKAO_LOGOUT_CANCELED, already tagged DisconnectKakao, and
                // is forwarded unchanged.
                if (disconnectResult.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    if (listener != null) {
                        listener.onResult(disconnectResult);
                    }
                    return;
                }

                // Read before logout is called, so the unlink request names the account that was
                // connected when the user confirmed.
                String memberKey = kakao.getCurrentMemberKey();
                // The logout callback's error code is not examined; the unlink request is posted
                // whatever logout reports. If the server then fails, the local logout has already
                // happened. Only the server error is returned, retagged as DisconnectKakao.
                kakao.logout(context, (logoutErrorCode, logoutErrorDetail, logoutData) -> {
                    NXToyUnlinkMemIDtoNPSNRequest request = new NXToyUnlinkMemIDtoNPSNRequest(NXToyLoginType.LoginTypeKakao.getValue(), memberKey);
                    NXToyRequestPostman.getInstance().postRequest(request, unlinkResult -> {
                        if (unlinkResult.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                            if (listener != null) {
                                listener.onResult(new NXToyResult(unlinkResult.errorCode, unlinkResult.errorText, unlinkResult.errorDetail, NXToyRequestTag.DisconnectKakao.getValue()));
                            }
                            return;
                        }

                        NXToastUtil.show(context, NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_disconnect_success), Toast.LENGTH_SHORT);

                        if (listener != null) {
                            listener.onResult(new NXToyResult(NXToyErrorCode.SUCCESS.getCode(), "", "", NXToyRequestTag.DisconnectKakao.getValue()));
                        }
                    });
                });
            });
        } else {
            if (listener != null) {
                listener.onResult(new NXToyResult(NXToyErrorCode.SUCCESS.getCode(), "", "", NXToyRequestTag.DisconnectKakao.getValue()));
            }
        }
    }

    /**
     * Reports whether the Kakao account is linked, using a status result rather than an error for
     * the ordinary not-linked cases. The local player is refreshed first, then
     * validateKakaoConnection runs without a second refresh. Its codes are folded into the status:
     * SUCCESS sets isConnected, INVALID_NPSN and KAKAO_NOT_CONNECTED leave the default result, and
     * any other code is copied as an error.
     */
    public void getConnectionStatus(@NonNull Context context, @NonNull NXPKakaoConnectionStatusListener listener) {
        Context appContext = context.getApplicationContext();
        NXPKakao kakao = NXPProviderManager.getInstance().getKakaoProvider();

        if (isKakaoNotSupported(kakao)) {
            ToyLog.d("kakao is not supported.");

            listener.onResult(new NXPKakaoConnectionStatusResult(
                    NXToyErrorCode.UNSUPPORTED.getCode(),
                    NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_not_supported_error)
            ));

            return;
        }

        if (!kakao.isConnectionSupported()) {
            listener.onResult(new NXPKakaoConnectionStatusResult(
                    NXToyErrorCode.KAKAO_CONNECTION_NOT_SUPPORTED.getCode(),
                    NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_not_supported_error)
            ));

            return;
        }

        kakao.refreshLocalPlayer(appContext, (errorCode, errorDetail, data) -> {
            if (errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                // A provider that is not connected is not an error here. The listener gets a
                // default status result, the same kind of object the not-linked cases below
                // produce.
                if (errorCode == NXToyErrorCode.KAKAO_NOT_CONNECTED.getCode()) {
                    listener.onResult(new NXPKakaoConnectionStatusResult());
                } else {
                    NXPKakaoConnectionStatusResult status = new NXPKakaoConnectionStatusResult(
                            errorCode,
                            NUILocaleManager.localizedContext(context).getString(R.string.npres_get_userinfo_fail),
                            errorDetail);
                    listener.onResult(status);
                }
            } else {
                // false skips a second refresh, because refreshLocalPlayer has just succeeded. The
                // server check then uses the player id that the refresh cached in the provider.
                NXPKakaoSocialManager.this.validateKakaoConnection(appContext, kakao, false, connectionResult -> {
                    NXPKakaoConnectionStatusResult result = new NXPKakaoConnectionStatusResult();

                    switch (NXToyErrorCode.convertIntErrorCodeToEnumErrorCode(connectionResult.errorCode)) {
                        case SUCCESS:
                            result.result.isConnected = true;
                            break;
                        // Breaking out with no changes reports these two codes as a plain
                        // not-connected status rather than an error.
                        case INVALID_NPSN:
                        case KAKAO_NOT_CONNECTED:
                            break;
                        default:
                            result.errorCode = connectionResult.errorCode;
                            result.errorText = connectionResult.errorText;
                            result.errorDetail = connectionResult.errorDetail;
                            break;
                    }

                    listener.onResult(result);
                });
            }
        });
    }

    /**
     * Reads the Kakao profile from the provider, then confirms the server link through
     * validateKakaoConnection without a refresh. The profile is returned only when both steps
     * succeed, combined with the session's npsn by makeKakaoUserInfo. Validation errors are copied
     * through with their own texts.
     */
    public void getUserInfo(@NonNull Activity activity, @NonNull NXPKakaoUserInfoListener listener) {
        Context appContext = activity.getApplicationContext();
        NXPKakao kakao = NXPProviderManager.getInstance().getKakaoProvider();

        if (isKakaoNotSupported(kakao)) {
            ToyLog.d("kakao is not supported.");

            listener.onResult(new NXPKakaoUserInfoResult(
                    NXToyErrorCode.UNSUPPORTED.getCode(),
                    NUILocaleManager.localizedContext(appContext).getString(R.string.npres_kakao_not_supported_error)
            ));

            return;
        }

        if (!kakao.isConnectionSupported()) {
            listener.onResult(new NXPKakaoUserInfoResult(
                    NXToyErrorCode.KAKAO_CONNECTION_NOT_SUPPORTED.getCode(),
                    NUILocaleManager.localizedContext(appContext).getString(R.string.npres_kakao_not_supported_error)
            ));

            return;
        }

        kakao.getUserInfo(appContext, (errorCode, errorDetail, userInfo) -> {
            if (errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                NXPKakaoUserInfoResult result = new NXPKakaoUserInfoResult(
                        errorCode,
                        NUILocaleManager.localizedContext(appContext).getString(R.string.npres_get_userinfo_fail),
                        errorDetail
                );

                listener.onResult(result);
                return;
            }

            NXPKakaoSocialManager.this.validateKakaoConnection(appContext, kakao, false, connectionResult -> {
                if (connectionResult.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    NXPKakaoUserInfoResult result = new NXPKakaoUserInfoResult();
                    result.errorCode = connectionResult.errorCode;
                    result.errorText = connectionResult.errorText;
                    result.errorDetail = connectionResult.errorDetail;
                    listener.onResult(result);
                    return;
                }

                NXPKakaoUserInfoResult result = new NXPKakaoUserInfoResult();
                // The npsn comes from the session, not from the profile bundle. The bundle
                // supplies only the Kakao fields.
                String strNpsn = NXToySessionManager.getInstance().getSession().getUserId();
                result.result = makeKakaoUserInfo(userInfo, strNpsn);

                listener.onResult(result);
            });
        });
    }

    /**
     * Returns the Kakao friends who are also linked to an npsn, each with game meta info. The
     * chain is: provider friend list, server link validation, the KEY_FRIEND_LIST read, one
     * GetNPSNs request for all friend ids, then processFriendsResult, which filters the friends
     * and attaches meta info. Each failing stage reports with the GetKakaoFriends tag and stops.
     */
    public void getFriends(@NonNull Context context, @NonNull NXPKakaoFriendsListener listener) {
        Context appContext = context.getApplicationContext();
        NXPKakao kakao = NXPProviderManager.getInstance().getKakaoProvider();

        if (isKakaoNotSupported(kakao)) {
            ToyLog.d("kakao is not supported.");

            listener.onResult(new NXPKakaoFriendsResult(
                    NXToyErrorCode.UNSUPPORTED.getCode(),
                    NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_not_supported_error),
                    "",
                    NXToyRequestTag.GetKakaoFriends.getValue()
            ));

            return;
        }

        if (!kakao.isConnectionSupported()) {
            listener.onResult(new NXPKakaoFriendsResult(
                    NXToyErrorCode.KAKAO_CONNECTION_NOT_SUPPORTED.getCode(),
                    NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_not_supported_error),
                    "",
                    NXToyRequestTag.GetKakaoFriends.getValue()
            ));

            return;
        }

        kakao.getFriends(appContext, (errorCode, errorDetail, data) -> {
            if (errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                // KAKAO_NOT_KAKAOTALK_USER gets its own text. Every other provider failure shares
                // the friend-failed text, and the code and detail are passed through.
                String errorMsg =
                    errorCode == NXToyErrorCode.KAKAO_NOT_KAKAOTALK_USER.getCode()
                    ? NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_not_kakaotalk_user_error)
                    : NUILocaleManager.localizedContext(context).getString(R.string.npres_get_friend_failed);

                NXPKakaoFriendsResult result = new NXPKakaoFriendsResult(
                        errorCode,
                        errorMsg,
                        errorDetail,
                        NXToyRequestTag.GetKakaoFriends.getValue()
                );

                listener.onResult(result);
                return;
            }

            NXPKakaoSocialManager.this.validateKakaoConnection(appContext, kakao, false, connectionResult -> {
                if (connectionResult.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    NXPKakaoFriendsResult result = new NXPKakaoFriendsResult();
                    result.errorCode = connectionResult.errorCode;
                    result.errorDetail = connectionResult.errorDetail;
                    result.requestTag = NXToyRequestTag.GetKakaoFriends.getValue();

                    // KAKAO_NOT_CONNECTED is reported with the friend-failed text. Other
                    // validation failures, such as INVALID_NPSN from the server, keep the text
                    // validateKakaoConnection gave them.
                    if (connectionResult.errorCode == NXToyErrorCode.KAKAO_NOT_CONNECTED.getCode()) {
                        result.errorText = NUILocaleManager.localizedContext(context).getString(R.string.npres_get_friend_failed);
                    } else {
                        result.errorText = connectionResult.errorText;
                    }

                    listener.onResult(result);
                    return;
                }

                List<Bundle> friends = (data != null) ? data.getParcelableArrayList("KEY_FRIEND_LIST") : null;

                // No friends, or no bundle at all, counts as a success with an empty list and no
                // server request. totalCount and hasNext keep the result's defaults.
                if ((friends == null) || friends.isEmpty()) {
                    NXPKakaoFriendsResult result = new NXPKakaoFriendsResult();
                    result.requestTag = NXToyRequestTag.GetKakaoFriends.getValue();
                    result.result.friends = new ArrayList<>();

                    listener.onResult(result);
                    return;
                }

                // One id per friend, in list order and without filtering. This keeps the list the
                // same size as friends, which processFriendsResult checks against the server's
                // npSNs. A friend bundle without KEY_ID adds a null entry.
                ArrayList<String> kakaoIds = new ArrayList<>();

                for (Bundle friend : friends) {
                    String kakaoId = friend.getString("KEY_ID");

                    kakaoIds.add(kakaoId);
                }

                NXToyGetNPSNsRequest req = new NXToyGetNPSNsRequest(NXToyLoginType.LoginTypeKakao.getValue(), kakaoIds);
                NXToyRequestPostman.getInstance().postRequest(req, npsnsResult -> {
                    if (npsnsResult.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                        listener.onResult(new NXPKakaoFriendsResult(npsnsResult.errorCode, npsnsResult.errorText, npsnsResult.errorDetail, NXToyRequestTag.GetKakaoFriends.getValue()));
                        return;
                    }

                    // The cast relies on the result for NXToyGetNPSNsRequest being an
                    // NXToyNPSNsResult. The unfiltered friend bundles go along with it, and the
                    // filtering happens there.
                    processFriendsResult(appContext, friends, (NXToyNPSNsResult) npsnsResult, listener);
                });
            });
        });
    }

    /**
     * Opens the provider's message settings after a forced validation and reports whether messages
     * are allowed. KAKAO_NOT_CONNECTED and KAKAO_GET_USERINFO_FAILED get the settings-failed text;
     * other validation errors keep their own. With a null listener, the validation and the
     * settings screen still run and only the reports are skipped.
     */
    public void showKakaoMessageSettings(@NonNull Activity activity, NXPKakaoMessageSettingsListener listener) {
        Context context = activity.getApplicationContext();
        NXPKakao kakao = NXPProviderManager.getInstance().getKakaoProvider();

        if (isKakaoNotSupported(kakao)) {
            ToyLog.d("kakao is not supported.");

            if (listener != null) {
                listener.onResult(new NXPKakaoMessageSettingsResult(
                        NXToyErrorCode.UNSUPPORTED.getCode(),
                        NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_not_supported_error)
                ));
            }
            return;
        }
        if (!kakao.isConnectionSupported()) {
            if (listener != null) {
                listener.onResult(new NXPKakaoMessageSettingsResult(
                        NXToyErrorCode.KAKAO_CONNECTION_NOT_SUPPORTED.getCode(),
                        NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_not_supported_error)
                ));
            }
            return;
        }

        NXPKakaoSocialManager.this.validateKakaoConnection(context, kakao, true, connectionResult -> {
            if (connectionResult.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                if (listener == null) {
                    return;
                }

                String errorText = connectionResult.errorText;
                if (connectionResult.errorCode == NXToyErrorCode.KAKAO_NOT_CONNECTED.getCode() ||
                        connectionResult.errorCode == NXToyErrorCode.KAKAO_GET_USERINFO_FAILED.getCode()) {
                    errorText = NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_message_settings_failed);
                }

                NXPKakaoMessageSettingsResult result = new NXPKakaoMessageSettingsResult();

                result.errorCode = connectionResult.errorCode;
                result.errorText = errorText;
                result.errorDetail = connectionResult.errorDetail;

                listener.onResult(result);
                return;
            }

            kakao.showKakaoMessageSettings(activity, (showErrorCode, showErrorDetail, userInfo) -> {
                if (listener == null) {
                    return;
                }

                if (showErrorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    // KAKAO_NOT_KAKAOTALK_USER gets its own text. Any other failure from the
                    // settings screen gets the settings-failed text, and the provider's code and
                    // detail are kept.
                    String errorMsg =
                            showErrorCode == NXToyErrorCode.KAKAO_NOT_KAKAOTALK_USER.getCode()
                          ? NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_not_kakaotalk_user_error)
                          : NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_message_settings_failed);

                    listener.onResult(new NXPKakaoMessageSettingsResult(
                            showErrorCode,
                            errorMsg,
                            showErrorDetail
                    ));
                    return;
                }

                NXPKakaoMessageSettingsResult result = new NXPKakaoMessageSettingsResult();

                // The allowed flag is read from the bundle returned by the settings call. A
                // missing key reads as false, which is the Bundle.getBoolean default.
                result.result.isAllowedMessage = userInfo.getBoolean("KEY_IS_ALLOWED_MESSAGE");

                listener.onResult(result);
            });
        });
    }

    /**
     * Sends an invite through the provider after a forced validation. On success, the receiver's
     * uuid is logged through sendInviteLog and a toast is shown before the listener hears SUCCESS.
     * Failure codes are kept as they are; only the text is chosen to match the case.
     */
    public void sendInviteMessage(@NonNull Activity activity, @NonNull String link, @NonNull Map<String, String> request, NPListener listener) {
        Context context = activity.getApplicationContext();
        NXPKakao kakao = NXPProviderManager.getInstance().getKakaoProvider();

        if (isKakaoNotSupported(kakao)) {
            ToyLog.d("kakao is not supported.");

            if (listener != null) {
                listener.onResult(new NXToyResult(
                        NXToyErrorCode.UNSUPPORTED.getCode(),
                        NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_not_supported_error),
                        "",
                        NXToyRequestTag.SendKakaoInviteMessage.getValue()
                ));
            }
            return;
        }
        if (!kakao.isConnectionSupported()) {
            if (listener != null) {
                listener.onResult(new NXToyResult(
                        NXToyErrorCode.KAKAO_CONNECTION_NOT_SUPPORTED.getCode(),
                        NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_not_supported_error),
                        "",
                        NXToyRequestTag.SendKakaoInviteMessage.getValue()
                ));
            }
            return;
        }

        NXPKakaoSocialManager.this.validateKakaoConnection(context, kakao, true, connectionResult -> {
            if (connectionResult.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                if (listener == null) {
                    return;
                }

                // These two validation failures are reported with the invite-failed text and an
                // empty detail, so the detail from the validator is dropped for them.
                if (connectionResult.errorCode == NXToyErrorCode.KAKAO_NOT_CONNECTED.getCode() ||
                        connectionResult.errorCode == NXToyErrorCode.KAKAO_GET_USERINFO_FAILED.getCode()) {
                    listener.onResult(new NXToyResult(
                            connectionResult.errorCode,
                            NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_send_invite_message_failed),
                            "",
                            NXToyRequestTag.SendKakaoInviteMessage.getValue()
                    ));
                    return;
                }

                // Other validation failures reuse the connection result object itself. Its request
                // tag is overwritten so the caller can tell which operation failed.
                connectionResult.requestTag = NXToyRequestTag.SendKakaoInviteMessage.getValue();
                listener.onResult(connectionResult);
                return;
            }

            kakao.sendInviteMessage(activity, link, request, (sendInviteErrorCode, sendInviteErrorDetail, data) -> {
                if (sendInviteErrorCode == NXToyErrorCode.SUCCESS.getCode()) {
                    // 수신자 UUID로 초대 로그를 보냄
                    String uuid = data.getString("uuid");
                    // The log is sent before the toast and the listener check, so it goes out even
                    // when listener is null.
                    NXPKakaoSocialManager.this.sendInviteLog(kakao, uuid);

                    // Toast 메시지를 보여줌.
                    NXToastUtil.show(context, NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_send_invite_message_success), Toast.LENGTH_SHORT);

                    if (listener != null) {
                        listener.onResult(new NXToyResult(sendInviteErrorCode, "", "", NXToyRequestTag.SendKakaoInviteMessage.getValue()));
                    }
                } else {
                    int errorTextLocalId;

                    // Maps the failure code to a text resource; the daily and monthly usage limits
                    // share one text. For example, KAKAO_EXCEED_MONTHLY_USAGE gives
                    // npres_kakao_exceed_invite_usage, while the listener still sees the monthly
                    // code itself. Any code not listed gets the generic invite-failed text.
                    switch (NXToyErrorCode.convertIntErrorCodeToEnumErrorCode(sendInviteErrorCode)) {
                        case KAKAO_MESSAGE_SETTING_DISABLE:
                            errorTextLocalId = R.string.npres_kakao_message_setting_disable;
                            break;

                        case KAKAO_EXCEED_DAILY_USAGE:
                        case KAKAO_EXCEED_MONTHLY_USAGE:
                            errorTextLocalId = R.string.npres_kakao_exceed_invite_usage;
                            break;

                        case KAKAO_SEND_INVITE_MESSAGE_CANCELED:
                            errorTextLocalId = R.string.npres_kakao_user_canceled;
                            break;

                        case KAKAO_NOT_KAKAOTALK_USER:
                            errorTextLocalId = R.string.npres_kakao_not_kakaotalk_user_error;
                            break;

                        default:
                            errorTextLocalId = R.string.npres_kakao_send_invite_message_failed;
                            break;
                    }

                    String errorText = NUILocaleManager.localizedContext(context).getString(errorTextLocalId);

                    if (listener != null) {
                        listener.onResult(
                                new NXToyResult(
                                        sendInviteErrorCode,
                                        errorText,
                                        sendInviteErrorDetail,
                                        NXToyRequestTag.SendKakaoInviteMessage.getValue()
                                )
                        );
                    }
                }
            });
        });
    }

    /**
     * Creates a guild chat as the current Kakao player. The local player is refreshed to get its
     * id, and nickname agreement is asked for the session and player pair. Only then is the
     * request sent, by the private overload, with one agreement retry allowed. Unlike connect, no
     * server link validation runs before the request.
     */
    public void createGuildChat(
            @NonNull Activity activity,
            @NonNull String title,
            @NonNull String game_image_url,
            @NonNull String execute_url,
            @Nullable String market_product_id,
            @Nullable String market_name,
            @Nullable String server_group_id,
            @Nullable String server_group_name,
            @Nullable NXPCreateKakaoGuildChatListener listener) {

        Context context = activity.getApplicationContext();
        NXPKakao kakao = NXPProviderManager.getInstance().getKakaoProvider();

        if (isKakaoNotSupported(kakao)) {
            ToyLog.d("kakao is not supported.");

            if (listener != null) {
                listener.onResult(new NXPCreateKakaoGuildChatResult(
                        NXToyErrorCode.UNSUPPORTED.getCode(),
                        NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_not_supported_error)
                ));
            }
            return;
        }

        if (!kakao.isConnectionSupported()) {
            if (listener != null) {
                listener.onResult(new NXPCreateKakaoGuildChatResult(
                        NXToyErrorCode.KAKAO_CONNECTION_NOT_SUPPORTED.getCode(),
                        NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_not_supported_error)
                ));
            }
            return;
        }

        kakao.refreshLocalPlayer(context, (errorCode, errorDetail, data) -> {
            if (errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                if (listener != null) {
                    listener.onResult(new NXPCreateKakaoGuildChatResult(
                            errorCode,
                            NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_create_guild_chat_failed),
                            errorDetail
                    ));
                }
                return;
            }

            String kakaoPlayerId = data.getString("KEY_ID");
            // A canceled agreement stops here with the agreement-canceled text. The popup
            // callback's second argument becomes the detail.
            showNicknameAgreementPopup(activity, kakao, kakaoPlayerId, (popupErrorCode, popupErrorText, popupData) -> {
                if (popupErrorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    if (listener != null) {
                        listener.onResult(new NXPCreateKakaoGuildChatResult(
                                popupErrorCode,
                                NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_nickname_agreement_canceled),
                                popupErrorText
                        ));
                    }
                    return;
                }
                createGuildChat(activity, kakao, title, kakaoPlayerId, game_image_url, execute_url, market_product_id, market_name, server_group_id, server_group_name, true, listener);
            });
        });
    }

    /**
     * Posts the create request. With isRetryEnabled, a KAKAO_SERVER_NO_PERMISSION answer opens the
     * guild chat agreement screen and, once agreed, repeats the request with false. A second
     * refusal is then handled like any other error: an alert with the server text, then the
     * listener. One public call therefore sends at most two create requests.
     */
    private void createGuildChat(
            Activity activity,
            NXPKakao kakao,
            String title,
            String kakaoPlayerId,
            String game_image_url,
            String execute_url,
            String market_product_id,
            String market_name,
            String server_group_id,
            String server_group_name,
            boolean isRetryEnabled,
            NXPCreateKakaoGuildChatListener listener) {

        NXPCreateKakaoGuildChatRequest request = new NXPCreateKakaoGuildChatRequest(
                title,
                game_image_url,
                kakaoPlayerId,
                execute_url,
                market_product_id,
                market_name,
                server_group_id,
                server_group_name);

        NXToyRequestPostman.getInstance().postRequest(request, (result) -> {
            /**
             * 카카오톡 길드챗 생성에 대한 약관 동의를 받기 위한 카카오톡 SDK 함수 호출(showGuildChatAgreement)
             * 한번만 호출해서 약관동의를 받은 후 다시 한번 더 길드챗 생성에 대한 API를 호출한다.
             */
            if (isRetryEnabled && result.errorCode == NXToyErrorCode.KAKAO_SERVER_NO_PERMISSION.getCode()) {
                kakao.showGuildChatAgreement(activity, (agreementErrorCode, agreementErrorDetail, agreementData) -> {
                    if (agreementErrorCode != NXToyErrorCode.SUCCESS.getCode()) {
                        if (listener == null) {
                            return;
                        }

                        // A canceled agreement gets its own text and any other agreement failure
                        // gets the create-failed text. No alert dialog is shown on this path.
                        String agreementErrorText = agreementErrorCode == NXToyErrorCode.KAKAO_GUILD_CHAT_AGREEMENT_CANCELED.getCode()
                                ? NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_kakao_guildchat_agreement_canceled)
                                : NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_kakao_create_guild_chat_failed);

                        NXPCreateKakaoGuildChatResult agreementResult = new NXPCreateKakaoGuildChatResult();
                        agreementResult.errorCode = agreementErrorCode;
                        agreementResult.errorText = agreementErrorText;
                        agreementResult.errorDetail = agreementErrorDetail;
                        listener.onResult(agreementResult);
                        return;
                    }

                    createGuildChat(activity, kakao, title, kakaoPlayerId, game_image_url, execute_url, market_product_id, market_name, server_group_id, server_group_name, false, listener);
                });
            } else {
                // The cast comes before the branching, so every result of this request, error or
                // success, reaches the listener as a create result.
                NXPCreateKakaoGuildChatResult createResult = (NXPCreateKakaoGuildChatResult)result;
                // INVALID_NPSN은 팝업 없이 그대로 전달한다.
                if(result.errorCode == NXToyErrorCode.INVALID_NPSN.getCode())
                {
                    if (listener != null) {
                        listener.onResult(createResult);
                    }
                    return;
                }

                else if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    // Server errors are shown in a one-button alert with the server's text. The
                    // listener hears the unchanged result only after the button is pressed, and
                    // the alert is shown even when listener is null.
                    showAlertDialog(activity,
                            NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_kakao_common_error_popup_title),
                            result.errorText,
                            (ignored) -> {
                                if (listener != null) {
                                    listener.onResult(createResult);
                                }
                            });
                } else {
                    // On success, the text and detail are blanked before reporting. The result
                    // object is changed only when a listener exists.
                    if (listener != null) {
                        createResult.errorText = "";
                        createResult.errorDetail = "";
                        listener.onResult(createResult);
                    }
                }
            }
        });
    }

    /**
     * Joins an existing guild chat with the same sequence as createGuildChat: refresh the local
     * player, ask for nickname agreement, then send the request with one agreement retry allowed.
     */
    public void joinGuildChat(
            @NonNull Activity activity,
            @NonNull String guild_chat_id,
            @NonNull String game_image_url,
            @Nullable String market_product_id,
            @Nullable String market_name,
            @Nullable NPListener listener) {

        Context context = activity.getApplicationContext();
        NXPKakao kakao = NXPProviderManager.getInstance().getKakaoProvider();

        if (isKakaoNotSupported(kakao)) {
            ToyLog.d("kakao is not supported.");

            if (listener != null) {
                listener.onResult(new NXPJoinKakaoGuildChatResult(
                        NXToyErrorCode.UNSUPPORTED.getCode(),
                        NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_not_supported_error)
                ));
            }
            return;
        }

        if (!kakao.isConnectionSupported()) {
            if (listener != null) {
                listener.onResult(new NXPJoinKakaoGuildChatResult(
                        NXToyErrorCode.KAKAO_CONNECTION_NOT_SUPPORTED.getCode(),
                        NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_not_supported_error)
                ));
            }
            return;
        }

        kakao.refreshLocalPlayer(context, (errorCode, errorDetail, data) -> {
            if (errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                if (listener != null) {
                    listener.onResult(new NXPJoinKakaoGuildChatResult(
                            errorCode,
                            NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_join_guild_chat_failed),
                            errorDetail));
                }
                return;
            }

            String kakaoPlayerId = data.getString("KEY_ID");
            showNicknameAgreementPopup(activity, kakao, kakaoPlayerId, (popupErrorCode, popupErrorText, popupData) -> {
                if (popupErrorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    if (listener != null) {
                        listener.onResult(new NXPJoinKakaoGuildChatResult(
                                popupErrorCode,
                                NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_nickname_agreement_canceled),
                                popupErrorText
                        ));
                    }
                    return;
                }
                joinGuildChat(activity, kakao, guild_chat_id, kakaoPlayerId, game_image_url, market_product_id, market_name, true, listener);
            });
        });
    }

    /**
     * Follows the same retry rule as the create overload: KAKAO_SERVER_NO_PERMISSION with
     * isRetryEnabled opens the agreement screen and repeats once with false. The result is passed
     * on without a cast, as the NXToyResult the postman delivers.
     */
    private void joinGuildChat(
            Activity activity,
            NXPKakao kakao,
            String guild_chat_id,
            String kakaoPlayerId,
            String game_image_url,
            String market_product_id,
            String market_name,
            boolean isRetryEnabled,
            NPListener listener) {

        NXPJoinKakaoGuildChatRequest request = new NXPJoinKakaoGuildChatRequest(
                kakaoPlayerId,
                guild_chat_id,
                game_image_url,
                market_product_id,
                market_name);

        NXToyRequestPostman.getInstance().postRequest(request, (result) -> {
            /**
             * 카카오톡 길드챗 참여에 대한 약관 동의를 받기 위한 카카오톡 SDK 함수 호출(showGuildChatAgreement)
             * 한번만 호출해서 약관동의를 받은 후 다시 한번 더 길드챗 참여에 대한 API를 호출한다.
             */
            if (isRetryEnabled && result.errorCode == NXToyErrorCode.KAKAO_SERVER_NO_PERMISSION.getCode()) {
                kakao.showGuildChatAgreement(activity, (agreementErrorCode, agreementErrorDetail, agreementData) -> {
                    if (agreementErrorCode != NXToyErrorCode.SUCCESS.getCode()) {
                        if (listener == null) {
                            return;
                        }

                        String agreementErrorText = agreementErrorCode == NXToyErrorCode.KAKAO_GUILD_CHAT_AGREEMENT_CANCELED.getCode()
                                ? NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_kakao_guildchat_agreement_canceled)
                                : NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_kakao_join_guild_chat_failed);

                        NXToyResult agreementResult = new NXPJoinKakaoGuildChatResult();
                        agreementResult.errorCode = agreementErrorCode;
                        agreementResult.errorText = agreementErrorText;
                        agreementResult.errorDetail = agreementErrorDetail;
                        listener.onResult(agreementResult);
                        return;
                    }

                    joinGuildChat(activity, kakao, guild_chat_id, kakaoPlayerId, game_image_url, market_product_id, market_name, false, listener);
                });
            } else {
                // INVALID_NPSN은 팝업 없이 그대로 전달한다.
                if(result.errorCode == NXToyErrorCode.INVALID_NPSN.getCode())
                {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                    return;
                }

                else if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    // Errors other than INVALID_NPSN reach the listener only after the alert's
                    // button is pressed.
                    showAlertDialog(activity,
                            NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_kakao_common_error_popup_title),
                            result.errorText,
                            (ignored) -> {
                                if (listener != null) {
                                    listener.onResult(result);
                                }
                            });
                } else {
                    if (listener != null) {
                        result.errorText = "";
                        result.errorDetail = "";
                        listener.onResult(result);
                    }
                }
            }
        });
    }

    /**
     * Leaves a guild chat. The local player is refreshed for its id and the request is sent with
     * that id. There is no nickname popup, no agreement retry and no alert. The server result is
     * passed through, with text and detail blanked on success.
     */
    public void leaveGuildChat(
            @NonNull Context context,
            @NonNull String guild_chat_id,
            @Nullable String game_image_url,
            @Nullable NPListener listener) {

        Context appContext = context.getApplicationContext();
        NXPKakao kakao = NXPProviderManager.getInstance().getKakaoProvider();

        if (isKakaoNotSupported(kakao)) {
            ToyLog.d("kakao is not supported.");

            if (listener != null) {
                listener.onResult(new NXPLeaveKakaoGuildChatResult(
                        NXToyErrorCode.UNSUPPORTED.getCode(),
                        NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_not_supported_error)
                ));
            }
            return;
        }

        if (!kakao.isConnectionSupported()) {
            if (listener != null) {
                listener.onResult(new NXPLeaveKakaoGuildChatResult(
                        NXToyErrorCode.KAKAO_CONNECTION_NOT_SUPPORTED.getCode(),
                        NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_not_supported_error)
                ));
            }
            return;
        }

        kakao.refreshLocalPlayer(appContext, (errorCode, errorDetail, data) -> {
            if (errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                if (listener != null) {
                    listener.onResult(new NXPLeaveKakaoGuildChatResult(
                            errorCode,
                            NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_leave_guild_chat_failed),
                            errorDetail));
                }
                return;
            }

            // The player id comes from the refresh callback's bundle, so the request always names
            // the player the provider has just confirmed.
            String kakaoPlayerId = data.getString("KEY_ID");
            NXPLeaveKakaoGuildChatRequest request = new NXPLeaveKakaoGuildChatRequest(
                    kakaoPlayerId,
                    guild_chat_id,
                    game_image_url
            );

            NXToyRequestPostman.getInstance().postRequest(request, (result) -> {
                if (listener != null) {
                    if (result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                        result.errorText = "";
                        result.errorDetail = "";
                    }
                    listener.onResult(result);
                }
            });
        });
    }

    /**
     * Deletes a guild chat with the same refresh-then-request flow as leaveGuildChat. Server
     * errors reach the listener as they arrive, without a dialog.
     */
    public void deleteGuildChat(
            @NonNull Context context,
            @NonNull String guild_chat_id,
            @Nullable String game_image_url,
            @Nullable NPListener listener) {

        Context appContext = context.getApplicationContext();
        NXPKakao kakao = NXPProviderManager.getInstance().getKakaoProvider();

        if (isKakaoNotSupported(kakao)) {
            ToyLog.d("kakao is not supported.");

            if (listener != null) {
                listener.onResult(new NXPDeleteKakaoGuildChatResult(
                        NXToyErrorCode.UNSUPPORTED.getCode(),
                        NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_not_supported_error)
                ));
            }
            return;
        }

        if (!kakao.isConnectionSupported()) {
            if (listener != null) {
                listener.onResult(new NXPDeleteKakaoGuildChatResult(
                        NXToyErrorCode.KAKAO_CONNECTION_NOT_SUPPORTED.getCode(),
                        NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_not_supported_error)
                ));
            }
            return;
        }

        kakao.refreshLocalPlayer(appContext, (errorCode, errorDetail, data) -> {
            if (errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                if (listener != null) {
                    listener.onResult(new NXPDeleteKakaoGuildChatResult(
                            errorCode,
                            NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_delete_guild_chat_failed),
                            errorDetail
                    ));
                }
                return;
            }

            String kakaoPlayerId = data.getString("KEY_ID");
            NXPDeleteKakaoGuildChatRequest request = new NXPDeleteKakaoGuildChatRequest(
                    kakaoPlayerId,
                    guild_chat_id,
                    game_image_url
            );

            NXToyRequestPostman.getInstance().postRequest(request, (result) -> {
                if (listener != null) {
                    if (result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                        result.errorText = "";
                        result.errorDetail = "";
                    }
                    listener.onResult(result);
                }
            });
        });
    }

    /**
     * Changes a guild chat's title and image with the same refresh-then-request flow. The
     * refreshed player id is sent as the acting player, and the nullable image and product id go
     * into the request as given.
     */
    public void updateGuildChatProfile(
            @NonNull Context context,
            @NonNull String guild_chat_id,
            @NonNull String title,
            @Nullable String game_image_url,
            @Nullable String market_product_id,
            @Nullable NPListener listener) {

        Context appContext = context.getApplicationContext();
        NXPKakao kakao = NXPProviderManager.getInstance().getKakaoProvider();

        if (isKakaoNotSupported(kakao)) {
            ToyLog.d("kakao is not supported.");

            if (listener != null) {
                listener.onResult(new NXPUpdateKakaoGuildChatProfileResult(
                        NXToyErrorCode.UNSUPPORTED.getCode(),
                        NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_not_supported_error)
                ));
            }
            return;
        }

        if (!kakao.isConnectionSupported()) {
            if (listener != null) {
                listener.onResult(new NXPUpdateKakaoGuildChatProfileResult(
                        NXToyErrorCode.KAKAO_CONNECTION_NOT_SUPPORTED.getCode(),
                        NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_not_supported_error)
                ));
            }
            return;
        }

        kakao.refreshLocalPlayer(appContext, (errorCode, errorDetail, data) -> {
            if (errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                if (listener != null) {
                    listener.onResult(new NXPUpdateKakaoGuildChatProfileResult(
                            errorCode,
                            NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_update_guild_chat_profile_failed),
                            errorDetail
                    ));
                }
                return;
            }

            String kakaoPlayerId = data.getString("KEY_ID");
            NXPUpdateKakaoGuildChatProfileRequest request = new NXPUpdateKakaoGuildChatProfileRequest(
                    kakaoPlayerId,
                    guild_chat_id,
                    title,
                    game_image_url,
                    market_product_id
            );

            NXToyRequestPostman.getInstance().postRequest(request, (result) -> {
                if (listener != null) {
                    if (result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                        result.errorText = "";
                        result.errorDetail = "";
                    }
                    listener.onResult(result);
                }
            });
        });
    }

    /**
     * Opens the chatting tab if the provider reports a local connection. No refresh and no server
     * validation run first, so the outcome depends only on provider state. A provider that is not
     * connected is reported as KAKAO_NOT_CONNECTED.
     */
    public void openKakaoTalkChattingTab(@NonNull Activity activity, @Nullable NPListener listener) {
        NXPKakao kakao = NXPProviderManager.getInstance().getKakaoProvider();
        if (isKakaoNotSupported(kakao)) {
            ToyLog.d("kakao is not supported.");

            if (listener != null) {
                listener.onResult(new NXToyResult(
                        NXToyErrorCode.UNSUPPORTED.getCode(),
                        NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_kakao_not_supported_error),
                        "",
                        NXToyRequestTag.OpenKakaoTalkChattingTab.getValue())
                );
            }
            return;
        }

        if (kakao.isConnectionSupported()) {
            if (kakao.isConnected()) {
                kakao.openKakaoTalkChattingTab(activity, (errorCode, errorDetail, data) -> {
                    if (listener == null) {
                        return;
                    }

                    NXToyResult result = new NXToyResult();
                    result.errorCode = errorCode;
                    result.errorDetail = errorDetail;
                    result.requestTag = NXToyRequestTag.OpenKakaoTalkChattingTab.getValue();

                    // Only a failure gets a text. On success, errorText stays whatever the
                    // no-argument result leaves. The code and detail are copied from the provider
                    // in both cases.
                    if (errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                        result.errorText = NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_kakao_open_chatting_tab_failed);
                    }
                    listener.onResult(result);
                });
            } else {
                if (listener != null) {
                    listener.onResult(new NXToyResult(
                            NXToyErrorCode.KAKAO_NOT_CONNECTED.getCode(),
                            NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_kakao_open_chatting_tab_failed),
                            "",
                            NXToyRequestTag.OpenKakaoTalkChattingTab.getValue())
                    );
                }
            }
        } else {
            if (listener != null) {
                listener.onResult(new NXToyResult(
                        NXToyErrorCode.KAKAO_CONNECTION_NOT_SUPPORTED.getCode(),
                        NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_kakao_not_supported_error),
                        "",
                        NXToyRequestTag.OpenKakaoTalkChattingTab.getValue())
                );
            }
        }
    }

    /**
     * Posts a feed message to a guild chat as the refreshed local player. Title and description
     * may be null and go into the request as given.
     */
    public void sendGuildChatFeedMessage(
            @NonNull Context context,
            @NonNull String guild_chat_id,
            @NonNull String game_image_url,
            @Nullable String title,
            @Nullable String description,
            @Nullable NPListener listener) {

        Context appContext = context.getApplicationContext();
        NXPKakao kakao = NXPProviderManager.getInstance().getKakaoProvider();

        if (isKakaoNotSupported(kakao)) {
            ToyLog.d("kakao is not supported.");

            if (listener != null) {
                listener.onResult(new NXPSendKakaoGuildChatFeedMessageResult(
                        NXToyErrorCode.UNSUPPORTED.getCode(),
                        NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_not_supported_error)
                ));
            }
            return;
        }

        if (!kakao.isConnectionSupported()) {
            if (listener != null) {
                listener.onResult(new NXPSendKakaoGuildChatFeedMessageResult(
                        NXToyErrorCode.KAKAO_CONNECTION_NOT_SUPPORTED.getCode(),
                        NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_not_supported_error)
                ));
            }
            return;
        }

        kakao.refreshLocalPlayer(appContext, (errorCode, errorDetail, data) -> {
            if (errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                if (listener != null) {
                    listener.onResult(new NXPSendKakaoGuildChatFeedMessageResult(
                            errorCode,
                            NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_send_guild_chat_message_failed),
                            errorDetail
                    ));
                }
                return;
            }

            String kakaoPlayerId = data.getString("KEY_ID");
            NXPSendFeedMessageToKakaoGuildChatRequest request = new NXPSendFeedMessageToKakaoGuildChatRequest(
                    kakaoPlayerId,
                    guild_chat_id,
                    game_image_url,
                    title,
                    description
            );

            NXToyRequestPostman.getInstance().postRequest(request, (result) -> {
                if (listener != null) {
                    if (result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                        result.errorText = "";
                        result.errorDetail = "";
                    }
                    listener.onResult(result);
                }
            });
        });
    }

    /**
     * Uses the same two checks as the other guild chat calls. Unlike them, the refresh callback is
     * an NXPKakaoSocialCallback holding the message arguments rather than an inline lambda.
     */
    public void sendGuildChatTemplateMessage(
            @NonNull Context context,
            @NonNull String guild_chat_id,
            @NonNull String game_image_url,
            @Nullable Map<String, String> request,
            @Nullable String meta_info,
            @Nullable NPListener listener) {

        Context appContext = context.getApplicationContext();
        NXPKakao kakao = NXPProviderManager.getInstance().getKakaoProvider();

        if (isKakaoNotSupported(kakao)) {
            ToyLog.d("kakao is not supported.");

            if (listener != null) {
                listener.onResult(new NXPSendKakaoGuildChatTemplateMessageResult(
                        NXToyErrorCode.UNSUPPORTED.getCode(),
                        NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_not_supported_error)
                ));
            }
            return;
        }

        if (!kakao.isConnectionSupported()) {
            if (listener != null) {
                listener.onResult(new NXPSendKakaoGuildChatTemplateMessageResult(
                        NXToyErrorCode.KAKAO_CONNECTION_NOT_SUPPORTED.getCode(),
                        NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_not_supported_error)
                ));
            }
            return;
        }

        kakao.refreshLocalPlayer(appContext, new NXPKakaoSocialCallback(context, guild_chat_id, game_image_url, request, meta_info, listener));
    }

    /**
     * Removes another player from a guild chat. The refreshed local player is sent as the one who
     * kicks, and kick_player_id as the one removed.
     */
    public void removeGuildChatUser(
            @NonNull Context context,
            @NonNull String guild_chat_id,
            @NonNull String kick_player_id,
            @Nullable String game_image_url,
            @Nullable NPListener listener) {

        Context appContext = context.getApplicationContext();
        NXPKakao kakao = NXPProviderManager.getInstance().getKakaoProvider();

        if (isKakaoNotSupported(kakao)) {
            ToyLog.d("kakao is not supported.");

            if (listener != null) {
                listener.onResult(new NXPRemoveKakaoGuildChatUserResult(
                        NXToyErrorCode.UNSUPPORTED.getCode(),
                        NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_not_supported_error)
                ));
            }
            return;
        }

        if (!kakao.isConnectionSupported()) {
            if (listener != null) {
                listener.onResult(new NXPRemoveKakaoGuildChatUserResult(
                        NXToyErrorCode.KAKAO_CONNECTION_NOT_SUPPORTED.getCode(),
                        NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_not_supported_error)
                ));
            }
            return;
        }

        kakao.refreshLocalPlayer(appContext, (errorCode, errorDetail, data) -> {
            if (errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                if (listener != null) {
                    listener.onResult(new NXPRemoveKakaoGuildChatUserResult(
                            errorCode,
                            NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_remove_guild_chat_user_failed),
                            errorDetail
                    ));
                }
                return;
            }

            String kakaoPlayerId = data.getString("KEY_ID");
            NXPKickFromKakaoGuildChatRequest request = new NXPKickFromKakaoGuildChatRequest(
                    kakaoPlayerId,
                    guild_chat_id,
                    kick_player_id,
                    game_image_url
            );

            NXToyRequestPostman.getInstance().postRequest(request, (result) -> {
                if (listener != null) {
                    if (result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                        result.errorText = "";
                        result.errorDetail = "";
                    }
                    listener.onResult(result);
                }
            });
        });
    }

    /**
     * NXPKakaoFriendInfo is passed where initKakaoUserInfo expects NXPKakaoUserInfo, so friends
     * are filled by the same field mapping as the signed-in user.
     */
    private NXPKakaoFriendInfo makeKakaoFriendInfo(@NonNull Bundle friendInfo, @Nullable String strNpsn) {
        NXPKakaoFriendInfo friend = new NXPKakaoFriendInfo();

        initKakaoUserInfo(friend, friendInfo, strNpsn);

        return friend;
    }

    private NXPKakaoUserInfo makeKakaoUserInfo(@NonNull Bundle userInfo, String strNpsn) {
        NXPKakaoUserInfo kakaoUser = new NXPKakaoUserInfo();

        initKakaoUserInfo(kakaoUser, userInfo, strNpsn);

        return kakaoUser;
    }

    /**
     * Copies provider bundle fields into the user model. The npsn text fills both guid, as text,
     * and npsn, parsed as a long: "12345" gives guid "12345" and npsn 12345, while null or empty
     * gives npsn 0. Missing bundle keys give null strings, false and 0, which are the Bundle
     * defaults.
     */
    private void initKakaoUserInfo(NXPKakaoUserInfo user, @NonNull Bundle data, @Nullable String strNpsn) {
        user.guid = NXStringUtil.getOrEmpty(strNpsn);
        user.npsn = NXStringUtil.isNotEmpty(strNpsn) ? Long.parseLong(strNpsn) : 0L;
        user.playerId = data.getString("KEY_ID");
        user.memberKey = data.getString("KEY_MEMBER_KEY");
        user.nickname = data.getString("KEY_PERSON_NAME");
        user.profileImageUrl = data.getString("KEY_PROFILE_IMAGE_URL");
        user.thumbnailImageUrl = data.getString("KEY_PICTURE_URL");
        user.isAllowedMessage = data.getBoolean("KEY_IS_ALLOWED_MESSAGE");
        user.remainingInviteCount = data.getInt("KEY_REMAINING_INVITE_COUNT");
        user.remainingGroupMessageCount = data.getInt("KEY_REMAINING_GROUP_MESSAGE_COUNT");
        user.accessToken = data.getString("KEY_ACCESSTOKEN");
    }

    /**
     * Confirms with the server that the provider's current Kakao player is linked to the session's
     * npsn. forceRefreshLocalPlayer decides how the first step is reached: a provider refresh, or
     * the cached player id. An empty cached id becomes KAKAO_NOT_CONNECTED without any request. A
     * failure there is reported with the get-userinfo-failed text; otherwise the server check
     * runs, and a null listener still lets that request and any logout happen.
     */
    private void validateKakaoConnection(@NonNull Context context, @NonNull NXPKakao kakao, boolean forceRefreshLocalPlayer, NXPKakaoConnectionListener listener) {
        NPAuthListener finishListener = (errorCode, errorDetail, data) -> {
            if (errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                if (listener != null) {
                    listener.onResult(new NXPKakaoConnectionResult(
                            errorCode,
                            NUILocaleManager.localizedContext(context).getString(R.string.npres_get_userinfo_fail),
                            errorDetail
                    ));
                }
                return;
            }

            // The ids are read from the provider, not from the refresh callback's bundle. This way
            // the forced and cached paths both use the same source.
            String kakaoplayerId = kakao.getCurrentPlayerId();
            String kakaomemberKey = kakao.getCurrentMemberKey();

            // 서버에서 현재 카카오 계정과 NPSN의 연동 상태를 확인한다.
            NXToyValidateNPSNtoLinkMemIDRequest req = new NXToyValidateNPSNtoLinkMemIDRequest(NXToyLoginType.LoginTypeKakao.getValue(), kakaoplayerId);
            NXToyRequestPostman.getInstance().postRequest(req, validateResult -> {
                if (validateResult.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    // On INVALID_NPSN the provider is also logged out, with no callback. The error
                    // is reported at once, without waiting for that logout. Other failures leave
                    // the provider signed in.
                    if (validateResult.errorCode == NXToyErrorCode.INVALID_NPSN.getCode()) {
                        kakao.logout(context, null);
                    }

                    if (listener != null) {
                        NXPKakaoConnectionResult result = new NXPKakaoConnectionResult();
                        result.errorCode = validateResult.errorCode;
                        result.errorText = validateResult.errorText;
                        result.errorDetail = validateResult.errorDetail;
                        listener.onResult(result);
                    }
                    return;
                }

                if (listener != null) {
                    NXPKakaoConnectionResult result = new NXPKakaoConnectionResult();
                    String strNpsn = NXToySessionManager.getInstance().getSession().getUserId();

                    // An empty session id gives npsn 0, while guid takes the session text as it
                    // is. The access token is read from the provider at this moment.
                    result.result.npsn = NXStringUtil.isNullOrEmpty(strNpsn) ? 0L : Long.parseLong(strNpsn);
                    result.result.guid = strNpsn;
                    result.result.playerId = kakaoplayerId;
                    result.result.memberKey = kakaomemberKey;
                    result.result.accessToken = kakao.getAccessToken();

                    listener.onResult(result);
                }
            });
        };

        if (forceRefreshLocalPlayer) {
            kakao.refreshLocalPlayer(context, finishListener);
        } else if (NXStringUtil.isNullOrEmpty(kakao.getCurrentPlayerId())) {
            finishListener.onResult(NXToyErrorCode.KAKAO_NOT_CONNECTED.getCode(), "", null);
        } else {
            finishListener.onResult(NXToyErrorCode.SUCCESS.getCode(), "", null);
        }
    }

    /**
     * Sends the link request for a Kakao login that the may-link check has let through. On
     * failure, the provider is logged out so the login made for this attempt does not stay, and
     * the server error is returned. On success, a toast is shown and the result carries the token
     * from that login, not a fresh provider read.
     */
    private void linkKakaoIDtoNPSN(@NonNull Activity activity, @NonNull NXPKakao kakao, String kakaoplayerId, String kakaomemberKey, String accessToken, NXPKakaoConnectionListener listener) {
        NXToyLinkKakaoIDtoNPSNRequest req = new NXToyLinkKakaoIDtoNPSNRequest(NXToyLoginType.LoginTypeKakao.getValue(), kakaoplayerId, kakaomemberKey);
        NXToyRequestPostman.getInstance().postRequest(req, (result) -> {
            if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                kakao.logout(activity, null);

                if (listener != null) {
                    NXPKakaoConnectionResult resultCode = new NXPKakaoConnectionResult();
                    resultCode.errorCode = result.errorCode;
                    resultCode.errorText = result.errorText;
                    resultCode.errorDetail = result.errorDetail;
                    listener.onResult(resultCode);
                }
                return;
            }

            Context context = activity.getApplicationContext();

            NXToastUtil.show(context, NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_connect_success), Toast.LENGTH_SHORT);

            if (listener != null) {
                NXPKakaoConnectionResult resultCode = new NXPKakaoConnectionResult();
                String strNPSN = NXToySessionManager.getInstance().getSession().getUserId();
                resultCode.result.npsn = NXStringUtil.isNullOrEmpty(strNPSN) ? 0L : Long.parseLong(strNPSN);
                resultCode.result.guid = strNPSN;
                resultCode.result.playerId = kakaoplayerId;
                resultCode.result.memberKey = kakaomemberKey;
                resultCode.result.accessToken = accessToken;
                listener.onResult(resultCode);
            }
        });
    }

    /**
     * Asks the user to confirm linking. Everything, including the disabled-popup shortcut, runs
     * inside runOnUiThread, so the listener is called on the UI thread in each branch. When the
     * options disable the popup, success is reported at once. A blank custom title or message
     * falls back to the built-in text.
     */
    private void showConnectPopup(@NonNull Activity activity, @NonNull NPListener listener) {
        activity.runOnUiThread(() -> {
            NXPKakaoOptions.PopupOptions popupOptions = NXPKakaoSocialManager.this.options.getConnectPopupOptions();

            if (!popupOptions.isEnabled()) {
                listener.onResult(new NXToyResult(NXToyErrorCode.SUCCESS.getCode(), ""));
                return;
            }

            String popupTitle = popupOptions.getTitle();
            String popupMessage = popupOptions.getMessage();

            if (NXStringUtil.isNullOrBlank(popupTitle)) {
                popupTitle = NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_kakao_connect_popup_title);
            }

            if (NXStringUtil.isNullOrBlank(popupMessage)) {
                popupMessage = NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_kakao_connect_popup_message);
            }

            // Cancel reports KAKAO_LOGIN_CANCELED, the same code a canceled Kakao login gives, so
            // connect's caller sees one cancel code for both.
            NUIClickListener negativeActionListener = new NUIClickListener() {
                @Override
                public void onSwallowClick(@NonNull View view) {
                    listener.onResult(new NXToyResult(
                            NXToyErrorCode.KAKAO_LOGIN_CANCELED.getCode(),
                            NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_kakao_connect_canceled)
                    ));
                }
            };

            NUIClickListener positiveActionListener = new NUIClickListener() {
                @Override
                public void onSwallowClick(@NonNull View view) {
                    listener.onResult(new NXToyResult(NXToyErrorCode.SUCCESS.getCode(), ""));
                }
            };

            NUIAlertDialog dialog = new NUIAlertDialog(activity);
            dialog.setTitle(popupTitle);
            dialog.setMessage(popupMessage);
            dialog.setNegativeButton(NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_cancel), negativeActionListener);
            dialog.setPositiveButton(NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.confirm), positiveActionListener);
            dialog.show();
        });
    }

    /**
     * Called by onKakaoRequestComplete when the may-link check returns INVALID_NPSN. It does not
     * read options, so it cannot be disabled and it uses the built-in title and reconnect message.
     * Its button results match those of showConnectPopup.
     */
    private void showReconnectPopup(@NonNull Activity activity, @NonNull NPListener listener) {
        activity.runOnUiThread(() -> {
            String popupTitle = NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_kakao_connect_popup_title);
            String popupMessage = NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_kakao_reconnect_popup_message);

            NUIClickListener negativeActionListener = new NUIClickListener() {
                @Override
                public void onSwallowClick(@NonNull View view) {
                    listener.onResult(new NXToyResult(
                            NXToyErrorCode.KAKAO_LOGIN_CANCELED.getCode(),
                            NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_kakao_connect_canceled)
                    ));
                }
            };

            NUIClickListener positiveActionListener = new NUIClickListener() {
                @Override
                public void onSwallowClick(@NonNull View view) {
                    listener.onResult(new NXToyResult(NXToyErrorCode.SUCCESS.getCode(), ""));
                }
            };

            NUIAlertDialog dialog = new NUIAlertDialog(activity);
            dialog.setTitle(popupTitle);
            dialog.setMessage(popupMessage);
            dialog.setNegativeButton(NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_cancel), negativeActionListener);
            dialog.setPositiveButton(NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.confirm), positiveActionListener);
            dialog.show();
        });
    }

    /**
     * Confirms unlinking, with the same structure as showConnectPopup but reading the disconnect
     * options. The button results carry the DisconnectKakao tag because disconnect forwards a
     * cancel to its own listener unchanged.
     */
    private void showDisconnectPopup(@NonNull Activity activity, @NonNull NPListener listener) {
        activity.runOnUiThread(() -> {
            NXPKakaoOptions.PopupOptions popupOptions = NXPKakaoSocialManager.this.options.getDisconnectPopupOptions();

            if (!popupOptions.isEnabled()) {
                listener.onResult(new NXToyResult(NXToyErrorCode.SUCCESS.getCode(), ""));
                return;
            }

            String popupTitle = popupOptions.getTitle();
            String popupMessage = popupOptions.getMessage();

            if (NXStringUtil.isNullOrBlank(popupTitle)) {
                popupTitle = NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_kakao_disconnect_popup_title);
            }

            if (NXStringUtil.isNullOrBlank(popupMessage)) {
                popupMessage = NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_kakao_disconnect_popup_message);
            }

            // Cancel reports KAKAO_LOGOUT_CANCELED. disconnect stops on it before any logout or
            // unlink request.
            NUIClickListener negativeActionListener = new NUIClickListener() {
                @Override
                public void onSwallowClick(@NonNull View view) {
                    listener.onResult(new NXToyResult(
                            NXToyErrorCode.KAKAO_LOGOUT_CANCELED.getCode(),
                            NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_kakao_disconnect_canceled),
                            "",
                            NXToyRequestTag.DisconnectKakao.getValue()
                    ));
                }
            };

            NUIClickListener positiveActionListener = new NUIClickListener() {
                @Override
                public void onSwallowClick(@NonNull View view) {
                    listener.onResult(new NXToyResult(
                            NXToyErrorCode.SUCCESS.getCode(),
                            "",
                            "",
                            NXToyRequestTag.DisconnectKakao.getValue()
                    ));
                }
            };

            NUIAlertDialog dialog = new NUIAlertDialog(activity);
            dialog.setTitle(popupTitle);
            dialog.setMessage(popupMessage);
            dialog.setNegativeButton(NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_cancel), negativeActionListener);
            dialog.setPositiveButton(NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.confirm), positiveActionListener);
            dialog.show();
        });
    }

    /**
     * A one-button alert. The listener is called with SUCCESS only when the button is pressed, so
     * callers use it to delay their report until the user has seen the message.
     */
    private void showAlertDialog(@NonNull Activity activity, String title, String message, @NonNull NPListener listener) {
        activity.runOnUiThread(() -> {
            NUIClickListener positiveActionListener = new NUIClickListener() {
                @Override
                public void onSwallowClick(@NonNull View view) {
                    listener.onResult(new NXToyResult(NXToyErrorCode.SUCCESS.getCode(), ""));
                }
            };

            NUIAlertDialog dialog = new NUIAlertDialog(activity);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setPositiveButton(NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.confirm), positiveActionListener);
            dialog.show();
        });
    }

    /**
     * Keeps only the friends the server links to an npsn and attaches game meta info to them. The
     * server's npSNs list must match the friend list in size, or the whole call fails. For
     * example, three friends and two npsns give KAKAO_GET_FRIENDS_FAILED with the mismatch text.
     * npsns is used only for that size check; the link for each friend comes from the linkWithSNS
     * map keyed by Kakao id.
     */
    private void processFriendsResult(Context context, List<Bundle> friends, NXToyNPSNsResult result, final NXPKakaoFriendsListener listener) {
        final Map<String, List<Long>> linkWithSNSMap = result.result.linkWithSNS;
        List<Long> npsns = result.result.npSNs;
        final NXPKakaoFriendsResult guideResult = new NXPKakaoFriendsResult();

        guideResult.requestTag = NXToyRequestTag.GetKakaoFriends.getValue();
        if (linkWithSNSMap == null || npsns == null || npsns.size() != friends.size()) {
            guideResult.errorCode = NXToyErrorCode.KAKAO_GET_FRIENDS_FAILED.getCode();
            guideResult.errorText = NUILocaleManager.localizedContext(context).getString(R.string.npres_mismatch_friend_size);
            listener.onResult(guideResult);
            return;
        }

        // 카카오톡 친구들의 meta 정보를 위해 필요.
        final ArrayList<NXPKakaoFriendInfo> gameFriends = new ArrayList<>();
        final ArrayList<String> gameFrinedNpsns = new ArrayList<>();

        for (Bundle friendInfo : friends) {
            // NPSN이 연동된 카카오톡 친구만 추린다.
            final String friendsKakaoID = friendInfo.getString("KEY_ID");
            // Friends with no entry or with an empty list are skipped, because no npsn is linked
            // to them.
            final List<Long> npSNs = linkWithSNSMap.get(friendsKakaoID);

            if ((npSNs == null) || npSNs.isEmpty()) {
                continue;
            }

            // Only the first linked npsn is used. A friend mapped to [100, 200] becomes a friend
            // with npsn 100, and "100" is also the id sent for meta info.
            String npsnString = String.valueOf(npSNs.get(0));
            final NXPKakaoFriendInfo friend = makeKakaoFriendInfo(friendInfo, npsnString);

            gameFriends.add(friend);
            gameFrinedNpsns.add(npsnString);
        }

        // No linked friends is a success with an empty list and a zero count, and no meta info
        // request is sent.
        if (gameFriends.isEmpty()) {
            guideResult.result.friends = gameFriends;
            guideResult.result.totalCount = 0;
            guideResult.result.hasNext = false;

            listener.onResult(guideResult);
            return;
        }

        NXPGames.getInstance().getMetaInfoListByNpsns(context, gameFrinedNpsns, (gameMetaResult) -> {
            // On failure, the meta error is returned and the friend list is not set on the result.
            if (gameMetaResult.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                guideResult.errorCode = gameMetaResult.errorCode;
                guideResult.errorText = gameMetaResult.errorText;
                guideResult.errorDetail = gameMetaResult.errorDetail;
                listener.onResult(guideResult);
                return;
            }

            // The list and count are set before the null check, so a missing contents map still
            // returns the friends, just without meta info.
            guideResult.result.friends = gameFriends;
            guideResult.result.totalCount = gameFriends.size();
            guideResult.result.hasNext = false;

            final Map<String, List<NXPGameMetaInfo>> kakaoFriendsMapList = gameMetaResult.result.contents;

            if (kakaoFriendsMapList == null) {
                // 콘텐츠서버가 NULL이면, 데이터 없이 response
                listener.onResult(guideResult);
                return;
            }

            for (NXPKakaoFriendInfo friend : guideResult.result.friends) {
                // Meta info is keyed by the friend's npsn text, which guid holds. A friend missing
                // from the map gets a null metaList.
                List<NXPGameMetaInfo> friendMetaList = kakaoFriendsMapList.get(String.valueOf(friend.guid));

                friend.metaList = friendMetaList;
            }

            listener.onResult(guideResult);
        });
    }

    // 카카오톡 초대 메세지 전송 후 로그 날리는 함수.
    private void sendInviteLog(@NonNull NXPKakao kakao, @Nullable String receiverMemeberKey) {
        // The sender values are read from the provider when the log is built, after the invite has
        // succeeded.
        String senderPlayerId = kakao.getCurrentPlayerId();

        HashMap<String, Object> logHash = new HashMap<>();
        logHash.put(NXLOG_RECEIVER_MEMBER_KEY, receiverMemeberKey);
        logHash.put(NXLOG_SENDER_MEMBER_KEY, kakao.getCurrentMemberKey());
        logHash.put(NXLOG_SENDER_PLAYER_ID, senderPlayerId);

        // The market entry is left out, not stored as null, when the vendor type has no code.
        String marketId = getMarketId();

        if (marketId != null) {
            logHash.put(NXLOG_MARKET_ID, marketId);
        }
        // The whole map is sent as one JSON string under the invite log key.
        NXPNXLog.INSTANCE.sendNXLog(NXLOG_KEY_KAKAO_INVITE, NXJsonUtil.toJsonString(logHash));
    }

    /**
     * Maps the store vendor to a short code for the invite log. A null vendor, or any type other
     * than SAMSUNG, GOOGLE and ONE, gives null.
     */
    private String getMarketId() {
        NUIVendorType type = NUIStore.Companion.getVendorType();
        if(type == null){
            return null;
        }

        switch (type){
            case SAMSUNG: return NXLOG_STORE_TYPE_SAMSUNG;

            case GOOGLE: return NXLOG_STORE_TYPE_GOOGLE;

            case ONE: return NXLOG_STORE_TYPE_ONE;

            default: {
                return null;
            }
        }
    }

    /**
     * Asks for nickname use agreement once per pair of session user id and Kakao player id; the
     * session user id is the value this method calls playerId. An agreement already stored is
     * reported as SUCCESS at once, on the caller's thread. Otherwise the dialog is posted to the
     * UI thread, and the result arrives from its buttons.
     */
    private void showNicknameAgreementPopup(@NonNull Activity activity, @NonNull NXPKakao kakao, String kakaoplayerId, @NonNull NPAuthListener listener) {
        String playerId = NXToySessionManager.getInstance().getSession().getUserId();

        if (kakao.isNicknameUsageAgreed(playerId, kakaoplayerId)) {
            listener.onResult(NXToyErrorCode.SUCCESS.getCode(), "", null);
            return;
        }

        activity.runOnUiThread(new NXPKakaoSocialRunnable(this, activity, listener, kakao, playerId, kakaoplayerId));
    }

    /**
     * The end of a connection: the game hears the result; a success with meta arguments stores
     * them as the game's meta info.
     */
    static void onKakaoConnectionResult(NXPKakaoConnectionListener listener, String marketProductID, String serverGroupID, Map<String, String> payloadParameters, NXPGameMetaInfoListener metaListener, Activity activity, NXPKakaoConnectionResult connectionResult) {
        // The game hears the connection result first, whether it is a success or not.
        if (listener != null) {
            listener.onResult(connectionResult);
        }

        // && binds tighter than ||, so meta info is skipped on any failure, or on success when all
        // four meta arguments are null. For example, connect(activity, listener) passes four nulls
        // and ends after the listener. A call with only metaListener set still reaches
        // setMetaInfo, with null ids.
        if (connectionResult.errorCode != NXToyErrorCode.SUCCESS.getCode()
                || marketProductID == null && serverGroupID == null && payloadParameters == null && metaListener == null) {
            return;
        }

        // Runs only after the listener has heard a success. metaListener is handed to setMetaInfo
        // here.
        NXPGames.getInstance().setMetaInfo(activity, marketProductID, serverGroupID, payloadParameters, metaListener);
    }

    /** The server's answer whether the Kakao player just signed in may be linked to the npsn. */
    static void onKakaoRequestComplete(NXPKakao kakao, Activity activity, NXPKakaoConnectionListener finishListener, String kakaoplayerId, String kakaomemberKey, String accessToken, NXToyResult validateResult) {
        // INVALID_NPSN from the may-link check lets the user decide through the reconnect popup.
        // Confirming sends the link request; canceling logs the provider out and reports the
        // cancel.
        if (validateResult.errorCode == NXToyErrorCode.INVALID_NPSN.getCode()) {
            getInstance().showReconnectPopup(activity, reconnectResult -> {
                if (reconnectResult.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    kakao.logout(activity, null);

                    NXPKakaoConnectionResult resultCode = new NXPKakaoConnectionResult();
                    resultCode.errorCode = reconnectResult.errorCode;
                    resultCode.errorText = reconnectResult.errorText;
                    resultCode.errorDetail = reconnectResult.errorDetail;
                    finishListener.onResult(resultCode);
                    return;
                }

                getInstance().linkKakaoIDtoNPSN(activity, kakao, kakaoplayerId, kakaomemberKey, accessToken, finishListener);
            });
            return;
        }

        // Any other failure logs out the Kakao login made for this attempt and reports the server
        // error.
        if (validateResult.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
            kakao.logout(activity, null);

            NXPKakaoConnectionResult resultCode = new NXPKakaoConnectionResult();
            resultCode.errorCode = validateResult.errorCode;
            resultCode.errorText = validateResult.errorText;
            resultCode.errorDetail = validateResult.errorDetail;
            finishListener.onResult(resultCode);
            return;
        }

        // Success links the account with the ids and token taken from the login.
        getInstance().linkKakaoIDtoNPSN(activity, kakao, kakaoplayerId, kakaomemberKey, accessToken, finishListener);
    }

    /** The local player refreshed for a guild chat template message: the message is sent as that player. */
    static void onKakaoResult(NPListener listener, Context context, String guild_chat_id, String game_image_url, Map<String, String> request, String meta_info, int errorCode, String errorDetail, Bundle data) {
        // A failed refresh is reported with the message-failed text and the provider's detail.
        if (errorCode != NXToyErrorCode.SUCCESS.getCode()) {
            if (listener != null) {
                listener.onResult(new NXPSendKakaoGuildChatTemplateMessageResult(
                        errorCode,
                        NUILocaleManager.localizedContext(context).getString(R.string.npres_kakao_send_guild_chat_message_failed),
                        errorDetail
                ));
            }
            return;
        }

        // The refreshed player id is sent as the sender. request and meta_info may be null and are
        // passed as given.
        String kakaoPlayerId = data.getString("KEY_ID");
        NXPSendTemplateMessageToKakaoGuildChatRequest messageRequest = new NXPSendTemplateMessageToKakaoGuildChatRequest(
                kakaoPlayerId,
                guild_chat_id,
                game_image_url,
                request,
                meta_info
        );

        NXToyRequestPostman.getInstance().postRequest(messageRequest, (result) -> {
            if (listener != null) {
                // Reports like the other guild chat calls: text and detail are blanked on success,
                // and the server result is passed through otherwise.
                if (result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                    result.errorText = "";
                    result.errorDetail = "";
                }
                listener.onResult(result);
            }
        });
    }

    /** The nickname agreement popup, on the UI thread; an agreement is kept for the pair of ids. */
    static void runKakaoLogin(NXPKakaoSocialManager manager, Activity activity, NPAuthListener listener, NXPKakao kakao, String playerId, String kakaoplayerId) {
        // All four texts are localized through the activity's application context.
        String popupTitle = NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_kakao_nickname_agreement_title);
        String popupMessage = NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_kakao_nickname_agreement_message);
        String positiveText = NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_kakao_nickname_agreement_confirm);
        String negativeText = NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.npres_cancel);

        NUIClickListener negativeActionListener = new NUIClickListener() {
            @Override
            public void onSwallowClick(@NonNull View view) {
                // Cancel reports KAKAO_NICKNAME_AGREEMENT_CANCELED with an empty detail. Nothing
                // is stored, so the popup can appear again on the next call.
                listener.onResult(NXToyErrorCode.KAKAO_NICKNAME_AGREEMENT_CANCELED.getCode(), "", null);
            }
        };
        NUIClickListener positiveActionListener = new NUIClickListener() {
            @Override
            public void onSwallowClick(@NonNull View view) {
                // The agreement is stored for this pair of ids before the listener is told of
                // success.
                kakao.setNicknameUsageAgreed(playerId, kakaoplayerId);
                listener.onResult(NXToyErrorCode.SUCCESS.getCode(), "", null);
            }
        };

        NUIAlertDialog dialog = new NUIAlertDialog(activity);
        dialog.setTitle(popupTitle);
        dialog.setMessage(popupMessage);
        dialog.setNegativeButton(negativeText, negativeActionListener);
        dialog.setPositiveButton(positiveText, positiveActionListener);
        dialog.show();
    }
}
