// Part of the ToyServerStub stand-in (see there): sign-in with a provider's credential
// (signIn.nx) and the Nexon.com login check of the sign-in dialog (validateNXKLogin.nx), answered
// from the request. Every account exists; the password of account <id> is "pw-<id>", in the form
// the SDK sends it: for Arena (memType 113) its SHA-512 (as the Arena sign-in dialog hashes it),
// for a Nexon.com e-mail id (memType 101) its HMAC-SHA256 (NXCrypto, as the requests do), else as
// it is. Any other login type signs in with the provider's non-empty token. A signed-in user gets
// npSN computed from the login type and id, guid the npSN as text (as the SDK reads it) and a new token
// "npt-<npSN>-<n>". A wrong Arena password gets ARENA_AUTH_WRONG_PASSWORD, any other wrong
// credential or an empty id INVALID_ARGS; a guest (memType 1) sends no id and signs in by its
// device uuid, with no secret. An Arena password changed through ToyAccountAnswers
// replaces "pw-<id>". A guid this stand-in gave (the npSN as text, the login type from the request)
// with a token given to that user ("npt-<npSN>-<n>") as the password signs that user in
// again (an in-app account change): same guid, a new token given for the old token's id; another token gets InvalidAuth (205001). The only
// state kept: the token counter and the id each sign-in token was given for (ToyServerStub.signedInId).
// The Nexon SN look-ups: getNexonSNByNXKLogin.nx checks the Nexon.com id and password the same
// way; getNexonSNByMembershipID.nx takes the provider's user (memType, userID) as signed in. Both
// answer nexonSN 1<6 digits of the user>, npSN as signIn.nx and memSNUuid "msn-<memType>-<id>"
// (the membership look-up's nexonSN as text).
package com.callalin.toyserver;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.util.NXCrypto.NXCrypto;
import com.callalin.core.util.NXStringUtil;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

final class ToySignInAnswers {
    /** The id each signIn.nx token was given for, by any stand-in of this JVM (the app API stand-in reads it). */
    static final java.util.Map<String, String> SIGNED_IN = new java.util.concurrent.ConcurrentHashMap<>();
    private final AtomicInteger tokenSerial = new AtomicInteger();
    private final ToyAccountAnswers accounts;

    ToySignInAnswers(ToyAccountAnswers accounts) {
        this.accounts = accounts;
    }

    boolean answers(String path) {
        return path.equals("/sdk/signIn.nx") || path.equals("/sdk/validateNXKLogin.nx")
                || path.equals("/sdk/getNexonSNByNXKLogin.nx") || path.equals("/sdk/getNexonSNByMembershipID.nx");
    }

    void answer(String path, JsonObject request, JsonObject answer) {
        boolean membership = path.equals("/sdk/getNexonSNByMembershipID.nx");
        int memType = path.equals("/sdk/validateNXKLogin.nx") || path.equals("/sdk/getNexonSNByNXKLogin.nx") ? NXToyLoginType.LoginTypeNXCom.getValue()
                : request.has("memType") ? request.get("memType").getAsInt() : 0;
        boolean guest = memType == NXToyLoginType.LoginTypeGuest.getValue();
        String id = guest && string(request, "userID").isEmpty() ? string(request, "uuid") : string(request, "userID");
        String secret = string(request, "passwd");
        if (id.isEmpty()) {
            refuse(answer, NXToyErrorCode.INVALID_ARGS.getCode(), "The ID is missing.");
            return;
        }
        if (path.equals("/sdk/signIn.nx") && id.matches("\\d{1,18}") && secret.startsWith("npt-")) {
            signInAgain(id, memType, secret, answer);
            return;
        }
        if (!membership && !guest && !passwordMatches(memType, id, secret)) {
            int code = memType == NXToyLoginType.LoginTypeNXArena.getValue()
                    ? NXToyErrorCode.ARENA_AUTH_WRONG_PASSWORD.getCode() : NXToyErrorCode.INVALID_ARGS.getCode();
            refuse(answer, code, "The ID or password is incorrect.");
            return;
        }
        JsonObject result = new JsonObject();
        if (path.equals("/sdk/signIn.nx")) {
            long npsn = npsn(memType, id);
            result.addProperty("npSN", npsn);
            result.addProperty("guid", String.valueOf(npsn));
            result.addProperty("token", "npt-" + npsn + "-" + tokenSerial.incrementAndGet());
            result.addProperty("loginType", memType);
            SIGNED_IN.put(result.get("token").getAsString(), id);
        } else if (path.startsWith("/sdk/getNexonSN")) {
            long nexonSN = 1_000_000L + Math.abs((memType + ":" + id).hashCode() % 1_000_000);
            if (membership) {
                result.addProperty("nexonSN", String.valueOf(nexonSN));
            } else {
                result.addProperty("nexonSN", nexonSN);
            }
            result.addProperty("npSN", 2_000_000L + Math.abs((memType + ":" + id).hashCode() % 1_000_000));
            result.addProperty("memSNUuid", "msn-" + memType + "-" + id);
        }
        ToyServerStub.success(answer, result);
    }

    private void signInAgain(String guid, int memType, String token, JsonObject answer) {
        long npsn = Long.parseLong(guid);
        if (!token.startsWith("npt-" + npsn + "-")) {
            refuse(answer, 205001, "Unauthorized auth token.");
            return;
        }
        JsonObject result = new JsonObject();
        result.addProperty("npSN", npsn);
        result.addProperty("guid", guid);
        result.addProperty("token", "npt-" + npsn + "-" + tokenSerial.incrementAndGet());
        result.addProperty("loginType", memType);
        String id = SIGNED_IN.get(token);
        if (id != null) {
            SIGNED_IN.put(result.get("token").getAsString(), id);
        }
        ToyServerStub.success(answer, result);
    }

    private static long npsn(int memType, String id) {
        return 2_000_000L + Math.abs((memType + ":" + id).hashCode() % 1_000_000);
    }

    private boolean passwordMatches(int memType, String id, String secret) {
        String password = "pw-" + id;
        if (memType == NXToyLoginType.LoginTypeNXArena.getValue()) {
            return secret.equals(accounts.arenaPassword(id));
        }
        if (memType == NXToyLoginType.LoginTypeNXCom.getValue()) {
            String expected = NXStringUtil.isValidEmail(id)
                    ? NXCrypto.encodeHmacSha256ToHexString("HMAC_KEY_PLACEHOLDER", password) : password;
            return secret.equals(expected);
        }
        return !secret.isEmpty();
    }

    private static void refuse(JsonObject answer, int code, String text) {
        answer.addProperty("errorCode", code);
        answer.addProperty("errorText", text);
        answer.addProperty("errorDetail", text);
    }

    private static String string(JsonObject request, String key) {
        return request.has(key) && !request.get(key).isJsonNull() ? request.get(key).getAsString() : "";
    }
}
