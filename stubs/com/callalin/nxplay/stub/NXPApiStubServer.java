package com.callalin.nxplay.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app API server (NXRetrofit's base address), run by the tests on 127.0.0.1.
 * Each request is read as its client's crypt type sent it (NXRetrofitAPI.CRYPTTYPE): AES/ECB/PKCS5
 * under the UDID key given here (UDID), else under this server's common key (COMMON), else plain
 * JSON (NONE); the answer goes back the same way. With no key given, bodies are plain.
 * Answers, in the shape the result classes parse:
 * - /commonkey.nx: this server's common key, hex (16 random bytes a server).
 * - /svc/linkNexonComAccountAndRegisterPlayLockAtOnce.nx: errorCode 0 and the account that the
 *   request's "nexonID" names; an empty or missing nexonID gives errorCode 1001.
 * - /main/initdata.nx: the main screen's init data, the app's own release as the latest version;
 *   a versionCode below 1 gives errorCode 1424 with the update message in "result".
 * - /svc/requestProcessReadMessage.nx: errorCode 0.
 * - /svc/getImpressionPlayLock.nx, /svc/getImpressionAndNextADPlayLock.nx:
 *   returnValue 0 for an execNo of 1..999, errorCode 3101 for any other.
 * - /svc/addFriendByPlayID.nx (NXPAPI's named calls): one addFriendsResult entry
 *   per requested playID, its addDate the time it was added (ms); no playIDs gives errorCode 2001.
 * - /svc/getWrapSetInfoMetaInfoADListActionCompletedListPlayLock.nx (AppPlayLockAdListAnswers):
 *   the lock screen's ad list for an older adVersion.
 * - /svc/getFriendInfoList.nx (AppChatShopHistoryAnswers): the asked users' names.
 * - the point charge list, the install notices and the safety center's PC room OTP and PlayPass
 *   (AppChargeSafetyInventoryAnswers).
 * - the withdrawal's requests and the quest list (AppWithdrawalQuestReservationAnswers).
 * - the sign-up form's nickname check and sign-up (AppJoinAnswers).
 * - the inventory's expired and opened play box lists (AppPlayBoxAnswers).
 * - the my-info pages' coupon, recommended users and invitation, the official friend list (AppMyInfoAnswers).
 * - the terms and policy pages, the advertising flags (AppTermsAnswers);
 *   the notification settings, secure status and fingerprint sign-in requests (AppSafetyAnswers);
 *   the sign-up mail, app and web auth tokens and the push key (AppAccountAnswers).
 * - the phone sign-up's secret code and registration, the Nexon.com sign-in (/auth/*) and the main
 *   screen's first load, its game event banner's picture and page (AppSignInAnswers).
 * - the play points and their histories, check-in, shops, inventory, box opening and recommender
 *   (AppPointsAnswers), Prime and the Nexon cash pages (AppPrimeCashAnswers), the charge offers, share links, AR quest and Nexon star (AppChargeQuestAnswers).
 * - the games, the official friends' homes and feeds, feed comments (AppGameFeedAnswers), the notice
 *   and event boards, alerts and push statistics (AppBoardAnswers), play talk (AppPlayTalkAnswers),
 *   and the game services' info, agreement and invitations (AppServiceInviteAnswers).
 * - the profile screens' own and other users' profiles, friend requests and blocks, nickname and
 *   image, the stock profile pictures and the uploaded ones (AppProfileAnswers).
 * - the friend lists, received and sent requests, blocked users, search and my-info (AppFriendAnswers).
 * - the chat and note rooms, the unread messages, friend blocks and keyword events (AppChatNoteAnswers).
 * - any other path: HTTP 404.
 */
public final class NXPApiStubServer {

    private final HttpServer server;
    private final byte[] key;
    private final byte[] commonKey = new byte[16];
    private final AppWithdrawalQuestReservationAnswers withdrawalQuestReservationAnswers = new AppWithdrawalQuestReservationAnswers();
    private final AppJoinAnswers appJoinAnswers = new AppJoinAnswers();
    private final AppProfileAnswers profileAnswers = new AppProfileAnswers();
    private final AppChatNoteAnswers chatNoteAnswers = new AppChatNoteAnswers(profileAnswers);
    private final AppGameFeedAnswers gameFeedAnswers = new AppGameFeedAnswers(chatNoteAnswers);
    private final AppMyInfoAnswers myInfoAnswers = new AppMyInfoAnswers(gameFeedAnswers);
    private final AppServiceInviteAnswers serviceInviteAnswers = new AppServiceInviteAnswers();
    private final AppTermsAnswers termsAnswers = new AppTermsAnswers(serviceInviteAnswers);
    private final AppSafetyAnswers safetyAnswers = new AppSafetyAnswers();
    private final AppAccountAnswers accountAnswers = new AppAccountAnswers(appJoinAnswers);
    private final AppPointsAnswers pointsAnswers = new AppPointsAnswers();
    private final AppSignInAnswers signInAnswers = new AppSignInAnswers(profileAnswers, pointsAnswers);
    private final AppChargeSafetyInventoryAnswers chargeSafetyInventoryAnswers = new AppChargeSafetyInventoryAnswers(signInAnswers);
    private final AppPrimeCashAnswers primeCashAnswers = new AppPrimeCashAnswers();
    private final AppChargeQuestAnswers chargeQuestAnswers = new AppChargeQuestAnswers();
    private final AppPlayTalkAnswers playTalkAnswers = new AppPlayTalkAnswers();
    private final AppFriendAnswers friendAnswers = new AppFriendAnswers(profileAnswers);
    private final Map<String, Integer> requestCounts = new ConcurrentHashMap<>();

    public NXPApiStubServer(byte[] key) throws IOException {
        this.key = key;
        new java.security.SecureRandom().nextBytes(commonKey);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base address to give NXRetrofit ("nxplay.api.baseUrl"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** How many requests of the path came so far. */
    public int requestCount(String path) {
        return requestCounts.getOrDefault(path, 0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            requestCounts.merge(path, 1, Integer::sum);
            byte[] raw = readAll(exchange.getRequestBody());
            byte[] bodyKey = keyOf(raw);
            // an uploaded file (multipart) is no JSON request: the answers see an empty body, the profile answers its file too
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] file = contentType != null && contentType.startsWith("multipart/") ? fileOf(raw, contentType) : null;
            String body = file != null ? "" : new String(crypt(Cipher.DECRYPT_MODE, bodyKey, raw), StandardCharsets.UTF_8);
            if (path.equals("/commonkey.nx")) {
                StringBuilder hex = new StringBuilder();
                for (byte b : commonKey) {
                    hex.append(String.format("%02x", b));
                }
                send(exchange, 200, crypt(Cipher.ENCRYPT_MODE, bodyKey, new JSONObject().put("errorCode", 0).put("errorText", "")
                        .put("errorMessage", "").put("result", new JSONObject().put("commonKey", hex)).toString().getBytes(StandardCharsets.UTF_8)));
                return;
            }
            byte[] appEntityAnswer = AppEntityAnswers.answer(path, exchange.getRequestHeaders().getFirst("playID"), body);
            if (appEntityAnswer != null) {
                send(exchange, 200, crypt(Cipher.ENCRYPT_MODE, bodyKey, appEntityAnswer));
                return;
            }
            byte[] chargeSafetyInventoryAnswer = chargeSafetyInventoryAnswers.answer(path, exchange.getRequestHeaders().getFirst("accessToken"),
                    exchange.getRequestHeaders().getFirst("playID"), body);
            if (chargeSafetyInventoryAnswer != null) {
                send(exchange, 200, crypt(Cipher.ENCRYPT_MODE, bodyKey, chargeSafetyInventoryAnswer));
                return;
            }
            byte[] withdrawalQuestReservationAnswer = withdrawalQuestReservationAnswers.answer(path, exchange.getRequestHeaders().getFirst("accessToken"), body);
            if (withdrawalQuestReservationAnswer != null) {
                send(exchange, 200, crypt(Cipher.ENCRYPT_MODE, bodyKey, withdrawalQuestReservationAnswer));
                return;
            }
            byte[] appJoinAnswer = appJoinAnswers.answer(path, body);
            if (appJoinAnswer != null) {
                send(exchange, 200, crypt(Cipher.ENCRYPT_MODE, bodyKey, appJoinAnswer));
                return;
            }
            String user = exchange.getRequestHeaders().getFirst("playID") != null ? exchange.getRequestHeaders().getFirst("playID")
                    : exchange.getRequestHeaders().getFirst("accessToken");
            byte[] myInfoAnswer = myInfoAnswers.answer(path, exchange.getRequestHeaders().getFirst("Host"), user, body);
            if (myInfoAnswer != null) {
                send(exchange, 200, crypt(Cipher.ENCRYPT_MODE, bodyKey, myInfoAnswer));
                return;
            }
            byte[] appPlayBoxAnswer = AppPlayBoxAnswers.answer(path, body);
            if (appPlayBoxAnswer != null) {
                send(exchange, 200, crypt(Cipher.ENCRYPT_MODE, bodyKey, appPlayBoxAnswer));
                return;
            }
            byte[] chatShopHistoryAnswer = AppChatShopHistoryAnswers.answer(path, body);
            if (chatShopHistoryAnswer != null) {
                send(exchange, 200, crypt(Cipher.ENCRYPT_MODE, bodyKey, chatShopHistoryAnswer));
                return;
            }
            byte[] uploaded = profileAnswers.uploaded(path);
            if (uploaded != null) {
                exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
                send(exchange, 200, uploaded);
                return;
            }
            byte[] profileAnswer = profileAnswers.answer(path, exchange.getRequestHeaders().getFirst("Host"), user, body, file);
            if (profileAnswer != null) {
                send(exchange, 200, crypt(Cipher.ENCRYPT_MODE, bodyKey, profileAnswer));
                return;
            }
            byte[] playLockAdListAnswer = AppPlayLockAdListAnswers.answer(path, body);
            if (playLockAdListAnswer != null) {
                send(exchange, 200, crypt(Cipher.ENCRYPT_MODE, bodyKey, playLockAdListAnswer));
                return;
            }
            String playID = exchange.getRequestHeaders().getFirst("playID");
            String accessToken = exchange.getRequestHeaders().getFirst("accessToken");
            byte[] termsSafetyAccountAnswer = termsAnswers.answer(path, playID, body);
            if (termsSafetyAccountAnswer == null) {
                termsSafetyAccountAnswer = safetyAnswers.answer(path, playID, accessToken, body);
            }
            if (termsSafetyAccountAnswer == null) {
                termsSafetyAccountAnswer = accountAnswers.answer(path, body);
            }
            if (termsSafetyAccountAnswer != null) {
                send(exchange, 200, crypt(Cipher.ENCRYPT_MODE, bodyKey, termsSafetyAccountAnswer));
                return;
            }
            byte[] signInAnswer = signInAnswers.answer(path, exchange.getRequestHeaders().getFirst("Host"), exchange.getRequestHeaders().getFirst("accessToken"),
                    exchange.getRequestHeaders().getFirst("playID"), body);
            if (signInAnswer != null) {
                send(exchange, 200, crypt(Cipher.ENCRYPT_MODE, bodyKey, signInAnswer));
                return;
            }
            byte[] pointsAnswer = pointsAnswers.answer(path, accessToken, playID, body);
            if (pointsAnswer == null) {
                pointsAnswer = primeCashAnswers.answer(path, exchange.getRequestHeaders().getFirst("Host"), accessToken, playID, body);
            }
            if (pointsAnswer == null) {
                pointsAnswer = chargeQuestAnswers.answer(path, accessToken, playID, body);
            }
            if (pointsAnswer != null) {
                send(exchange, 200, crypt(Cipher.ENCRYPT_MODE, bodyKey, pointsAnswer));
                return;
            }
            byte[] gamesAnswer = gameFeedAnswers.answer(path, exchange.getRequestHeaders().getFirst("Host"), user, body);
            if (gamesAnswer == null) {
                gamesAnswer = AppBoardAnswers.answer(path, playID, body);
            }
            if (gamesAnswer == null) {
                gamesAnswer = playTalkAnswers.answer(path, playID, body);
            }
            if (gamesAnswer == null) {
                gamesAnswer = serviceInviteAnswers.answer(path, playID, body);
            }
            if (gamesAnswer != null) {
                send(exchange, 200, crypt(Cipher.ENCRYPT_MODE, bodyKey, gamesAnswer));
                return;
            }
            byte[] friendAnswer = friendAnswers.answer(path, user, body);
            if (friendAnswer != null) {
                send(exchange, 200, crypt(Cipher.ENCRYPT_MODE, bodyKey, friendAnswer));
                return;
            }
            byte[] chatNoteAnswer = chatNoteAnswers.answer(path, user, body);
            if (chatNoteAnswer != null) {
                send(exchange, 200, crypt(Cipher.ENCRYPT_MODE, bodyKey, chatNoteAnswer));
                return;
            }
            if (path.equals("/svc/addFriendByPlayID.nx")) {
                send(exchange, 200, crypt(Cipher.ENCRYPT_MODE, bodyKey, addFriends(body)));
                return;
            }
            if (!path.equals("/svc/linkNexonComAccountAndRegisterPlayLockAtOnce.nx")) {
                send(exchange, 404, new byte[0]);
                return;
            }
            JSONObject request = new JSONObject(body);
            String nexonID = request.optString("nexonID", "");
            JSONObject answer = new JSONObject();
            if (nexonID.isEmpty()) {
                answer.put("errorCode", 1001).put("errorText", "nexonID is required").put("errorMessage", "missing nexonID");
            } else {
                JSONObject result = new JSONObject();
                result.put("returnValue", 1).put("loginID", nexonID).put("nexonSN", String.valueOf(Math.abs(nexonID.hashCode())))
                        .put("isCanRecommend", false);
                answer.put("errorCode", 0).put("errorText", "").put("errorMessage", "").put("result", result);
            }
            send(exchange, 200, crypt(Cipher.ENCRYPT_MODE, bodyKey, answer.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            send(exchange, 500, new byte[0]);
        }
    }

    // the answer of NXPAPI.addFriendByPlayID
    private static byte[] addFriends(String body) throws Exception {
        org.json.JSONArray playIDs = new JSONObject(body).optJSONArray("playIDs");
        JSONObject answer = new JSONObject();
        if (playIDs == null || playIDs.length() == 0) {
            answer.put("errorCode", 2001).put("errorText", "playIDs is required").put("errorMessage", "missing playIDs");
        } else {
            org.json.JSONArray added = new org.json.JSONArray();
            long now = System.currentTimeMillis();
            for (int i = 0; i < playIDs.length(); i++) {
                added.put(new JSONObject().put("playID", playIDs.getString(i)).put("addDate", now));
            }
            answer.put("errorCode", 0).put("errorText", "").put("errorMessage", "")
                    .put("result", new JSONObject().put("addFriendsResult", added));
        }
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    // the bytes of a multipart body's first part (the app sends one, its file)
    private static byte[] fileOf(byte[] raw, String contentType) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        int start = text.indexOf("\r\n\r\n", text.indexOf(boundary)) + 4;
        return java.util.Arrays.copyOfRange(raw, start, text.indexOf("\r\n" + boundary, start));
    }

    // the key that a request body was sent under: the UDID key or the common key, whichever decrypts
    // it to JSON, else null (plain JSON or no body); the keys go first, as a ciphertext can itself
    // start as JSON reads it ("[..]" and the rest)
    private byte[] keyOf(byte[] raw) {
        if (key == null || raw.length == 0) {
            return null;
        }
        for (byte[] candidate : new byte[][]{key, commonKey}) {
            try {
                if (isJson(crypt(Cipher.DECRYPT_MODE, candidate, raw))) {
                    return candidate;
                }
            } catch (Exception e) {
                // not this key
            }
        }
        return null;
    }

    // a JSON object or array, or nothing (a request with no arguments)
    private static boolean isJson(byte[] data) {
        String text = new String(data, StandardCharsets.UTF_8).trim();
        try {
            return text.isEmpty() || (text.startsWith("{") || text.startsWith("[")) && new org.json.JSONTokener(text).nextValue() != null;
        } catch (Exception e) {
            return false;
        }
    }

    private static byte[] crypt(int mode, byte[] key, byte[] data) throws Exception {
        if (key == null) {
            return data;
        }
        byte[] keyData = new byte[16];
        System.arraycopy(key, 0, keyData, 0, Math.min(key.length, 16));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyData, "AES"));
        return cipher.doFinal(data);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
