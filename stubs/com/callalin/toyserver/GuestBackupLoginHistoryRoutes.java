// Part of the ToyServerStub stand-in (see there): the account SDK's guest backup codes and login
// history calls (Bolt), answered from the request and the codes this server issued.
//  - createMGToken.nx: a backup code "MG" + the caller's npsn padded to 14 digits (16 characters),
//    valid 7 days (expireDate, epoch ms); npsn 0 (nobody signed in) gets INVALID_NPSN.
//  - validateMGToken.nx: balanceCount 1 for a code this server issued and not yet redeemed, else 0;
//    an empty code gets INVALID_ARGS.
//  - migration.nx: redeems an issued code once: result {npToken "npt-<npsn>-<n>", guid "<npsn>"} of
//    the guest it was issued to; an unknown or used code gets INVALID_ARGS.
//  - updateExposureLoginHistory.nx: result {exposure} echoes the sent value, kept for the caller's
//    npsn; without one INVALID_ARGS. getExposureLoginHistory.nx: result {exposure} as last kept for
//    the npsn (1, shown, until one is sent).
package com.callalin.toyserver;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class GuestBackupLoginHistoryRoutes {
    private final Map<String, Long> issuedCodes = new ConcurrentHashMap<>();
    private final AtomicInteger serial = new AtomicInteger();
    private final Map<Long, Integer> exposures = new ConcurrentHashMap<>();

    boolean answers(String path) {
        return path.equals("/sdk/createMGToken.nx") || path.equals("/sdk/validateMGToken.nx")
                || path.equals("/sdk/migration.nx") || path.equals("/sdk/updateExposureLoginHistory.nx")
                || path.equals("/sdk/getExposureLoginHistory.nx");
    }

    void answer(String path, JsonObject request, long npsn, JsonObject answer) {
        JsonObject result = new JsonObject();
        String code = request.has("mgToken") && !request.get("mgToken").isJsonNull() ? request.get("mgToken").getAsString() : "";
        switch (path) {
            case "/sdk/createMGToken.nx":
                if (npsn == 0L) {
                    error(answer, NXToyErrorCode.INVALID_NPSN.getCode(), "createMGToken needs the guest's npsn.");
                    return;
                }
                String issued = "MG" + String.format("%014d", npsn);
                issuedCodes.put(issued, npsn);
                result.addProperty("mgToken", issued);
                result.addProperty("expireDate", System.currentTimeMillis() + 7L * 24 * 60 * 60 * 1000);
                break;
            case "/sdk/validateMGToken.nx":
                if (code.isEmpty()) {
                    error(answer, NXToyErrorCode.INVALID_ARGS.getCode(), "mgToken is missing.");
                    return;
                }
                answer.addProperty("balanceCount", issuedCodes.containsKey(code) ? 1 : 0);
                break;
            case "/sdk/migration.nx":
                Long owner = issuedCodes.remove(code);
                if (owner == null) {
                    error(answer, NXToyErrorCode.INVALID_ARGS.getCode(), "No guest data under mgToken " + code + ".");
                    return;
                }
                result.addProperty("npToken", "npt-" + owner + "-" + serial.incrementAndGet());
                result.addProperty("guid", String.valueOf(owner));
                break;
            case "/sdk/getExposureLoginHistory.nx":
                result.addProperty("exposure", exposures.getOrDefault(npsn, 1));
                break;
            default:
                if (!request.has("exposure")) {
                    error(answer, NXToyErrorCode.INVALID_ARGS.getCode(), "exposure is missing.");
                    return;
                }
                exposures.put(npsn, request.get("exposure").getAsInt());
                result.addProperty("exposure", request.get("exposure").getAsInt());
                break;
        }
        answer.addProperty("errorCode", NXToyErrorCode.SUCCESS.getCode());
        answer.addProperty("errorText", "");
        answer.addProperty("errorDetail", "");
        answer.add("result", result);
    }

    private static void error(JsonObject answer, int code, String detail) {
        answer.addProperty("errorCode", code);
        answer.addProperty("errorText", "Request refused.");
        answer.addProperty("errorDetail", detail);
    }
}
