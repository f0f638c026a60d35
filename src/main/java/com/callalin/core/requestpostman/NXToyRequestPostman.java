/*
 * Sends Toy server requests through one Volley RequestQueue, either asynchronously with a listener
 * or synchronously by blocking on a RequestFuture, and turns each raw reply or VolleyError into an
 * NXToyResult of the request's result class. Both paths first install a header decorator that adds
 * game and session identifiers. They then wrap the request in an NXToyByteArrayRequest that reads
 * its body and headers from the original request, and branch on request type: Bolt replies are
 * decrypted before JSON parsing, and other replies are parsed as plain text. An expired token
 * triggers a refresh, a publish of the new token and a repost of the same request, while an
 * invalid token is published for deletion. WAF IP blocks found in 403 Bolt replies are passed to
 * registered observers, and once a result is settled the request body is zero-filled on most
 * paths.
 */
package com.callalin.core.requestpostman;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.interfaces.NXPToyTokenExpiryHandler;
import com.callalin.core.requestpostman.interfaces.NXPToyTokenUpdateEvent;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.requestpostman.request.NXToyByteArrayRequest;
import com.callalin.core.requestpostman.request.NXToyCommunityRequest;
import com.callalin.core.requestpostman.request.NXToyCreateNPTokenRequest;
import com.callalin.core.requestpostman.request.NXToyIASRequest;
import com.callalin.core.requestpostman.request.NXToyIMSRequest;
import com.callalin.core.requestpostman.request.NXToyPushRequest;
import com.callalin.core.requestpostman.request.NXToyRequest;
import com.callalin.core.requestpostman.request.NXToyStoreRequest;
import com.callalin.core.requestpostman.request.RequestHeaderDecorator;
import com.callalin.core.requestpostman.result.NXToyCreateTokenResult;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXCrypto.NXCrypto;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXNetworkUtil;
import com.callalin.core.util.NXPWAFErrorObserver;
import com.callalin.core.util.NXStringUtil;
import com.callalin.core_ktx.core.networking.NXPToyTokenEventPublisherImpl;
import com.callalin.platform.games.GameIdentifiers;
import com.callalin.platform.games.Games;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Toy 서버 통신을 담당하는 클래스이다.
 */
public class NXToyRequestPostman {
    /**
     * Holder class whose static field the JVM initializes the first time getInstance reads it, so
     * the shared postman and its started queue are created lazily and once, without explicit
     * locking.
     */
    public static class Singleton {
        private static final NXToyRequestPostman instance = new NXToyRequestPostman();

        private Singleton() {
        }
    }

    /**
     * One queue for the whole postman, with no response cache, HttpURLConnection transport through
     * HurlStack, and Volley's default dispatcher threads and delivery.
     */
    private final RequestQueue requestQueue;
    /**
     * Observers told about WAF IP blocks. CopyOnWriteArrayList lets notifyWafError iterate a
     * snapshot while other threads add observers, without a ConcurrentModificationException.
     */
    private final List<NXPWAFErrorObserver> observerList = new CopyOnWriteArrayList<>();
    /**
     * Retry count of the default policy used by the overloads that take no timeout or retry count:
     * one retry after the first attempt.
     */
    public final int MAX_RETRIES_COUNT = 1;
    /**
     * Per-attempt timeout of the default policy, in milliseconds; syncWaitMillis grows it into the
     * total blocking wait for synchronous calls.
     */
    public final int TIME_OUT_MILLISECONDS = 30000;
    /**
     * Sink for token changes: onUpdateToken after a successful refresh, onDeleteToken when the
     * server rejects the token.
     */
    private final NXPToyTokenUpdateEvent tokenUpdateEvent;

    /**
     * Returns the holder's instance; the constructor is public, so any other postman built
     * directly gets its own separate queue.
     */
    public static NXToyRequestPostman getInstance() {
        return NXToyRequestPostman.Singleton.instance;
    }

    /**
     * Starts the queue at once; requests added to a RequestQueue that was never started are not
     * dispatched.
     */
    public NXToyRequestPostman() {
        requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        tokenUpdateEvent = NXPToyTokenEventPublisherImpl.INSTANCE;
        requestQueue.start();
    }

    /**
     * Receives the outcome of the asynchronous token refresh, success or failure, so the caller
     * decides whether to repost.
     */
    public interface NXTokenRefreshCallback {
        void invoke(@NonNull NXToyResult response);
    }

    /**
     *
     * WAF 오류를 통지 받을 옵저버를 등록한다.<br>
     *
     * WAF 오류가 발생하면 해당 옵저버의 onWafError() 메서드가 콜백된다.<br>
     *
     * @param observer WAF 오류를 통지받을 객체
     */
    public void addWafErrorObserver(@NonNull final NXPWAFErrorObserver observer) {
        // Skips an observer already present by equals, so registering the same observer again does
        // not add a second notification.
        if (!observerList.contains(observer)) {
            observerList.add(observer);
        }
    }

    /**
     * Listener-path error handler, run on Volley's delivery thread after the final attempt fails.
     * IAS and IMS requests use the Insign converter, which maps server error bodies straight onto
     * the result class; all other requests use the general converter with its per-family field
     * names.
     */
    private void handleVolleyError(final NXToyRequest request, final NXToyRequestListener listener, final VolleyError volleyError) {
        NXToyResult result;
        if (request instanceof NXToyIASRequest || request instanceof NXToyIMSRequest) {
            result = convertVolleyInsignErrorToToyResult(volleyError, request);
        } else {
            result = convertVolleyErrorToToyResult(volleyError, request);
        }
        // Clears the body before delivery, in the same order as the success path in
        // handleResponseBytes.
        clearMessageBody(request);
        // A null listener is allowed; the request is still sent and its result dropped.
        if (listener != null)
        {
            listener.onComplete(result);
        }
    }

    /**
     * Toy request 요청에 대해 결과를 전달하기 위한 메서드를 호출한다.
     *
     * @param request Toy request 정보
     * @param listener 처리된 결과를 전달해 줄 리스너
     */
    public void postRequest(final NXToyRequest request, final NXToyRequestListener listener) {
        // Uses the same defaults as postSyncRequest(request), but returns at once; the result
        // arrives later on the listener.
        postRequest(request, new DefaultRetryPolicy(TIME_OUT_MILLISECONDS, MAX_RETRIES_COUNT, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT), listener);
    }

    /**
     * Synchronous token refresh for the blocking path. It posts an NXToyCreateNPTokenRequest
     * through postSyncRequest under the default policy, so the calling thread waits a second time,
     * for the refresh request. A failure is only logged, and the caller checks errorCode before
     * casting a successful result to NXToyCreateTokenResult.
     */
    @NonNull
    private NXToyResult requestCreateNpToken(@NonNull final NXPAuthRequestCredential credential) {
        final NXToyCreateNPTokenRequest request = new NXToyCreateNPTokenRequest(credential);
        final NXToyResult result = postSyncRequest(request);

        if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
            ToyLog.e("Refresh token failed. errorCode: " + result.errorCode + ", errorText: " + result.errorText + ", errorDetail: " + result.errorDetail);
        }

        return result;
    }

    /**
     * Asynchronous counterpart: posts the same token request under the default policy and hands
     * the result, failed or not, to the callback on Volley's delivery thread.
     */
    private void requestCreateNpToken(@NonNull final NXPAuthRequestCredential credential, @NonNull final NXTokenRefreshCallback callback) {
        final NXToyCreateNPTokenRequest request = new NXToyCreateNPTokenRequest(credential);

        ToyLog.d("Refresh token due to token expired.");

        postRequest(request, result -> {
            if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                ToyLog.e("Refresh token failed. errorCode: " + result.errorCode + ", errorText: " + result.errorText + ", errorDetail: " + result.errorDetail);
            }

            callback.invoke(result);
        });
    }

    /**
     * Zero-fills the array that getMessageBody returns; a null request or null body is skipped.
     * Token-refresh reposts happen before this runs, so a resent request still has its body.
     */
    private void clearMessageBody(NXToyRequest request) {
        if (request != null) {
            byte[] body = request.getMessageBody();
            if (body != null) {
                Arrays.fill(body, (byte) 0);
            }
        }
    }

    /**
     * Toy request 를 동기로 요청한다.
     *
     * @param request Toy request 정보
     * @return 서버 응답을 대기하여 처리된 결과를 Toy Result 정보로 반환함.
     */
    public NXToyResult postSyncRequest(NXToyRequest request) {
        // Blocks for the default policy's total wait, computed by syncWaitMillis from the same
        // timeout and retry count.
        return postSyncRequest(request, new DefaultRetryPolicy(TIME_OUT_MILLISECONDS, MAX_RETRIES_COUNT, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT), syncWaitMillis(TIME_OUT_MILLISECONDS, MAX_RETRIES_COUNT));
    }

    /**
     * Toy request 요청에 대해 결과를 전달하기 위한 메서드를 호출한다.
     *
     * @param request Toy request 정보
     * @param timeout 요청 timeout 정보
     * @param retryCount 재시도 횟수
     * @param listener 처리된 결과를 전달해 줄 리스너
     */
    public void postRequest(NXToyRequest request, int timeout, int retryCount, NXToyRequestListener listener) {
        // Caller-chosen per-attempt timeout and retry count, with Volley's default backoff
        // multiplier.
        postRequest(request, new DefaultRetryPolicy(timeout, retryCount, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT), listener);
    }

    /**
     * Toy request 요청에 대해 결과를 전달하기 위한 메서드를 호출한다.
     *
     * @param request Toy request 정보
     * @param timeout 요청 timeout 정보
     * @param retryCount 재시도 횟수
     * @return 서버 응답을 대기하여 처리된 결과를 Toy Result 정보로 반환함.
     */
    public NXToyResult postSyncRequest(NXToyRequest request, int timeout, int retryCount) {
        // The blocking wait is computed from the same timeout and retry count as the retry policy,
        // so the two stay in step.
        return postSyncRequest(request, new DefaultRetryPolicy(timeout, retryCount, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT), syncWaitMillis(timeout, retryCount));
    }

    /**
     * The time Volley may spend on every attempt of the policy: the first gets timeout, and each
     * retry the previous timeout plus that timeout times the backoff multiplier.
     */
    private static long syncWaitMillis(int timeout, int retryCount) {
        long waitMillis = 0;
        // Runs retryCount + 1 times and sums in long so large timeouts cannot overflow int.
        // Example with timeout 10000, retryCount 2 and multiplier 1.0: adds 10000, 20000 and 40000
        // for 70000 ms; retryCount 0 gives just timeout, and a negative count gives 0.
        for (long attemptTimeout = timeout, attempt = 0; attempt <= retryCount; attempt++) {
            waitMillis += attemptTimeout;
            attemptTimeout += (long) (attemptTimeout * DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        }
        return waitMillis;
    }

    /**
     * Blocking core shared by the public synchronous overloads and by its own token-refresh
     * resends. Network errors, decrypt and parse failures and auth outcomes are folded into error
     * results rather than thrown.
     */
    private NXToyResult postSyncRequest(NXToyRequest request, RetryPolicy retryPolicy, long waitMillis) {
        // Installed first, ahead of every read of getMessageHeader below, both for logging and for
        // the raw request.
        request.setRequestHeaderDecorator(getRequestHeaderDecorator());

        final String msgBodyStr = request.getMethod() + " " + request.getHttpURL();
        ToyLog.dd("### HTTPRequest : \n" + msgBodyStr + "\nheader:" + NXJsonUtil.toPrettyPrintingJsonString(request.getMessageHeader()) + "\nbody:" + NXJsonUtil.toPrettyPrintingJsonString(new String(request.getMessageBody())));
        NXToyResult result;

        // The future serves as both success and error listener; a failure reaches this thread as
        // an ExecutionException whose cause is the VolleyError.
        RequestFuture<byte[]> future = RequestFuture.newFuture();
        byte[] response = null;
        // Body and headers are fetched from the wrapped request when Volley sends, not copied
        // here.
        NXToyByteArrayRequest rawRequest = new NXToyByteArrayRequest(request.getMethod().getValue(), request.getHttpURL(), future, future) {
            @Override
            public byte[] getBody() {
                return request.getMessageBody();
            }

            @Override
            public Map<String, String> getHeaders() {
                return request.getMessageHeader();
            }
        };
        // Unlike the listener path, setShouldCache(false) is not called here; the queue's NoCache
        // keeps no entries either way.
        rawRequest.setRetryPolicy(retryPolicy );
        requestQueue.add(rawRequest);

        try {
            // The wait covers every attempt of the retry policy. Under the default policy
            // (30000 ms, one retry, backoff 1.0), the retry attempt gets 30000 + 30000 × 1.0 =
            // 60000 ms, so the wait is 90000 ms. Called on the main thread, it blocks the thread
            // Volley delivers results on, so the future cannot complete before this timeout.
            response = future.get(waitMillis, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            // Unlike the listener path, IAS and IMS requests are not sent to the Insign converter
            // here; any VolleyError goes through the general converter.
            if (e.getCause() instanceof VolleyError) { //for server error
                result = convertVolleyErrorToToyResult((VolleyError) e.getCause(), request);
            } else {
                // Any other cause is reported as NETWORK_CONNECTION_LOST with localized text.
                ToyLog.d("Catch exception. message is " + e.getMessage());

                result = NXNetworkUtil.makeErrorResult(NXToyErrorCode.NETWORK_CONNECTION_LOST.getCode(),
                        "Fail to post request.",
                        "NXToyRequestPostman fail to post " + request.getClass().getSimpleName() + " message is " + e.getMessage(),
                        request.getResultClass());
                NXNetworkUtil.convertLocalizedText(NXToyCommonPreferenceController.getInstance().getLocale(), result);
            }
            clearMessageBody(request);
            return result;
        } catch (InterruptedException e) {
            // An interrupt while waiting is reported as NETWORK_CONNECTION_LOST, the same code as
            // a failure without a VolleyError cause.
            ToyLog.d("Catch interrupt signal exception, but not receive response, message : " + e.getMessage());

            result = NXNetworkUtil.makeErrorResult(NXToyErrorCode.NETWORK_CONNECTION_LOST.getCode(),
                    "Catch interrupt signal exception, but not receive response.",
                    request.getClass().getSimpleName() + " catch interrupt signal exception, but not receive response. fail to post " + request.getClass().getSimpleName() + " message is " + e.getMessage(),
                    request.getResultClass());
            NXNetworkUtil.convertLocalizedText(NXToyCommonPreferenceController.getInstance().getLocale(), result);
            clearMessageBody(request);
            return result;
        } catch (TimeoutException e) { //for timeout error
            // Mapped to NETWORK_TIMEOUT, the same code parseVolleyCommonError gives a Volley
            // TimeoutError, so callers see one code for both kinds of timeout.
            ToyLog.d("Catch Network time out, Please check your network environment. ");

            result = NXNetworkUtil.makeErrorResult(NXToyErrorCode.NETWORK_TIMEOUT.getCode(), "Network time out.",
                    "NXToyRequestPostman catch Network time out exception, Please check your network environment. : " + e, request.getResultClass());
            NXNetworkUtil.convertLocalizedText(NXToyCommonPreferenceController.getInstance().getLocale(), result);
            return result;
        }

        // Bolt replies are decrypted with the request's own decrypt type and crypto key before
        // JSON parsing.
        if (request instanceof NXToyBoltRequest) {
            String respStr;
            NXToyBoltRequest toyBoltRequest = (NXToyBoltRequest)request;
            try {
                respStr = decryptResponse(response, toyBoltRequest.getDecryptType(), toyBoltRequest.getCryptoKey());

                if (NXStringUtil.isNotNull(respStr)) {
                    ToyLog.dd("### HTTPResponse : " + respStr);
                }
            } catch (Exception e) {
                // Any decrypt failure becomes PARSE_ERR1 on this path, while handleResponseBytes
                // reports the same failure as PARSE_ERR5.
                e.printStackTrace();
                ToyLog.d("### HTTPResponse. Decrypt fail, and catch exception. message is "
                        + e.getMessage());

                result = NXNetworkUtil.makeErrorResult(NXToyErrorCode.PARSE_ERR1.getCode(),
                        "Response decrypt fail.",
                        "NXToyRequestPostman fail to decrypt, message is " + e.getMessage(),
                        request.getResultClass());
                NXNetworkUtil.convertLocalizedText(NXToyCommonPreferenceController.getInstance().getLocale(), result);
                clearMessageBody(request);
                return result;
            }

            result = convertResponseToToyResult(respStr, request.getResultClass());
            // This credential supplies the guid and token for both auth outcomes below.
            final NXPAuthRequestCredential authRequestCredential = toyBoltRequest.getAuthRequestCredential();

            // An invalid token is published for deletion, but the server's result is still
            // returned to the caller.
            if (result.errorCode == NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode()) {
                handleServerAuthNotValidError(authRequestCredential);
            } else if (result.errorCode == NXToyErrorCode.TOYSERVER_TOKEN_EXPIRED.getCode()) {
                final NXToyResult createTokenResult = requestCreateNpToken(authRequestCredential);
                if (createTokenResult.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                    // A successful refresh result is cast to NXToyCreateTokenResult to read
                    // result.npToken.
                    final String newToken = ((NXToyCreateTokenResult) createTokenResult).result.npToken;
                    toyBoltRequest.updateNpToken(newToken);

                    // After the token is stored and published, the request is resent through the
                    // one-argument overload, so the resend runs under the default timeout and
                    // retry count rather than the caller's; its body has not been cleared yet.
                    tokenUpdateEvent.onUpdateToken(
                            toyBoltRequest.getAuthRequestCredential().getGuid(),
                            newToken);

                    // retry
                    return postSyncRequest(toyBoltRequest);
                } else {
                    // A failed refresh is re-expressed in the request's result class with the
                    // refresh's own code, text and detail, so the caller sees why the refresh
                    // failed rather than the original expiry.
                    NXToyResult retryResult = NXNetworkUtil.makeErrorResult(createTokenResult.errorCode, createTokenResult.errorText, createTokenResult.errorDetail, request.getResultClass());
                    clearMessageBody(toyBoltRequest);
                    return retryResult;
                }
            }
        } else if (request instanceof NXToyPushRequest) {
            // Non-Bolt replies are plain text decoded with the platform charset, UTF-8 on Android;
            // the Push, Store, Community and default branches all parse the same way.
            result = convertResponseToToyResult(new String(response), request.getResultClass());
        } else if (request instanceof NXToyStoreRequest) {
            result = convertResponseToToyResult(new String(response), request.getResultClass());
        } else if (request instanceof NXToyCommunityRequest) {
            result = convertResponseToToyResult(new String(response), request.getResultClass());
        } else {
            result = convertResponseToToyResult(new String(response), request.getResultClass());
        }

        // A Bolt request that also implements this interface reaches here only when its result was
        // not TOYSERVER_TOKEN_EXPIRED; validateAuth maps the error code to an auth state.
        if (request instanceof NXPToyTokenExpiryHandler) {
            NXPToyTokenExpiryHandler toyTokenExpiryHandler = (NXPToyTokenExpiryHandler) request;

            switch (toyTokenExpiryHandler.validateAuth(result.errorCode)) {
                // Unlike the listener path, which calls the request's refreshToken, this path
                // refreshes through requestCreateNpToken and then resends under the default
                // policy.
                case ExpiredAuthToken:
                    // Refresh token
                    final NXToyResult createTokenResult = requestCreateNpToken(
                            toyTokenExpiryHandler.getAuthRequestCredential());
                    if (createTokenResult.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                        final String newToken = ((NXToyCreateTokenResult) createTokenResult).result.npToken;
                        toyTokenExpiryHandler.updateWith(newToken);

                        tokenUpdateEvent.onUpdateToken(
                            toyTokenExpiryHandler.getAuthRequestCredential().getGuid(),
                            newToken);

                        // retry
                        return postSyncRequest(request);
                    } else {
                        NXToyResult retryResult = NXNetworkUtil.makeErrorResult(createTokenResult.errorCode, createTokenResult.errorText, createTokenResult.errorDetail, request.getResultClass());
                        clearMessageBody(request);
                        return retryResult;
                    }
                // The token is published for deletion, then the result is still returned below.
                case UnauthorizedAuthToken:
                    handleServerAuthNotValidError(toyTokenExpiryHandler.getAuthRequestCredential());
                    break;
                default:
                    break;
            }
        }

        // Normal exit: clear the body, log the raw reply bytes, which for Bolt requests are the
        // encrypted form, and return the parsed result.
        clearMessageBody(request);
        ToyLog.dd("### HTTPSyncResponse :" + request.getHttpURL() + "\noriginalResponse : " + NXJsonUtil.toPrettyPrintingJsonString(new String(response)));

        return result;
    }

    /**
     * Toy 요청에 대한 결과를 전달할 리스너를 설정하고 requestQueue 에 Toy 요청을 추가한다.
     *
     * @param request Toy request 정보
     * @param retryPolicy 재시도 횟수 및 timeout
     * @param listener 처리된 결과를 전달해 줄 리스너
     */
    public void postRequest(final NXToyRequest request, RetryPolicy retryPolicy, final NXToyRequestListener listener) {
        // Listener path: queues the request and returns at once; the handlers below run on
        // Volley's delivery thread after the final attempt.
        request.setRequestHeaderDecorator(getRequestHeaderDecorator());

        final String msgBodyStr = request.getMethod() + " " + request.getHttpURL();
        ToyLog.dd("### HTTPRequest : \n" + msgBodyStr + "\nheader:" + NXJsonUtil.toPrettyPrintingJsonString(request.getMessageHeader()));

        // Errors go to handleVolleyError and replies to handleResponseBytes; each converts the
        // outcome, clears the body and calls the listener.
        Response.ErrorListener errorListener = error -> NXToyRequestPostman.this.handleVolleyError(request, listener, error);
        Response.Listener<byte[]> successListener = response -> NXToyRequestPostman.this.handleResponseBytes(request, listener, response);

        // Same wrapping as the blocking path: body and headers are read from the original request
        // at send time.
        final NXToyByteArrayRequest byteArrayRequest = new NXToyByteArrayRequest(
                request.getMethod().getValue(), request.getHttpURL(), successListener, errorListener) {
            @Override
            public byte[] getBody() {
                return request.getMessageBody();
            }

            @Override
            public Map<String, String> getHeaders() {
                return request.getMessageHeader();
            }
        };
        byteArrayRequest.setRetryPolicy(retryPolicy);
        // With caching off, Volley sends the request straight to its network dispatcher instead of
        // first checking the cache dispatcher.
        byteArrayRequest.setShouldCache(false);
        requestQueue.add(byteArrayRequest);
    }

    /**
     * A new stateless decorator per request that defers to addDefaultHeaders each time
     * getNewHeaders runs, so identifiers are read then, not when the request is posted.
     */
    private RequestHeaderDecorator getRequestHeaderDecorator() {
        return new RequestHeaderDecorator() {
            @Nullable
            @Override
            public Map<String, String> getNewHeaders(@Nullable final Map<String, String> originalHeader) {
                return NXToyRequestPostman.addDefaultHeaders(originalHeader);
            }
        };
    }

    /**
     * Returns a copy of the original header map with six identifier keys added. A null original
     * gives a map of just those keys, a key of the same name in the original is overwritten, and
     * the caller's map itself is never modified.
     */
    private static Map addDefaultHeaders(final Map originalHeader) {
        final Map newHeaders = (originalHeader == null) ? (new HashMap<>()) : new HashMap<String, String>(originalHeader);

        final GameIdentifiers gameIdentifiers = Games.getInstance();
        // Identifiers are read from the current session and game state on each call.
        final NXPAuthRequestCredential authRequestCredential = NXToySessionManager.getInstance().getAuthRequestCredential();
        newHeaders.put("gid", NXPApplicationConfigManager.getInstance().getServiceId());
        // Every value except gid goes through NXStringUtil.getOrEmpty before it is stored.
        newHeaders.put("guid", NXStringUtil.getOrEmpty(authRequestCredential.getGuid()));
        newHeaders.put("gsid", NXStringUtil.getOrEmpty(gameIdentifiers.getNXCMDServerID()));
        newHeaders.put("gcid", NXStringUtil.getOrEmpty(gameIdentifiers.getCharacterID()));
        newHeaders.put("world_id", NXStringUtil.getOrEmpty(gameIdentifiers.getWorldID()));
        newHeaders.put("channel_id", NXStringUtil.getOrEmpty(gameIdentifiers.getChannelID()));

        return newHeaders;
    }

    /**
     * Publishes a delete for the credential's guid and current token; with no token, nothing is
     * published.
     */
    private void handleServerAuthNotValidError(@NonNull final NXPAuthRequestCredential authRequestCredential) {
        final String npToken = authRequestCredential.getNpToken();

        if (npToken != null) {
            tokenUpdateEvent.onDeleteToken(authRequestCredential.getGuid(), npToken);
        }
    }

    /**
     * Runs on whichever thread converts the error, Volley's delivery thread on the listener path;
     * each observer in the snapshot receives the same code.
     */
    private void notifyWafError(int errorCode) {
        for (NXPWAFErrorObserver observer : observerList) {
            observer.onWafError(errorCode);
        }
    }

    /**
     * First stage shared by both error converters. It returns a finished result for null input,
     * unreachable host, lost connection, timeout or parse failure, and null otherwise, so the
     * caller moves on to status-based handling. Order matters: Volley reports a failed host lookup
     * as a NoConnectionError whose cause is UnknownHostException, and checking the cause first
     * yields NETWORK_UNAVAILABLE instead of NETWORK_CONNECTION_LOST.
     */
    @Nullable
    private static NXToyResult parseVolleyCommonError(final VolleyError volleyError, final NXToyRequest request) {
        // With a null request there is no result class to use, so the error result is built with a
        // null class.
        if (volleyError == null || request == null) {
            ToyLog.d("VolleyError is null or request is null.");
            NXToyResult response = NXNetworkUtil.makeErrorResult(
                    NXToyErrorCode.UNKNOWN_ERROR.getCode(),
                    "VolleyError or request is null.",
                    "NXToyRequestPostman's VolleyError or request is null.",
                    request != null ? request.getResultClass() : null);
            NXNetworkUtil.convertLocalizedText(
                    NXToyCommonPreferenceController.getInstance().getLocale(),
                    response);
            return response;
        } else if (volleyError.getCause() instanceof UnknownHostException) { //for network unavailable exception
            UnknownHostException ex = (UnknownHostException) volleyError.getCause();
            ToyLog.d("Catch Network unavailable exception, Please check your network environment. " + ex.getMessage());

            NXToyResult response = NXNetworkUtil.makeErrorResult(
                    NXToyErrorCode.NETWORK_UNAVAILABLE.getCode(),
                    "Network unavailable.",
                    "NXToyRequestPostman catch unknown host exception, Please check your network environment. : " + ex.getMessage(),
                    request.getResultClass());
            NXNetworkUtil.convertLocalizedText(
                    NXToyCommonPreferenceController.getInstance().getLocale(), response);
            return response;
        } else if (volleyError.getCause() instanceof ConnectException
                || volleyError instanceof NoConnectionError) { //for network connection lost exception
            ToyLog.d("Catch Connect exception, Please check Toy Server environment. " + volleyError.getMessage());

            NXToyResult result = NXNetworkUtil.makeErrorResult(
                    NXToyErrorCode.NETWORK_CONNECTION_LOST.getCode(),
                    "Network connection exception.",
                    "NXToyRequestPostman catch Connection exception, Please check Toy Server environment.: "
                            + volleyError,
                    request.getResultClass());
            NXNetworkUtil.convertLocalizedText(
                    NXToyCommonPreferenceController.getInstance().getLocale(),
                    result);
            return result;
        } else if (volleyError instanceof TimeoutError) { //for timeout error
            ToyLog.d("Catch Network time out, Please check your network environment. "
                    + volleyError.getMessage());

            NXToyResult result = NXNetworkUtil.makeErrorResult(
                    NXToyErrorCode.NETWORK_TIMEOUT.getCode(),
                    "Network time out.",
                    "NXToyRequestPostman catch Network time out exception, Please check your network environment. : "
                            + volleyError,
                    request.getResultClass());
            NXNetworkUtil.convertLocalizedText(
                    NXToyCommonPreferenceController.getInstance().getLocale(),
                    result);
            return result;
        } else if (volleyError instanceof ParseError) {
            NXToyResult result = NXNetworkUtil.makeErrorResult(
                    NXToyErrorCode.PARSE_ERR1.getCode(),
                    "Fail to parsing ErrorResponse.",
                    "NXToyRequestPostman fail to parsing ErrorResponse. Volley's response parsingError. : "
                            + volleyError,
                    request.getResultClass());
            ToyLog.e("Fail to parsing ErrorResponse, result:" + result);
            NXNetworkUtil.convertLocalizedText(
                    NXToyCommonPreferenceController.getInstance().getLocale(),
                    result);
            return result;
        }

        // Server errors, auth failures and any other kinds are left for the caller.
        return null;
    }

    /**
     * Insign server-error handling. Without a network response the result is INVALID_ARGS; a body
     * that is not a JSON object gives PARSE_ERR1, and a 3xx status gives NEED_ADDITIONAL_ACTION.
     * Texts come from getErrorText by code, not from convertLocalizedText.
     */
    private NXToyResult handleVolleyInsignServerError(final VolleyError volleyError, final NXToyRequest request) {
        String errorText;
        String errorDetail;
        int errorCode;
        String errorResponseStr;
        if (volleyError.networkResponse == null) {
            ToyLog.d("Catch Server error, but not returns more detail info. " + volleyError.getMessage());

            errorCode = NXToyErrorCode.INVALID_ARGS.getCode();
            errorText = NXNetworkUtil.getErrorText(NXToyCommonPreferenceController.getInstance().getLocale(), errorCode);
            errorDetail = "NXToyRequestPostmancatch Server error, but not returns more detail info. : " + volleyError.getMessage();
            return NXNetworkUtil.makeErrorResult(errorCode, errorText, errorDetail, request.getResultClass());
        }

        errorResponseStr = new String(volleyError.networkResponse.data);
        JsonElement rootEl = null;
        try {
            // Gson parses an empty body to JsonNull, which this check turns into a
            // JsonParseException, so an empty reply takes the same PARSE_ERR1 path as malformed
            // JSON.
            rootEl = JsonParser.parseString(errorResponseStr);
            if (rootEl == null || rootEl.isJsonNull() || !rootEl.isJsonObject()) {
                throw new JsonParseException("Error string is not Json String.");
            }
        } catch (JsonParseException e) {
            ToyLog.e("Catch Server error, but string is not Json String. "
                    + errorResponseStr);

            errorCode = NXToyErrorCode.PARSE_ERR1.getCode();
            errorText = NXNetworkUtil.getErrorText(NXToyCommonPreferenceController.getInstance().getLocale(), errorCode);
            errorDetail = "NXToyRequestPostmancatch Server error, but Error string is not Json String. : " + errorResponseStr;
            return NXNetworkUtil.makeErrorResult(errorCode, errorText, errorDetail, request.getResultClass());
        }

        ToyLog.d("Server error, Json Error String : " + rootEl.getAsJsonObject());
        int httpStatusCode = volleyError.networkResponse.statusCode;
        if (httpStatusCode >= 300 && httpStatusCode < 400) {
            return NXNetworkUtil.makeErrorResult(
                    NXToyErrorCode.NEED_ADDITIONAL_ACTION.getCode(),
                    "Need to additional action.",
                    "Request success but need to additional action. Please Check Toy's request postman.",
                    request.getResultClass());
        } else {
            // A 4xx or 5xx body is deserialized wholesale, so its fields land in the result class
            // by name, with no localization.
            return NXJsonUtil.fromObject(errorResponseStr, request.getResultClass());
        }
    }

    /**
     * Converter for IAS and IMS requests. Common network errors are handled first, then
     * ServerError and AuthFailureError bodies, which include Volley's 401 and 403 replies, go
     * through handleVolleyInsignServerError. Any other error becomes UNKNOWN_ERROR without
     * localization.
     */
    private NXToyResult convertVolleyInsignErrorToToyResult(final VolleyError volleyError, final NXToyRequest request) {
        NXToyResult commonResult = parseVolleyCommonError(volleyError, request);
        if (commonResult != null) {
            return commonResult;
        }

        if (volleyError instanceof ServerError
                || volleyError instanceof AuthFailureError) {  //for server error
            return handleVolleyInsignServerError(volleyError, request);
        }

        ToyLog.e("Fail to convert error result. UnknownError. requestUrlString:" + request.getHttpURL()
                + ", volleyError:" + volleyError);
        NXToyResult result = NXNetworkUtil.makeErrorResult(
                NXToyErrorCode.UNKNOWN_ERROR.getCode(),
                "Fail to convert errorResponse ",
                request.getResultClass() + " fail to convert error result. "
                        + "UnknownError.", request.getResultClass());
        return result;
    }

    /**
     * General converter for all other request types. After the common cases, a Bolt 403 may be a
     * WAF block; past that, only a ServerError with a JSON object body is decoded, first by HTTP
     * status range and then, for 4xx, by request family.
     */
    private NXToyResult convertVolleyErrorToToyResult(final VolleyError volleyError, final NXToyRequest request) {
        int errorCode;
        String errorDetail;
        String errorText;
        String errorResponseStr;

        NXToyResult commonResult = parseVolleyCommonError(volleyError, request);
        if (commonResult != null) {
            return commonResult;
        }

        NetworkResponse networkResponse = volleyError.networkResponse;
        // The 403 body is parsed as plain JSON without decryption, and only TOYSERVER_WAF_IP_BLOCK
        // stops here; any other code falls through to the checks below.
        if (networkResponse != null && networkResponse.statusCode == 403
                && request instanceof NXToyBoltRequest) { // for WAF error case
            NXToyResult result = convertResponseToToyResult(
                    new String(networkResponse.data), request.getResultClass());
            NXNetworkUtil.convertLocalizedText(
                    NXToyCommonPreferenceController.getInstance().getLocale(), result);

            if (result.errorCode == NXToyErrorCode.TOYSERVER_WAF_IP_BLOCK.getCode()) {
                notifyWafError(result.errorCode);

                return result;
            }
        }

        // Volley reports 401 and 403 as AuthFailureError, which is not a ServerError, so a non-WAF
        // 403 reaches the final UNKNOWN_ERROR branch; other 4xx replies arrive as ClientError, a
        // ServerError subtype, and 5xx as ServerError.
        if (volleyError instanceof ServerError) {  //for server error
            if (volleyError.networkResponse == null) {
                ToyLog.d("Catch Server error, but not returns more detail info. "
                        + volleyError.getMessage());

                errorCode = NXToyErrorCode.INVALID_ARGS.getCode();
                errorText = "Server error, but not returns more detail info.";
                errorDetail = "NXToyRequestPostman"
                        + "catch Server error, but not returns more detail info. : "
                        + volleyError.getMessage();
                NXToyResult errorResult = NXNetworkUtil.makeErrorResult(
                        errorCode, errorText, errorDetail, request.getResultClass());
                NXNetworkUtil.convertLocalizedText(
                        NXToyCommonPreferenceController.getInstance().getLocale(), errorResult);
                return errorResult;
            }
            JsonElement rootEl = null;
            JsonObject errorObject = null;
            errorResponseStr = new String(volleyError.networkResponse.data);

            try {
                rootEl = JsonParser.parseString(errorResponseStr);

                // An empty body parses to JsonNull, and a bare value or array is not an object;
                // both give PARSE_ERR1.
                if (rootEl.isJsonNull()
                        || !rootEl.isJsonObject()) {
                    ToyLog.d("Catch Server error, but Error string is null or not Json String. "
                            + errorResponseStr);
                    NXToyResult errorResult = NXNetworkUtil.makeErrorResult(
                            NXToyErrorCode.PARSE_ERR1.getCode(),
                            "Error string is null or not Json String.",
                            "NXToyRequestPostmancatch Server error, but string is null or not Json String. : " + errorResponseStr,
                            request.getResultClass());
                    NXNetworkUtil.convertLocalizedText(
                            NXToyCommonPreferenceController.getInstance().getLocale(), errorResult);
                    return errorResult;
                }

                errorObject = rootEl.getAsJsonObject();
                ToyLog.d("Server error, Json Error String : " + errorObject);
            } catch (JsonParseException e) {
                ToyLog.e("Catch Server error, but string is not Json String. "
                        + errorResponseStr);

                NXToyResult errorResult = NXNetworkUtil.makeErrorResult(
                        NXToyErrorCode.PARSE_ERR1.getCode(), "Error string is not Json String.",
                        "NXToyRequestPostmancatch Server error, but Error string is not Json String. : " + errorResponseStr,
                        request.getResultClass());
                NXNetworkUtil.convertLocalizedText(
                        NXToyCommonPreferenceController.getInstance().getLocale(), errorResult);
                return errorResult;
            }

            NXToyResult errorResult = null;
            int httpStatusCode = volleyError.networkResponse.statusCode;

            // Each request family names its error fields differently: Push uses
            // errorCode/error/errorDescription, Bolt uses errorCode/errorText/errorDetail, and
            // Store uses error_code/error/error_description. The Push, Bolt and Store branches turn
            // a missing field into PARSE_ERR1.
            if (httpStatusCode >= 400 && httpStatusCode < 500) {
                if (request instanceof NXToyPushRequest) {
                    try {
                        // A missing key makes get return null, and calling getAsInt or getAsString
                        // on that null throws the NullPointerException caught below.
                        errorCode = errorObject.get("errorCode").getAsInt();
                        errorText = errorObject.get("error").getAsString();
                        errorDetail = errorObject.get("errorDescription").getAsString();

                        errorResult = NXNetworkUtil.makeErrorResult(errorCode, errorText, errorDetail,
                                request.getResultClass());
                    } catch (NullPointerException e) {
                        ToyLog.e("NXToyPushRequest Fail to parsing ErrorResponse, jsonObject:" + errorObject);
                        errorResult = NXNetworkUtil.makeErrorResult(
                                NXToyErrorCode.PARSE_ERR1.getCode(),
                                "Response parsing fail.",
                                "NXToyRequestPostman fail to json parsing, message is " + e.getMessage(),
                                request.getResultClass());
                    }
                } else if (request instanceof NXToyBoltRequest) {
                    try {
                        // Bolt error bodies are read here as plain JSON, without the decryption
                        // applied to successful Bolt replies.
                        errorCode = errorObject.get("errorCode").getAsInt();
                        errorText = errorObject.get("errorText").getAsString();
                        errorDetail = errorObject.get("errorDetail").getAsString();

                        errorResult = NXNetworkUtil.makeErrorResult(errorCode, errorText,
                                errorDetail, request.getResultClass());
                    } catch (NullPointerException e) {
                        ToyLog.e("NXToyBoltRequest Fail to parsing ErrorResponse, jsonObject:" + errorObject);
                        errorResult = NXNetworkUtil.makeErrorResult(
                                NXToyErrorCode.PARSE_ERR1.getCode(),
                                "Response parsing fail.",
                                "NXToyRequestPostman fail to json parsing, message is " + e.getMessage(),
                                request.getResultClass());
                    }
                } else if (request instanceof NXToyStoreRequest) {
                    try {
                        errorCode = errorObject.get("error_code").getAsInt();
                        errorText = errorObject.get("error").getAsString();
                        errorDetail = errorObject.get("error_description").getAsString();

                        errorResult = NXNetworkUtil.makeErrorResult(errorCode, errorText, errorDetail,
                                request.getResultClass());
                    } catch (NullPointerException e) {
                        ToyLog.e("NXToyStoreRequest Fail to parsing ErrorResponse, jsonObject:" + errorObject);
                        errorResult = NXNetworkUtil.makeErrorResult(
                                NXToyErrorCode.PARSE_ERR1.getCode(),
                                "Response parsing fail.",
                                "NXToyRequestPostman fail to json parsing, message is " + e.getMessage(),
                                request.getResultClass());
                    }
                } else if (request instanceof NXToyCommunityRequest) {
                    // Community tolerates missing fields: the code falls back to
                    // COMMUNITY_UNKNOWN_ERROR, and text and detail to empty strings. Example: a
                    // body with only an error field "x" gives COMMUNITY_UNKNOWN_ERROR, text x and
                    // an empty detail.
                    JsonElement errorCodeElement = errorObject.get("errorCode");
                    JsonElement errorTextElement = errorObject.get("error");
                    JsonElement errorDetailElement = errorObject.get("errorDescription");


                    errorCode = errorCodeElement != null ? errorCodeElement.getAsInt() : NXToyErrorCode.COMMUNITY_UNKNOWN_ERROR.getCode();
                    errorText =  errorTextElement != null ? errorTextElement.getAsString() : "";
                    errorDetail =  errorDetailElement != null ? errorDetailElement.getAsString() : "";

                    errorResult = NXNetworkUtil.makeErrorResult(errorCode, errorText, errorDetail, request.getResultClass());
                } else {
                    // Request types outside the four families get UNKNOWN_ERROR for 4xx replies,
                    // without the body being read.
                    errorResult = NXNetworkUtil.makeErrorResult(NXToyErrorCode.UNKNOWN_ERROR.getCode(),
                            "Unknown request type.",
                            "NXToyRequestPostman can not make error result, "
                                    + "due to Unknown request type.", request.getResultClass());
                }
            } else if (httpStatusCode >= 500 && httpStatusCode < 600) {
                // Only Community replies with status 500 or 503 are decoded; any other 5xx,
                // including a Community 502, becomes TOYSERVER_INTERNAL_SERVER_ERROR.
                if((httpStatusCode == 500 || httpStatusCode == 503) && request instanceof NXToyCommunityRequest){
                    JsonElement errorCodeElement = errorObject.get("errorCode");
                    JsonElement errorTextElement = errorObject.get("error");
                    JsonElement errorDetailElement = errorObject.get("errorDescription");


                    errorCode = errorCodeElement != null ? errorCodeElement.getAsInt() : NXToyErrorCode.COMMUNITY_UNKNOWN_ERROR.getCode();
                    errorText =  errorTextElement != null ? errorTextElement.getAsString() : "";
                    errorDetail =  errorDetailElement != null ? errorDetailElement.getAsString() : "";

                    errorResult = NXNetworkUtil.makeErrorResult(errorCode, errorText, errorDetail, request.getResultClass());
                }else{
                    errorResult = NXNetworkUtil.makeErrorResult(NXToyErrorCode.TOYSERVER_INTERNAL_SERVER_ERROR.getCode(),
                            "Internal server error.",
                            "Request success but toy internal server error. Please Check Toy Server environment."
                            , request.getResultClass());
                }
            } else if (httpStatusCode >= 200 && httpStatusCode < 300) {
                // A ServerError carrying a 2xx status is mapped to the SUCCESS code with
                // redirection text.
                errorCode = NXToyErrorCode.SUCCESS.getCode();
                errorText = "Need to redirection.";
                errorDetail = "Request success but need to redirection. Please Check Toy's request "
                        + "postman.";

                errorResult = NXNetworkUtil.makeErrorResult(
                        errorCode, errorText, errorDetail, request.getResultClass());
            } else if (httpStatusCode >= 300 && httpStatusCode < 400) {
                errorCode = NXToyErrorCode.NEED_ADDITIONAL_ACTION.getCode();
                errorText = "Need to additional action.";
                errorDetail =
                        "Request success but need to additional action. Please Check Toy's request "
                                + "postman.";

                errorResult = NXNetworkUtil.makeErrorResult(
                        errorCode, errorText, errorDetail, request.getResultClass());
            } else {
                // Any status outside 200 to 599 becomes INVALID_ARGS, with the result class's
                // string form prefixed to the text.
                errorCode = NXToyErrorCode.INVALID_ARGS.getCode();
                errorText = request.getResultClass() + "Unknown error";
                errorDetail = "Please Check toy's request postman.";

                errorResult = NXNetworkUtil.makeErrorResult(errorCode, errorText, errorDetail,
                        request.getResultClass());
            }

            // All status branches share this one localization and logging step before returning.
            NXNetworkUtil.convertLocalizedText(
                    NXToyCommonPreferenceController.getInstance().getLocale(), errorResult);
            ToyLog.e("Convert Error response to error Result, HttpStatusCode : "
                    + httpStatusCode + ", Error result is : \n " + errorResult);

            return errorResult;
        } else {
            // Remaining VolleyErrors, including an AuthFailureError that was not a WAF block,
            // become UNKNOWN_ERROR without localization.
            ToyLog.e("Fail to convert error result. UnknownError. "
                    + "requestUrlString:" + request.getHttpURL()
                    + ", volleyError:" + volleyError);
            NXToyResult result = NXNetworkUtil.makeErrorResult(
                    NXToyErrorCode.UNKNOWN_ERROR.getCode(), "Fail to convert errorResponse ",
                    request.getResultClass() + " fail to convert error result. "
                            + "UnknownError.", request.getResultClass());
            return result;
        }
    }

    /**
     * Turns a reply string into the result class, with checks in order. A null class gives
     * PARSE_ERR3 even for an empty reply, a null or empty reply gives a SUCCESS result of the
     * class, and otherwise the JSON is deserialized, with any exception mapped to PARSE_ERR1
     * carrying the raw reply as detail.
     */
    private NXToyResult convertResponseToToyResult(final String responseString, final Class<? extends NXToyResult> resultClass) {
        NXToyResult toyResult;
        if (resultClass == null) {
            toyResult = NXNetworkUtil.makeErrorResult(NXToyErrorCode.PARSE_ERR3.getCode(),
                    "NXToyRequestPostman fail to convert result. ResultClass is null, parsing fail",
                    "Response parsing fail",
                    resultClass);
            NXNetworkUtil.convertLocalizedText(NXToyCommonPreferenceController.getInstance().getLocale(), toyResult);
        } else if (responseString == null || responseString.isEmpty()) {
            toyResult = NXNetworkUtil.makeErrorResult(NXToyErrorCode.SUCCESS.getCode(), "Success",
                    "Success", resultClass);
        } else {
            try {
                toyResult = NXJsonUtil.fromObject(responseString, resultClass);
            } catch (Exception e) {
                toyResult = NXNetworkUtil.makeErrorResult(NXToyErrorCode.PARSE_ERR1.getCode(),
                        "NXToyRequestPostman fail to convert result. Can not convert response to result class",
                        responseString,
                        resultClass);
                NXNetworkUtil.convertLocalizedText(NXToyCommonPreferenceController.getInstance().getLocale(), toyResult);
            }
        }

        return toyResult;
    }

    /**
     * Decrypts with a fresh NXCrypto on each call and decodes with the platform charset.
     * Exceptions are not caught here; both callers turn them into parse errors.
     */
    private String decryptResponse(byte[] respData, NXToyCryptoType type, long npsn) {
        ToyLog.d("Decrypt response using decrypt npsn key.");

        NXCrypto cypto = new NXCrypto();
        byte[] decryptBytes = cypto.decrypt(respData, type, npsn);

        return new String(decryptBytes);
    }

    /**
     * Continues the listener path after the asynchronous refresh begun in handleResponseBytes,
     * where toyBoltRequest and request are the same object. On success the new token is stored and
     * published, and the request is reposted under the default policy with the same listener,
     * which then receives only the reposted result. On failure the refresh error is delivered in
     * the request's result class and the body is cleared.
     */
    private void handleTokenCreated(
            final NXToyBoltRequest toyBoltRequest,
            final NXPAuthRequestCredential authRequestCredential,
            final NXToyRequestListener listener,
            final NXToyRequest request,
            final NXToyResult createTokenResult) {
        if (createTokenResult.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
            final String newToken = ((NXToyCreateTokenResult) createTokenResult).result.npToken;
            toyBoltRequest.updateNpToken(newToken);

            tokenUpdateEvent.onUpdateToken(
                    authRequestCredential.getGuid(),
                    newToken);

            // retry
            postRequest(toyBoltRequest, listener);
        } else {
            NXToyResult retryResult = NXNetworkUtil.makeErrorResult(createTokenResult.errorCode, createTokenResult.errorText, createTokenResult.errorDetail, request.getResultClass());
            clearMessageBody(toyBoltRequest);
            if (listener != null) {
                listener.onComplete(retryResult);
            }
        }
    }

    /**
     * Success callback of the request's own refreshToken: stores and publishes the token, then
     * reposts under the default policy with the same listener, leaving the body in place for the
     * resend.
     */
    private void handleTokenUpdated(
            final NXPToyTokenExpiryHandler toyTokenExpiryHandler,
            final NXToyRequest request,
            final NXToyRequestListener listener,
            final String newToken) {
        toyTokenExpiryHandler.updateWith(newToken);

        tokenUpdateEvent.onUpdateToken(
                toyTokenExpiryHandler.getAuthRequestCredential().getGuid(),
                newToken);

        // retry
        postRequest(request, listener);
    }

    /**
     * Failure callback of refreshToken; unlike the other error paths, it delivers a base
     * NXToyResult rather than one built with makeErrorResult for the request's result class.
     */
    private void handleErrorResult(
            final NXToyRequest request,
            final NXToyRequestListener listener,
            final int errorCode,
            final String errorText,
            final String errorDetail) {
        clearMessageBody(request);
        if (listener != null) {
            listener.onComplete(new NXToyResult(errorCode, errorText, errorDetail));
        }
    }

    /**
     * Listener-path success handler, run on Volley's delivery thread. Bolt replies are decrypted
     * and checked for token states, then any reply is offered to NXPToyTokenExpiryHandler when the
     * request implements it. Paths that start a refresh return early without clearing the body or
     * calling the listener, and the refresh callbacks call the listener later.
     */
    private void handleResponseBytes(
            final NXToyRequest request,
            final NXToyRequestListener listener,
            byte[] responseBytes) {

        NXToyResult result;
        if (request instanceof NXToyBoltRequest) {
            String respStr;
            NXToyBoltRequest toyBoltRequest = (NXToyBoltRequest)request;
            String msgBodyStr = request.getClass().getSimpleName();

            try {
                respStr = decryptResponse(responseBytes,
                        toyBoltRequest.getDecryptType(), toyBoltRequest.getCryptoKey());
                ToyLog.dd("### " + msgBodyStr + " HTTPResponse : " + respStr);
            } catch (Exception e) {
                // Decrypt failure is reported as PARSE_ERR5, then the body is cleared and the
                // result delivered.
                e.printStackTrace();
                ToyLog.e("### " + msgBodyStr + " Decrypt fail, and catch exception. "
                        + "message is " + e.getMessage());

                result = NXNetworkUtil.makeErrorResult(NXToyErrorCode.PARSE_ERR5.getCode(),
                        " fail to decrypt.",
                        "NXToyRequestPostman decrypt fail, "
                                + "and catch exception. message is : " + e.getMessage(),
                        toyBoltRequest.getResultClass());
                NXNetworkUtil.convertLocalizedText(NXToyCommonPreferenceController.getInstance().getLocale(), result);

                clearMessageBody(request);
                if (listener != null) {
                    listener.onComplete(result);
                }
                return;
            }

            result = convertResponseToToyResult(respStr, request.getResultClass());
            final NXPAuthRequestCredential authRequestCredential = toyBoltRequest.getAuthRequestCredential();
            // An invalid token is published for deletion, and the result still goes on to the
            // listener below.
            if (result.errorCode == NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode()) {
                handleServerAuthNotValidError(authRequestCredential);
            } else if (result.errorCode == NXToyErrorCode.TOYSERVER_TOKEN_EXPIRED.getCode()) {
                // The refresh is asynchronous; handleTokenCreated chooses between repost and error
                // delivery when it completes.
                requestCreateNpToken(authRequestCredential, (tokenResponse) -> {
                    handleTokenCreated(toyBoltRequest, authRequestCredential, listener, toyBoltRequest, tokenResponse);
                });

                return;
            }
        } else {
            // Any non-Bolt type is decoded the same way here, as in the blocking path's identical
            // per-family branches.
            String wholeResponse = new String(responseBytes);
            ToyLog.dd("### HTTPResponse : " + wholeResponse);
            result = convertResponseToToyResult(wholeResponse, request.getResultClass());
        }

        if (request instanceof NXPToyTokenExpiryHandler) {
            NXPToyTokenExpiryHandler toyTokenExpiryHandler = (NXPToyTokenExpiryHandler) request;

            // ExpiredAuthToken hands off to the request's own refreshToken, unlike the blocking
            // path, which calls requestCreateNpToken; UnauthorizedAuthToken deletes the token and
            // still delivers the result.
            switch (toyTokenExpiryHandler.validateAuth(result.errorCode)) {
                case ExpiredAuthToken:
                    // Refresh token
                    toyTokenExpiryHandler.refreshToken((newToken) -> {
                        handleTokenUpdated(toyTokenExpiryHandler, request, listener, newToken);
                    }, (errorCode, errorText, errorDetail) -> {
                        handleErrorResult(request, listener, errorCode, errorText, errorDetail);
                    });

                    return;
                case UnauthorizedAuthToken:
                    handleServerAuthNotValidError(toyTokenExpiryHandler.getAuthRequestCredential());
                    break;
                default:
                    break;
            }
        }

        // Normal exit: clear the body, then deliver the parsed result.
        clearMessageBody(request);
        if (listener != null) {
            listener.onComplete(result);
        }
    }
}
