package com.callalin.nxplay.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in answers of the app API server (NXPApiStubServer) for the play points, the daily
 * check-in, the point and Prime shops and the inventory, one instance per server. It keeps, per
 * user (the playID header, else the accessToken), a point ledger (a charge of 500 three days
 * before the server started and uses of 100 two days and one day before, then what the user
 * earns and buys), the coupons and boxes held, and the days checked in. Null for other paths.
 * - /playlock/pointBalance.nx, /svc/getPointBalancePlayLock.nx: the ledger's balance
 *   (pointBalance, liabilitiesAmount, remainBalance) and the charges expiring within 30 days.
 * - /playlock/pointAllHistory.nx: the ledger's entries of the period (startDate..endDate,
 *   yyyyMMdd), newest first, registered before "lastRegisterDate" (at or before, for the 17-digit
 *   time of a refresh), at most "pageSize"; /playlock/pointChargeHistory.nx and
 *   /playlock/pointUseHistory.nx the same for the charges or uses, after the cursor "lastSn".
 * - /playlock/getAttendanceInfo.nx: returnValue 1, one check-in a day (dailyCheckCount 1, 0 once
 *   done today), one native and one feed ad. /playlock/requestAttendance.nx: attendanceType 1
 *   checks in (a charge of 10 points) and gives a tokenKey; a second check-in the same day gives
 *   returnValue 100011; type 4 charges "rewardValue". /playlock/completeAttendance.nx: errorCode 0
 *   for a tokenKey given, else 4601.
 * - /svc/productInfoShop.nx: the shop's products 1 (a coupon, 100P), 2 and 3 (boxes, 200P and
 *   300P), as the product list names them; another productNo gives returnValue 49000.
 * - /svc/orderProductShop.nx: takes price x quantity from the balance (a use entry) and puts the
 *   coupon or the boxes in the inventory, returnValue 0; too few points give 41003, an unknown
 *   product or a quantity below 1 gives 41002.
 * - /playlock/inventoryAvailableList.nx: page "pageNo" ("pageSize" a page) of the user's unused
 *   coupons, newest first, with totalCount: two to start with ("coupon 1" of view type 1, exchanged
 *   for Nexon cash, and "coupon 2" of view type 4, a barcode shown at the store), then those bought
 *   (product 1: view type 4) or registered by PIN (view type 1);
 *   /playlock/inventoryExpireList.nx: the used coupons (isUsed) and one expired coupon;
 *   /playlock/lotteryAvailableList.nx: the boxes held (one "product 2" box to start with),
 *   totalQuantity; /svc/getWrapInventoryQuantityShop.nx: unused coupons and boxes held.
 * - /svc/giveInventoryItemShop.nx: errorCode 0 for an "inventoryNo" the user holds, else 4602.
 * - /svc/inventoryInfoShop.nx: the user's coupon of "inventoryNo" (its name, use place, PIN, expiry at
 *   the end of its day, view type; a barcode number from the inventoryNo and, asked with
 *   isRenderBarcode, its barcode as a Base64 PNG "barcodeWidth" wide), else errorCode 5201.
 *   /svc/removeInventoryItemShop.nx takes it out (returnValue 1, else 52002);
 *   /svc/useInventoryItemShop.nx marks a coupon of view type 1 used for a "userKey" or "nexonAccount"
 *   (returnValue 1); one used before gives 51002, any other 51001.
 * - /playlock/useLotteryMultiple: takes "useCount" boxes of "lotteryNo"; each gives the prize its
 *   product lists (50 points x lotteryNo), a charge in the ledger and a row in the opened boxes;
 *   answers returnValue 1, itemList (a reward a box), itemGrade, resourceID and the boxes left
 *   (remainCount). Fewer boxes held gives 60301, a count below 1 or an unknown box 60303.
 * - /svc/getPointHistoryPlayLock.nx: page "pageNo" (at most "pageSize") of the ledger, newest first,
 *   with totalCount; /svc/lotteryHistoryShop.nx and /playlock/lotteryUseHistory.nx (historyList): page
 *   "pageNo" of the opened boxes, newest first, each with its prize usable for 30 days.
 * - /svc/setUseCouponPinShop.nx: a "couponPin" of 12 to 16 letters or digits puts the coupon
 *   "coupon <PIN>" in the inventory (returnValue 1); another PIN gives 4603, one registered before 4604.
 * - /svc/getUserInfoPlayLock.nx: the lock screen's texts, the balance, and adRecommend /
 *   isCanRecommend until the user registers a recommender (/svc/registerRecommendPlayLock.nx,
 *   "recommendNickname": returnValue 0, a second registration 10005); /playlock/getRecommendedCount.nx:
 *   the registrations naming the user's playID.
 */
final class AppPointsAnswers {

    private static final String[] PRODUCTS = {"product 1", "product 2", "product 3"};
    /** The type name the server gives play points rewards: the box screens read a reward of play points by it. */
    private static final String PLAY_POINTS = "플레이포인트";

    private final long start = System.currentTimeMillis();
    private final Map<String, User> users = new HashMap<>();
    private final Set<String> couponPins = new HashSet<>();
    private final Map<String, Integer> recommended = new HashMap<>();

    /** One user's ledger, inventory and check-ins. */
    private final class User {
        final List<JSONObject> ledger = new ArrayList<>();
        final List<JSONObject> coupons = new ArrayList<>();
        final int[] boxes = new int[PRODUCTS.length + 1];
        final Set<String> checkIns = new HashSet<>();
        final Set<String> tokens = new HashSet<>();
        final List<JSONObject> opened = new ArrayList<>();
        boolean recommendedSomeone;
        long nextSn = 1;

        User() throws Exception {
            add(1, "Welcome points", "Sign-up bonus", 500, start - 3 * DAY);
            add(2, "product 1", "Point shop", 100, start - 2 * DAY);
            add(2, "product 1", "Point shop", 100, start - DAY);
            coupon("coupon 1", 1);
            coupon("coupon 2", 4);
            boxes[2] = 1;
        }

        void add(int type, String title, String subTitle, int amount, long time) throws Exception {
            JSONObject entry = new JSONObject().put("sn", nextSn++).put("type", type).put("title", title)
                    .put("subTitle", subTitle).put("amount", amount).put("registerDate", stamp(time));
            if (type == 1) {
                entry.put("expiryDate", stamp(time + 365 * DAY));
            }
            ledger.add(0, entry);
        }

        JSONObject coupon(long inventoryNo) {
            for (JSONObject coupon : coupons) {
                if (coupon.optLong("inventoryNo") == inventoryNo) {
                    return coupon;
                }
            }
            return null;
        }

        // view type 1: exchanged for Nexon cash to the user's Nexon.com account; 4: a barcode shown at the store
        void coupon(String name, int viewType) throws Exception {
            coupons.add(0, new JSONObject().put("inventoryNo", 700 + nextSn++).put("productName", name).put("resourceID", "coupon")
                    .put("viewType", viewType).put("usePlace", viewType == 1 ? "Nexon cash" : "store").put("pin", "PIN" + nextSn)
                    .put("expireDate", stamp(start + 30 * DAY).substring(0, 8)).put("remainDays", 30).put("isUsed", false));
        }

        List<JSONObject> coupons(boolean used) {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject coupon : coupons) {
                if (coupon.optBoolean("isUsed") == used) {
                    list.add(coupon);
                }
            }
            return list;
        }

        int balance() {
            int balance = 0;
            for (JSONObject entry : ledger) {
                balance += entry.optInt("type") == 1 ? entry.optInt("amount") : -entry.optInt("amount");
            }
            return balance;
        }

        int boxCount() {
            int count = 0;
            for (int box : boxes) {
                count += box;
            }
            return count;
        }
    }

    private static final long DAY = 24 * 60 * 60 * 1000L;

    private User user(String key) throws Exception {
        User user = users.get(key);
        if (user == null) {
            user = new User();
            users.put(key, user);
        }
        return user;
    }

    private static String key(String accessToken, String playID) {
        return playID != null && !playID.isEmpty() ? playID : String.valueOf(accessToken);
    }

    /** The user's point balance and box count, as the history and the inventory show them (the main screen reads them). */
    synchronized int[] balanceAndBoxes(String accessToken, String playID) throws Exception {
        User user = user(key(accessToken, playID));
        return new int[]{user.balance(), user.boxCount()};
    }

    synchronized byte[] answer(String path, String accessToken, String playID, String body) throws Exception {
        if (!path.startsWith("/playlock/") && !path.startsWith("/svc/")) {
            return null;
        }
        JSONObject request = body.isEmpty() || body.equals("null") ? new JSONObject() : new JSONObject(body);
        String key = key(accessToken, playID);
        User user = user(key);
        switch (path) {
            case "/playlock/pointBalance.nx":
            case "/svc/getPointBalancePlayLock.nx": {
                int expiring = 0;
                for (JSONObject entry : user.ledger) {
                    if (entry.has("expiryDate") && entry.getString("expiryDate").compareTo(stamp(System.currentTimeMillis() + 30 * DAY)) < 0) {
                        expiring += entry.getInt("amount");
                    }
                }
                return ok(new JSONObject().put("pointBalance", user.balance()).put("liabilitiesAmount", user.balance())
                        .put("remainBalance", user.balance()).put("expiringAmount", expiring));
            }
            case "/playlock/pointAllHistory.nx":
            case "/playlock/pointChargeHistory.nx":
            case "/playlock/pointUseHistory.nx":
                return ok(history(user, path, request));
            case "/playlock/getAttendanceInfo.nx":
                return ok(new JSONObject().put("returnValue", 1).put("description", "Check in once a day for 10 points.")
                        .put("dailyCheckCount", user.checkIns.contains(today()) ? 0 : 1).put("dailyCheckFinished", false)
                        .put("nativeCount", 1).put("feedCount", 1).put("encID", "enc-" + key));
            case "/playlock/requestAttendance.nx": {
                int type = request.optInt("attendanceType");
                if (type == 1 && user.checkIns.contains(today())) {
                    return ok(new JSONObject().put("returnValue", 100011).put("serviceOffMessage", ""));
                }
                if (type == 1) {
                    user.checkIns.add(today());
                    user.add(1, "Daily check-in", "Bonus points", 10, System.currentTimeMillis());
                } else if (type == 4) {
                    user.add(1, "Ad reward", "Bonus points", request.optInt("rewardValue"), System.currentTimeMillis());
                }
                String token = "att-" + key + "-" + user.nextSn;
                user.tokens.add(token);
                return ok(new JSONObject().put("returnValue", 1).put("tokenKey", token).put("serviceOffMessage", ""));
            }
            case "/playlock/completeAttendance.nx":
                return user.tokens.remove(request.optString("tokenKey")) ? ok(new JSONObject()) : error(4601, "unknown attendance token");
            case "/svc/productInfoShop.nx":
                return ok(product(request.optInt("productNo")));
            case "/svc/orderProductShop.nx":
                return ok(order(user, request.optInt("productNo"), request.optInt("quantity", 1)));
            case "/playlock/inventoryAvailableList.nx":
            case "/playlock/inventoryExpireList.nx": {
                List<JSONObject> coupons = user.coupons(path.contains("Expire"));
                if (path.contains("Expire")) {
                    coupons.add(new JSONObject().put("inventoryNo", 699).put("productName", "expired coupon").put("resourceID", "coupon")
                            .put("viewType", 4).put("expireDate", stamp(start - 5 * DAY).substring(0, 8)).put("isExpired", true).put("expired", true));
                }
                int pageSize = Math.max(request.optInt("pageSize", 20), 1);
                int from = (Math.max(request.optInt("pageNo", 1), 1) - 1) * pageSize;
                JSONArray list = new JSONArray();
                for (int i = from; i < Math.min(from + pageSize, coupons.size()); i++) {
                    list.put(coupons.get(i));
                }
                return ok(new JSONObject().put("inventoryList", list).put("hasMore", from + pageSize < coupons.size())
                        .put("totalCount", coupons.size()));
            }
            case "/playlock/lotteryAvailableList.nx": {
                JSONArray list = new JSONArray();
                for (int no = 1; no < user.boxes.length; no++) {
                    if (user.boxes[no] > 0) {
                        list.put(new JSONObject().put("lotteryNo", no).put("lotteryName", PRODUCTS[no - 1])
                                .put("lotteryQuantity", user.boxes[no]).put("resourceID", "box").put("expireDate", stamp(start + 30 * DAY)));
                    }
                }
                return ok(new JSONObject().put("availableList", list).put("totalQuantity", user.boxCount()));
            }
            case "/svc/getWrapInventoryQuantityShop.nx":
                return ok(new JSONObject().put("wrapInventoryQuantity", user.coupons(false).size() + user.boxCount()));
            case "/svc/giveInventoryItemShop.nx":
                return user.coupon(request.optLong("inventoryNo")) != null ? ok(new JSONObject()) : error(4602, "no such item in the inventory");
            case "/svc/inventoryInfoShop.nx": {
                JSONObject coupon = user.coupon(request.optLong("inventoryNo"));
                if (coupon == null) {
                    return error(5201, "no such item");
                }
                String barcodeNumber = String.format(Locale.US, "8800%08d", coupon.getLong("inventoryNo"));
                JSONObject info = new JSONObject(coupon.toString()).put("expireDate", coupon.getString("expireDate") + "235959")
                        .put("isExpired", false).put("barcodeNumber", barcodeNumber)
                        .put("description", coupon.getInt("viewType") == 1 ? "Exchange for Nexon cash."
                                : "Show the barcode at the " + coupon.getString("usePlace") + ".");
                if (request.optBoolean("isRenderBarcode")) {
                    info.put("imageByte", barcode(barcodeNumber, Math.max(request.optInt("barcodeWidth"), 95)));
                }
                return ok(info);
            }
            case "/svc/removeInventoryItemShop.nx":
                if (!user.coupons.remove(user.coupon(request.optLong("inventoryNo")))) {
                    return ok(new JSONObject().put("returnValue", 52002));
                }
                return ok(new JSONObject().put("returnValue", 1));
            case "/svc/useInventoryItemShop.nx": {
                JSONObject coupon = user.coupon(request.optLong("inventoryNo"));
                if (coupon != null && coupon.optBoolean("isUsed")) {
                    return ok(new JSONObject().put("returnValue", 51002));
                }
                if (coupon == null || coupon.getInt("viewType") != 1 || request.optString("userKey", request.optString("nexonAccount")).isEmpty()) {
                    return ok(new JSONObject().put("returnValue", 51001));
                }
                coupon.put("isUsed", true);
                return ok(new JSONObject().put("returnValue", 1));
            }
            case "/playlock/useLotteryMultiple":
                return ok(useBoxes(user, request.optInt("lotteryNo"), request.optInt("useCount")));
            case "/svc/getPointHistoryPlayLock.nx":
            case "/svc/lotteryHistoryShop.nx":
            case "/playlock/lotteryUseHistory.nx": {
                boolean points = path.contains("Point");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject entry : points ? user.ledger : user.opened) {
                    rows.add(points ? new JSONObject().put("date", entry.getString("registerDate")).put("title", entry.getString("title"))
                            .put("subTitle", entry.getString("subTitle")).put("type", entry.getInt("type")).put("amount", entry.getInt("amount")) : entry);
                }
                int pageSize = Math.max(request.optInt("pageSize", 20), 1);
                int from = (Math.max(request.optInt("pageNo", 1), 1) - 1) * pageSize;
                JSONArray list = new JSONArray();
                for (int i = from; i < Math.min(from + pageSize, rows.size()); i++) {
                    list.put(rows.get(i));
                }
                return ok(new JSONObject().put(points || path.startsWith("/playlock/") ? "historyList" : "lotteryHistoryList", list).put("totalCount", rows.size())
                        .put("hasMore", from + pageSize < rows.size()));
            }
            case "/svc/setUseCouponPinShop.nx": {
                String pin = request.optString("couponPin");
                if (!pin.matches("[A-Za-z0-9]{12,16}")) {
                    return error(4603, "This coupon PIN is not valid.");
                }
                if (!couponPins.add(pin.toUpperCase(Locale.US))) {
                    return error(4604, "This coupon PIN has already been registered.");
                }
                user.coupon("coupon " + pin, 1);
                return ok(new JSONObject().put("returnValue", 1));
            }
            case "/svc/getUserInfoPlayLock.nx":
                return ok(new JSONObject().put("adRecommend", !user.recommendedSomeone).put("isCanRecommend", !user.recommendedSomeone)
                        .put("isRegisteredNexonSN", true).put("pointBalance", user.balance())
                        .put("lockCondAlert", "Unlock to earn points.").put("lockNotifyData", "Swipe to unlock")
                        .put("adNotifyData", "Swipe left for an ad").put("notifyData", "New points")
                        .put("defaultData", "NXPlay lock screen").put("guide1", "Swipe right to unlock")
                        .put("guide2", "Swipe left to earn points").put("guide3", "Points go to the point shop")
                        .put("guide4", "Turn the lock off in settings"));
            case "/svc/registerRecommendPlayLock.nx": {
                String nickname = request.optString("recommendNickname").trim();
                if (user.recommendedSomeone) {
                    return ok(new JSONObject().put("returnValue", 10005));
                }
                user.recommendedSomeone = true;
                recommended.merge(nickname, 1, Integer::sum);
                return ok(new JSONObject().put("returnValue", 0));
            }
            case "/playlock/getRecommendedCount.nx":
                return ok(new JSONObject().put("recommendedCount", recommended.getOrDefault(key, 0)));
            default:
                return null;
        }
    }

    private JSONObject history(User user, String path, JSONObject request) throws Exception {
        int type = path.contains("Charge") ? 1 : path.contains("Use") ? 2 : 0;
        String from = request.optString("startDate", "00000000");
        String to = request.optString("endDate", "99999999");
        String last = request.optString("lastRegisterDate", "");
        long lastSn = request.optLong("lastSn", 0);
        int pageSize = Math.max(request.optInt("pageSize", 20), 1);
        JSONArray list = new JSONArray();
        int total = 0;
        boolean more = false;
        for (JSONObject entry : user.ledger) {
            String date = entry.getString("registerDate");
            if (type != 0 && entry.getInt("type") != type || date.substring(0, 8).compareTo(from) < 0 || date.substring(0, 8).compareTo(to) > 0) {
                continue;
            }
            total++;
            boolean after = type != 0 ? lastSn == 0 || entry.getLong("sn") < lastSn
                    : last.isEmpty() || (last.length() > 14 ? date.compareTo(last.substring(0, 14)) <= 0 : date.compareTo(last) < 0);
            if (after && list.length() < pageSize) {
                list.put(entry);
            } else if (after) {
                more = true;
            }
        }
        return new JSONObject().put("historyList", list).put("hasMore", more).put("totalCount", total);
    }

    private JSONObject product(int productNo) throws Exception {
        if (productNo < 1 || productNo > PRODUCTS.length) {
            return new JSONObject().put("returnValue", 49000);
        }
        JSONObject product = new JSONObject().put("returnValue", 0).put("productName", PRODUCTS[productNo - 1]).put("price", 100 * productNo)
                .put("resourceID", "product" + productNo).put("productStatus", 1).put("salesText", "").put("expireDayCount", 30)
                .put("mainCategoryCode", productNo == 1 ? 1 : 2).put("dailyOrderQuantity", 5)
                .put("description", PRODUCTS[productNo - 1] + " of the point shop").put("caution", "Points are not refunded.");
        if (productNo == 1) {
            return product.put("usePlace", "store");
        }
        return product.put("usePlace", "").put("lotteryNo", productNo).put("lotteryItemList", new JSONArray()
                .put(new JSONObject().put("lotteryItemType", 17).put("lotteryItemTypeName", PLAY_POINTS).put("itemValue", 50 * productNo)
                        .put("itemName", 50 * productNo + "P").put("expireTypeCode", 2).put("expireDayCount", 30)));
    }

    private JSONObject order(User user, int productNo, int quantity) throws Exception {
        if (productNo < 1 || productNo > PRODUCTS.length || quantity < 1) {
            return new JSONObject().put("returnValue", 41002);
        }
        int cost = 100 * productNo * quantity;
        if (cost > user.balance()) {
            return new JSONObject().put("returnValue", 41003);
        }
        user.add(2, PRODUCTS[productNo - 1] + (quantity > 1 ? " x" + quantity : ""), "Point shop", cost, System.currentTimeMillis());
        if (productNo == 1) {
            for (int i = 0; i < quantity; i++) {
                user.coupon(PRODUCTS[0], 4);
            }
        } else {
            user.boxes[productNo] += quantity;
        }
        return new JSONObject().put("returnValue", 0);
    }

    private JSONObject useBoxes(User user, int lotteryNo, int count) throws Exception {
        if (lotteryNo < 2 || lotteryNo > PRODUCTS.length || count < 1) {
            return new JSONObject().put("returnValue", 60303);
        }
        if (user.boxes[lotteryNo] < count) {
            return new JSONObject().put("returnValue", 60301);
        }
        user.boxes[lotteryNo] -= count;
        int prize = 50 * lotteryNo;
        JSONArray items = new JSONArray();
        for (int i = 0; i < count; i++) {
            long now = System.currentTimeMillis();
            user.add(1, PRODUCTS[lotteryNo - 1] + " prize", "Play box", prize, now);
            user.opened.add(0, new JSONObject().put("lotteryName", PRODUCTS[lotteryNo - 1]).put("itemName", prize + "P")
                    .put("itemGrade", 1).put("resourceID", "box").put("date", stamp(now)).put("expireDate", stamp(now + 30 * DAY)));
            items.put(new JSONObject().put("itemRewardTypeName", PLAY_POINTS).put("itemName", prize + "P").put("itemValue", prize));
        }
        return new JSONObject().put("returnValue", 1).put("itemList", items).put("itemGrade", 1).put("resourceID", "box")
                .put("remainCount", user.boxes[lotteryNo]);
    }

    /** A barcode picture of the digits (a bar pattern a digit), "width" pixels wide, as a Base64 PNG. */
    private static String barcode(String digits, int width) throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, width / 4, java.awt.image.BufferedImage.TYPE_BYTE_BINARY);
        int modules = digits.length() * 8;
        for (int x = 0; x < width; x++) {
            int module = x * modules / width;
            boolean bar = ((digits.charAt(module / 8) - '0' + 3) >> (module % 8 / 2) & 1) == 1 && module % 2 == 0;
            for (int y = 0; y < width / 4; y++) {
                image.setRGB(x, y, bar ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return java.util.Base64.getEncoder().encodeToString(png.toByteArray());
    }

    private static String today() {
        return stamp(System.currentTimeMillis()).substring(0, 8);
    }

    private static String stamp(long time) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new java.util.Date(time));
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
