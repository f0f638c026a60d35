// Part of the ToyServerStub stand-in (see there): an account's deletion and the Arena password
// change, answered from the request.
//  - deleteAccount.nx (Arena, MintRocket): deletes the account of the request's npsn; an account
//    already deleted gets INVALID_NPSN.
//  - getEncryptTokenByNexonSN.nx: encrypt "enc-<npsn>" for the Nexon.com deletion page; a deleted
//    account gets INVALID_NPSN.
//  - getNexonUserStatus.nx: success while the npsn's account exists, INVALID_NPSN once deleted.
//  - getUserInfo.nx: the npsn's user: guid (the npsn as text), npSN, the request's npToken, name
//    "Player <npsn>", email "player<npsn>@mail.example", npaCode "NPA<npsn>", and for a token
//    ToySignInAnswers gave for an id the Nexon account nkUserInfo (NickName the id, HiddenEmail the
//    e-mail masked "pl***@mail.example"); INVALID_NPSN once deleted.
//  - recoverUser.nx: takes the npsn's account back from deletion and signs it in (npSN, guid, a
//    new token "npt-<npsn>-r<n>", loginType the request's memType); an account not deleted gets
//    INVALID_ARGS.
//  - arena/sendResetPasswordForSUser.nx: the current password (SHA-512, "pw-<email>" until changed)
//    must match, else ARENA_AUTH_WRONG_PASSWORD; a new password equal to the current one gets
//    ARENA_AUTH_PASSWORD_CURRENTLY_IN_USE; else the new one is kept, and Arena sign-in
//    (ToySignInAnswers) takes it from then on.
//  - arena/sendEmailForSignUp.nx: mails the e-mail's verification code (success; an empty e-mail
//    gets INVALID_ARGS); arena/verifySignUp.nx: the code must be the e-mail's, else INVALID_ARGS.
//    An e-mail's code is verificationCode(email): six digits computed from it.
// State kept: the deleted npsns (until recovered) and the changed Arena passwords, which later calls read back.
package com.callalin.toyserver;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.util.NXCrypto.NXCrypto;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class ToyAccountAnswers {
    private final Set<Long> deleted = ConcurrentHashMap.newKeySet();
    private final java.util.concurrent.atomic.AtomicInteger recoveries = new java.util.concurrent.atomic.AtomicInteger();
    /** Arena e-mail -> SHA-512 of its changed password. */
    final Map<String, String> arenaPasswords = new ConcurrentHashMap<>();

    boolean answers(String path) {
        return path.equals("/sdk/deleteAccount.nx") || path.equals("/sdk/getEncryptTokenByNexonSN.nx")
                || path.equals("/sdk/getNexonUserStatus.nx") || path.equals("/sdk/arena/sendResetPasswordForSUser.nx")
                || path.equals("/sdk/arena/sendEmailForSignUp.nx") || path.equals("/sdk/arena/verifySignUp.nx")
                || path.equals("/sdk/getUserInfo.nx") || path.equals("/sdk/recoverUser.nx");
    }

    void answer(String path, long npsn, JsonObject request, JsonObject answer) {
        if (path.equals("/sdk/arena/sendResetPasswordForSUser.nx")) {
            changeArenaPassword(request, answer);
            return;
        }
        if (path.startsWith("/sdk/arena/")) {
            String email = string(request, "email");
            if (email.isEmpty() || (path.endsWith("verifySignUp.nx") && !string(request, "verificationCode").equals(verificationCode(email)))) {
                refuse(answer, NXToyErrorCode.INVALID_ARGS.getCode(), email.isEmpty() ? "The e-mail is missing." : "The verification code is incorrect.");
            } else {
                ToyServerStub.success(answer, new JsonObject());
            }
            return;
        }
        JsonObject result = new JsonObject();
        if (path.equals("/sdk/recoverUser.nx")) {
            if (!deleted.remove(npsn)) {
                refuse(answer, NXToyErrorCode.INVALID_ARGS.getCode(), "The account of npsn " + npsn + " is not being deleted.");
                return;
            }
            result.addProperty("npSN", npsn);
            result.addProperty("guid", String.valueOf(npsn));
            result.addProperty("token", "npt-" + npsn + "-r" + recoveries.incrementAndGet());
            result.addProperty("loginType", request.has("memType") ? request.get("memType").getAsInt() : 0);
            ToyServerStub.success(answer, result);
            return;
        }
        if (deleted.contains(npsn)) {
            refuse(answer, NXToyErrorCode.INVALID_NPSN.getCode(), "No account of npsn " + npsn + ".");
            return;
        }
        if (path.equals("/sdk/getUserInfo.nx")) {
            result.addProperty("guid", String.valueOf(npsn));
            result.addProperty("npSN", npsn);
            result.addProperty("npToken", string(request, "npToken"));
            result.addProperty("name", "Player " + npsn);
            String email = "player" + npsn + "@mail.example";
            result.addProperty("email", email);
            result.addProperty("npaCode", "NPA" + npsn);
            String id = ToyServerStub.signedInId(string(request, "npToken"));
            if (id != null) {
                JsonObject nexonUser = new JsonObject();
                nexonUser.addProperty("NickName", id);
                nexonUser.addProperty("HiddenEmail", email.substring(0, 2) + "***" + email.substring(email.indexOf('@')));
                result.add("nkUserInfo", nexonUser);
            }
        } else if (path.equals("/sdk/deleteAccount.nx")) {
            deleted.add(npsn);
        } else if (path.equals("/sdk/getEncryptTokenByNexonSN.nx")) {
            result.addProperty("encrypt", "enc-" + npsn);
        }
        ToyServerStub.success(answer, result);
    }

    /** The verification code mailed to the e-mail. */
    static String verificationCode(String email) {
        return String.format("%06d", Math.abs(email.hashCode() % 1_000_000));
    }

    /** SHA-512 of the Arena account's current password. */
    String arenaPassword(String email) {
        String changed = arenaPasswords.get(email);
        return changed != null ? changed : NXCrypto.sha512(("pw-" + email).getBytes(StandardCharsets.UTF_8));
    }

    private void changeArenaPassword(JsonObject request, JsonObject answer) {
        String email = string(request, "email");
        String current = string(request, "passwd");
        String next = string(request, "newPasswd");
        if (!current.equals(arenaPassword(email))) {
            refuse(answer, NXToyErrorCode.ARENA_AUTH_WRONG_PASSWORD.getCode(), "The current password is incorrect.");
        } else if (next.equals(current)) {
            refuse(answer, NXToyErrorCode.ARENA_AUTH_PASSWORD_CURRENTLY_IN_USE.getCode(), "This password is already in use.");
        } else {
            arenaPasswords.put(email, next);
            ToyServerStub.success(answer, new JsonObject());
        }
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
