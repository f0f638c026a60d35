/*
 * Exposes game meta-info and cloud-save operations through one lazily created shared instance.
 * Each meta-info method first calls validateAuthStatus, which checks the session user id and
 * answers at once through an NPAuthListener. On success the listener builds a request object,
 * posts it through NXToyRequestPostman, stamps the result with a fixed request tag and passes it
 * to the caller's listener. Each cloud-save method checks for a valid session, delegates to the
 * Kotlin games service, and turns its error into an NUIError. In that translation an
 * unauthorized-token error becomes the same localized auth-not-valid error used when no session
 * exists.
 */
package kr.co.callalin.npaccount.games;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.util.NXStringUtil;
import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.NXPSdkApiErrorCode;
import com.callalin.platform.games.Games;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.model.NUIError;
import com.callalin.platform.ui.util.NUILocaleManager;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;

import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.npaccount.games.request.NXPCreateMetaInfoRequest;
import kr.co.callalin.npaccount.games.request.NXPDeleteMetaInfoRequest;
import kr.co.callalin.npaccount.games.request.NXPGetMetaInfoListByNpsnsRequest;
import kr.co.callalin.npaccount.games.request.NXPGetMetaInfoRequest;
import kr.co.callalin.npaccount.games.result.NXPGameMetaInfoListResult;
import kr.co.callalin.npaccount.games.result.NXPGameMetaInfoResult;
import kr.co.callalin.npaccount.listener.NXPGameMetaInfoListListener;
import kr.co.callalin.npaccount.listener.NXPGameMetaInfoListener;
import kr.co.callalin.toy.listener.NPListener;

public class NXPGames {

    /**
     * Reading Singleton.instance triggers the holder's class initialization on the first call, so
     * the instance is built once, lazily, under the JVM's class-init locking.
     */
    public static NXPGames getInstance() {
        return NXPGames.Singleton.instance;
    }

    /**
     * Bundle key that validateAuthStatus writes and the meta-info callbacks read, so writer and
     * readers must use the same key.
     */
    private static final String KEY_GUID = "guid";

    /**
     * Initialization-on-demand holder whose static field is created the first time getInstance
     * touches it; its private constructor stops it being instantiated.
     */
    public static class Singleton {
        private final static NXPGames instance = new NXPGames();

        private Singleton() {}
    }

    /**
     * Private so that the holder's field is the only way to obtain an instance.
     */
    private NXPGames() {

    }

    /**
     * Reports through authListener on the calling thread before returning. A null or empty user id
     * yields the auth-not-valid code, a localized message and a null bundle. Otherwise it yields
     * SUCCESS, an empty message and a bundle holding the id under KEY_GUID. Listeners may
     * therefore read the bundle only after checking for SUCCESS.
     */
    private void validateAuthStatus(Context context, NPAuthListener authListener) {
        String guid = NXToySessionManager.getInstance().getSession().getUserId();

        // isNullOrEmpty treats a missing id and an empty id alike as "not signed in".
        if (NXStringUtil.isNullOrEmpty(guid)) {
            authListener.onResult(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), NUILocaleManager.localizedContext(context).getString(R.string.npres_get_userinfo_fail), null);
            return;
        }

        Bundle bundle;
        bundle = new Bundle();
        bundle.putString(KEY_GUID, guid);

        authListener.onResult(NXToyErrorCode.SUCCESS.getCode(), "", bundle);
    }

    /**
     * 게임 메타 정보를 생성한다.
     *
     * @param context
     * @param worldId  월드구분 코드
     * @param meta Global ID 와 쌍으로 저장할 유저 정보
     * @param listener 게임 메타 정보 생성 요청 결과 수신 리스너
     */
    public void setMetaInfo(Context context, String worldId, String characterId, Map<String, String> meta, NXPGameMetaInfoListener listener) {
        // The anonymous listener captures worldId, characterId, meta and listener, so the request
        // is built from the arguments as they were at call time.
        NPAuthListener authListener = new NPAuthListener() {
            @Override
            public void onResult(int result, @NonNull String message, Bundle bundle) {
                // Any non-success code from the auth check is forwarded unchanged, with the
                // message used for both message fields and the SetGameMetaInfo tag, and no request
                // is sent.
                if (result != NXToyErrorCode.SUCCESS.getCode()) {

                    if (listener != null) {
                        listener.onResult(new NXPGameMetaInfoResult(result, message, message, NXToyRequestTag.SetGameMetaInfo.getValue()));
                    }
                    return;
                }

                // The bundle is non-null here because validateAuthStatus passes null only together
                // with a failure code.
                String guid = bundle.getString(KEY_GUID);

                NXPCreateMetaInfoRequest request = new NXPCreateMetaInfoRequest(guid, worldId, characterId, meta);

                // The cast to NXPGameMetaInfoResult relies on this request type completing with
                // that result class. The tag is overwritten so the caller can tell which call
                // produced the result.
                NXToyRequestPostman.getInstance().postRequest(request, new NXToyRequestListener() {
                    @Override
                    public void onComplete(NXToyResult result) {
                        // With a null listener the result is dropped, and the tag is not set
                        // either.
                        if (listener != null) {
                            ((NXPGameMetaInfoResult)result).requestTag = NXToyRequestTag.SetGameMetaInfo.getValue();
                            listener.onResult((NXPGameMetaInfoResult) result);
                        }
                    }
                });
            }
        };

        // Because validateAuthStatus answers synchronously, the request is handed to the postman,
        // or the failure reported, before setMetaInfo returns.
        validateAuthStatus(context, authListener);
    }

    /**
     * 게임 메타 정보를 요청 한다.
     *
     * @param context
     * @param worldId  월드구분 코드
     * @param listener 게임 메타 정보 요청 결과 수신 리스너
     */
    public void getMetaInfo(Context context, String worldId, String characterId, NXPGameMetaInfoListener listener) {
        NPAuthListener authListener = new NPAuthListener() {
            @Override
            public void onResult(int result, @NonNull String message, Bundle bundle) {
                // Same failure path as setMetaInfo, tagged GetGameMetaInfo instead.
                if (result != NXToyErrorCode.SUCCESS.getCode()) {

                    if (listener != null) {
                        listener.onResult(new NXPGameMetaInfoResult(result, message, message, NXToyRequestTag.GetGameMetaInfo.getValue()));
                    }
                    return;
                }

                String guid = bundle.getString(KEY_GUID);
                // Differs from the create request only in carrying no meta map.
                NXPGetMetaInfoRequest request = new NXPGetMetaInfoRequest(guid, worldId, characterId);

                // As in setMetaInfo, the completed result is cast to NXPGameMetaInfoResult and
                // tagged before delivery.
                NXToyRequestPostman.getInstance().postRequest(request, new NXToyRequestListener() {
                    @Override
                    public void onComplete(NXToyResult result) {
                        if (listener != null) {
                            ((NXPGameMetaInfoResult)result).requestTag = NXToyRequestTag.GetGameMetaInfo.getValue();
                            listener.onResult((NXPGameMetaInfoResult) result);
                        }
                    }
                });
            }
        };

        validateAuthStatus(context, authListener);
    }

    /**
     * 게임 메타 정보를 복수 npsn 에 대해 요청 한다.
     *
     * @param context
     * @param npsns  조회할 npsn 목록
     * @param listener 게임 메타 정보 리스트 결과 수신 리스너
     */
    public void getMetaInfoListByNpsns(Context context, List<String> npsns, NXPGameMetaInfoListListener listener) {
        // This callback never reads the guid from the bundle. The auth check only acts as a gate,
        // and failure is reported as an NXPGameMetaInfoListResult.
        NPAuthListener authListener = new NPAuthListener() {
            @Override
            public void onResult(int result, @NonNull String message, Bundle bundle) {
                if (result != NXToyErrorCode.SUCCESS.getCode()) {

                    if (listener != null) {
                        listener.onResult(new NXPGameMetaInfoListResult(result, message, message, NXToyRequestTag.GetGameMetaInfoListByNpsns.getValue()));
                    }
                    return;
                }

                // npsns is passed on exactly as given; a null or empty list is not checked here.
                NXPGetMetaInfoListByNpsnsRequest request = new NXPGetMetaInfoListByNpsnsRequest(npsns);

                NXToyRequestPostman.getInstance().postRequest(request, new NXToyRequestListener() {
                    @Override
                    public void onComplete(NXToyResult result) {
                        if (listener != null) {
                            ((NXPGameMetaInfoListResult)result).requestTag = NXToyRequestTag.GetGameMetaInfoListByNpsns.getValue();
                            listener.onResult((NXPGameMetaInfoListResult) result);
                        }
                    }
                });
            }
        };

        validateAuthStatus(context, authListener);

    }

    /**
     * 게임 메타 정보를 삭제한다.
     *
     * @param context
     * @param worldId  월드구분 코드
     * @param listener 게임 메타 정보 삭제 요청 결과 수신 리스너
     */
    public void deleteMetaInfo(Context context, String worldId, String characterId, NPListener listener) {
        // Delete reports a plain NXToyResult through NPListener, so neither the failure path nor
        // the completion path needs a result subclass or a cast.
        NPAuthListener authListener = new NPAuthListener() {
            @Override
            public void onResult(int result, @NonNull String message, Bundle bundle) {
                if (result != NXToyErrorCode.SUCCESS.getCode()) {

                    if (listener != null) {
                        listener.onResult(new NXToyResult(result, message, message, NXToyRequestTag.DeleteGameMetaInfo.getValue()));
                    }
                    return;
                }

                String guid = bundle.getString(KEY_GUID);

                NXPDeleteMetaInfoRequest request = new NXPDeleteMetaInfoRequest(guid, worldId, characterId);

                NXToyRequestPostman.getInstance().postRequest(request, new NXToyRequestListener() {
                    @Override
                    public void onComplete(NXToyResult result) {
                        if (listener != null) {
                            // The tag is set directly on the base result before it is passed to
                            // the listener.
                            result.requestTag = NXToyRequestTag.DeleteGameMetaInfo.getValue();
                            listener.onResult(result);
                        }
                    }
                });
            }
        };

        validateAuthStatus(context, authListener);
    }

    /**
     * 게임 서버 코드를 설정 한다.
     *
     * @param serverCode 서버코드
     */
    public void setGameServerCode(String serverCode) {
        // Passed straight to the platform Games singleton with no check on serverCode.
        Games.getInstance().setGameServerCode(serverCode);
    }

    /**
     * The raw Function6 callback receives (userId, id, name, date, data, error). Without a valid
     * session it gets the string "0" as user id, saveName as id, nulls for the rest and a
     * localized auth-not-valid error.
     */
    public void getCloudSave (
            final @NonNull Context context,
            final @NonNull String saveName,
            final @NonNull Function6 callback
    ) {

        NXToySession session = NXToySessionManager.getInstance().getValidSession();
        if (session == null) {
            callback.invoke("0", saveName, null, null, null, new NUIError(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), NUILocaleManager.localizedContext(context).getString(R.string.npres_get_userinfo_fail)));
            return;
        }

        // The session fetched above is captured by the lambda, and its user id is used for later
        // error replies.
        com.callalin.core_ktx.service.games.NXPGames.INSTANCE.getCloudSave(saveName, (userID, id, name, date, data, nxpError) -> {
            if(nxpError == null){
                // On success the service's own values are forwarded, with an NUIError carrying the
                // SUCCESS code and empty text and detail.
                callback.invoke(userID, id, name, date, data, new NUIError(NXToyErrorCode.SUCCESS.getCode(), "", ""));
            } else {
                // A null error text or detail becomes an empty string, so the NUIError built below
                // never holds null for them.
                String errorText = "";
                String errorDetail = "";
                int errorCode = nxpError.getErrorCode();
                if (nxpError.getErrorText() != null) errorText = nxpError.getErrorText();
                if (nxpError.getErrorDetail() != null) errorDetail = nxpError.getErrorDetail();

                // An unauthorized token is reported exactly like a missing session, so callers
                // handle both through one auth-not-valid path.
                if (errorCode == NXPSdkApiErrorCode.UnauthorizedAuthToken.getCode()) {
                    callback.invoke("0", saveName, null, null, null, new NUIError(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), NUILocaleManager.localizedContext(context).getString(R.string.npres_get_userinfo_fail)));
                } else {
                    // Other errors keep the service's code, text and detail but replace the
                    // returned user id with the captured session's id.
                    callback.invoke(session.getUserId(), id, name, date, data, new NUIError(errorCode, errorText, errorDetail));
                }
            }
            // Kotlin function types return Unit, so a Java lambda implementing one must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }

    /**
     * The raw Function2 callback receives (cloudSaves, error); without a valid session the list is
     * null.
     */
    public void getCloudSaveList(@NonNull Context context, Function2 callback) {
        NXToySession session = NXToySessionManager.getInstance().getValidSession();
        if (session == null) {
            callback.invoke(null, new NUIError(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), NUILocaleManager.localizedContext(context).getString(R.string.npres_get_userinfo_fail)));
            return;
        }
        com.callalin.core_ktx.service.games.NXPGames.INSTANCE.getCloudSaveList(((cloudSaves, nxpError) -> {
            if(nxpError == null){
                // Success forwards the service's list as-is with a SUCCESS-coded NUIError.
                callback.invoke(cloudSaves, new NUIError(NXToyErrorCode.SUCCESS.getCode(), "", ""));
            } else {
                String errorText = "";
                String errorDetail = "";
                int errorCode = nxpError.getErrorCode();
                if (nxpError.getErrorText() != null) errorText = nxpError.getErrorText();
                if (nxpError.getErrorDetail() != null) errorDetail = nxpError.getErrorDetail();

                if (errorCode == NXPSdkApiErrorCode.UnauthorizedAuthToken.getCode()) {
                    // An unauthorized token also yields a null list, matching the no-session case.
                    callback.invoke(null, new NUIError(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), NUILocaleManager.localizedContext(context).getString(R.string.npres_get_userinfo_fail)));
                } else {
                    // Any other error yields an empty list rather than null, so a null list means
                    // an auth failure and an empty list with an error means some other failure.
                    callback.invoke(Collections.emptyList(), new NUIError(errorCode, errorText, errorDetail));
                }
            }
            return Unit.INSTANCE;
        }));
    }

    /**
     * The raw Function5 callback receives (userId, id, name, date, error). A missing session gives
     * a null user id, saveName as id and nulls for name and date.
     */
    public void putCloudSave(
            final @NonNull Context context,
            final @NonNull String saveName,
            final @NonNull String contents,
            final @NonNull Function5 callback
    ) {

        NXToySession session = NXToySessionManager.getInstance().getValidSession();
        if (session == null) {
            callback.invoke(null, saveName, null, null, new NUIError(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), NUILocaleManager.localizedContext(context).getString(R.string.npres_get_userinfo_fail)));
            return;
        }

        com.callalin.core_ktx.service.games.NXPGames.INSTANCE.putCloudSave(saveName, contents, ((userID, id, name, date , nxpError) -> {
            if(nxpError == null){
                // Success forwards the service's userID, id, name and date with a SUCCESS-coded
                // NUIError.
                callback.invoke(userID, id, name, date, new NUIError(NXToyErrorCode.SUCCESS.getCode(), "", ""));
            } else {
                String errorText = "";
                String errorDetail = "";
                int errorCode = nxpError.getErrorCode();
                if (nxpError.getErrorText() != null) errorText = nxpError.getErrorText();
                if (nxpError.getErrorDetail() != null) errorDetail = nxpError.getErrorDetail();

                if (errorCode == NXPSdkApiErrorCode.UnauthorizedAuthToken.getCode()) {
                    // An unauthorized token gives the same reply as a missing session.
                    callback.invoke(null, saveName, null, null, new NUIError(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), NUILocaleManager.localizedContext(context).getString(R.string.npres_get_userinfo_fail)));
                } else {
                    // Other errors keep the returned id but null out name and date, and report the
                    // captured session's user id.
                    callback.invoke(session.getUserId(), id, null, null, new NUIError(errorCode, errorText, errorDetail));
                }
            }
            return Unit.INSTANCE;
        }));
    }

    /**
     * Mirrors putCloudSave in callback shape and in every error mapping, without a contents
     * argument.
     */
    public void deleteCloudSave(
            final @NonNull Context context,
            final @NonNull String saveName,
            final @NonNull Function5 callback
    ) {

        NXToySession session = NXToySessionManager.getInstance().getValidSession();
        if (session == null) {
            callback.invoke(null, saveName, null, null, new NUIError(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), NUILocaleManager.localizedContext(context).getString(R.string.npres_get_userinfo_fail)));
            return;
        }

        com.callalin.core_ktx.service.games.NXPGames.INSTANCE.deleteCloudSave(saveName, ((userID, id, name, date , nxpError) -> {
            if(nxpError == null){
                // Success forwards the service's values unchanged with a SUCCESS-coded NUIError.
                callback.invoke(userID, id, name, date, new NUIError(NXToyErrorCode.SUCCESS.getCode(), "", ""));
            } else {
                String errorText = "";
                String errorDetail = "";
                int errorCode = nxpError.getErrorCode();
                if (nxpError.getErrorText() != null) errorText = nxpError.getErrorText();
                if (nxpError.getErrorDetail() != null) errorDetail = nxpError.getErrorDetail();

                if (errorCode == NXPSdkApiErrorCode.UnauthorizedAuthToken.getCode()) {
                    // An unauthorized token is mapped to the localized auth-not-valid error with
                    // saveName as id, as in the no-session branch.
                    callback.invoke(null, saveName, null, null, new NUIError(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), NUILocaleManager.localizedContext(context).getString(R.string.npres_get_userinfo_fail)));
                } else {
                    // As in putCloudSave, name and date become null and the session's user id
                    // replaces the returned one.
                    callback.invoke(session.getUserId(), id, null, null, new NUIError(errorCode, errorText, errorDetail));
                }
            }
            return Unit.INSTANCE;
        }));
    }
}
