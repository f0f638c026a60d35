/*
 * Configures a POST request to /sdk/sendFeedMessageToKakaoGuildChat.nx that posts a text message,
 * with an optional icon, to a guild chat on a player's behalf. The constructor passes the session
 * credential to the superclass, sets the method and path, builds the body, and registers
 * NXPSendKakaoGuildChatFeedMessageResult as the result class.
 */
package kr.co.callalin.npaccount.sns.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.util.NXStringUtil;

import java.util.HashMap;
import java.util.Map;

import kr.co.callalin.npaccount.sns.result.NXPSendKakaoGuildChatFeedMessageResult;

public class NXPSendFeedMessageToKakaoGuildChatRequest extends NXToyBoltRequest {

    public NXPSendFeedMessageToKakaoGuildChatRequest(String playerId, String gameGuildId, String message, String iconImage, String gameWorldId) {
        super(
                NXToySessionManager.getInstance().getAuthRequestCredential(),
                NXToyCryptoType.NPSN,
                NXToyCryptoType.NPSN
        );

        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/sendFeedMessageToKakaoGuildChat.nx");

        Map<String, Object> messageBody = new HashMap<>();

        // The message text is put as given, with no length or content check here.
        messageBody.put("playerId", playerId);
        messageBody.put("gameGuildId", gameGuildId);
        messageBody.put("message", message);

        // Optional keys are added only when they pass NXStringUtil.isNotEmpty. For example, if
        // iconImage is given and gameWorldId is not, the body has four keys: the three required
        // ones plus iconImage.
        if(NXStringUtil.isNotEmpty(iconImage)) messageBody.put("iconImage", iconImage);
        if(NXStringUtil.isNotEmpty(gameWorldId)) messageBody.put("gameWorldId", gameWorldId);

        setMessageBody(messageBody);
        setResultClass(NXPSendKakaoGuildChatFeedMessageResult.class);
    }
}
