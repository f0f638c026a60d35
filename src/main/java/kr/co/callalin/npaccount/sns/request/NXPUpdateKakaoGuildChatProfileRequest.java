/*
 * Configures a POST request to /sdk/updateKakaoGuildChatProfile.nx that changes a player's
 * nickname and, optionally, profile image in a guild chat. The constructor sets the superclass
 * credential from the session, then the method and path, fills the body, and registers
 * NXPUpdateKakaoGuildChatProfileResult as the result class.
 */
package kr.co.callalin.npaccount.sns.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.util.NXStringUtil;

import java.util.HashMap;
import java.util.Map;

import kr.co.callalin.npaccount.sns.result.NXPUpdateKakaoGuildChatProfileResult;

public class NXPUpdateKakaoGuildChatProfileRequest extends NXToyBoltRequest {

    public NXPUpdateKakaoGuildChatProfileRequest(String playerId, String gameGuildId, String playerNickName, String gameWorldId, String playerGameProfileImg) {
        super(
                NXToySessionManager.getInstance().getAuthRequestCredential(),
                NXToyCryptoType.NPSN,
                NXToyCryptoType.NPSN
        );

        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/updateKakaoGuildChatProfile.nx");

        Map<String, Object> messageBody = new HashMap<>();

        // playerNickName is required, like the two ids, and is put even if null.
        messageBody.put("playerId", playerId);
        messageBody.put("gameGuildId", gameGuildId);
        messageBody.put("playerNickName", playerNickName);

        // gameWorldId and playerGameProfileImg are each checked with NXStringUtil.isNotEmpty. If
        // the image fails the check, its key is left out of the body rather than sent blank.
        if(NXStringUtil.isNotEmpty(gameWorldId)) messageBody.put("gameWorldId", gameWorldId);
        if(NXStringUtil.isNotEmpty(playerGameProfileImg)) messageBody.put("playerGameProfileImg", playerGameProfileImg);

        setMessageBody(messageBody);
        setResultClass(NXPUpdateKakaoGuildChatProfileResult.class);
    }
}
