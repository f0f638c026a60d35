package com.callalin.nxplay.stub;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in answers of the app API server (NXPApiStubServer) for the account's tokens, the sign-up
 * mail and the push key, one instance per server. Null for the paths it does not serve.
 * - /svc/resendNexonComRegisterMail.nx: errorCode 0 for a joinRequestSN of a sign-up this server
 *   took (AppJoinAnswers), else 2501.
 * - /svc/getAppAuthToken.nx: a new requestId (the requests so far) and a token made of the npSN, the
 *   targetServiceId and the requestId; a missing npSN, npToken or targetServiceId gives 1301.
 * - /svc/getWebAuthToken.nx: a token made of the npSN and a count of the tokens given; a missing npSN
 *   or npToken gives 1301.
 * - /svc/editProfileInfo.nx: errorCode 0 when the request carries a pushKey (empty turns pushes
 *   off), else 1302.
 */
final class AppAccountAnswers {

    private final AppJoinAnswers joinAnswers;
    private int tokens;

    AppAccountAnswers(AppJoinAnswers joinAnswers) {
        this.joinAnswers = joinAnswers;
    }

    synchronized byte[] answer(String path, String body) throws Exception {
        JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
        String npSN = request.optString("npSN");
        boolean signedIn = !npSN.isEmpty() && !request.optString("npToken").isEmpty();
        switch (path) {
            case "/svc/resendNexonComRegisterMail.nx":
                return joinAnswers.tookJoinRequest(request.optLong("joinRequestSN")) ? ok(new JSONObject())
                        : error(2501, "No sign-up waits for this mail.");
            case "/svc/getAppAuthToken.nx":
                String service = request.optString("targetServiceId");
                if (!signedIn || service.isEmpty()) {
                    return error(1301, "npSN, npToken and targetServiceId are required");
                }
                String requestId = String.valueOf(++tokens);
                return ok(new JSONObject().put("requestId", requestId).put("token", "app-" + npSN + "-" + service + "-" + requestId));
            case "/svc/getWebAuthToken.nx":
                return signedIn ? ok(new JSONObject().put("token", "web-" + npSN + "-" + ++tokens))
                        : error(1301, "npSN and npToken are required");
            case "/svc/editProfileInfo.nx":
                return request.has("pushKey") ? ok(new JSONObject()) : error(1302, "pushKey is required");
            default:
                return null;
        }
    }

    private static byte[] error(int code, String message) throws Exception {
        return new JSONObject().put("errorCode", code).put("errorText", message).put("errorMessage", message)
                .toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] ok(JSONObject result) throws Exception {
        return new JSONObject().put("errorCode", 0).put("errorText", "").put("errorMessage", "").put("result", result)
                .toString().getBytes(StandardCharsets.UTF_8);
    }
}
