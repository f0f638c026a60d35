/*
 * Builds the POST request that fetches a character's meta info, keyed by npsn, worldId and
 * characterId, and parses the reply as NXPGameMetaInfoResult. Its body matches the delete request;
 * only the endpoint and the result class differ.
 */
package kr.co.callalin.npaccount.games.request;

import java.util.HashMap;
import java.util.Map;

import kr.co.callalin.npaccount.games.result.NXPGameMetaInfoResult;

public class NXPGetMetaInfoRequest extends NXPToyGamesRequest {

    public NXPGetMetaInfoRequest(String npsn, String worldID, String characterId) {
        Map<String, Object> messageBody = new HashMap<>();
        messageBody.put("npsn", npsn);
        messageBody.put("worldId", worldID);
        messageBody.put("characterId", characterId);
        super.setMessageBody(messageBody);

        super.setResultClass(NXPGameMetaInfoResult.class);
    }

    @Override
    public String getEndPoint() {
        return "getMetaInfo";
    }

}
