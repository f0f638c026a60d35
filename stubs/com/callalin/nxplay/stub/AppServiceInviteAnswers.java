package com.callalin.nxplay.stub;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in answers of the app API server (NXPApiStubServer) for the game services: their info, the
 * user's agreement to them and their friend invitations. Null for the paths it does not serve. The
 * services are "1001".."1004" (Game 1..4); any other "serviceID" gives errorCode 7201. The user is
 * the playID header.
 * - /svc/getServiceInfo.nx: the service's game (code, name, icon, store and launch addresses) and
 *   its sign-in terms; needAuthInfo "N" until the user agreed to it, then "Y".
 * - /svc/setUserServiceAgreement.nx: keeps the user's agreement to the service.
 * - /svc/getTemplateForNXPInvitation.nx, /svc/getTemplateForSMSInvitation.nx,
 *   /svc/getTemplateForEmailInvitation.nx: the invitation to the service's game, with the
 *   "${nickname}" the app fills in, and for e-mail its title and contents.
 */
final class AppServiceInviteAnswers {

    private static final Set<String> PATHS = new HashSet<>(Arrays.asList("/svc/getServiceInfo.nx", "/svc/setUserServiceAgreement.nx",
            "/svc/getTemplateForNXPInvitation.nx", "/svc/getTemplateForSMSInvitation.nx", "/svc/getTemplateForEmailInvitation.nx"));

    /** The services each user agreed to, as "user/serviceID", in the order agreed. */
    private final Set<String> agreed = new LinkedHashSet<>();

    /** The services the user agreed to, in the order agreed (the privacy use list reads them). */
    synchronized List<String> agreedServices(String playID) {
        String prefix = (playID == null ? "" : playID) + "/";
        List<String> services = new ArrayList<>();
        for (String entry : agreed) {
            if (entry.startsWith(prefix)) {
                services.add(entry.substring(prefix.length()));
            }
        }
        return services;
    }

    static String name(String serviceID) {
        return "Game " + serviceID.charAt(3);
    }

    synchronized byte[] answer(String path, String playID, String body) throws Exception {
        JSONObject request = body.isEmpty() || body.equals("null") ? new JSONObject() : new JSONObject(body);
        String serviceID = request.optString("serviceID");
        String user = playID == null ? "" : playID;
        if (!PATHS.contains(path)) {
            return null;
        }
        if (!serviceID.matches("100[1-4]")) {
            return error(7201, "no such service");
        }
        String game = name(serviceID);
        String store = "market://details?id=com.callalin.game" + serviceID.charAt(3);
        switch (path) {
            case "/svc/getServiceInfo.nx":
                return ok(new JSONObject().put("serviceInfo", new JSONObject().put("gameCode", "game" + serviceID.charAt(3))
                        .put("gameName", game).put("serviceName", game).put("iconURL", "").put("detailImageUrl", "")
                        .put("storeURL", store).put("launchURI", "callalingame" + serviceID.charAt(3) + "://launch")
                        .put("policyServiceDesc", game + " reads your <b>NXPlay nickname</b> and friend list.")
                        .put("needAuthInfo", agreed.contains(user + "/" + serviceID) ? "Y" : "N").put("grbRating", "12")));
            case "/svc/setUserServiceAgreement.nx":
                agreed.add(user + "/" + serviceID);
                return ok(new JSONObject());
            default:
                return ok(new JSONObject().put("template", "${nickname} invites you to " + game + ": " + store)
                        .put("title", "${nickname} invites you to " + game)
                        .put("contents", "Play " + game + " with ${nickname}. Get it at " + store));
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
