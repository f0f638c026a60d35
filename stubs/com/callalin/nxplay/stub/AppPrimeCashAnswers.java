package com.callalin.nxplay.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in answers of the app API server (NXPApiStubServer) for Prime and the Nexon cash pages,
 * computed from the request's user (the playID header, else the accessToken) and dates. Null for
 * other paths.
 * - /prime/initdata.nx: the user is a Prime member ("live") with the Prime shop open, the card
 *   number made from the user, a year's membership from the server's start date (yyyy-MM-dd), a
 *   cash back of 1,000 and the welcome gift applied.
 * - /svc/getNexonCashChargeHistory.nx, /svc/getNexonCashUsageHistory.nx: one charge (use) on
 *   "endDate" and every seven days before it, back to "startDate" (yyyyMMdd), at most three,
 *   newest first; a missing or reversed period gives errorCode 4701.
 * - /chargecash/mpayurl.nx: the address of this server's payment page for the user,
 *   /chargecash/mpay.nx, which answers a plain HTML page naming the user.
 * - /svc/getCashChargeMethodImage.nx: the address of this server's help image for the asked
 *   "shopCode", /nexoncash/shophelp/<shopCode>.png, a PNG in a colour of that shop; no shopCode
 *   gives errorCode 4702.
 */
final class AppPrimeCashAnswers {

    private static final String[] CHARGE_TYPES = {"Credit card", "Mobile phone", "Gift card"};

    private final String startDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new java.util.Date());

    /**
     * The user's Prime state, as /prime/initdata.nx and the game tab's /game/initdataV3.nx
     * (AppSignInAnswers) both answer it: every user is a member with the Prime shop open.
     */
    static JSONObject primeState(JSONObject result) throws Exception {
        return result.put("isPrimeMember", true).put("isPrimeShopAvailable", true);
    }

    byte[] answer(String path, String host, String accessToken, String playID, String body) throws Exception {
        String user = playID != null && !playID.isEmpty() ? playID : String.valueOf(accessToken);
        JSONObject request = body.isEmpty() || body.equals("null") ? new JSONObject() : new JSONObject(body);
        if (path.equals("/prime/initdata.nx")) {
            String card = String.format(Locale.US, "%016d", Math.abs((long) user.hashCode()) % 10000000000000000L);
            return ok(primeState(new JSONObject()).put("primeGrade", "live")
                    .put("primeCardNumber", card.replaceAll("(\\d{4})(?!$)", "$1 ")).put("primeStartDate", startDate)
                    .put("primeEndDate", (Integer.parseInt(startDate.substring(0, 4)) + 1) + startDate.substring(4))
                    .put("cashBackAmount", 1000).put("welcomeApplyStatus", 1)
                    .put("primeTermsMobileCard", "The Prime card is for " + user + " only."));
        }
        if (path.equals("/chargecash/mpayurl.nx")) {
            return ok(new JSONObject().put("url", "http://" + host + "/chargecash/mpay.nx?user=" + java.net.URLEncoder.encode(user, "UTF-8")));
        }
        if (path.equals("/chargecash/mpay.nx")) {
            return ("<html><body><h1>Nexon cash top-up</h1><p>" + user.replaceAll("[<>&]", "") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        if (path.equals("/svc/getCashChargeMethodImage.nx")) {
            return request.has("shopCode") ? ok(new JSONObject().put("imageURL", "http://" + host + "/nexoncash/shophelp/" + request.getInt("shopCode") + ".png"))
                    : error(4702, "no shop");
        }
        if (path.matches("/nexoncash/shophelp/-?\\d+\\.png")) {
            int shop = Integer.parseInt(path.substring(20, path.length() - 4));
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(360, 480, java.awt.image.BufferedImage.TYPE_INT_RGB);
            int[] pixels = new int[360 * 480];
            java.util.Arrays.fill(pixels, java.awt.Color.HSBtoRGB(Math.floorMod(shop, 12) / 12f, 0.35f, 0.95f));
            image.setRGB(0, 0, 360, 480, pixels, 0, 360);
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            return png.toByteArray();
        }
        boolean charge = path.equals("/svc/getNexonCashChargeHistory.nx");
        if (!charge && !path.equals("/svc/getNexonCashUsageHistory.nx")) {
            return null;
        }
        String from = request.optString("startDate");
        String to = request.optString("endDate");
        if (!from.matches("\\d{8}") || !to.matches("\\d{8}") || from.compareTo(to) > 0) {
            return error(4701, "bad period");
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Calendar date = Calendar.getInstance();
        date.setTime(day.parse(to));
        JSONArray list = new JSONArray();
        for (int i = 0; i < 3 && day.format(date.getTime()).compareTo(from) >= 0; i++) {
            String when = day.format(date.getTime()) + String.format(Locale.US, "%02d3000", 10 + i);
            if (charge) {
                list.put(new JSONObject().put("chargeAmount", 10000 / (i + 1)).put("chargeDate", when).put("chargeStatus", "Done")
                        .put("chargeTypeName", CHARGE_TYPES[i]));
            } else {
                list.put(new JSONObject().put("usageAmount", 1500 * (i + 1)).put("usageDate", when).put("usageStatus", "Done")
                        .put("serviceName", "game " + (i + 1)).put("itemName", "item " + (i + 1)));
            }
            date.add(Calendar.DAY_OF_MONTH, -7);
        }
        return ok(new JSONObject().put(charge ? "nexonCashChargeHistory" : "nexonCashUsageHistory", list));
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
