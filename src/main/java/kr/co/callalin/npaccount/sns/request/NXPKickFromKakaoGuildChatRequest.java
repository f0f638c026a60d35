/*
 * Configures a POST request to /sdk/kickFromKakaoGuildChat.nx that identifies the acting player,
 * the member to remove by kickNpsn, and the guild. After the session credential is passed to the
 * superclass, the constructor sets the method, path and body, then registers
 * NXPRemoveKakaoGuildChatUserResult as the result class.
 */
package kr.co.callalin.npaccount.sns.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.util.NXStringUtil;

import java.util.HashMap;
import java.util.Map;

import kr.co.callalin.npaccount.sns.result.NXPRemoveKakaoGuildChatUserResult;

public class NXPKickFromKakaoGuildChatRequest extends NXToyBoltRequest {
    public NXPKickFromKakaoGuildChatRequest(String playerId, String kickNpsn, String gameGuildId, String gameWorldId) {
        super(
                NXToySessionManager.getInstance().getAuthRequestCredential(),
                NXToyCryptoType.NPSN,
                NXToyCryptoType.NPSN
        );

        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/kickFromKakaoGuildChat.nx");

        Map<String, Object> messageBody = new HashMap<>();

        // All three identifiers are always present. kickNpsn names the member being removed,
        // separate from the acting playerId.
        messageBody.put("playerId", playerId);
        messageBody.put("gameGuildId", gameGuildId);
        messageBody.put("kickNpsn", kickNpsn);

        // gameWorldId is the only optional key.
        if(NXStringUtil.isNotEmpty(gameWorldId)) messageBody.put("gameWorldId", gameWorldId);

        setMessageBody(messageBody);
        setResultClass(NXPRemoveKakaoGuildChatUserResult.class);

    }
}
