// Stands in for the rewards SDK server's flex ad endpoints (com.zenvitec.buzzbenefit.flexad's
// FlexAdServiceApi, the participation check of CampaignEventDispatcher and the ads' impression
// URLs): routes added to a RewardServer. Answers are computed from the request; the only state
// kept is the impressions received, which a job reads back.
package com.zenvitec.server;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class FlexAdStubRoutes {
    /** Ad ids whose impression URL was called. */
    public final Set<String> impressions = ConcurrentHashMap.newKeySet();

    /** Adds the flex ad routes to [reward]. */
    public FlexAdStubRoutes(RewardServer reward) {
        // Two ads a page, a static cpc ad then a vast ad; the label names the next page (0 if
        // none was sent). Unit "empty" has none; unit "server-error" answers 500, "unparsable" a
        // body no parser reads.
        reward.route("/api/v3/flexible/ads", (m, p, q, b) -> {
            String unit = q.getOrDefault("unit_id", "");
            if (ZenvitecStubServer.FAIL_WITH_SERVER_ERROR.equals(unit)) return new RewardServer.Answer(500, "{\"message\":\"error\"}");
            if (ZenvitecStubServer.FAIL_WITH_UNPARSABLE.equals(unit)) return new RewardServer.Answer(200, "<html>not json");
            int page = Integer.parseInt(q.getOrDefault("label", "0"));
            StringBuilder ads = new StringBuilder();
            if (!"empty".equals(unit)) {
                String first = unit + "-" + (page * 2);
                String second = unit + "-" + (page * 2 + 1);
                ads.append("{\"id\":\"").append(first).append("\",\"type\":\"static\",\"priority\":1,\"is_rewarded\":true,")
                        .append("\"point\":").append(page + 3).append(",\"revenue_type\":\"cpc\",")
                        .append("\"title\":\"ad ").append(first).append("\",\"headline\":\"headline\",\"description\":\"description\",")
                        .append("\"image_url\":\"").append(reward.url()).append("image/").append(first).append(".png\",")
                        .append("\"click_url\":\"").append(reward.url()).append("api/v3/resolve?campaign_id=").append(first).append("\",")
                        .append("\"cta_text\":\"open\",")
                        .append("\"impression_urls\":[\"").append(reward.url()).append("api/v3/flexible/impression?ad_id=").append(first).append("\"]},");
                ads.append("{\"id\":\"").append(second).append("\",\"type\":\"vast\",\"priority\":2,\"is_rewarded\":true,")
                        .append("\"point\":").append(page + 5).append(",\"duration\":15,\"skip_offset\":5,")
                        .append("\"vast_url\":\"").append(reward.url()).append("vast/inline?id=").append(second).append("\"}");
            }
            return new RewardServer.Answer(200, "{\"ads\":[" + ads + "],\"label\":\"" + (page + 1) + "\"}");
        });
        reward.route("/api/v3/flexible/impression", (m, p, q, b) -> {
            impressions.add(q.getOrDefault("ad_id", ""));
            return new RewardServer.Answer(204, null);
        });
        // A signed-in user (one with a session key) takes part; no one else does.
        reward.route("/api/v3/flexible/participation", (m, p, q, b) ->
                new RewardServer.Answer(200, "{\"participated\":" + !q.getOrDefault("user_id", "").isEmpty() + "}"));
    }
}
