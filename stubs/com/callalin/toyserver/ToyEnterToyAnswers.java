// Part of the ToyServerStub stand-in (see there): the account SDK's start (enterToy.nx) and the
// game server's maintenance check (checkMaintenance.nx), answered from the request.
//  - enterToy.nx: the service of the x-toy-service-id header ("Game <id>", client "client-<id>",
//    login types guest/Nexon.com/Google, Korean PC, Arena and Nexon accounts, the ban popup on),
//    the country of the Accept-Country header, the in-sign settings and an ending banner. A
//    signed-in user (npsn not 0) gets the service's terms (1 required, 2 optional) under
//    termsAgree, agreed (isAgree 1) once that user has sent an agreement of term 1
//    (agreeTerms*.nx), else 0. A user whose npsn ends in 403 is banned: errorCode 20106
//    (AuthBannedUser) with the ban's text and a penalty release token "rel-<npsn>".
//    Maintenance of a game server (its code starting "maintenance") is answered by ToyServerStub
//    for every Bolt call, enterToy included.
//  - checkMaintenance.nx: a game server not under maintenance: result {title "", startTime 0,
//    finishTime 0}.
// The only state kept: the users who agreed to the required term, which enterToy reads back.
package com.callalin.toyserver;

import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class ToyEnterToyAnswers {
    static final String BANNED_NPSN_SUFFIX = "403";

    private final Set<Long> agreedUsers = ConcurrentHashMap.newKeySet();

    boolean answers(String path) {
        return path.equals("/sdk/enterToy.nx") || path.equals("/sdk/checkMaintenance.nx");
    }

    void answer(String path, Headers headers, long npsn, JsonObject answer) {
        if (path.equals("/sdk/checkMaintenance.nx")) {
            JsonObject result = new JsonObject();
            result.addProperty("title", "");
            result.addProperty("startTime", 0);
            result.addProperty("finishTime", 0);
            success(answer, result);
            return;
        }
        if (npsn != 0L && Long.toString(npsn).endsWith(BANNED_NPSN_SUFFIX)) {
            answer.addProperty("errorCode", AuthErrorCode.AuthBannedUser.value);
            answer.addProperty("errorText", "This account is banned.");
            answer.addProperty("errorDetail", "npsn " + npsn + " is banned.");
            JsonObject penalty = new JsonObject();
            penalty.addProperty("releaseToken", "rel-" + npsn);
            JsonObject result = new JsonObject();
            result.add("nsrrsPenaltyInfo", penalty);
            answer.add("result", result);
            return;
        }
        String serviceId = String.valueOf(headers.getFirst("x-toy-service-id"));
        JsonObject result = new JsonObject();
        result.add("service", service(serviceId));
        JsonObject inSign = new JsonObject();
        inSign.addProperty("useKrpcSimpleSignup", 1);
        inSign.addProperty("useArenaSimpleSignup", 0);
        result.add("insign", inSign);
        JsonObject endBanner = new JsonObject();
        endBanner.addProperty("sn", 1);
        endBanner.addProperty("buttonText", "See you in " + serviceId);
        endBanner.addProperty("landType", 2);
        result.add("endBanner", endBanner);
        String country = headers.getFirst("acceptCountry");
        result.addProperty("country", country == null ? "" : country);
        result.addProperty("userArenaRegion", 1);
        result.addProperty("enablePlexLogging", true);
        result.addProperty("enableForcePingLogging", false);
        if (npsn != 0L) {
            JsonArray terms = new JsonArray();
            terms.add(term(1, "Terms of service", 0, agreedUsers.contains(npsn) ? 1 : 0));
            terms.add(term(2, "Marketing messages", 1, 0));
            result.add("termsAgree", terms);
        }
        success(answer, result);
    }

    /** An agreement (agreeTerms*.nx) of the user: kept when it agrees to the required term 1. */
    void agreed(long npsn, JsonObject request) {
        if (!request.has("terms")) {
            return;
        }
        for (JsonElement element : request.getAsJsonArray("terms")) {
            JsonObject sent = element.getAsJsonObject();
            if (sent.get("termID").getAsInt() == 1 && sent.get("isAgree").getAsInt() == 1) {
                agreedUsers.add(npsn);
            }
        }
    }

    private static JsonObject service(String serviceId) {
        JsonObject service = new JsonObject();
        service.addProperty("title", "Game " + serviceId);
        service.addProperty("clientId", "client-" + serviceId);
        service.addProperty("loginUIType", 1);
        JsonArray memberships = new JsonArray();
        memberships.add(1);
        memberships.add(101);
        memberships.add(103);
        service.add("useMemberships", memberships);
        service.addProperty("policyApiVer", 2);
        service.addProperty("termsApiVer", 2);
        service.addProperty("buildVer", 2);
        service.addProperty("useGbNpsn", 1);
        service.addProperty("useGbKrpc", 1);
        service.addProperty("useGbArena", 1);
        service.addProperty("useToyBanDialog", 1);
        service.addProperty("useNexonOTP", 0);
        service.addProperty("useArena2FA", 0);
        service.addProperty("networkCheckSampleRate", 0);
        return service;
    }

    private static JsonObject term(int termID, String title, int optional, int isAgree) {
        JsonObject term = new JsonObject();
        term.addProperty("termID", termID);
        term.addProperty("title", title);
        term.addProperty("isAgree", isAgree);
        term.addProperty("optional", optional);
        return term;
    }

    private static void success(JsonObject answer, JsonObject result) {
        answer.addProperty("errorCode", NXToyErrorCode.SUCCESS.getCode());
        answer.addProperty("errorText", "");
        answer.addProperty("errorDetail", "");
        answer.add("result", result);
    }
}
