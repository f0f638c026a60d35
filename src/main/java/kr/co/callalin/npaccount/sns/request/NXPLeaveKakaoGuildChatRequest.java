/*
 * Configures a POST request to /sdk/leaveKakaoGuildChat.nx for a player leaving a guild chat. The
 * session credential goes to the superclass first, then the method, path, body and
 * NXPLeaveKakaoGuildChatResult result class are set in that order.
 */
package kr.co.callalin.npaccount.sns.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.util.NXStringUtil;

import java.util.HashMap;
import java.util.Map;

import kr.co.callalin.npaccount.sns.result.NXPLeaveKakaoGuildChatResult;

public class NXPLeaveKakaoGuildChatRequest extends NXToyBoltRequest {
    public NXPLeaveKakaoGuildChatRequest(String playerId, String gameGuildId, String gameWorldId) {
        super(
                NXToySessionManager.getInstance().getAuthRequestCredential(),
                NXToyCryptoType.NPSN,
                NXToyCryptoType.NPSN
        );

        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/leaveKakaoGuildChat.nx");

        Map<String, Object> messageBody = new HashMap<>();

        // playerId and gameGuildId are added unconditionally, so the body always has at least
        // these two keys.
        messageBody.put("playerId", playerId);
        messageBody.put("gameGuildId", gameGuildId);

        // gameWorldId is added only when it passes NXStringUtil.isNotEmpty, giving two or three
        // keys in all.
        if(NXStringUtil.isNotEmpty(gameWorldId)) messageBody.put("gameWorldId", gameWorldId);

        setMessageBody(messageBody);
        setResultClass(NXPLeaveKakaoGuildChatResult.class);

    }
}
