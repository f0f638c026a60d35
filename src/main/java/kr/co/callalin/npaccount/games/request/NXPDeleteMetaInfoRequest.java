/*
 * Builds the POST request that deletes a character's meta info, keyed by npsn, worldId and
 * characterId. The reply is read as the base NXToyResult rather than as a meta info result.
 */
package kr.co.callalin.npaccount.games.request;

import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.HashMap;
import java.util.Map;

public class NXPDeleteMetaInfoRequest extends NXPToyGamesRequest {

    public NXPDeleteMetaInfoRequest(String npsn, String worldID, String characterId) {
        Map<String, Object> messageBody = new HashMap<>();
        messageBody.put("npsn", npsn);
        messageBody.put("worldId", worldID);
        messageBody.put("characterId", characterId);

        super.setMessageBody(messageBody);
        super.setResultClass(NXToyResult.class);
    }

    @Override
    public String getEndPoint() {
        return "deleteMetaInfo";
    }

}
