// Stand-in for the Toy platform's servers (Bolt and push), which can't be reached from here.
// Tests and the start command run it on 127.0.0.1 and point the SDK at it with the system
// property "toy.server.url" (NXPApplicationConfigManager.SERVER_URL_PROPERTY). Every answer is
// computed from the request, in the shape the SDK's result classes read:
//  - Bolt (/sdk/*.nx): the body is decrypted with the npsn key (or the common key), the answer is
//    encrypted the same way. createNPToken.nx issues "npt-<npsn>-<n>"; npsn 0 gets HTTP 400 with
//    {errorCode, errorText, errorDetail}. A game server code starting with "maintenance" gets
//    errorCode -9 (maintenance) for any Bolt call.
//  - Terms (/sdk/getTermsList.nx, /sdk/getTermsListByGameToken.nx): two terms, 1 required and 2
//    optional, under terms / termsAgree. Agreements (/sdk/agreeTerms*.nx) issue a token like
//    createNPToken, unless the required term 1 is sent unagreed: errorCode INVALID_ARGS.
//  - Auth: getUserSecurityInfo.nx answers securityState 0 (no OTP) and securityId "sid-<userID or
//    memberSN>"; getJoinServiceListByNpsn.nx one mobile game "Game <npsn>"; encryptForIdentity-
//    Verification.nx state "st-<npsn>" and webToken "wt-<npsn>-<n>"; updatePrimaryPlatform.nx
//    refuses an empty ppToken with INVALID_ARGS. signInGuestWithLocalCredential.nx (Play Now)
//    answers a top-level ticket "pnt-<playNowUserID>-<n>"; a user id starting "gone-" gets 20143
//    (no such user), an empty localCredentialID 20141 (invalid credential). signInWithTicket.nx (GW
//    Bolt, plain JSON) signs in the user of the ias-ticket header (guid: its npsn as text).
//    getUserSecurityInfo.nx answers 20132 (Turnstile check needed) instead to a userID starting
//    "check-" or member number TURNSTILE_MEMBER_SN when the body's optional holds no cfToken.
//  - Push (/sdk/push/token, /sdk/push/click): plain JSON success; a token registration without
//    npToken gets HTTP 400 with {errorCode, error, errorDescription}.
//  - Push policies (GET /sdk/push/policy/<svcID>/<npToken>, POST /sdk/push/policy): the user's ad
//    ("1") and night ("2") push, both off until a POST of that npToken turns them on or off.
//  - Marketing policy (/sdk/put|deleteEmailPolicy.nx, /sdk/put|deletePhoneNumberPolicy.nx): result
//    {isSubscription}: 1 when a put names an address/number, 0 for a delete.
//    The policy list (/sdk/getPolicyListV2.nx), the e-mail policy's detail and the settlement
//    fund's age check, the Nexon Open API agreement: ToyPolicyAnswers.
//  - Games (/toy/sdk/games/<call>): a Bolt call like the others; meta info and url call settings
//    (/sdk/getUrlCallSettings.nx) are answered by ToyMetaInfoUrlSettingsAnswers.
//  - User consent (POST /user-meta/consent-popup/.../agreement): agreement_status 1 when the body's
//    is_agreed is true, else 2, kept per guid and placement; GET of the same path reads it back (0
//    until sent); the status is given at the top and under "result".
//  - Data SDK log server (POST /nxlog/...): a JSON object with a "type" gets 200 {"result":"ok"}
//    and is kept (nxLogs(), read back by tests); anything else HTTP 400 with a plain-text body.
//  - Game setup server (GET /game-info/mobile/<package>/<market>[/<environment>]): the game's
//    resource address on this server (/obd/files/<package>), manifest "manifest-<market>.json",
//    build versions "0" and the store page; an environment named without an Authorization header
//    gets HTTP 204 (a test environment needs the web token).
//  - Resource files (GET /obd/files/...): a game's manifest (/obd/files/<package>/manifest-<market>.json)
//    lists one file, "resource.bin" (key: its Base64), of one object, text computed from the package
//    and name, with its SHA-1 hashes; the object (/obd/files/<package>/<Base64 name>.<index>.<hash>.nxgz)
//    is that text zlib-deflated, with a line added when the package contains "corrupt" (its hash
//    then no longer matches). Any other file: text computed from the path (the line "obd:<path>" 64
//    times); a "Range: bytes=N-" header gets the rest with 206, or 416 past the end; a name
//    containing "missing" gets 404.
//  - Consent popup (GET /contents/consent-popup/game/<gid>/placement/<code>): the popup of that
//    placement (title "Consent to <code>", buttons "Agree"/"Later"), agreement_status 1 when the guid
//    header (the signed-in user id) starts "agreed-", else the user's consent kept for the placement.
//  - Cloud saves (/cloud-save/files[/<key>], GET/PUT/DELETE): the saves of the user the guid
//    header names, kept in memory; no Authorization gets 401 with the sdk-api error 205001, an
//    unknown key 404.
//  - Trusted devices (GET /trusted-device/status?mid=<SDK UUID>, sdk-api): no Authorization gets 401;
//    status 1 when the guid header's user registered that device (registerTrustedDevice), 2 when
//    the user has none, 3 when others but fewer than 5, 4 when 5; maxDeviceCount 5.
//  - Coupons (POST /coupon/redeem, sdk-api): no Authorization gets 401 as cloud saves do; an order
//    id and pin redeemed for the first time answer sdkResCode 0, again sdkResCode 67001 with a
//    message; detail echoes the order id and pin.
//  - Store (POST /v1/..., plain JSON, the legacy store SDK's NXToy*Request): nothing is ever paid.
//    enter answers delivery_v2 true (and a ONE store game, market_type "one", its license key); product/country is_purchasable unless the product id contains
//    "restricted"; product/info remain_quantity 1 (3 and mq, multi-quantity, for an id containing "multi"); stamp/issue and subscription/issue issue
//    "stamp-<n>" (payload the Base64 of {"stamp_id"}), or errorCode 28001 without a user_id;
//    stamp/purchase, subscription/link and stamp/finish refuse with 24100 (no receipt verifies);
//    stamp/status answers tx_status 10 (issued, never delivered); stamp/restore and
//    subscriptions/active answer empty lists. The Kotlin store's stamp calls (a "ticket" header)
//    get the same answers, a refusal as HTTP 400; its GET /v1/subscriptions is empty, and
//    products/market lists the pids it was asked for (a Base64 JSON array).
//  - Community (GET /api/v1/community, of the game's world the world_id header names, else of the gid
//    header's game; that name is <gid> below): a TYPE6 home
//    (TYPE4 when the gid contains "type4"), communityId the gid's digits (else 1): two main banners
//    (the first META "meta-<gid>", the second BOARD 7), two TAB sub banners (boards 11 and 20), three
//    threads "Thread <n> of <gid>", latest admin thread <communityId>01. A gid starting "restricted"
//    gets HTTP 403 with errorCode 33920, "invalid" HTTP 400 with 4, "closed" HTTP 404 with 8 (no contents).
//    Threads (GET /api/v1/board/<id>/threads): boardTitle "Board <id>", <id> % 10 threads (at most
//    pageSize) "Post <n> of board <id>".
//  - Banners (/sdk/getBannerList.nx, /sdk/incrBannerClickCount.nx): see ToyBannerAnswers.
//  - Base plates (GET /plate/<group>, sdk-api): see ToyBasePlateAnswers.
//  - In-game carts (/incart/v1/carts..., commerce) and the cart page (GET /cart): see ToyCartAnswers.
//  - Help center pages (community server): GET /cc?gid=<gid> the help center's home, "Help center of
//    game <gid>"; GET /ingame (the Nexon customer center) "Customer center of Player <npsn>" when
//    the query names npsn and np_token, else a page asking to sign in.
//  - Guest backup codes (createMGToken/validateMGToken/migration.nx) and the login history's
//    exposure (updateExposureLoginHistory.nx): see GuestBackupLoginHistoryRoutes.
//  - Sign-in with a provider's credential (signIn.nx) and the Nexon.com login check
//    (validateNXKLogin.nx): see ToySignInAnswers.
//  - Account deletion (deleteAccount.nx, getEncryptTokenByNexonSN.nx, getNexonUserStatus.nx, its
//    recovery recoverUser.nx), the user's information (getUserInfo.nx) and the Arena password change (arena/sendResetPasswordForSUser.nx): see ToyAccountAnswers.
//  - The SDK's start (enterToy.nx: service, ban, terms to agree) and the maintenance check
//    (checkMaintenance.nx): see ToyEnterToyAnswers.
//  - Game table (GET /gid/<service id>.json): errorCode 0, the gid and title "Game <gid>"; no id
//    (/gid/.json) is any other path.
//  - Any other path: HTTP 404 with a plain-text body.
// The only state kept is the number of requests served (the data SDK's log posts not counted), the data SDK's logs, the cloud saves, the trusted devices, the redeemed coupons, the deleted accounts and changed Arena passwords, which tests and the
// SDK read back.
package com.callalin.toyserver;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.util.CipherUtil;
import com.callalin.core_ktx.core.networking.NXPCryptoType;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public class ToyServerStub {
    public static final int MAINTENANCE_CODE = -9;
    public static final int COUPON_ALREADY_REDEEMED = 67001;
    public static final int MAX_TRUSTED_DEVICES = 5;
    public static final long TURNSTILE_MEMBER_SN = 20132;

    private final HttpServer server;
    private final AtomicInteger requestCount = new AtomicInteger();
    private final AtomicInteger tokenSerial = new AtomicInteger();
    private final ToyBannerAnswers bannerAnswers = new ToyBannerAnswers();
    private final ToyBasePlateAnswers basePlateAnswers = new ToyBasePlateAnswers();
    private final ToyCartAnswers cartAnswers = new ToyCartAnswers();
    private final java.util.Map<String, Integer> consents = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.Map<String, JsonObject> cloudSaves = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.Map<String, java.util.Set<String>> trustedDevices = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.Set<String> redeemedCoupons = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private final GuestBackupLoginHistoryRoutes guestBackupLoginHistoryRoutes = new GuestBackupLoginHistoryRoutes();
    private final java.util.Map<String, JsonObject> pushPolicies = new java.util.concurrent.ConcurrentHashMap<>();
    private final ToyMetaInfoUrlSettingsAnswers metaInfoUrlSettingsAnswers = new ToyMetaInfoUrlSettingsAnswers(); // games meta info, url call settings
    private final ToyEnterToyAnswers enterToyAnswers = new ToyEnterToyAnswers();
    private final ToyAccountAnswers accountAnswers = new ToyAccountAnswers();
    private final ToySignInAnswers signInAnswers = new ToySignInAnswers(accountAnswers);
    private final ToyPolicyAnswers policyAnswers = new ToyPolicyAnswers();
    private final java.util.List<JsonObject> nxLogs = new java.util.concurrent.CopyOnWriteArrayList<>();

    public ToyServerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** The id that a signIn.nx of any stand-in here gave this token for, or null for a token none gave. */
    public static String signedInId(String token) {
        return token == null ? null : ToySignInAnswers.SIGNED_IN.get(token);
    }

    public ToyServerStub start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Base address to put in "toy.server.url". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public int requestCount() {
        return requestCount.get();
    }

    /** The data SDK's logs taken at /nxlog/, in the order they came. */
    public java.util.List<JsonObject> nxLogs() {
        return nxLogs;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!path.startsWith("/nxlog/")) { // the data SDK's logs, sent in the background, are counted apart (nxLogs)
                requestCount.incrementAndGet();
            }
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith("/sdk/push/")) {
                handlePush(exchange, path, body);
            } else if (path.equals("/sdk/signInWithTicket.nx")) {
                handleSignInWithTicket(exchange);
            } else if ((path.startsWith("/sdk/") && path.endsWith(".nx")) || path.startsWith("/toy/sdk/games/")) {
                handleBolt(exchange, path, body);
            } else if (path.startsWith("/user-meta/consent-popup/")) {
                // the user's consent of a placement: sent (POST), kept per guid, read back (GET)
                String key = exchange.getRequestHeaders().getFirst("guid") + " " + path;
                if (body.length > 0) {
                    JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                    consents.put(key, request.get("is_agreed").getAsBoolean() ? 1 : 2);
                }
                JsonObject result = new JsonObject();
                result.addProperty("agreement_status", consents.getOrDefault(key, 0));
                JsonObject answer = new JsonObject();
                answer.addProperty("agreement_status", consents.getOrDefault(key, 0));
                answer.add("result", result);
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/contents/consent-popup/")) {
                String[] parts = path.split("/");
                String placement = parts[parts.length - 1];
                String guid = exchange.getRequestHeaders().getFirst("guid");
                JsonObject agreement = new JsonObject();
                agreement.addProperty("placement_code", placement);
                com.google.gson.JsonArray agreements = new com.google.gson.JsonArray();
                agreements.add(agreement);
                JsonObject popup = new JsonObject();
                popup.addProperty("placement_code", placement);
                popup.addProperty("button_type", "1");
                popup.add("agreements", agreements);
                JsonObject contents = new JsonObject();
                contents.addProperty("language", "en");
                contents.addProperty("title", "Consent to " + placement);
                contents.addProperty("contents", "Agree to " + placement + " of game " + parts[parts.length - 3] + ".");
                contents.addProperty("single_button_name", "Agree");
                contents.addProperty("confirm_button_name", "Agree");
                contents.addProperty("cancel_button_name", "Later");
                popup.add("contents_info", contents);
                String consentKey = guid + " " + path.replace("/contents/consent-popup/", "/user-meta/consent-popup/") + "/agreement";
                JsonObject answer = new JsonObject();
                answer.addProperty("agreement_status", guid != null && guid.startsWith("agreed-") ? 1 : consents.getOrDefault(consentKey, 0));
                answer.add("result", popup);
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/cloud-save/files")) {
                handleCloudSave(exchange, path, body);
            } else if (path.equals("/trusted-device/status")) {
                handleTrustedDeviceStatus(exchange);
            } else if (path.equals("/coupon/redeem") && "POST".equals(exchange.getRequestMethod())) {
                handleCouponRedeem(exchange, body);
            } else if (path.startsWith("/nxlog/")) {
                JsonObject log = parseObject(body);
                if (log.has("type")) {
                    nxLogs.add(log);
                    send(exchange, 200, "application/json", "{\"result\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 400, "text/plain", "invalid log".getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/game-info/mobile/")) {
                handleGameInformation(exchange, path);
            } else if (path.startsWith("/obd/files/")) {
                handleFile(exchange, path);
            } else if (path.startsWith("/v1/")) {
                handleStore(exchange, path, body);
            } else if (path.startsWith("/incart/v1/carts")) {
                JsonObject answer = new JsonObject(); // in-game carts: see ToyCartAnswers
                int status = cartAnswers.answer(exchange.getRequestMethod(), path,
                        exchange.getRequestHeaders().getFirst("Authorization"), parseObject(body), answer);
                send(exchange, status, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/cart") && "GET".equals(exchange.getRequestMethod())) {
                String page = cartAnswers.page(ToyOAuthIssuerStub.query(exchange.getRequestURI().getRawQuery())); // the cart page: see ToyCartAnswers
                send(exchange, page == null ? 404 : 200, "text/html", String.valueOf(page).getBytes(StandardCharsets.UTF_8));
            } else if ((path.equals("/cc") || path.equals("/ingame")) && "GET".equals(exchange.getRequestMethod())) {
                java.util.Map<String, String> query = ToyOAuthIssuerStub.query(exchange.getRequestURI().getRawQuery()); // the help center's pages
                String npsn = query.get("npsn");
                String title = path.equals("/cc") ? "Help center of game " + query.get("gid")
                        : npsn != null && query.get("np_token") != null && !query.get("np_token").isEmpty() ? "Customer center of Player " + npsn
                        : "Customer center: sign in to ask a question";
                send(exchange, 200, "text/html", ("<html><head><title>" + title + "</title></head><body><h1>" + title
                        + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/plate/") && "GET".equals(exchange.getRequestMethod())) {
                JsonObject answer = new JsonObject(); // base plates: see ToyBasePlateAnswers
                int status = basePlateAnswers.answer(path, exchange.getRequestHeaders().getFirst("Host"), answer);
                send(exchange, status, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/v1/") && "GET".equals(exchange.getRequestMethod())) {
                handleCommunity(exchange, path);
            } else if (path.matches("/gid/[^/]+\\.json")) {
                String gid = path.substring("/gid/".length(), path.length() - ".json".length());
                JsonObject answer = new JsonObject(); // the game table of the service id in the path
                answer.addProperty("errorCode", 0);
                answer.addProperty("gid", gid);
                answer.addProperty("title", "Game " + gid);
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /**
     * signInWithTicket.nx, a GW Bolt call in plain JSON: the ias-ticket header's ticket signs in
     * the user it names (an npsn computed from it, the guid that npsn as text, a new token); an empty
     * ticket or one starting "expired-" gets INVALID_ARGS.
     */
    private void handleSignInWithTicket(HttpExchange exchange) throws IOException {
        String ticket = exchange.getRequestHeaders().getFirst("ias-ticket");
        JsonObject answer = new JsonObject();
        if (ticket == null || ticket.isEmpty() || ticket.startsWith("expired-")) {
            answer.addProperty("errorCode", NXToyErrorCode.INVALID_ARGS.getCode());
            answer.addProperty("errorText", "The ticket can't be used.");
            answer.addProperty("errorDetail", "ticket " + ticket);
        } else {
            long npsn = 1_000_000L + Math.abs(ticket.hashCode() % 1_000_000);
            JsonObject result = new JsonObject();
            result.addProperty("npSN", npsn);
            result.addProperty("guid", String.valueOf(npsn));
            result.addProperty("token", "npt-" + npsn + "-" + tokenSerial.incrementAndGet());
            success(answer, result);
        }
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void handleBolt(HttpExchange exchange, String path, byte[] body) throws IOException {
        long npsn = parseLong(exchange.getRequestHeaders().getFirst("npsn"));
        String serverCode = exchange.getRequestHeaders().getFirst("x-game-server-code");

        NXPCryptoType cryptoType = NXPCryptoType.PRIVATE;
        byte[] plainBody = body;
        try {
            if (body.length > 0) {
                plainBody = CipherUtil.decrypt(body, cryptoType, npsn);
                // a common-key body can pass the private key's padding check as garbage: the bodies are JSON objects
                if (!new String(plainBody, StandardCharsets.UTF_8).trim().startsWith("{")) {
                    throw new IllegalStateException("not under the user's key");
                }
            }
        } catch (RuntimeException e) {
            cryptoType = NXPCryptoType.COMMON;
            plainBody = body.length > 0 ? CipherUtil.decrypt(body, cryptoType, npsn) : body;
        }

        JsonObject answer = new JsonObject();
        if (serverCode != null && serverCode.startsWith("maintenance")) {
            answer.addProperty("errorCode", MAINTENANCE_CODE);
            answer.addProperty("errorText", "Maintenance");
            answer.addProperty("errorDetail", "Server " + serverCode + " is under maintenance.");
        } else if (path.equals("/sdk/createNPToken.nx")) {
            if (npsn == 0L) {
                JsonObject error = new JsonObject();
                error.addProperty("errorCode", NXToyErrorCode.INVALID_NPSN.getCode());
                error.addProperty("errorText", "Invalid npsn.");
                error.addProperty("errorDetail", "createNPToken needs the user's npsn.");
                send(exchange, 400, "application/json", error.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject result = new JsonObject();
            result.addProperty("npToken", "npt-" + npsn + "-" + tokenSerial.incrementAndGet());
            answer.addProperty("errorCode", NXToyErrorCode.SUCCESS.getCode());
            answer.addProperty("errorText", "");
            answer.addProperty("errorDetail", "");
            answer.add("result", result);
        } else if (path.equals("/sdk/getTermsList.nx") || path.equals("/sdk/getTermsListByGameToken.nx")) {
            com.google.gson.JsonArray terms = new com.google.gson.JsonArray();
            terms.add(term(1, "Terms of service", 0));
            terms.add(term(2, "Marketing messages", 1));
            JsonObject result = new JsonObject();
            result.add(path.equals("/sdk/getTermsList.nx") ? "terms" : "termsAgree", terms);
            answer.addProperty("errorCode", NXToyErrorCode.SUCCESS.getCode());
            answer.addProperty("errorText", "");
            answer.addProperty("errorDetail", "");
            answer.add("result", result);
        } else if (path.equals("/sdk/getUserSecurityInfo.nx")) {
            JsonObject request = parseObject(plainBody);
            String user = request.has("memberSN") ? request.get("memberSN").getAsString()
                    : request.has("userID") ? request.get("userID").getAsString() : "";
            JsonObject optional = request.has("optional") ? request.getAsJsonObject("optional") : new JsonObject();
            if ((user.startsWith("check-") || user.equals(String.valueOf(TURNSTILE_MEMBER_SN))) && !optional.has("cfToken")) {
                answer.addProperty("errorCode", 20132);
                answer.addProperty("errorText", "Turnstile verification is needed.");
                answer.addProperty("errorDetail", "user " + user);
            } else {
                JsonObject result = new JsonObject();
                result.addProperty("securityState", 0);
                result.addProperty("securityId", "sid-" + user);
                success(answer, result);
            }
        } else if (path.equals("/sdk/getJoinServiceListByNpsn.nx")) {
            JsonObject game = new JsonObject();
            game.addProperty("title", "Game " + npsn);
            com.google.gson.JsonArray mobile = new com.google.gson.JsonArray();
            mobile.add(game);
            JsonObject result = new JsonObject();
            result.add("mobileList", mobile);
            result.add("pcList", new com.google.gson.JsonArray());
            success(answer, result);
        } else if (path.equals("/sdk/encryptForIdentityVerification.nx")) {
            JsonObject result = new JsonObject();
            result.addProperty("state", "st-" + npsn);
            result.addProperty("webToken", "wt-" + npsn + "-" + tokenSerial.incrementAndGet());
            success(answer, result);
        } else if (path.equals("/sdk/signInGuestWithLocalCredential.nx")) {
            JsonObject request = parseObject(plainBody);
            String user = request.has("playNowUserID") ? request.get("playNowUserID").getAsString() : "";
            String credential = request.has("localCredentialID") ? request.get("localCredentialID").getAsString() : "";
            if (user.startsWith("gone-") || credential.isEmpty()) {
                answer.addProperty("errorCode", user.startsWith("gone-") ? 20143 : 20141);
                answer.addProperty("errorText", "The Play Now credential can't be used.");
                answer.addProperty("errorDetail", "user " + user);
            } else {
                success(answer, new JsonObject());
                answer.addProperty("ticket", "pnt-" + user + "-" + tokenSerial.incrementAndGet());
            }
        } else if (path.equals("/sdk/updatePrimaryPlatform.nx")) {
            JsonObject request = parseObject(plainBody);
            if (!request.has("ppToken") || request.get("ppToken").getAsString().isEmpty()) {
                answer.addProperty("errorCode", NXToyErrorCode.INVALID_ARGS.getCode());
                answer.addProperty("errorText", "ppToken is missing.");
                answer.addProperty("errorDetail", "updatePrimaryPlatform needs the ppToken.");
            } else {
                success(answer, new JsonObject());
            }
        } else if (signInAnswers.answers(path)) {
            signInAnswers.answer(path, parseObject(plainBody), answer);
        } else if (accountAnswers.answers(path)) { // account deletion, Arena password change: see ToyAccountAnswers
            accountAnswers.answer(path, npsn, parseObject(plainBody), answer);
        } else if (policyAnswers.answers(path)) { // marketing policies: see ToyPolicyAnswers
            policyAnswers.answer(path, npsn, parseObject(plainBody), answer);
        } else if (enterToyAnswers.answers(path)) {
            enterToyAnswers.answer(path, exchange.getRequestHeaders(), npsn, answer);
        } else if (path.startsWith("/sdk/agreeTerms")) {
            boolean requiredRefused = false;
            JsonObject request = parseObject(plainBody);
            enterToyAnswers.agreed(npsn, request);
            if (request.has("terms")) {
                for (com.google.gson.JsonElement element : request.getAsJsonArray("terms")) {
                    JsonObject sent = element.getAsJsonObject();
                    requiredRefused |= sent.get("termID").getAsInt() == 1 && sent.get("isAgree").getAsInt() == 0;
                }
            }
            if (requiredRefused) {
                answer.addProperty("errorCode", NXToyErrorCode.INVALID_ARGS.getCode());
                answer.addProperty("errorText", "The required terms must be agreed.");
                answer.addProperty("errorDetail", "termID 1 was sent with isAgree 0.");
            } else {
                JsonObject result = new JsonObject();
                result.addProperty("npToken", "npt-" + npsn + "-" + tokenSerial.incrementAndGet());
                answer.addProperty("errorCode", NXToyErrorCode.SUCCESS.getCode());
                answer.addProperty("errorText", "");
                answer.addProperty("errorDetail", "");
                answer.add("result", result);
            }
        } else if (metaInfoUrlSettingsAnswers.answer(path, exchange.getRequestHeaders().getFirst("Host"), parseObject(plainBody), answer)) {
            // see ToyMetaInfoUrlSettingsAnswers
        } else if (bannerAnswers.answer(path, exchange.getRequestHeaders().getFirst("Host"), parseObject(plainBody), answer)) {
            // banners: see ToyBannerAnswers
        } else if (path.endsWith("EmailPolicy.nx") || path.endsWith("PhoneNumberPolicy.nx")) {
            JsonObject request = parseObject(plainBody);
            String key = path.endsWith("EmailPolicy.nx") ? "email" : "phoneNumber";
            boolean named = request.has(key) && !request.get(key).isJsonNull() && !request.get(key).getAsString().isEmpty();
            JsonObject result = new JsonObject();
            result.addProperty("isSubscription", path.startsWith("/sdk/put") && named ? 1 : 0);
            answer.addProperty("errorCode", NXToyErrorCode.SUCCESS.getCode());
            answer.addProperty("errorText", "");
            answer.addProperty("errorDetail", "");
            answer.add("result", result);
        } else if (guestBackupLoginHistoryRoutes.answers(path)) { // guest backup codes, login history
            guestBackupLoginHistoryRoutes.answer(path, parseObject(plainBody), npsn, answer);
        } else {
            answer.addProperty("errorCode", NXToyErrorCode.SUCCESS.getCode());
            answer.addProperty("errorText", "");
            answer.addProperty("errorDetail", "");
        }
        byte[] plain = answer.toString().getBytes(StandardCharsets.UTF_8);
        send(exchange, 200, "application/octet-stream", CipherUtil.encrypt(plain, cryptoType, npsn));
    }

    private void handleStore(HttpExchange exchange, String path, byte[] body) throws IOException {
        JsonObject request = parseObject(body);
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", 0);
        answer.addProperty("errorText", "success");
        switch (path) {
            case "/v1/enter":
                answer.addProperty("delivery_v2", true);
                // ONE store's games get their license (public) key; other markets none.
                answer.addProperty("public_key_data", "one".equals(stringOf(request, "market_type"))
                        ? java.util.Base64.getEncoder().encodeToString(("license-" + stringOf(request, "client_id")).getBytes(StandardCharsets.UTF_8))
                        : "");
                break;
            case "/v1/product/country":
                answer.addProperty("is_purchasable", !stringOf(request, "product_id").contains("restricted"));
                break;
            case "/v1/product/info":
                boolean multi = stringOf(request, "product_id").contains("multi");
                answer.addProperty("remain_quantity", multi ? 3 : 1);
                answer.addProperty("mq", multi);
                answer.addProperty("restrict", false);
                break;
            case "/v1/stamp/issue":
            case "/v1/subscription/issue":
                if (stringOf(request, "user_id").isEmpty()) {
                    storeError(answer, 28001, "invalid parameter: user_id");
                    break;
                }
                String stampId = "stamp-" + tokenSerial.incrementAndGet();
                answer.addProperty(path.contains("subscription") ? "subscription_id" : "stamp_id", stampId);
                answer.addProperty("payload", java.util.Base64.getEncoder().encodeToString(
                        ("{\"stamp_id\":\"" + stampId + "\"}").getBytes(StandardCharsets.UTF_8)));
                answer.addProperty("enc_user_id", "enc-" + stringOf(request, "user_id"));
                break;
            case "/v1/stamp/purchase":
            case "/v1/subscription/link":
            case "/v1/stamp/finish":
                storeError(answer, 24100, "purchase not verified");
                break;
            case "/v1/stamp/status":
                answer.addProperty("tx_status", 10);
                break;
            case "/v1/stamp/restore":
                answer.add("restore_stamps", new com.google.gson.JsonArray());
                break;
            case "/v1/subscriptions/active":
            case "/v1/subscriptions":
                answer.add("subscriptions", new com.google.gson.JsonArray());
                break;
            case "/v1/products/market":
                answer.add("pids", JsonParser.parseString(new String(java.util.Base64.getDecoder().decode(
                        stringOf(request, "pids")), StandardCharsets.UTF_8)).getAsJsonArray());
                break;
            default:
                send(exchange, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
                return;
        }
        // The Kotlin store's calls (a "ticket" header) get a refusal as an HTTP error, as its
        // stamp server answers; the legacy store reads the errorCode of a 200 answer.
        boolean refused = answer.get("errorCode").getAsInt() != 0;
        boolean kotlinStore = exchange.getRequestHeaders().getFirst("ticket") != null;
        send(exchange, refused && kotlinStore ? 400 : 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void storeError(JsonObject answer, int code, String text) {
        answer.addProperty("errorCode", code);
        answer.addProperty("errorText", text);
        answer.addProperty("errorDetail", text);
    }

    private static String stringOf(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private void handleCloudSave(HttpExchange exchange, String path, byte[] body) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || authorization.isEmpty()) {
            send(exchange, 401, "application/json",
                    "{\"errorCode\":205001,\"errorText\":\"Unauthorized auth token.\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String guid = String.valueOf(exchange.getRequestHeaders().getFirst("guid"));
        String method = exchange.getRequestMethod();
        if (path.equals("/cloud-save/files")) {
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (java.util.Map.Entry<String, JsonObject> save : cloudSaves.entrySet()) {
                if (save.getKey().startsWith(guid + "/")) {
                    JsonObject meta = save.getValue().deepCopy();
                    meta.remove("data");
                    list.add(meta);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("metaList", list);
            send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        String fileKey = path.substring("/cloud-save/files/".length());
        String id = guid + "/" + fileKey;
        JsonObject save;
        if (method.equals("PUT")) {
            JsonObject request = parseObject(body);
            String now = java.time.Instant.now().toString();
            JsonObject former = cloudSaves.get(id);
            save = new JsonObject();
            save.addProperty("guid", guid);
            save.addProperty("file_key", fileKey);
            save.add("data", request.get("data"));
            save.addProperty("created_at", former != null ? former.get("created_at").getAsString() : now);
            save.addProperty("modified_at", now);
            cloudSaves.put(id, save);
            save = save.deepCopy();
            save.remove("data");
        } else if (method.equals("DELETE")) {
            save = cloudSaves.remove(id);
            if (save != null) {
                save.remove("data");
            }
        } else {
            save = cloudSaves.get(id);
        }
        if (save == null) {
            send(exchange, 404, "application/json", new byte[0]);
        } else {
            send(exchange, 200, "application/json", save.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Registers a device (its SDK UUID) as trusted for the user, as the registration page does. */
    public void registerTrustedDevice(String guid, String mid) {
        trustedDevices.computeIfAbsent(guid, g -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add(mid);
    }

    private void handleTrustedDeviceStatus(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || authorization.isEmpty()) {
            send(exchange, 401, "application/json",
                    "{\"errorCode\":205001,\"errorText\":\"Unauthorized auth token.\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        String mid = query.startsWith("mid=") ? query.substring("mid=".length()) : "";
        java.util.Set<String> devices = trustedDevices.getOrDefault(
                String.valueOf(exchange.getRequestHeaders().getFirst("guid")), java.util.Collections.emptySet());
        int status = devices.contains(mid) ? 1 : devices.isEmpty() ? 2 : devices.size() < MAX_TRUSTED_DEVICES ? 3 : 4;
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        result.addProperty("maxDeviceCount", MAX_TRUSTED_DEVICES);
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void handleCouponRedeem(HttpExchange exchange, byte[] body) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || authorization.isEmpty()) {
            send(exchange, 401, "application/json",
                    "{\"errorCode\":205001,\"errorText\":\"Unauthorized auth token.\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject request = parseObject(body);
        String orderId = request.has("orderId") ? request.get("orderId").getAsString() : "";
        String pin = request.has("pin") ? request.get("pin").getAsString() : "";
        JsonObject detail = new JsonObject();
        detail.addProperty("orderId", orderId);
        detail.addProperty("pin", pin);
        JsonObject answer = new JsonObject();
        if (redeemedCoupons.add(orderId + "/" + pin)) {
            answer.addProperty("sdkResCode", 0);
            answer.addProperty("message", "");
            if (request.has("characterName")) {
                detail.add("characterName", request.get("characterName"));
            }
        } else {
            answer.addProperty("sdkResCode", COUPON_ALREADY_REDEEMED);
            answer.addProperty("message", "The coupon has already been used.");
        }
        answer.add("detail", detail);
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void handleGameInformation(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.substring("/game-info/mobile/".length()).split("/");
        String packageName = parts[0];
        String market = parts.length > 1 ? parts[1] : "0";
        if (parts.length > 2 && exchange.getRequestHeaders().getFirst("Authorization") == null) {
            send(exchange, 204, "application/json", new byte[0]);
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("setup_file_url", baseUrl() + "/obd/files/" + packageName);
        answer.addProperty("manifest_name", "manifest-" + market + ".json");
        answer.addProperty("mandatory_build_version", "0");
        answer.addProperty("optional_build_version", "0");
        answer.addProperty("market_url", "market://details?id=" + packageName);
        answer.addProperty("free_space_ratio", 1.0f);
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void handleFile(HttpExchange exchange, String path) throws IOException {
        if (path.contains("missing")) {
            send(exchange, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String[] segments = path.substring("/obd/files/".length()).split("/");
        String name = segments[segments.length - 1];
        byte[] file;
        if (segments.length == 2 && name.matches("manifest-[^-]*\\.json")) {
            file = obdManifest(segments[0], name).getBytes(StandardCharsets.UTF_8);
        } else if (segments.length == 2 && name.endsWith(".nxgz")) {
            String resourceName = new String(java.util.Base64.getDecoder().decode(name.substring(0, name.indexOf('.'))),
                    StandardCharsets.UTF_8);
            byte[] object = obdObject(segments[0], resourceName);
            if (segments[0].contains("corrupt")) {
                object = (new String(object, StandardCharsets.UTF_8) + "corrupt\n").getBytes(StandardCharsets.UTF_8);
            }
            file = deflate(object);
        } else {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < 64; i++) {
                text.append("obd:").append(path).append('\n');
            }
            file = text.toString().getBytes(StandardCharsets.UTF_8);
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=")) {
            send(exchange, 200, "application/octet-stream", file);
            return;
        }
        int from = (int) parseLong(range.substring("bytes=".length()).replace("-", ""));
        if (from >= file.length) {
            send(exchange, 416, "text/plain", new byte[0]);
            return;
        }
        byte[] rest = new byte[file.length - from];
        System.arraycopy(file, from, rest, 0, rest.length);
        send(exchange, 206, "application/octet-stream", rest);
    }

    /** The one resource file of a game's manifest, as the OBD SDK names it (Base64 of the file name). */
    public static final String OBD_RESOURCE_NAME = "resource.bin";

    /** The resource file's single object (under 32 MB): text computed from the package and file name. */
    public static byte[] obdObject(String packageName, String resourceName) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 64; i++) {
            text.append("obd:").append(packageName).append('/').append(resourceName).append('\n');
        }
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A game's live manifest: one file of one object, with its SHA-1 hashes (upper-case hex). */
    private static String obdManifest(String packageName, String manifestName) {
        byte[] object = obdObject(packageName, OBD_RESOURCE_NAME);
        String objectHash = sha1Hex(object);
        JsonObject objects = new JsonObject();
        objects.addProperty("0", objectHash);
        JsonObject sizes = new JsonObject();
        sizes.addProperty("0", deflate(object).length);
        JsonObject entry = new JsonObject();
        entry.add("objects", objects);
        entry.add("object_sizes", sizes);
        entry.addProperty("uncompressed_size", object.length);
        entry.addProperty("compressed_size", deflate(object).length);
        entry.addProperty("hash", sha1Hex(objectHash.getBytes(StandardCharsets.UTF_8)));
        JsonObject files = new JsonObject();
        files.add(java.util.Base64.getEncoder().withoutPadding()
                .encodeToString(OBD_RESOURCE_NAME.getBytes(StandardCharsets.UTF_8)), entry);
        JsonObject manifest = new JsonObject();
        manifest.addProperty("manifest_name", manifestName);
        manifest.addProperty("chunk_size", 32 * 1024 * 1024);
        manifest.add("files", files);
        return manifest.toString();
    }

    private static byte[] deflate(byte[] data) {
        java.util.zip.Deflater deflater = new java.util.zip.Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        return out.toByteArray();
    }

    private static String sha1Hex(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-1").digest(data)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handlePush(HttpExchange exchange, String path, byte[] body) throws IOException {
        JsonObject request = body.length == 0 ? new JsonObject()
                : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        if (path.equals("/sdk/push/token") && (!request.has("npToken") || request.get("npToken").isJsonNull()
                || request.get("npToken").getAsString().isEmpty())) {
            JsonObject error = new JsonObject();
            error.addProperty("errorCode", NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode());
            error.addProperty("error", "invalid_token");
            error.addProperty("errorDescription", "npToken is missing.");
            send(exchange, 400, "application/json", error.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.startsWith("/sdk/push/policy")) {
            handlePushPolicy(exchange, path, request);
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", NXToyErrorCode.SUCCESS.getCode());
        answer.addProperty("errorText", "");
        answer.addProperty("errorDetail", "");
        // The Kotlin layer's NXPTokenResponse reads the saved token back under "result".
        JsonObject result = new JsonObject();
        result.add("npToken", request.get("npToken"));
        answer.add("result", result);
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void handlePushPolicy(HttpExchange exchange, String path, JsonObject request) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", NXToyErrorCode.SUCCESS.getCode());
        answer.addProperty("errorText", "");
        answer.addProperty("errorDetail", "");
        if (path.equals("/sdk/push/policy")) {
            JsonObject enabled = pushPolicies.computeIfAbsent(request.get("npToken").getAsString(), k -> new JsonObject());
            if (request.has("push") && request.get("push").isJsonObject()) {
                for (java.util.Map.Entry<String, com.google.gson.JsonElement> entry : request.getAsJsonObject("push").entrySet()) {
                    enabled.add(entry.getKey(), entry.getValue());
                }
            }
        } else {
            String npToken = path.substring(path.lastIndexOf('/') + 1);
            JsonObject enabled = pushPolicies.getOrDefault(npToken, new JsonObject());
            JsonObject policies = new JsonObject();
            String[][] names = {{"1", "Ad push"}, {"2", "Night push"}};
            for (String[] name : names) {
                JsonObject policy = new JsonObject();
                policy.addProperty("enable", enabled.has(name[0]) && enabled.get(name[0]).getAsBoolean());
                policy.addProperty("name", name[1]);
                policies.add(name[0], policy);
            }
            JsonObject push = new JsonObject();
            push.add("policies", policies);
            answer.add("push", push);
            JsonObject kind = new JsonObject();
            kind.add("policies", new JsonObject());
            answer.add("kind", kind);
        }
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void success(JsonObject answer, JsonObject result) {
        answer.addProperty("errorCode", NXToyErrorCode.SUCCESS.getCode());
        answer.addProperty("errorText", "");
        answer.addProperty("errorDetail", "");
        answer.add("result", result);
    }

    private static JsonObject term(int termID, String title, int optional) {
        JsonObject term = new JsonObject();
        term.addProperty("termID", termID);
        term.addProperty("title", title);
        term.addProperty("isAgree", 0);
        term.addProperty("optional", optional);
        return term;
    }

    // the community server
    private void handleCommunity(HttpExchange exchange, String path) throws IOException {
        String world = exchange.getRequestHeaders().getFirst("world_id");
        String gid = world == null || world.isEmpty() ? String.valueOf(exchange.getRequestHeaders().getFirst("gid")) : world;
        JsonObject answer = new JsonObject();
        if (path.equals("/api/v1/community")) {
            int[] refusal = gid.startsWith("restricted") ? new int[] {403, 33920}
                    : gid.startsWith("invalid") ? new int[] {400, 4} : gid.startsWith("closed") ? new int[] {404, 8} : null;
            if (refusal != null) {
                answer.addProperty("errorCode", refusal[1]);
                answer.addProperty("errorText", "Community of " + gid + " refused");
                answer.addProperty("message", "gid " + gid);
                send(exchange, refusal[0], "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            String digits = gid.replaceAll("[^0-9]", "");
            long communityId = digits.isEmpty() ? 1L : Long.parseLong(digits.substring(0, Math.min(9, digits.length())));
            com.google.gson.JsonArray mainBanners = new com.google.gson.JsonArray();
            mainBanners.add(communityBanner("Event of " + gid, "META", "meta-" + gid));
            mainBanners.add(communityBanner("Board 7", "BOARD", "7"));
            com.google.gson.JsonArray subBanners = new com.google.gson.JsonArray();
            subBanners.add(communityBanner("Board 11", "TAB", "11"));
            subBanners.add(communityBanner("Board 20", "TAB", "20"));
            com.google.gson.JsonArray threads = new com.google.gson.JsonArray();
            for (int n = 1; n <= 3; n++) {
                threads.add(communityThread(n, 0, "Home", "Thread " + n + " of " + gid));
            }
            JsonObject home = new JsonObject();
            home.addProperty("communityId", communityId);
            home.addProperty("communityHomeType", gid.contains("type4") ? "TYPE4" : "TYPE6");
            home.add("place1", communityPlace(mainBanners, new com.google.gson.JsonArray()));
            home.add("place2", communityPlace(subBanners, new com.google.gson.JsonArray()));
            home.add("place3", communityPlace(new com.google.gson.JsonArray(), threads));
            JsonObject admin = new JsonObject();
            admin.addProperty("threadId", communityId * 100 + 1);
            admin.addProperty("title", "Notice of " + gid);
            answer.addProperty("communityId", communityId);
            answer.add("communityHome", home);
            answer.add("lastAdminThread", admin);
        } else if (path.startsWith("/api/v1/board/") && path.endsWith("/threads")) {
            long boardId = parseLong(path.substring("/api/v1/board/".length(), path.length() - "/threads".length()));
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            java.util.regex.Matcher pageSize = java.util.regex.Pattern.compile("pageSize=(\\d+)").matcher(query);
            long count = Math.min(boardId % 10, pageSize.find() ? Long.parseLong(pageSize.group(1)) : 25);
            com.google.gson.JsonArray threads = new com.google.gson.JsonArray();
            for (int n = 1; n <= count; n++) {
                threads.add(communityThread(n, boardId, "Board " + boardId, "Post " + n + " of board " + boardId));
            }
            answer.add("threads", threads);
            answer.addProperty("totalElements", count);
            answer.addProperty("numberOfElements", count);
            answer.addProperty("totalPages", count > 0 ? 1 : 0);
            answer.addProperty("boardTitle", "Board " + boardId);
        } else {
            send(exchange, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject communityBanner(String title, String linkType, String linkValue) {
        JsonObject banner = new JsonObject();
        banner.addProperty("title", title);
        banner.addProperty("verticalImageUrl", "");
        banner.addProperty("horizontalImageUrl", "");
        banner.addProperty("linkType", linkType);
        banner.addProperty("linkValue", linkValue);
        banner.addProperty("osType", "AOS");
        banner.addProperty("threadBarColor", "#3388CC");
        return banner;
    }

    private static JsonObject communityThread(int n, long boardId, String boardTitle, String title) {
        JsonObject thread = new JsonObject();
        thread.addProperty("threadId", boardId * 1000 + n);
        thread.addProperty("boardId", boardId);
        thread.addProperty("boardTitle", boardTitle);
        thread.addProperty("title", title);
        thread.addProperty("threadType", "NORMAL");
        JsonObject user = new JsonObject();
        user.addProperty("nickname", "user" + n);
        thread.add("user", user);
        return thread;
    }

    private static JsonObject communityPlace(com.google.gson.JsonArray banners, com.google.gson.JsonArray threads) {
        JsonObject place = new JsonObject();
        place.add("banners", banners);
        place.add("threads", threads);
        place.addProperty("isRolling", false);
        return place;
    }

    private static JsonObject parseObject(byte[] bytes) {
        try {
            return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static long parseLong(String value) {
        try {
            return value == null ? 0L : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
