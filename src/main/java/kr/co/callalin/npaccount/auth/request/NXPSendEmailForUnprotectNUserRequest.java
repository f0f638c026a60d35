/*
 * Builds a POST request that asks the server to send an email for the unprotect flow to the given
 * address, in the given language. It uses COMMON for both crypto-type arguments and reads the
 * reply as NXPSendEmailForUnprotectNUserResult.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXPSendEmailForUnprotectNUserResult;

public class NXPSendEmailForUnprotectNUserRequest extends NXToyBoltRequest {

    public NXPSendEmailForUnprotectNUserRequest(String email, String language){
        // The credential comes from the NXToySessionManager singleton at construction time.
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        super.setMethod(NXToyRequestMethod.POST);

        super.addPathToHttpURL("/sdk/arena/sendEmailForUnprotectNUser.nx");

        HashMap<String, Object> messageBody = new HashMap<>();
        messageBody.put("email", email);
        messageBody.put("language", language);

        super.setMessageBody(messageBody);
        super.setResultClass(NXPSendEmailForUnprotectNUserResult.class);

    }

}
