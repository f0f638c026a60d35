package kr.co.callalin.npaccount.games.request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.callalin.npaccount.games.result.NXPGameMetaInfoListResult;

/**
 * Asks the meta info of several users at once: only the npsn list is sent, no world or character.
 */
public class NXPGetMetaInfoListByNpsnsRequest extends NXPToyGamesRequest {

    public NXPGetMetaInfoListByNpsnsRequest(List<String> npsns) {
        Map<String, Object> messageBody = new HashMap<>();
        messageBody.put("npsns", npsns);
        super.setMessageBody(messageBody);

        super.setResultClass(NXPGameMetaInfoListResult.class);
    }

    @Override
    public String getEndPoint() {
        return "getMetaInfoListByNpsns";
    }
}
