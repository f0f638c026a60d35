// Stand-in answers of the Toy server (Bolt, already decrypted) for the account SDK's banners;
// ToyServerStub hands these paths here.
//  - /sdk/getBannerList.nx: the banners of the body's groupCode, as many as its last digit (0: none).
//    Banner i (from 1) has sn <groupCode * 100 + i>, title "Banner <i> of group <groupCode>",
//    buttonText "Go <i>", an image on this server (/banner/<sn>.png, not served) and a landing by
//    i: 1 META (landInfo "meta-<sn>"), 2 WEB_VIEW (landURL /banner/<sn>), 3 COMMUNITY (thread
//    <sn>), 4 OPEN_URL (landURL /banner/<sn>), others NONE; the image lands as META
//    (imgLandInfo "img-meta-<sn>").
//  - /sdk/incrBannerClickCount.nx: success (the count is read by nothing).
package com.callalin.toyserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class ToyBannerAnswers {
    static final int META = 4;
    static final int WEB_VIEW = 1;
    static final int COMMUNITY = 7;
    static final int OPEN_URL = 3;
    static final int NONE = 2;

    /** Fills answer for the paths above and says whether it did. */
    boolean answer(String path, String host, JsonObject request, JsonObject answer) {
        if (path.equals("/sdk/getBannerList.nx")) {
            int groupCode = request.has("groupCode") ? request.get("groupCode").getAsInt() : 0;
            JsonArray banners = new JsonArray();
            for (int i = 1; i <= groupCode % 10; i++) {
                banners.add(banner(groupCode * 100 + i, i, groupCode, host));
            }
            JsonObject result = new JsonObject();
            result.add("bannerList", banners);
            ToyServerStub.success(answer, result);
            return true;
        }
        if (path.equals("/sdk/incrBannerClickCount.nx")) {
            ToyServerStub.success(answer, new JsonObject());
            return true;
        }
        return false;
    }

    private static JsonObject banner(int sn, int i, int groupCode, String host) {
        int[] landTypes = {META, WEB_VIEW, COMMUNITY, OPEN_URL};
        int landType = i <= landTypes.length ? landTypes[i - 1] : NONE;
        JsonObject banner = new JsonObject();
        banner.addProperty("sn", sn);
        banner.addProperty("title", "Banner " + i + " of group " + groupCode);
        banner.addProperty("buttonText", "Go " + i);
        banner.addProperty("imgURL", "http://" + host + "/banner/" + sn + ".png");
        banner.addProperty("landType", landType);
        if (landType == META) {
            banner.addProperty("landInfo", "meta-" + sn);
        } else if (landType == WEB_VIEW || landType == OPEN_URL) {
            banner.addProperty("landURL", "http://" + host + "/banner/" + sn);
        } else if (landType == COMMUNITY) {
            JsonObject community = new JsonObject();
            community.addProperty("threadId", sn);
            banner.add("community", community);
        }
        banner.addProperty("imgLandType", META);
        banner.addProperty("imgLandInfo", "img-meta-" + sn);
        return banner;
    }
}
