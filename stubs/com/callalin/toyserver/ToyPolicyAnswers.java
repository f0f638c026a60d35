// Part of the ToyServerStub stand-in (see there): the user's marketing policies.
//  - getPolicyListV2.nx: the policies a signed-in user (npsn not 0) can subscribe to, each with its
//    type (1 phone number, 2 e-mail, 4 ad push, 5 night push), status 2 (not subscribed) and the
//    service's terms it needs (term 2, "Marketing messages"; the night push none). Nobody signed
//    in: errorCode TOYSERVER_AUTH_NOT_VALID.
//  - getEmailPolicy.nx: the e-mail policy's detail, isSubscription 0.
//  - putFundsSettlementPolicy.nx: the settlement fund's age check of the body's birthDay (the year's
//    four digits, then the month): isSubscription 1 when the user is 18 or older this month, else 2
//    (a minor); a birth month that can't be read or lies ahead: errorCode INVALID_ARGS.
//  - getNexonOpenApiPolicy.nx / putNexonOpenApiPolicy.nx: the user's Nexon Open API agreement
//    ("agree"); the put takes it from the body's "agree" (missing: INVALID_ARGS) and keeps it per
//    npsn, the get answers what was kept (false before any put).
// The Open API agreement is the only state kept.
package com.callalin.toyserver;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class ToyPolicyAnswers {

    boolean answers(String path) {
        return path.equals("/sdk/getPolicyListV2.nx") || path.equals("/sdk/getEmailPolicy.nx")
                || path.equals("/sdk/putFundsSettlementPolicy.nx")
                || path.equals("/sdk/getNexonOpenApiPolicy.nx") || path.equals("/sdk/putNexonOpenApiPolicy.nx");
    }

    private final java.util.Map<Long, Boolean> openApiAgreements = new java.util.concurrent.ConcurrentHashMap<>();

    void answer(String path, long npsn, JsonObject request, JsonObject answer) {
        if (npsn == 0L) {
            answer.addProperty("errorCode", NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode());
            answer.addProperty("errorText", "Nobody is signed in.");
            answer.addProperty("errorDetail", "The policies need a signed-in user.");
            return;
        }
        JsonObject result = new JsonObject();
        if (path.equals("/sdk/putFundsSettlementPolicy.nx")) {
            String birthDay = request.has("birthDay") ? request.get("birthDay").getAsString() : "";
            java.time.YearMonth now = java.time.YearMonth.now();
            java.time.YearMonth born = null;
            if (birthDay.matches("\\d{5,6}")) {
                int month = Integer.parseInt(birthDay.substring(4));
                born = month >= 1 && month <= 12 ? java.time.YearMonth.of(Integer.parseInt(birthDay.substring(0, 4)), month) : null;
            }
            if (born == null || born.isAfter(now)) {
                answer.addProperty("errorCode", NXToyErrorCode.INVALID_ARGS.getCode());
                answer.addProperty("errorText", "The birth month is not valid.");
                answer.addProperty("errorDetail", "birthDay " + birthDay);
                return;
            }
            result.addProperty("isSubscription", born.plusYears(18).isAfter(now) ? 2 : 1);
            ToyServerStub.success(answer, result);
            return;
        }
        if (path.equals("/sdk/putNexonOpenApiPolicy.nx")) {
            if (!request.has("agree") || !request.get("agree").isJsonPrimitive()) {
                answer.addProperty("errorCode", NXToyErrorCode.INVALID_ARGS.getCode());
                answer.addProperty("errorText", "The agreement is missing.");
                answer.addProperty("errorDetail", "putNexonOpenApiPolicy needs agree.");
                return;
            }
            openApiAgreements.put(npsn, request.get("agree").getAsBoolean());
        }
        if (path.endsWith("NexonOpenApiPolicy.nx")) {
            result.addProperty("agree", openApiAgreements.getOrDefault(npsn, false));
            ToyServerStub.success(answer, result);
            return;
        }
        if (path.equals("/sdk/getEmailPolicy.nx")) {
            result.addProperty("isSubscription", 0);
            ToyServerStub.success(answer, result);
            return;
        }
        JsonArray policies = new JsonArray();
        for (int type : new int[] {1, 2, 4, 5}) {
            JsonObject policy = new JsonObject();
            policy.addProperty("type", type);
            policy.addProperty("status", 2);
            JsonArray terms = new JsonArray();
            if (type != 5) {
                JsonObject term = new JsonObject();
                term.addProperty("termID", 2);
                term.addProperty("title", "Marketing messages");
                term.addProperty("isAgree", 0);
                term.addProperty("optional", 1);
                terms.add(term);
            }
            policy.add("termsList", terms);
            policies.add(policy);
        }
        result.add("policyList", policies);
        ToyServerStub.success(answer, result);
    }
}
