package com.callalin.nxplay.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in answers of the app API server (NXPApiStubServer) for the terms and policy pages and the
 * agreements, one instance per server. Null for the paths it does not serve.
 * - the terms pages (/svc/getNXPPolicies.nx, getNXPTermsPolicy, getNXPManageTermsPolicy,
 *   getNXPPoliciesFullStory, getNexonComPolicyTerms, getPrivacyEntrustedPolicy,
 *   getLocationBasedServicePolicy, getNXPChargeCashInfoPolicy, ncsterms): each page's own text (a
 *   title and a few plain HTML lines) in the field its screen reads.
 * - /svc/getServiceAndAuthinfoPolicies.nx: the policy texts and the services the user (the playID
 *   header) agreed to (serviceAgreementList), in the order agreed (AppServiceInviteAnswers keeps them).
 * - /svc/setFlagAdvertise.nx, /svc/setFlagAdvertiseAndFlagLocationBased.nx: errorCode 0 when the
 *   request carries advertiseFlag (and locationBasedFlag), else 1102.
 */
final class AppTermsAnswers {

    /** Path -> the fields its page reads and their titles. */
    private static final Map<String, String[]> PAGES = new HashMap<>();

    static {
        PAGES.put("/svc/getNXPPolicies.nx", new String[]{"signupCombined", "Collection and use of personal information"});
        PAGES.put("/svc/getNXPTermsPolicy.nx", new String[]{"nxpterms", "NEXON PLAY terms of service"});
        PAGES.put("/svc/getNXPManageTermsPolicy.nx", new String[]{"nxpManageTerms", "NEXON PLAY operating policy"});
        PAGES.put("/svc/getNXPPoliciesFullStory.nx", new String[]{"terms", "Mobile service terms", "privacy", "Privacy policy"});
        PAGES.put("/svc/getNexonComPolicyTerms.nx", new String[]{"stipulation", "Nexon.com terms of use", "privacyInfo", "Nexon.com privacy notice"});
        PAGES.put("/svc/getPrivacyEntrustedPolicy.nx", new String[]{"signupConsign", "Entrusted handling of personal information"});
        PAGES.put("/svc/getLocationBasedServicePolicy.nx", new String[]{"locationBasedServiceInfo", "Location-based service terms"});
        PAGES.put("/svc/getNXPChargeCashInfoPolicy.nx", new String[]{"chargeCashInfo", "Nexon cash charge terms"});
        PAGES.put("/svc/ncsterms.nx", new String[]{"ncsTerms", "Customer center terms"});
        PAGES.put("/svc/getServiceAndAuthinfoPolicies.nx", new String[]{"policyAgreement", "Consent to share with services", "policyPrivacy", "Privacy of shared data"});
    }

    private final AppServiceInviteAnswers services;

    AppTermsAnswers(AppServiceInviteAnswers services) {
        this.services = services;
    }

    byte[] answer(String path, String playID, String body) throws Exception {
        if (!PAGES.containsKey(path) && !path.startsWith("/svc/setFlagAdvertise")) {
            return null;
        }
        JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
        if (path.equals("/svc/setFlagAdvertise.nx") || path.equals("/svc/setFlagAdvertiseAndFlagLocationBased.nx")) {
            boolean both = path.equals("/svc/setFlagAdvertiseAndFlagLocationBased.nx");
            return request.has("advertiseFlag") && (!both || request.has("locationBasedFlag")) ? ok(new JSONObject())
                    : error(1102, "agreement flags are required");
        }
        String[] fields = PAGES.get(path);
        JSONObject result = new JSONObject();
        for (int i = 0; i < fields.length; i += 2) {
            result.put(fields[i], "<b>" + fields[i + 1] + "</b><br>1. These terms apply to the NEXON PLAY app.<br>"
                    + "2. Read them before you agree.<br>3. They take effect on the day you agree.");
        }
        if (path.equals("/svc/getServiceAndAuthinfoPolicies.nx")) {
            JSONArray list = new JSONArray();
            for (String id : services.agreedServices(playID)) {
                list.put(new JSONObject().put("serviceID", id).put("serviceName", AppServiceInviteAnswers.name(id)).put("iconImageURL", ""));
            }
            result.put("serviceAgreementList", list);
        }
        return ok(result);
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
