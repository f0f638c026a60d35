/*
 * Configures a POST request to /sdk/deleteKakaoGuildChat.nx that names a player and a guild. It
 * uses the same pattern as the other requests: session credential into the superclass, then
 * method, path, body and NXPDeleteKakaoGuildChatResult as the result class.
 */
package kr.co.callalin.npaccount.sns.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.util.NXStringUtil;

import java.util.HashMap;
import java.util.Map;

import kr.co.callalin.npaccount.sns.result.NXPDeleteKakaoGuildChatResult;

public class NXPDeleteKakaoGuildChatRequest extends NXToyBoltRequest {
    public NXPDeleteKakaoGuildChatRequest(String playerId, String gameGuildId, String gameWorldId) {
        super(
                NXToySessionManager.getInstance().getAuthRequestCredential(),
                NXToyCryptoType.NPSN,
                NXToyCryptoType.NPSN
        );

        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/deleteKakaoGuildChat.nx");

        Map<String, Object> messageBody = new HashMap<>();

        // playerId and gameGuildId are always put, even when null.
        messageBody.put("playerId", playerId);
        messageBody.put("gameGuildId", gameGuildId);

        // gameWorldId is sent only when it passes NXStringUtil.isNotEmpty; otherwise the key is
        // absent, not empty.
        if(NXStringUtil.isNotEmpty(gameWorldId)) messageBody.put("gameWorldId", gameWorldId);

        setMessageBody(messageBody);
        setResultClass(NXPDeleteKakaoGuildChatResult.class);

    }
}
