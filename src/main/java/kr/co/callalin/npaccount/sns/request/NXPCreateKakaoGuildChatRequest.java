/*
 * Builds a POST request to the /sdk/createKakaoGuildChat.nx path whose body describes the guild
 * and the player creating its chat. The constructor configures everything in a fixed order: the
 * superclass gets the session credential and crypto types, then the method and path are set, the
 * body map is filled, and finally the body and result class are registered.
 */
package kr.co.callalin.npaccount.sns.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.util.NXStringUtil;

import java.util.HashMap;
import java.util.Map;

import kr.co.callalin.npaccount.sns.result.NXPCreateKakaoGuildChatResult;

public class NXPCreateKakaoGuildChatRequest extends NXToyBoltRequest {

    public NXPCreateKakaoGuildChatRequest(String gameGuildId, String gameGuildName, String createdChatPlayerId, String createdChatPlayerCharacterNickName, String gameWorldId, String gameGuildImg, String gameGuildDesc, String createdChatPlayerGameProfileImg){
        // The credential is read from the session singleton when the object is built, so it
        // reflects the session at that moment.
        super(
                NXToySessionManager.getInstance().getAuthRequestCredential(),
                NXToyCryptoType.NPSN,
                NXToyCryptoType.NPSN
        );

        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/createKakaoGuildChat.nx");

        Map<String, Object> messageBody = new HashMap<>();

        // These four keys are always present; a null argument is stored as a null value, since
        // HashMap accepts null values.
        messageBody.put("gameGuildId", gameGuildId);
        messageBody.put("gameGuildName", gameGuildName);
        messageBody.put("createdChatPlayerId", createdChatPlayerId);
        messageBody.put("createdChatPlayerCharacterNickName", createdChatPlayerCharacterNickName);

        // Optional fields are added only when they pass NXStringUtil.isNotEmpty. For example, if
        // only gameGuildImg passes, the body holds five keys instead of eight.
        if(NXStringUtil.isNotEmpty(gameWorldId)) messageBody.put("gameWorldId",gameWorldId);
        if(NXStringUtil.isNotEmpty(gameGuildImg)) messageBody.put("gameGuildImg",gameGuildImg);
        if(NXStringUtil.isNotEmpty(gameGuildDesc)) messageBody.put("gameGuildDesc",gameGuildDesc);
        if(NXStringUtil.isNotEmpty(createdChatPlayerGameProfileImg)) messageBody.put("createdChatPlayerGameProfileImg",createdChatPlayerGameProfileImg);


        // The map is complete before it is handed over, so every required and accepted optional
        // field is included.
        setMessageBody(messageBody);
        setResultClass(NXPCreateKakaoGuildChatResult.class);
    }
}
