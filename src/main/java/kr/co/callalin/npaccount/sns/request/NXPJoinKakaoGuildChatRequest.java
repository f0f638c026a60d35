/*
 * Configures a POST request to /sdk/joinKakaoGuildChat.nx carrying the joining player's id, the
 * guild id and the player's nickname, plus an optional world id and profile image. The constructor
 * reads the session credential for the superclass, then sets the method and path, fills the body,
 * and registers NXPJoinKakaoGuildChatResult as the result class.
 */
package kr.co.callalin.npaccount.sns.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.util.NXStringUtil;

import java.util.HashMap;
import java.util.Map;

import kr.co.callalin.npaccount.sns.result.NXPJoinKakaoGuildChatResult;

public class NXPJoinKakaoGuildChatRequest extends NXToyBoltRequest {
    
    public NXPJoinKakaoGuildChatRequest(String joinChatPlayerId, String gameGuildId, String joinChatPlayerNickName, String gameWorldId, String joinChatPlayerGameProfileImg) {
        super(
                NXToySessionManager.getInstance().getAuthRequestCredential(),
                NXToyCryptoType.NPSN,
                NXToyCryptoType.NPSN
        );

        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/joinKakaoGuildChat.nx");

        Map<String, Object> messageBody = new HashMap<>();

        // The three identity fields are put unconditionally, so a null argument still produces its
        // key with a null value.
        messageBody.put("joinChatPlayerId", joinChatPlayerId);
        messageBody.put("gameGuildId", gameGuildId);
        messageBody.put("joinChatPlayerNickName", joinChatPlayerNickName);

        // Each optional field is checked on its own. If gameWorldId passes NXStringUtil.isNotEmpty
        // but the profile image does not, the body has four keys.
        if(NXStringUtil.isNotEmpty(gameWorldId)) messageBody.put("gameWorldId", gameWorldId);
        if(NXStringUtil.isNotEmpty(joinChatPlayerGameProfileImg)) messageBody.put("joinChatPlayerGameProfileImg", joinChatPlayerGameProfileImg);

        setMessageBody(messageBody);
        setResultClass(NXPJoinKakaoGuildChatResult.class);
    }
}
