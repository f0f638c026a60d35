package com.callalin.nxplay.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in answers of the app API server (NXPApiStubServer) for the profile screens. Null for the
 * paths it does not serve. The caller is the request's playID header (else its access token); a
 * user's nexonsn is the hash of that name and the nickname that name until changed.
 * - /friend/v1/myprofile.nx: the caller's profile: nexonsn, nickname, the image and game-public
 *   setting kept here, not in a game, and no favorite games.
 * - /friend/v1/profile.nx: the user of "friend_nexonsn" (a caller's nickname, else "user <nexonsn>",
 *   not in a game, no favorite games) and the caller's relation to that user as kept here: READY
 *   (sent), RECEIVED_READY (that user asked), FRIEND, BLOCK or NONE; 0 or no nexonsn gives
 *   errorCode 18000 (no such user).
 * - /friend/v1/ready.nx, /friend/v1/block.nx: keep a friend request (with its "ready_msg") to or a
 *   block of "friend_nexonsn"; /friend/v1/ready/cancel.nx, /friend/v1/block/cancel.nx take it back; 0 or
 *   none gives 18000. A caller seen the first time has two requests waiting and two friends.
 * - /nickname/update.nx: keeps "nickname" as the caller's; an empty one or one another user goes by
 *   gives errorCode 18011 with the reason.
 * - /friend/v1/profile/images.nx: the six stock profile images, this server's /profile/N.png.
 * - /profile/N.png (N 1..6; its thumbnail /profile/N_s.png too): a plain PNG of one colour, its own
 *   for each N.
 * - /friend/v1/myprofile/settings.nx: keeps "profile_image_url" and "game_public" when sent.
 * - /friend/v1/myprofile/images.nx (an uploaded file): keeps the file as the caller's latest upload, and its
 *   address, this server's /profile/upload/<nexonsn>-<n>.jpg (n counting all uploads), as the image.
 * - /profile/upload/<nexonsn>-<n>.jpg (its thumbnail ..._s.jpg too): that user's latest upload's bytes,
 *   an image/jpeg (uploaded(path)); an earlier upload's address is not served.
 */
final class AppProfileAnswers {

    private static final int STOCK_IMAGES = 6;

    /** Each relation one user set towards another, by "fromNexonsn>toNexonsn": READY, BLOCK or FRIEND. */
    final Map<String, String> relations = new HashMap<>();
    /** The message sent with each friend request, by "fromNexonsn>toNexonsn". */
    final Map<String, String> messages = new HashMap<>();
    /** The friends each user marked favorite, by "fromNexonsn>toNexonsn". */
    final Set<String> favorites = new HashSet<>();
    /** The callers seen, by nexonsn. */
    private final Map<Long, String> users = new HashMap<>();
    private final Map<String, String> nicknames = new HashMap<>();
    private final Map<String, String> images = new HashMap<>();
    private final Map<String, Boolean> gamePublic = new HashMap<>();
    private int uploads;
    /** Each user's latest uploaded file, by "<nexonsn>-<n>" of its address. */
    private final Map<String, byte[]> uploaded = new HashMap<>();

    /** The uploaded file that this server's path serves, else null. */
    synchronized byte[] uploaded(String path) {
        return path.matches("/profile/upload/\\d+-\\d+(_s)?\\.jpg") ? uploaded.get(path.replaceAll(".*/|(_s)?\\.jpg", "")) : null;
    }

    /** The answer to a request; file is an uploaded file's bytes (a multipart request), else null. */
    synchronized byte[] answer(String path, String host, String playID, String body, byte[] file) throws Exception {
        if (path.matches("/profile/[1-" + STOCK_IMAGES + "](_s)?\\.png")) {
            // hues apart around the colour wheel, one a picture
            return picture(240, 240, java.awt.Color.HSBtoRGB((path.charAt(9) - '1') / (float) STOCK_IMAGES, 0.55f, 0.9f));
        }
        JSONObject request = body.startsWith("{") ? new JSONObject(body) : new JSONObject();
        String me = playID == null ? "" : playID;
        long mySN = seen(me);
        long nexonsn = request.optLong("friend_nexonsn");
        String relation;
        switch (path) {
            case "/friend/v1/myprofile.nx": {
                JSONObject profile = new JSONObject().put("nexonsn", mySN).put("nickname", nickname(me))
                        .put("profile_url", images.getOrDefault(me, "")).put("in_plug", false).put("plug_public", true)
                        .put("game_public", gamePublic.getOrDefault(me, true));
                return ok(new JSONObject().put("profile", profile).put("favorite_game_list", new JSONArray()));
            }
            case "/friend/v1/profile.nx":
                if (nexonsn <= 0) {
                    return noUser(nexonsn);
                }
                JSONObject profile = user(nexonsn).put("in_plug", false).put("favorites", favorites.contains(mySN + ">" + nexonsn));
                return ok(new JSONObject().put("relation", relation(mySN, nexonsn)).put("profile", profile)
                        .put("favorite_game_list", new JSONArray()));
            case "/nickname/update.nx": {
                String nickname = request.optString("nickname").trim();
                for (Map.Entry<Long, String> user : users.entrySet()) {
                    if (nickname.isEmpty() || user.getKey() != mySN && nickname.equals(nickname(user.getValue()))) {
                        return error(18011, nickname.isEmpty() ? "Enter a nickname." : "This nickname is already in use.");
                    }
                }
                nicknames.put(me, nickname);
                return ok(new JSONObject());
            }
            case "/friend/v1/profile/images.nx": {
                JSONArray list = new JSONArray();
                for (int no = 1; no <= STOCK_IMAGES; no++) {
                    list.put("http://" + host + "/profile/" + no + ".png");
                }
                return ok(new JSONObject().put("images", list));
            }
            case "/friend/v1/myprofile/settings.nx":
                if (request.has("profile_image_url")) {
                    images.put(me, request.getString("profile_image_url"));
                }
                if (request.has("game_public")) {
                    gamePublic.put(me, request.getBoolean("game_public"));
                }
                return ok(new JSONObject());
            case "/friend/v1/myprofile/images.nx": {
                String name = mySN + "-" + (++uploads);
                uploaded.keySet().removeIf(kept -> kept.startsWith(mySN + "-"));
                uploaded.put(name, file);
                String url = "http://" + host + "/profile/upload/" + name + ".jpg";
                images.put(me, url);
                return ok(new JSONObject().put("profileImageUrl", url));
            }
            case "/friend/v1/ready.nx":
                relation = "READY";
                break;
            case "/friend/v1/block.nx":
                relation = "BLOCK";
                break;
            case "/friend/v1/ready/cancel.nx":
                relation = "READY";
                break;
            case "/friend/v1/block/cancel.nx":
                relation = "BLOCK";
                break;
            default:
                return null;
        }
        if (nexonsn <= 0) {
            return noUser(nexonsn);
        }
        if (path.endsWith("/cancel.nx")) {
            relations.remove(mySN + ">" + nexonsn, relation);
        } else {
            relations.put(mySN + ">" + nexonsn, relation);
            messages.put(mySN + ">" + nexonsn, request.optString("ready_msg"));
        }
        return ok(new JSONObject());
    }

    /** The nickname the user of this playID goes by. */
    synchronized String nickname(String playID) {
        return nickname(playID, playID);
    }

    /** The nickname the user changed to, else the given one. */
    synchronized String nickname(String playID, String otherwise) {
        return nicknames.getOrDefault(playID, otherwise);
    }

    /**
     * Notes a caller and gives its nexonsn; a caller seen the first time has two friend requests
     * waiting (from users 1001 and 1002) and two friends (users 3001 and 3002).
     */
    synchronized long seen(String me) {
        long mySN = sn(me);
        if (users.put(mySN, me) == null) {
            for (long other : new long[]{1001, 1002}) {
                relations.put(other + ">" + mySN, "READY");
            }
            for (long other : new long[]{3001, 3002}) {
                relations.put(other + ">" + mySN, "FRIEND");
                relations.put(mySN + ">" + other, "FRIEND");
            }
        }
        return mySN;
    }

    static long sn(String user) {
        return Math.abs((long) user.hashCode());
    }

    /** The user of a nexonsn as the lists show it: a caller's nickname and image, else "user <nexonsn>". */
    synchronized JSONObject user(long nexonsn) throws Exception {
        String playID = users.get(nexonsn);
        return new JSONObject().put("nexonsn", nexonsn).put("nickname", playID == null ? "user " + nexonsn : nickname(playID))
                .put("profile_url", playID == null ? "" : images.getOrDefault(playID, ""));
    }

    /** The nexonsn of the user going by this nickname ("user <nexonsn>" for one not seen), or 0. */
    synchronized long byNickname(String nickname) {
        for (Map.Entry<Long, String> user : users.entrySet()) {
            if (nickname.equals(nickname(user.getValue()))) {
                return user.getKey();
            }
        }
        return nickname.matches("user [1-9][0-9]{0,17}") && !users.containsKey(Long.parseLong(nickname.substring(5)))
                ? Long.parseLong(nickname.substring(5)) : 0;
    }

    /** The relation of user mySN towards user other, as the profile shows it. */
    synchronized String relation(long mySN, long other) {
        String mine = relations.get(mySN + ">" + other);
        if (mySN == other) {
            return "ME";
        }
        if (mine != null) {
            return mine;
        }
        return "READY".equals(relations.get(other + ">" + mySN)) ? "RECEIVED_READY" : "NONE";
    }

    /** A PNG of width x height pixels, all of one colour (rgb). */
    static byte[] picture(int width, int height, int rgb) throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        java.util.Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static byte[] noUser(long nexonsn) throws Exception {
        return new JSONObject().put("errorCode", 18000).put("errorText", "no such user")
                .put("errorMessage", "no user of nexonsn " + nexonsn).put("result", new JSONObject())
                .toString().getBytes(StandardCharsets.UTF_8);
    }

    static byte[] error(int code, String message) throws Exception {
        return new JSONObject().put("errorCode", code).put("errorText", message).put("errorMessage", message)
                .put("result", new JSONObject()).toString().getBytes(StandardCharsets.UTF_8);
    }

    static byte[] ok(JSONObject result) throws Exception {
        return new JSONObject().put("errorCode", 0).put("errorText", "").put("errorMessage", "").put("result", result)
                .toString().getBytes(StandardCharsets.UTF_8);
    }
}
