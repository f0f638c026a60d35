/*
 * Configures a POST request to /sdk/sendTemplateMessageToKakaoGuildChat.nx that sends a message
 * built from a template id and its arguments to a guild chat. The session credential goes to the
 * superclass, then the method, path, body and NXPSendKakaoGuildChatTemplateMessageResult result
 * class are set.
 */
package kr.co.callalin.npaccount.sns.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.util.NXStringUtil;

import java.util.HashMap;
import java.util.Map;

import kr.co.callalin.npaccount.sns.result.NXPSendKakaoGuildChatTemplateMessageResult;

public class NXPSendTemplateMessageToKakaoGuildChatRequest extends NXToyBoltRequest {

    public NXPSendTemplateMessageToKakaoGuildChatRequest(String playerId, String gameGuildId, String templateId, Map<String, String> templateArgs, String gameWorldId){
        super(
                NXToySessionManager.getInstance().getAuthRequestCredential(),
                NXToyCryptoType.NPSN,
                NXToyCryptoType.NPSN
        );

        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/sendTemplateMessageToKakaoGuildChat.nx");

        Map<String, Object> messageBody = new HashMap<>();

        messageBody.put("playerId", playerId);
        messageBody.put("gameGuildId", gameGuildId);
        // templateId is always put; the arguments that fill the template travel separately in
        // templateArgs.
        messageBody.put("templateId", templateId);

        // Only a null check is used here, unlike the string fields. An empty map is still sent
        // under templateArgs, and only null leaves the key out. The map is stored as an Object
        // value, not flattened into the body.
        if(templateArgs != null) messageBody.put("templateArgs", templateArgs);
        if(NXStringUtil.isNotEmpty(gameWorldId)) messageBody.put("gameWorldId", gameWorldId);

        setMessageBody(messageBody);
        setResultClass(NXPSendKakaoGuildChatTemplateMessageResult.class);
    }
}
