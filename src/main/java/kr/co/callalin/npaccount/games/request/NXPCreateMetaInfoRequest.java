/*
 * Builds the POST request that creates meta info for one character. npsn, worldId and characterId
 * go into the JSON body, and a meta map is added only when one is given. The reply is parsed as
 * NXPGameMetaInfoResult.
 */
package kr.co.callalin.npaccount.games.request;

import java.util.HashMap;
import java.util.Map;

import kr.co.callalin.npaccount.games.result.NXPGameMetaInfoResult;

public class NXPCreateMetaInfoRequest extends NXPToyGamesRequest {

    public NXPCreateMetaInfoRequest(String npsn, String worldID, String characterId, Map<String,String> metaInfo) {
        Map<String, Object> messageBody = new HashMap<>();
        messageBody.put("npsn", npsn);
        messageBody.put("worldId", worldID);
        messageBody.put("characterId", characterId);
        if(metaInfo != null ){
            messageBody.put("meta", metaInfo);
        }

        super.setMessageBody(messageBody);
        super.setResultClass(NXPGameMetaInfoResult.class);
    }

    @Override
    public String getEndPoint() {
        return "createMetaInfo";
    }


}
