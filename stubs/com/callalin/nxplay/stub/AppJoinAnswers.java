package com.callalin.nxplay.stub;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in answers of the app API server (NXPApiStubServer) for the sign-up form, one instance per
 * server. Null for the paths it does not serve.
 * - /svc/verifyNexonNickname.nx: errorCode 0 for a nickname nobody signed up with, 2114 for one
 *   already taken.
 * - /svc/registerNexonCom.nx, /svc/registerNexonComViaGPlusSignIn.nx: the password is read as the
 *   form encrypts it (hex of AES-128/ECB/PKCS5 under the key "NexonUser", zero-padded to 16 bytes);
 *   one that doesn't decrypt, or decrypts to fewer than 6 characters, gives 2301; an email already
 *   signed up gives 2101, a taken nickname 2114, a birthday that is no yyyyMMdd date 2401. Else the
 *   email and nickname are kept, and the answer holds joinRequestSN (the sign-ups so far, from 1001)
 *   and authExpireTime (a day from now, "yyyy.MM.dd aa hh:mm" as the e-mail check screen reads it).
 */
final class AppJoinAnswers {

    private final Set<String> emails = new HashSet<>();
    private final Set<String> nicknames = new HashSet<>();

    synchronized byte[] answer(String path, String body) throws Exception {
        if (!path.equals("/svc/verifyNexonNickname.nx") && !path.equals("/svc/registerNexonCom.nx")
                && !path.equals("/svc/registerNexonComViaGPlusSignIn.nx")) {
            return null;
        }
        JSONObject request = new JSONObject(body);
        String nickname = request.optString("nickname");
        if (path.equals("/svc/verifyNexonNickname.nx")) {
            return nicknames.contains(nickname) ? error(2114, "nickname in use") : ok(new JSONObject());
        }
        String password = decrypt(request.optString("password"));
        if (password == null || password.length() < 6) {
            return error(2301, "password unreadable");
        }
        String email = request.optString("email");
        if (emails.contains(email)) {
            return error(2101, "email already signed up");
        }
        if (nicknames.contains(nickname)) {
            return error(2114, "nickname in use");
        }
        if (!validDate(request.optString("birthday"))) {
            return error(2401, "birthday invalid");
        }
        emails.add(email);
        nicknames.add(nickname);
        return ok(new JSONObject().put("joinRequestSN", 1000 + emails.size()).put("authExpireTime",
                new java.text.SimpleDateFormat("yyyy.MM.dd aa hh:mm").format(new java.util.Date(System.currentTimeMillis() + 86400000L))));
    }

    /** Whether joinRequestSN is one this server gave (1001 on, one a sign-up). */
    synchronized boolean tookJoinRequest(long joinRequestSN) {
        return joinRequestSN > 1000 && joinRequestSN <= 1000 + emails.size();
    }

    private static String decrypt(String hex) {
        try {
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            byte[] key = new byte[16];
            byte[] name = "NexonUser".getBytes(StandardCharsets.UTF_8);
            System.arraycopy(name, 0, key, 0, name.length);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean validDate(String date) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            return date.length() == 8 && format.parse(date) != null;
        } catch (java.text.ParseException e) {
            return false;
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
